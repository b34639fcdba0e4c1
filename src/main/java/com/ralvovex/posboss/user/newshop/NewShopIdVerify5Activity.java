/*
 * Screen of the new-shop flow where the user gets a verification code for the bound phone, enters
 * it and moves on. The phone number comes from the AuthenticationInfo extra. Tapping the resend
 * view first checks the phone's store. If that succeeds, it sends a code and starts a 60-second
 * countdown while the view is disabled. The title-bar action sends the typed code for verification
 * and opens the next step on success. The countdown is cancelled when sending fails and when the
 * screen is destroyed.
 */
package com.ralvovex.posboss.user.newshop;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.core.NewShopNavigator;
import com.ralvovex.posboss.user.StoreApi;
import com.ralvovex.posboss.user.model.AuthenticationInfo;
import com.ralvovex.posboss.user.model.HasNewStore;
import com.ralvovex.posboss.user.model.VerifyCode;

public class NewShopIdVerify5Activity extends CuteActivity {

    @Bind(R.id.item_et_code)
    EditText mItemEtCode;
    @Bind(R.id.item_click)
    TextView mItemClick;
    private AuthenticationInfo authInfo;
    private CountDownTimer countDownTimer;
    private String bindingPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop_id_verify5);
        ButterKnife.bind(this);
        // The extra is required: without an AuthenticationInfo under this key, the next line
        // throws a NullPointerException.
        authInfo = (AuthenticationInfo) getIntent().getSerializableExtra("AuthenticationInfo");
        bindingPhone = authInfo.bindingPhone;
        setupTitleBar();
    }

    private void setupTitleBar() {
        getTitleBar().setHeaderTitle("验证码（3/3）");
        SpannableStringBuilder builder = new SpanUtils().append("下一步").create();
        setupNextAction(builder);
    }

    private void setupNextAction(SpannableStringBuilder builder) {
        getTitleBar().setRightButton(builder.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed so that input of only spaces counts as empty and is rejected before any
                // request is made.
                String etCode = mItemEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(etCode)) {
                    ToastUtils.showShortCentered("验证码为空");
                    return;
                }
                // The stored phone and the typed code go to the server together; only a successful
                // result advances to step 6, and failures are left to ResultSubscriber's own
                // handling.
                setObservable(RetrofitClient.getInstance().create(StoreApi.class).verifyCode(new VerifyCode(bindingPhone, etCode)), new ResultSubscriber(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult result) {
                        super.handleSuccess(result);
                        NewShopNavigator.StepNavigator.startIdVerify6(NewShopIdVerify5Activity.this);
                    }
                });
            }
        });

        // Check the phone's store first, then request a code for it
        mItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only success matters here; the HasNewStore payload is not inspected. If the
                // check fails, sendVerifyCode never runs and the view stays clickable.
                setObservable(RetrofitClient.getInstance().create(StoreApi.class).checkStoreByTelephone(bindingPhone), new ResultSubscriber<BaseResult<HasNewStore>>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult<HasNewStore> result) {
                        super.handleSuccess(result);
                        sendVerifyCode(bindingPhone);
                    }
                });
            }
        });

    }


    private void sendVerifyCode(final String bindingPhone) {
        // Disabled before the request so taps during the send and the countdown do nothing;
        // onFinish or handleError enables it again.
        mItemClick.setClickable(false);
        // The timer runs for 60000 ms and ticks every 1000 ms, and each tick shows whole seconds
        // left. For example, 45300 ms left shows "45 s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mItemClick.setText(millisUntilFinished / 1000 + " s");
            }

            @Override
            public void onFinish() {
                mItemClick.setClickable(true);
                mItemClick.setText("获取验证码");
            }
        };
        // The timer is built first but started only in handleSuccess, so a failed send never
        // changes the label.
        setObservable(RetrofitClient.getInstance().create(StoreApi.class).sendVerifyCode(new VerifyCode(bindingPhone)), new ResultSubscriber(getStatusView(), 2) {

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                // The timer was never started on this path; cancelling is harmless, and
                // re-enabling the view lets the user retry.
                countDownTimer.cancel();
                mItemClick.setClickable(true);
            }

            @Override
            public void handleSuccess(BaseResult result) {
                super.handleSuccess(result);
                ToastUtils.showShortCentered("验证码发送中");
                countDownTimer.start();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null when no code was ever requested. Cancelling stops later ticks from
        // writing to the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
