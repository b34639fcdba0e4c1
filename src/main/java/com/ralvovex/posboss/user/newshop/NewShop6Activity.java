/*
 * Final step of creating a shop: the NewStore received from the previous screen is submitted as
 * soon as the screen opens. The single result layout then switches to a success or a failure
 * state. On success the main button opens identity verification with the storeNo returned by the
 * server; on failure it resubmits the same store object. The back arrow, the system back key and
 * the skip button all start the login screen and close this one.
 */
package com.ralvovex.posboss.user.newshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.user.LoginActivity;
import com.ralvovex.posboss.user.StoreApi;
import com.ralvovex.posboss.user.model.NewStore;

import java.util.Map;

public class NewShop6Activity extends CuteActivity {
    @Bind(R.id.tv_succeed)
    TextView mTvSucceed;
    @Bind(R.id.btn_verify)
    Button mBtnVerify;
    @Bind(R.id.btn_no_verify)
    Button mBtnNoVerify;
    @Bind(R.id.iv_succeed)
    ImageView mIvSucceed;
    /**
     * Read from the launching intent and reused unchanged for every resubmission.
     */
    private NewStore store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop6);
        ButterKnife.bind(this);
        // Precondition: the intent must carry a NewStore under "newstore"; without it the cast
        // yields null and the next line throws.
        store = (NewStore) getIntent().getSerializableExtra("newstore");
        store.step = 0;
        submitStore(); //提交创建出来的门店
        getTitleBar().setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.start(NewShop6Activity.this, LoginActivity.class);
                NewShop6Activity.this.finish();
            }
        });
    }

    private void submitStore() {
        StoreApi requestApi = RetrofitClient.getInstance().create(StoreApi.class);
        // The createStore call and a ResultSubscriber tied to the status view go to setObservable;
        // the texts from the layout stay until one of the handlers below replaces them.
        setObservable(requestApi.createStore(store),
                new ResultSubscriber<BaseResult<Map<String, String>>>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult<Map<String, String>> result) {
                        super.handleSuccess(result);
                        getTitleBar().setHeaderTitle("开店成功");
                        mTvSucceed.setText("恭喜您，开店成功！");
                        mIvSucceed.setImageResource(R.mipmap.ic_store_succeed);
                        mBtnVerify.setText("身份验证");
                        // storeNo is read from the response map; if it is absent, null is passed
                        // on and NewShopIdVerify1Activity falls back to the session's store
                        // number.
                        final String storeNo = result.data.get("storeNo");
                        mBtnVerify.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(NewShop6Activity.this, NewShopIdVerify1Activity.class);
                                intent.putExtra("storeNo", storeNo);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void handleFail(BaseResult result) {
                        super.handleFail(result);
                        getTitleBar().setHeaderTitle("开店失败");
                        // Failure hides the skip button, so resubmitting is the only action
                        // offered on the screen.
                        mBtnNoVerify.setVisibility(View.GONE);
                        mTvSucceed.setText("网络开小差了，请重试！");
                        mBtnVerify.setText("重新提交");
                        mIvSucceed.setImageResource(R.mipmap.ic_store_fail);
                        // Each handler replaces the main button's listener, so a retry that
                        // succeeds swaps resubmit for the verification launch.
                        mBtnVerify.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitStore();
                            }
                        });
                    }
                });
    }

    @OnClick({R.id.btn_no_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_no_verify:
                // The same BaseActivity start helper as the back listener; finishing removes this
                // screen from the back stack.
                start(this, LoginActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the user is still sent to login rather than to the
        // previous step.
        super.onBackPressed();
        start(this, LoginActivity.class);
        finish();
    }
}
