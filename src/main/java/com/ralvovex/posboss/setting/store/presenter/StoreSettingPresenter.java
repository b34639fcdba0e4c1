/*
 * Contract for the store settings presenter, bound to a StoreView.
 */
package com.ralvovex.posboss.setting.store.presenter;

import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.setting.store.view.StoreView;

/**
 * 门店设置
 */
public interface StoreSettingPresenter extends MvpPresenter<StoreView> {

    /**
     * 获取二维码
     */
    void loadQrCode();

    /**
     * Both strings are sent unchanged as the body of the deliver settings request.
     */
    void saveDeliveryTime(String businessDay,String deliverTime);
}
