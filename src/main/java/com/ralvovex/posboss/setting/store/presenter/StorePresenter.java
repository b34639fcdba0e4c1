/*
 * Presenter for store settings that calls StoreApi and forwards results to the StoreView. Both
 * requests go through subscribe with a WeakApiCallback. A statusCode of 0 passes the data, or a
 * saved signal, to the view; any other code shows the server's msg as a short toast.
 */
package com.ralvovex.posboss.setting.store.presenter;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.mvp.BasePresenter;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.setting.store.api.StoreApi;
import com.ralvovex.posboss.setting.store.model.QrCodeInfo;
import com.ralvovex.posboss.setting.store.view.StoreView;

import java.util.HashMap;
import java.util.Map;

public class StorePresenter extends BasePresenter<StoreView> implements StoreSettingPresenter {
    private StoreApi api;

    public StorePresenter() {
        // The StoreApi instance comes from the base presenter's getService and is reused by every
        // request this presenter makes.
        api = getService(StoreApi.class);
    }

    @Override
    public void loadQrCode() {
        subscribe(api.getQrCodeShare(), new WeakApiCallback<BaseResult<QrCodeInfo>>() {
            @Override
            public void onSuccess(BaseResult<QrCodeInfo> result) {
                // The base callback's onSuccess stays in the chain before the result is checked.
                super.onSuccess(result);
                if (result.statusCode == 0) {
                    getView().showQrCode(result.data);
                } else {
                    ToastUtils.showShort(result.msg);
                }
            }
        });
    }

    @Override
    public void saveDeliveryTime(String businessDay, String deliverTime) {
        // The two values go into a map under the keys businessDay and deliverTime, and that map
        // becomes the POST body.
        Map<String, String> map = new HashMap<>();
        map.put("businessDay", businessDay);
        map.put("deliverTime", deliverTime);
        subscribe(api.saveDeliverSettings(map), new WeakApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.statusCode == 0) {
                    getView().onDeliverTimeSaved();
                } else {
                    ToastUtils.showShort(result.msg);
                }
            }
        });
    }
}
