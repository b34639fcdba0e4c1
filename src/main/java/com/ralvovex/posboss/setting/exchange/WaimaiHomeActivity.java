/*
 * Shows the binding for one delivery platform and lets the user toggle automatic sync or unbind. A
 * type of 0 and any other value select different titles, info endpoints and unbind paths. Every
 * onResume reloads the bound shop name and the auto-sync flag into the views and keeps the loaded
 * bean in bindBean, which disableAutoSync later resends. Turning the switch on opens
 * SyncWaimaiActivity in hand mode instead of calling the server here. Because onResume runs again
 * when that screen closes, the switch is then reset from the server's state.
 */
package com.ralvovex.posboss.setting.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.core.ApiConfig;
import com.ralvovex.posboss.setting.exchange.model.WaimaiBindBean;
import com.ralvovex.posboss.setting.other.api.SettingService;
import com.ralvovex.posboss.setting.store.model.StoreInfo;
import com.ralvovex.posboss.user.UserSession;

public class WaimaiHomeActivity extends CuteActivity {

    @Bind(R.id.item_shop)
    MyItemView mItemShop;
    @Bind(R.id.item_auto_collect_order)
    MyItemView mItemAutoCollectOrder;
    @Bind(R.id.btn_again)
    Button mBtnAgain;
    /**
     * Platform selector from the launch extra, default 0. It is passed on as the mode of
     * SyncWaimaiActivity.
     */
    private int type;
    /**
     * Null until loadBindInfo succeeds; disableAutoSync checks for that.
     */
    private WaimaiBindBean bindBean;

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, WaimaiHomeActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waimai_home);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        // Any type other than 0 gets the second title and the second account label.
        getTitleBar().setHeaderTitle(type == 0 ? "美团外卖" : "饿了么外卖");
        mItemShop.setKey(type == 0 ? "美团外卖账号" : "饿了么外卖账号");
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBindInfo();
        mItemAutoCollectOrder.setSwitchClick(view -> {
            // The switch is flipped here by the handler itself, and the again button shows only
            // while the switch is off. Example: switching on hides the button and opens the sync
            // screen. Switching off shows the button and sends autoSync 0.
            mItemAutoCollectOrder.setSwitch(!mItemAutoCollectOrder.getSwitch());
            mBtnAgain.setVisibility(mItemAutoCollectOrder.getSwitch() ? View.GONE : View.VISIBLE);
            if (mItemAutoCollectOrder.getSwitch()) {
                SyncWaimaiActivity.launchWithHand(getContext(), type, true);
            } else {
                disableAutoSync();
            }

        });
    }

    @OnClick({R.id.btn_again, R.id.btn_unbind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_again:
                SyncWaimaiActivity.launchWithHand(getContext(), type, true);
                break;
            case R.id.btn_unbind:
                if (type == 0) {
                    // For type 0, unbinding goes through a web page whose URL carries the session
                    // token and the store number. This screen closes right away without waiting
                    // for a result.
                    BaseWebViewActivity.startWithType(getContext(), ApiConfig.ApiUrls.weixinPosUrl + "/ja/v1/boss/waimai/mt/releasebinding?token=" +
                            UserSession.getInstance().getToken() + "&storeNo=" + UserSession.getInstance().getStoreNo(), "解绑美团外卖", 2);
                    finish();
                }else{
                    // Other types unbind through unbindEleme and close only once that call
                    // succeeds.
                    setObservable(createService(SettingService.class).unbindEleme(), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                        @Override
                        public void handleSuccess(BaseResult baseResult) {
                            super.handleSuccess(baseResult);
                            finish();
                        }
                    });
                }
                break;
        }
    }

    public void loadBindInfo() {
        setObservable(type == 0 ? RetrofitClient.getInstance()
                        .create(SettingService.class)
                        .getMtInfo() :
                        RetrofitClient.getInstance()
                                .create(SettingService.class)
                                .getElemeInfo(),
                new ResultSubscriber<BaseResult<WaimaiBindBean>>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult<WaimaiBindBean> baseResult) {
                        super.handleSuccess(baseResult);
                        bindBean = baseResult.data;
                        mItemShop.setValue(baseResult.data.shopName);
                        // Any nonzero autoSync turns the switch on. For example, 1 turns it on and
                        // hides the again button, while 0 turns it off and shows the button.
                        mItemAutoCollectOrder.setSwitch(baseResult.data.autoSync != 0);
                        mBtnAgain.setVisibility(mItemAutoCollectOrder.getSwitch() ? View.GONE : View.VISIBLE);
                    }
                });
    }


    /**
     * Needs bindBean from a successful loadBindInfo; without it the switch is put back on. Resends
     * the loaded bean with autoSync 0 and venderMark type + 1, so type 0 gives 1.
     */
    public void disableAutoSync() {
        if (bindBean == null) {
            mItemAutoCollectOrder.setSwitch(true);
            mBtnAgain.setVisibility(View.GONE);
            return;
        }
        bindBean.autoSync = 0;
        bindBean.venderMark = type +1;
        setObservable(RetrofitClient.getInstance()
                        .create(SettingService.class)
                        .autoSync(bindBean),
                new ResultSubscriber<BaseResult<StoreInfo>>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult<StoreInfo> baseResult) {
                        // Nothing more is needed on success: when this is reached from the switch
                        // handler, the switch was already set off and the again button shown
                        // before the call.
                        super.handleSuccess(baseResult);
                    }
                });
    }
}
