/*
 * Fetches the store settings overview and hands it to the view. The constructor builds a
 * SettingService from the shared RetrofitClient. loadSetting subscribes getOverview through
 * BasePresenter's subscribe with a WeakApiCallback, and on success passes non-null data to
 * showDealerSetting.
 */
package com.ralvovex.posboss.setting.other.presenter;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.mvp.BasePresenter;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.setting.other.api.SettingService;
import com.ralvovex.posboss.setting.other.model.DealerSetting;
import com.ralvovex.posboss.setting.other.view.DealerSettingView;

public class SettingPresenterImpl extends BasePresenter implements DealerSettingContract{

    private DealerSettingView view;
    private SettingService service;

    public SettingPresenterImpl(DealerSettingView view) {
        this.view = view;
        service= RetrofitClient.getInstance().create(SettingService.class);
    }

    @Override
    public void loadSetting() {
        subscribe(service.getOverview(), new WeakApiCallback<BaseResult<DealerSetting>>() {
            @Override
            public void onSuccess(BaseResult<DealerSetting> result) {
                super.onSuccess(result);
                // A successful reply with null data leaves the view untouched, so it keeps
                // whatever it showed before.
                if(result.data!=null){
                    view.showDealerSetting(result.data);
                }
            }
        });
    }
}
