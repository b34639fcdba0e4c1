/*
 * Edits two switches mapped to epSaleForPos and epSaleForNet, read from the shared
 * getAuthorization endpoint and saved through zeroStock. onCreate sets the title, makes this
 * activity the save button's click handler and starts the load. A successful save closes the
 * screen.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.setting.pos.api.PosApi;
import com.ralvovex.posboss.setting.pos.model.Authorization;

public class NoStockStopSellActivity extends CuteActivity implements View.OnClickListener {

    /**
     * item01 always carries epSaleForPos and item02 carries epSaleForNet, in both the load and the
     * save.
     */
    @Bind(R.id.item_01) MyItemView item01;
    @Bind(R.id.item_02) MyItemView item02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_stock_stop_sell);
        getTitleBar().setHeaderTitle("无库存停售");
        getTitleBar().setRightButton("保存", this);
        loadAuthorization();
    }

    private void loadAuthorization() {
        PosApi api = createService(PosApi.class);
        setObservable(api.getAuthorization(), new ResultSubscriber<BaseResult<Authorization>>(
                getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<Authorization> result) {
                super.handleSuccess(result);
                // Only these two fields are read from the authorization payload; the rest are
                // ignored on this screen.
                if(result.isSuccess()){
                    item01.setSwitch(result.data.epSaleForPos);
                    item02.setSwitch(result.data.epSaleForNet);
                }
            }
        });
    }

    @Override public void onClick(View view) {
        // A fresh Authorization is sent with only these two fields set, so every other field keeps
        // its default value.
        Authorization autorization = new Authorization();
        autorization.epSaleForPos = item01.getSwitch();
        autorization.epSaleForNet = item02.getSwitch();
        saveAuthorization(autorization);
    }

    /**
     * finish() runs only on success, so a failed save keeps the switches on screen for another
     * try.
     */
    private void saveAuthorization(Authorization autorization) {
        PosApi api = createService(PosApi.class);
        setObservable(api.zeroStock(autorization), new ResultSubscriber<BaseResult>(
                getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult result) {
                super.handleSuccess(result);
                if(result.isSuccess()){
                    finish();
                }
            }
        });
    }
}
