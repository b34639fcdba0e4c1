/*
 * Screen for the online store's delivery fee and delivery radius. onCreate starts an asynchronous
 * fetch of the store info, then builds the radius picker and the Save button. The fetch fills the
 * fee field and converts the stored radius in meters to a km label. Save converts the label back
 * to meters, writes both values into the kept StoreInfo, posts it, and closes on success. The
 * label text is the only link between picker, display and save, so the strings in all three places
 * must match.
 */
package com.ralvovex.posboss.operation.netplatform;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.common.view.OptionPicker;
import com.ralvovex.posboss.setting.store.api.StoreApi;
import com.ralvovex.posboss.setting.store.model.StoreInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 网店设置
 */
public class NetStoreSettingActivity extends CuteActivity {
    @Bind(R.id.item_dev_money)
    MyItemView mItemDevMoney;
    @Bind(R.id.edit_dev_money_edit)
    ItemEditView mEditDevMoneyEdit;
    @Bind(R.id.item_delivery_area)
    MyItemView mItemDeliveryArea;

    private OptionPicker deliveryAreaPicker;
    private StoreInfo storeInfo;
    private HashMap<String, String> distanceMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_store_setting);
        getTitleBar().setHeaderTitle("网店设置");
        distanceMap = new HashMap<>();
        distanceMap.put("500", "0.5km");
        distanceMap.put("1000", "1km");
        distanceMap.put("2000", "2km");
        distanceMap.put("3000", "3km");
        // loadStoreInfo returns before the response arrives, and initPickers runs meanwhile. Both
        // the picker's listener and the load write mItemDeliveryArea.
        loadStoreInfo();
        initPickers();
        getTitleBar().setRightButton("保存", view -> saveStoreInfo());
    }

    private void initPickers() {
        ArrayList<String> deliveryAreaArray = new ArrayList<>();
        deliveryAreaArray.add("0.5km");
        deliveryAreaArray.add("1km");
        deliveryAreaArray.add("2km");
        deliveryAreaArray.add("3km");
        // The picker starts with no preselected option (index -1). Choosing an option only sets
        // the item's label, and that label is what saveStoreInfo later reads.
        deliveryAreaPicker = new OptionPicker(this, deliveryAreaArray, -1);
        deliveryAreaPicker.setOnOptionSelectedListener((index, item) -> mItemDeliveryArea.setValue(item));

        ArrayList<String> deliveryMode = new ArrayList<>();
        deliveryMode.add("固定方式");
        deliveryMode.add("阶梯方式");
        new OptionPicker(this, deliveryMode, 0).setOnOptionSelectedListener((index, item) -> {
        });
    }

    @OnClick({R.id.item_dev_money, R.id.item_delivery_area, R.id.item_delivery_self, R.id.item_delivery_small_bird, R.id.item_delivery_toll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The fee item opens a separate fee screen; the area item shows the radius picker over
            // the activity's content view.
            case R.id.item_dev_money:
                start(getContext(), DeliveryFeeActivity.class);
                break;
            case R.id.item_delivery_area:
                deliveryAreaPicker.show(findViewById(android.R.id.content));
                break;
        }
    }

    public void loadStoreInfo() {
        setObservable(RetrofitClient.getInstance().create(StoreApi.class).getStoreInfo(), new ResultSubscriber<BaseResult<StoreInfo>>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<StoreInfo> result) {
                super.handleSuccess(result);
                storeInfo = result.data;
                mEditDevMoneyEdit.setValue(storeInfo.deliverFee);
                // Converts meters to a label, e.g. "2000" becomes "2km". A value outside the four
                // cases leaves the label as it was. A switch on a String throws if the value is
                // null.
                switch (storeInfo.districtsDistance) {
                    case "500":
                        mItemDeliveryArea.setValue("0.5km");
                        break;
                    case "1000":
                        mItemDeliveryArea.setValue("1km");
                        break;
                    case "2000":
                        mItemDeliveryArea.setValue("2km");
                        break;
                    case "3000":
                        mItemDeliveryArea.setValue("3km");
                        break;
                }
            }
        });
    }

    public void saveStoreInfo() {
        // No store info yet means nothing is saved and no message is shown.
        if (storeInfo == null) {
            return;
        }
        // The fee text is stored exactly as typed, with no checks.
        storeInfo.deliverFee = mEditDevMoneyEdit.getValue();
        // Converts the label back to meters, e.g. "1km" becomes "1000". An unmatched label leaves
        // districtsDistance as loaded.
        switch (mItemDeliveryArea.getValue()) {
            case "0.5km":
                storeInfo.districtsDistance = "500";
                break;
            case "1km":
                storeInfo.districtsDistance = "1000";
                break;
            case "2km":
                storeInfo.districtsDistance = "2000";
                break;
            case "3km":
                storeInfo.districtsDistance = "3000";
                break;
        }
        // The whole StoreInfo is posted; finish runs only from the success handler.
        setObservable(RetrofitClient.getInstance().create(StoreApi.class).updateStoreInfo(storeInfo), new ResultSubscriber<BaseResult<StoreInfo>>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<StoreInfo> result) {
                super.handleSuccess(result);
                finish();
            }
        });
    }
}
