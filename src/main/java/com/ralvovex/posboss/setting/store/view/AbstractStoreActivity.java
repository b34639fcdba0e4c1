/*
 * Base activity for store screens that builds a StorePresenter by default and gives both StoreView
 * callbacks empty bodies, so subclasses override only the ones they use. createPresenter delegates
 * to createStorePresenter, which a subclass can override to supply another StoreSettingPresenter.
 */
package com.ralvovex.posboss.setting.store.view;

import com.ralvovex.posboss.common.mvp.MvpBaseActivity;
import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.setting.store.model.QrCodeInfo;
import com.ralvovex.posboss.setting.store.presenter.StorePresenter;
import com.ralvovex.posboss.setting.store.presenter.StoreSettingPresenter;

public abstract class AbstractStoreActivity extends MvpBaseActivity implements StoreView {
    @Override
    public MvpPresenter createPresenter() {
        return createStorePresenter();
    }

    public StoreSettingPresenter createStorePresenter() {
        return new StorePresenter();
    }


    @Override
    public void showQrCode(QrCodeInfo info) {

    }

    @Override
    public void onDeliverTimeSaved() {

    }
}
