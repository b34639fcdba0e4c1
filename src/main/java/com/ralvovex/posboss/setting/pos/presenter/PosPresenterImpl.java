/*
 * Fetches the POS device list and changes the default device through PosApi, then pushes the
 * outcome to the bound PosListView. Each method subscribes once and does its work in the
 * callback's onSuccess after the superclass handling runs.
 */
package com.ralvovex.posboss.setting.pos.presenter;

import com.ralvovex.posboss.common.mvp.BasePresenter;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.setting.pos.api.PosApi;
import com.ralvovex.posboss.setting.pos.model.PosInfo;
import com.ralvovex.posboss.setting.pos.view.PosListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PosPresenterImpl extends BasePresenter<PosListView> implements PosPresenter {


    @Override
    public void loadPosList() {

        subscribe(getService(PosApi.class).getPosList(),new WeakApiCallback<BaseResult<List<PosInfo>>>(getView()){

            @Override
            public void onSuccess(BaseResult<List<PosInfo>> result) {
                super.onSuccess(result);
                // A null or empty list shows the content state instead of passing an empty list to
                // showPosList.
                if (result.data==null||result.data.size()<=0) {
                    getView().showContent();
                }else {
                    getView().showPosList(result.data);
                }
            }
        });
    }

    @Override
    public void setDefaultPos(final String posNo) {
        // The request body carries a single key, posNo.
        Map<String,String> map = new HashMap<>();
        map.put("posNo",posNo);
        subscribe(getService(PosApi.class).setDefaultPos(map),new WeakApiCallback<BaseResult>(){

            @Override
            public void onSuccess(BaseResult result) {
                super.onSuccess(result);
                // posNo is final so the callback can pass it to showDefaultPos once the server
                // reports success. On refusal the server's msg is shown as a toast and the view is
                // not told of any change.
                if (result.isSuccess())
                    getView().showDefaultPos(posNo);
                else
                    ToastUtils.showShort(result.msg);
            }
        });
    }



}
