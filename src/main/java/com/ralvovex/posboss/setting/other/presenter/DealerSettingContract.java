/*
 * Presenter contract with a single operation, loadSetting, which SettingPresenterImpl implements
 * to fetch the settings overview.
 */
package com.ralvovex.posboss.setting.other.presenter;

public interface DealerSettingContract {

    void loadSetting();
}
