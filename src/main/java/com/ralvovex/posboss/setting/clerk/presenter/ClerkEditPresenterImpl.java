/*
 * Runs the clerk edit screen's requests through ClerkApi and reports the results to its
 * UpdateClerkView. Each method subscribes one call. On a response, roles go to showRoles. Add,
 * update and delete close the page only when statusCode is 0, and in every case they show the
 * server's msg as a toast. Only onSuccess is overridden, so every other callback keeps
 * WeakApiCallback's default behaviour.
 */
package com.ralvovex.posboss.setting.clerk.presenter;

import com.ralvovex.posboss.common.mvp.BasePresenter;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.setting.clerk.api.ClerkApi;
import com.ralvovex.posboss.setting.clerk.model.ClerkInfo;
import com.ralvovex.posboss.setting.clerk.model.EmployeeRole;
import com.ralvovex.posboss.setting.clerk.view.UpdateClerkView;

import java.util.ArrayList;
import java.util.List;

public class ClerkEditPresenterImpl extends BasePresenter<UpdateClerkView> implements ClerkEditPresenter {

    private ClerkApi api;

    public ClerkEditPresenterImpl() {
        // The service is created once and reused by every request this presenter makes.
        api = getService(ClerkApi.class);
    }

    @Override
    public void loadRoles() {
        subscribe(api.listRoles(), new WeakApiCallback<BaseResult<List<EmployeeRole>>>() {
            @Override
            public void onSuccess(BaseResult<List<EmployeeRole>> result) {
                super.onSuccess(result);
                // A null result.data is passed to the view as an empty list.
                getView().showRoles(result.data != null ? result.data : new ArrayList<EmployeeRole>());
            }
        });
    }

    @Override
    public void addClerk(ClerkInfo clerkInfo) {
        subscribe(api.addClerk(clerkInfo), new WeakApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                // A statusCode of 0 counts as success; a statusCode of 1, for example, keeps the
                // page open and only shows the message.
                if (result.statusCode == 0) {
                    getView().closePage();
                }
                // The toast runs on both outcomes, so the server's msg is the user's only
                // feedback, whether the request succeeded or was refused.
                ToastUtils.showShort(result.msg);
            }
        });
    }

    @Override
    public void updateClerk(ClerkInfo clerkInfo) {
        subscribe(api.updateClerk(clerkInfo), new WeakApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.statusCode == 0) {
                    getView().closePage();
                }
                ToastUtils.showShort(result.msg);
            }
        });
    }

    @Override
    public void deleteClerk(int id) {
        // The id goes straight into the delete URL path.
        subscribe(api.deleteClerk(id), new WeakApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                if (result.statusCode == 0) {
                    // A delete uses closePageAfterDelete instead of closePage.
                    getView().closePageAfterDelete();
                }
                ToastUtils.showShort(result.msg);
            }
        });
    }
}
