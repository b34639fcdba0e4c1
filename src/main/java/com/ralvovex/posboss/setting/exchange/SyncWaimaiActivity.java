/*
 * Asks which way products should be synced and then turns on automatic sync. A mode of 0 sends the
 * choice through syncWaimai, and any other mode sends it through syncEleme. Row taps set
 * selectedType and the check icons. The next button posts the choice and, only after that
 * succeeds, posts the bind bean with autoSync 1, then opens SyncSuccessActivity and closes. If the
 * skip row is chosen, next only opens NetPlatformActivity. hand, set through launchWithHand, hides
 * the skip row and allows the back key.
 */
package com.ralvovex.posboss.setting.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.operation.netplatform.NetPlatformActivity;
import com.ralvovex.posboss.setting.exchange.model.SyncType;
import com.ralvovex.posboss.setting.exchange.model.WaimaiBindBean;
import com.ralvovex.posboss.setting.other.api.SettingService;
import com.ralvovex.posboss.setting.store.model.StoreInfo;

public class SyncWaimaiActivity extends CuteActivity {

    @Bind(R.id.tv1)
    TextView mTv1;
    @Bind(R.id.iv1)
    ImageView mIv1;
    @Bind(R.id.rv_item1)
    RelativeLayout mRvItem1;
    @Bind(R.id.tv_2)
    TextView mTv2;
    @Bind(R.id.iv2)
    ImageView mIv2;
    @Bind(R.id.rv_item2)
    RelativeLayout mRvItem2;
    @Bind(R.id.tv3)
    TextView mTv3;
    @Bind(R.id.iv3)
    ImageView mIv3;
    @Bind(R.id.bt_next)
    Button mBtNext;
    @Bind(R.id.tv_desc1)
    TextView mTvDesc1;
    @Bind(R.id.tv_desc2)
    TextView mTvDesc2;
    /**
     * selectedType is -1 for the skip row and 1 or 2 for the two sync directions; only a positive
     * value is submitted.
     */
    private int mode, selectedType = -1;
    private boolean hand;
    /**
     * Created empty in onCreate; only the two fields set in submitBindBean are filled in.
     */
    private WaimaiBindBean bindBean;

    public static void launch(Context context, int mode) {
        Intent intent = new Intent(context, SyncWaimaiActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    /**
     * Same as launch but also sets hand. Plain launch leaves hand out, so it reads as false.
     */
    public static void launchWithHand(Context context, int mode, boolean hand) {
        Intent intent = new Intent(context, SyncWaimaiActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("hand", hand);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_waimai);
        ButterKnife.bind(this);
        getTitleBar().setHeaderTitle("商品同步");
        if (hand) {
            getTitleBar().showBackButton();
        }
        mode = getIntent().getIntExtra("mode", 0);
        hand = getIntent().getBooleanExtra("hand", false);
        bindBean = new WaimaiBindBean();
        refreshView();
    }

    private void refreshView() {
        // With hand set the skip row is hidden, so one of the two directions has to be chosen.
        mRvItem1.setVisibility(hand ? View.GONE : View.VISIBLE);
        mIv2.setImageResource(R.mipmap.ic_confirm);
        // The second row starts selected, so pressing next right away submits type 1.
        selectedType = 1;
        // Only mode 0 replaces the labels and descriptions; other modes keep the layout's own
        // text.
        if (mode == 0) {
            mTv2.setText("大掌柜同步到美团外卖");
            mTv3.setText("美团外卖同步到大掌柜");
            mTvDesc1.setText("这种方式是将美团外卖商品删除，然后把大掌柜的商品同步给美团外卖！");
            mTvDesc2.setText("这种方式是将大掌柜商品删除，然后把美团外卖的商品同步给大掌柜！");
        }
    }

    @OnClick({R.id.rv_item1, R.id.rv_item2, R.id.rv_item3, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rv_item1:
                selectedType = -1;
                mIv1.setImageResource(R.mipmap.ic_confirm);
                mIv2.setImageResource(R.mipmap.ic_unconfirm);
                mIv3.setImageResource(R.mipmap.ic_unconfirm);
                break;
            case R.id.rv_item2:
                selectedType = 1;
                mIv2.setImageResource(R.mipmap.ic_confirm);
                mIv1.setImageResource(R.mipmap.ic_unconfirm);
                mIv3.setImageResource(R.mipmap.ic_unconfirm);
                break;
            case R.id.rv_item3:
                selectedType = 2;
                mIv3.setImageResource(R.mipmap.ic_confirm);
                mIv2.setImageResource(R.mipmap.ic_unconfirm);
                mIv1.setImageResource(R.mipmap.ic_unconfirm);
                break;
            case R.id.bt_next:
                // Example: tapping the third row sets 2, so next calls submitSyncType(2). After a
                // tap on the first row, -1 fails this test, and NetPlatformActivity is started
                // without finishing this screen.
                if (selectedType > 0) {
                    submitSyncType(selectedType);
                }else{
                    start(getContext(), NetPlatformActivity.class);
                }
                break;
        }
    }


    private void submitSyncType(int type) {
        // The same SyncType wrapper goes to either endpoint; only mode decides which one.
        setObservable(mode == 0 ? createService(SettingService.class).syncWaimai(new SyncType(type)) :
                        createService(SettingService.class).syncEleme(new SyncType(type)),
                new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult baseResult) {
                        super.handleSuccess(baseResult);
                        // Chained here so the auto-sync flag is sent only after the chosen sync
                        // has succeeded.
                        submitBindBean();
                    }
                });
    }

    // Back navigation is only allowed when the sync was opened manually
    @Override
    public void onBackPressed() {
        // Without hand the key press is ignored and the screen stays open.
        if (hand) {
            super.onBackPressed();
        }
    }

    public void submitBindBean() {
        bindBean.autoSync = 1;
        // venderMark follows mode: mode 0 gives 1, mode 1 gives 2.
        bindBean.venderMark = mode +1;
        setObservable(RetrofitClient.getInstance()
                        .create(SettingService.class)
                        .autoSync(bindBean),
                new ResultSubscriber<BaseResult<StoreInfo>>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult<StoreInfo> baseResult) {
                        super.handleSuccess(baseResult);
                        // The same mode is passed on, and finishing keeps this screen off the back
                        // stack.
                        SyncSuccessActivity.launch(getContext(), mode);
                        finish();
                    }
                });
    }
}
