/*
 * Fetches the clerk list from ClerkApi and passes it to the showClerks method of ClerkListView.
 */
package com.ralvovex.posboss.setting.clerk.presenter;

import com.ralvovex.posboss.common.mvp.BasePresenter;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.setting.clerk.api.ClerkApi;
import com.ralvovex.posboss.setting.clerk.model.ClerkInfo;
import com.ralvovex.posboss.setting.clerk.view.ClerkListView;

import java.util.ArrayList;
import java.util.List;

public class ClerkListPresenter extends BasePresenter<ClerkListView> implements ClerkListContract {

    @Override
    public void loadClerks() {
        // The service is looked up anew on each loadClerks call rather than kept in a field.
        ClerkApi api = getService(ClerkApi.class);
        // Unlike the edit presenter, this one passes the view to the WeakApiCallback constructor.
        subscribe(api.listClerks(), new WeakApiCallback<BaseResult<List<ClerkInfo>>>(getView()) {
            @Override
            public void onSuccess(BaseResult<List<ClerkInfo>> result) {
                super.onSuccess(result);
                // A null or empty list clears the shown clerks. Plain content is shown instead.
                if (result.data != null && result.data.size() > 0) {
                    // A list with at least one clerk is passed through unchanged.
                    getView().showClerks(result.data);
                } else {
                    getView().showClerks(new ArrayList<ClerkInfo>());
                    getView().showContent();
                }
            }
        });
    }
}
