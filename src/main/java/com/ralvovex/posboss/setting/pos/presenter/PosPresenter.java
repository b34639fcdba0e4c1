/*
 * Contract for the POS list screen: load the devices and make one the default by posNo.
 */
package com.ralvovex.posboss.setting.pos.presenter;

import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.setting.pos.view.PosListView;

public interface PosPresenter extends MvpPresenter<PosListView> {
    void loadPosList();
    void setDefaultPos(String posNo);
}
