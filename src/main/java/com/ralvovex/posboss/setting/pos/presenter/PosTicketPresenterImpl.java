/*
 * Loads receipt settings into PosTicketView and saves edits back through PosApi. onSaved is called
 * only when the server reports success.
 */
package com.ralvovex.posboss.setting.pos.presenter;

import com.ralvovex.posboss.common.mvp.BasePresenter;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.setting.pos.api.PosApi;
import com.ralvovex.posboss.setting.pos.model.PosTicketInfo;
import com.ralvovex.posboss.setting.pos.view.PosTicketView;

public class PosTicketPresenterImpl extends BasePresenter<PosTicketView> implements PosTicketPresenter {

    @Override
    public void loadTicketInfo() {
        subscribe(getService(PosApi.class).getTicketSettings(),new WeakApiCallback<BaseResult<PosTicketInfo>>(){

            @Override
            public void onSuccess(BaseResult<PosTicketInfo> result) {
                super.onSuccess(result);
                // A response without data is ignored, so the view keeps what it was already
                // showing.
                if (result.data!=null)
                    getView().showTicketInfo(result.data);
            }
        });
    }

    @Override
    public void saveTicketInfo(PosTicketInfo ticketInfo) {
        // The object is posted whole, so fields that were not edited are sent with their current
        // values.
        subscribe(getService(PosApi.class).saveTicketSettings(ticketInfo),new WeakApiCallback<BaseResult>(){

            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                // On failure the server's msg is shown as a toast and onSaved is not called, so
                // the view is never told the save happened.
                if (result.isSuccess())
                    getView().onSaved();
                else
                    ToastUtils.showShort(result.msg);
            }
        });
    }
}
