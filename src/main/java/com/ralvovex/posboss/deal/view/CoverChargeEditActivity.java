/*
 * Edits the cover charge setting. onCreate seeds a CoverChargeInfo with the store number and loads
 * the saved setting; when the server returns data, that data replaces the object and fills the
 * switch and price. save checks the inputs, copies the switch and price into the same object and
 * posts it. The screen closes only after a successful save.
 */
package com.ralvovex.posboss.deal.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.deal.model.CoverChargeInfo;
import com.ralvovex.posboss.setting.pos.api.PosApi;
import com.ralvovex.posboss.user.UserSession;

/**
 * 茶位费：开关和每位的价格，读取和保存都走 ja/v1/boss/operation/tea。
 */
public class CoverChargeEditActivity extends CuteActivity {

    /*开启茶位费*/
    private MyItemView mItemEnable;
    /*茶位费价格*/
    private ItemEditView mItemPrice;

    private CoverChargeInfo coverChargeInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_charge_edit);
        getTitleBar().setHeaderTitle("茶位费");
        getTitleBar().setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        mItemEnable = (MyItemView) findViewById(R.id.item_cover_charge_enable);
        mItemPrice = (ItemEditView) findViewById(R.id.item_cover_charge_price);
        mItemPrice.setDecimalInput();

        // Created before loading so that save has an object to fill even if the load fails or
        // returns no data. When data does arrive, it replaces this object, including the store
        // number.
        coverChargeInfo = new CoverChargeInfo();
        coverChargeInfo.storeNo = UserSession.getInstance().getStoreNo();
        loadData();
    }

    private void loadData() {
        setObservable(createService(PosApi.class).getCoverCharge(),
                new ResultSubscriber<BaseResult<CoverChargeInfo>>(getStatusView(), 1) {
                    @Override
                    public void handleSuccess(BaseResult<CoverChargeInfo> result) {
                        super.handleSuccess(result);
                        if (result.data != null) {
                            coverChargeInfo = result.data;
                            // enableStatus 1 means on; any other value shows the switch off.
                            mItemEnable.setSwitch(coverChargeInfo.enableStatus == 1);
                            mItemPrice.setValue(coverChargeInfo.teaPrice);
                        }
                    }
                });
    }

    private void save() {
        // An empty price is accepted while the switch is off and is saved as it was read.
        String price = mItemPrice.getValue();
        // 开启时必须填写价格
        if (mItemEnable.getSwitch() && TextUtils.isEmpty(price)) {
            ToastUtils.showShortCentered("请输入茶位费");
            return;
        }
        // Maps the switch back to 1 or 0, the same encoding loadData reads.
        coverChargeInfo.enableStatus = mItemEnable.getSwitch() ? 1 : 0;
        coverChargeInfo.teaPrice = price;
        setObservable(createService(PosApi.class).saveCoverCharge(coverChargeInfo),
                new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult result) {
                        super.handleSuccess(result);
                        ToastUtils.showShortCentered("保存成功");
                        // This runs only on success, so a failed save leaves the form open.
                        finish();
                    }
                });
    }
}
