/*
 * Hub screen for the store's online ordering: it shows whether the two delivery platforms are
 * linked and whether orders are accepted automatically, and it opens the related sub-screens.
 * onResume fetches the store info each time the screen returns to the front, and the success
 * handler fills the labels, the switch and the cached Eleme URL. The click handlers read that
 * cached StoreInfo to choose between a platform home screen and an authorization web page.
 * Toggling auto-accept writes the flag into the same StoreInfo object and sends the whole object
 * back to the server.
 */
package com.ralvovex.posboss.operation.netplatform;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.core.ApiConfig;
import com.ralvovex.posboss.setting.exchange.WaimaiHomeActivity;
import com.ralvovex.posboss.setting.store.api.StoreApi;
import com.ralvovex.posboss.setting.store.model.StoreInfo;
import com.ralvovex.posboss.setting.store.view.DeliveryTimeActivity;
import com.ralvovex.posboss.setting.store.view.QrCodeActivity;
import com.ralvovex.posboss.user.UserSession;

/**
 * 网络平台
 */
public class NetPlatformActivity extends CuteActivity {
    @Bind(R.id.item_meituan)
    MyItemView mItemMeituan;
    @Bind(R.id.item_eleme)
    MyItemView mItemEleme;
    @Bind(R.id.item_auto_collect_order)
    MyItemView mItemAutoCollectOrder;
    @Bind(R.id.ll_not_sup)
    LinearLayout mLlNotSup;

    /**
     * Null until the first getStoreInfo succeeds; until then the click handlers and
     * saveAutoCollect only show a waiting toast.
     */
    private StoreInfo storeInfo;
    /**
     * Filled from the store info response and also saved to preferences. While it is empty, the
     * Eleme item falls back to a waiting toast.
     */
    private String elemeUrl;//饿了么授权地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_platform);
        ButterKnife.bind(this);
        initViews();
        // The switch is flipped here before saving, so saveAutoCollect reads the new state. If no
        // store info has arrived yet, saveAutoCollect flips it back.
        mItemAutoCollectOrder.setSwitchClick(view -> {
            mItemAutoCollectOrder.setSwitch(!mItemAutoCollectOrder.getSwitch());
            saveAutoCollect();
        });
    }

    private void initViews() {
        getTitleBar().setHeaderTitle("网络平台");
        // The unsupported-notice layout is shown unless UserSession reports isCategoryOne.
        mLlNotSup.setVisibility(UserSession.getInstance().isCategoryOne() ? View.GONE : View.VISIBLE);
        mItemAutoCollectOrder.getName().setOnClickListener(v -> {
            new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage("启动后，消费者在网店、美团外卖、饿了么外卖下单后，门店将自动接单")
                    .setPositiveButton("确定", null)
                    .show();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the linked/not-linked labels after returning from an
        // authorization page or a platform screen.
        loadStoreInfo();
    }

    @OnClick({R.id.item_net_store, R.id.item_net_qrcode, R.id.item_meituan, R.id.item_eleme, R.id.item_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_net_store://网店信息
                start(this, NetStoreInfoActivity.class);
                break;
            case R.id.item_net_qrcode://网店二维码
                QrCodeActivity.start(this);
                break;
            case R.id.item_meituan://美团外卖授权
                if (storeInfo == null) {
                    ToastUtils.showShortCentered("正在请求网络...");
                } else if (storeInfo.dockingMeituan) {
                    WaimaiHomeActivity.launch(getContext(), 0);
                } else {
                    // Not yet linked: opens the Meituan store-mapping page with the session token
                    // and store number as query parameters, e.g. ...?token=T&storeNo=S.
                    BaseWebViewActivity.startWithType(getContext(), ApiConfig.ApiUrls.weixinPosUrl + "/ja/v1/boss/waimai/mt/storemapping?token=" + UserSession.getInstance().getToken() + "&storeNo=" + UserSession.getInstance().getStoreNo(), "美团外卖授权", 1);
                }
                break;
            case R.id.item_eleme://饿了么授权
                // Unlike the Meituan case, a missing storeInfo is not checked first here. The
                // stored elemeUrl alone decides whether the authorization page opens or the
                // waiting toast shows.
                if (storeInfo != null && storeInfo.dockingEleme) {
                    WaimaiHomeActivity.launch(getContext(), 1);
                } else {
                    if (!TextUtils.isEmpty(elemeUrl))
                        BaseWebViewActivity.startWithType(getContext(), elemeUrl, null, 1);
                    else
                        ToastUtils.showShortCentered("正在请求网络...");
                }
                break;
            case R.id.item_time://营业时间和配送时间
                if (storeInfo != null)
                    DeliveryTimeActivity.start(this, storeInfo.businessDay, storeInfo.deliverTime);
                else
                    ToastUtils.showShortCentered("正在请求网络...");
                break;
        }
    }

    public void loadStoreInfo() {
        setObservable(RetrofitClient.getInstance().create(StoreApi.class).getStoreInfo(), new ResultSubscriber<BaseResult<StoreInfo>>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<StoreInfo> result) {
                super.handleSuccess(result);
                // The fields are read straight from result.data. storeInfo is kept for the click
                // handlers and for saveAutoCollect.
                storeInfo = result.data;
                mItemMeituan.setValue(storeInfo.dockingMeituan ? "已启用" : "未启用");
                mItemEleme.setValue(storeInfo.dockingEleme ? "已启用" : "未启用");
                mItemAutoCollectOrder.setSwitch(storeInfo.automaticOrder);
                elemeUrl = result.data.elemeAutoUrl;
                PreferenceHelper.getInstance().putString("elmUrl", elemeUrl);
            }
        });
    }

    /**
     * 自动接单
     */
    public void saveAutoCollect() {
        if (storeInfo == null) {
            mItemAutoCollectOrder.setSwitch(!mItemAutoCollectOrder.getSwitch());
            ToastUtils.showShortCentered("正在请求网络...");
            return;
        }
        // Mutates the cached object in place and sends all of it, so any other fields it holds are
        // posted back unchanged; the success handler adds nothing.
        storeInfo.automaticOrder = mItemAutoCollectOrder.getSwitch();
        setObservable(RetrofitClient.getInstance().create(StoreApi.class).updateStoreInfo(storeInfo), new ResultSubscriber<BaseResult<StoreInfo>>(getStatusView()) {
            @Override
            public void handleSuccess(BaseResult<StoreInfo> result) {
                super.handleSuccess(result);
            }
        });
    }
}
