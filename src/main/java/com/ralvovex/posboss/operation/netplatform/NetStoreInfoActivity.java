/*
 * Editor for the online store's name and service phone. onCreate fetches the store info once, and
 * the success handler fills both fields and keeps the StoreInfo. The Save button copies the edited
 * values into that object and posts it, closing the screen on success. Two further items open the
 * delivery settings screen and the notice screen.
 */
package com.ralvovex.posboss.operation.netplatform;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.setting.other.view.ReleaseNoticeActivity;
import com.ralvovex.posboss.setting.store.api.StoreApi;
import com.ralvovex.posboss.setting.store.model.StoreInfo;

/**
 * 网店信息
 */
public class NetStoreInfoActivity extends CuteActivity {
    @Bind(R.id.item_name)
    ItemEditView mItemName;
    @Bind(R.id.item_tel)
    ItemEditView mItemTel;

    private StoreInfo storeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_store_info);
        ButterKnife.bind(this);
        getTitleBar().setHeaderTitle("网店信息");
        // The fetch is asynchronous, so Save may be pressed before storeInfo is set; saveStoreInfo
        // checks for that.
        loadStoreInfo();
        getTitleBar().setRightButton("保存", view -> saveStoreInfo());
    }

    @OnClick({R.id.item_fee, R.id.item_notice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_fee://配送设置
                start(this, NetStoreSettingActivity.class);
                break;
            case R.id.item_notice://发布通知
                ReleaseNoticeActivity.start(getContext());
                break;
        }
    }

    public void loadStoreInfo() {
        setObservable(RetrofitClient.getInstance().create(StoreApi.class).getStoreInfo(), new ResultSubscriber<BaseResult<StoreInfo>>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<StoreInfo> result) {
                super.handleSuccess(result);
                storeInfo = result.data;
                mItemName.setValue(storeInfo.storeName);
                mItemTel.setValue(storeInfo.serviceTel);
            }
        });
    }

    public void saveStoreInfo() {
        // Both fields must be non-empty. TextUtils.isEmpty treats null and "" alike, and the first
        // failing check shows its toast and stops the save.
        if (TextUtils.isEmpty(mItemName.getValue())) {
            ToastUtils.showShortCentered("请输入网店名字");
            return;
        }
        if (TextUtils.isEmpty(mItemTel.getValue())) {
            ToastUtils.showShortCentered("请输入电话号码");
            return;
        }
        // Store info not loaded yet: the save is skipped silently, with no toast, unlike the
        // empty-field cases.
        if (storeInfo == null) {
            return;
        }
        // Only these two fields are changed; the rest of the fetched StoreInfo is sent back as it
        // came from the server.
        storeInfo.storeName = mItemName.getValue();
        storeInfo.serviceTel = mItemTel.getValue();
        setObservable(RetrofitClient.getInstance().create(StoreApi.class).updateStoreInfo(storeInfo), new ResultSubscriber<BaseResult<StoreInfo>>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<StoreInfo> result) {
                super.handleSuccess(result);
                // finish is called only from the success path, so the screen closes only after the
                // update succeeds.
                finish();
            }
        });
    }
}
