/*
 * First registration screen: the user enters a phone number, requests an SMS code and submits it.
 * Once the server accepts the code, a fresh NewStore holding only the telephone is passed to the
 * next step through NewShopNavigator. Requesting a code first calls checkStoreByTelephone, and a
 * false flag opens a dialog that offers login or continuing anyway. Sending a code runs a
 * 60-second countdown on the get-code button, and onDestroy cancels it.
 */
package com.ralvovex.posboss.user.newshop;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.PhoneUtils;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.core.NewShopNavigator;
import com.ralvovex.posboss.user.LoginActivity;
import com.ralvovex.posboss.user.StoreApi;
import com.ralvovex.posboss.user.model.HasNewStore;
import com.ralvovex.posboss.user.model.NewStore;
import com.ralvovex.posboss.user.model.VerifyCode;

public class NewShop1Activity extends CuteActivity {

    @Bind(R.id.item_et_phone)
    ItemEditView mItemEtPhone;
    @Bind(R.id.item_et_code)
    EditText mItemEtCode;
    @Bind(R.id.item_click)
    TextView mItemClick;
    /**
     * Replaced on each submit that passes the checks, so the next step always receives an object
     * whose only field set is telephone.
     */
    private NewStore newStore;
    /**
     * Shared by both listeners and the dialog; the dialog's continue button sends to the value
     * most recently read from the input.
     */
    private String phone;
    /**
     * Stays null until the first code request, hence the null check in onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop1);
        // Must run after setContentView and before initTitleBar, because setupNextButton sets a
        // listener on mItemClick and would hit a null field otherwise.
        ButterKnife.bind(this);
        newStore = new NewStore();
        initTitleBar();
    }

    private void initTitleBar() {
        getTitleBar().setHeaderTitle("注册（1/4）");
        setupNextButton(new SpanUtils().text("下一步").build());
    }

    /**
     * Besides the next button, this method also sets the get-code listener. Only the builder's
     * plain text reaches the title bar, because toString drops any spans.
     */
    private void setupNextButton(SpannableStringBuilder builder) {
        getTitleBar().setRightButton(builder.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //完成下一步跳转
                String code = mItemEtCode.getText().toString().trim();
                phone = mItemEtPhone.getValue().trim();
                // Checks run in order (empty phone, malformed phone, empty code), and the first
                // failure shows a toast and stops; a request is sent only when all three pass.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortCentered("手机号码为空");
                } else if (!PhoneUtils.isValidPhone(phone)) {
                    ToastUtils.showShort("手机号码输入不正确");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShortCentered("验证码为空");
                } else {
                    //验证码验证
                    newStore = new NewStore();
                    newStore.telephone = phone;
                    // Navigation happens only in handleSuccess, so an invalid code leaves the user
                    // on this screen; failures are handled by ResultSubscriber.
                    setObservable(RetrofitClient.getInstance().create(StoreApi.class).verifyCode(new VerifyCode(phone, code)), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                        @Override
                        public void handleSuccess(BaseResult result) {
                            super.handleSuccess(result);
                            NewShopNavigator.stepNavigator.startShop2(NewShop1Activity.this, newStore);

                        }
                    });
                }
            }
        });
        mItemClick.setOnClickListener(new View.OnClickListener() {//获取验证码按钮
            @Override
            public void onClick(View view) {
                phone = mItemEtPhone.getValue().trim();
                if (!PhoneUtils.isValidPhone(phone)) {
                    ToastUtils.showShort("手机号码输入不正确");
                } else {
                    //验证是否已经申请过
                    setObservable(RetrofitClient.getInstance().create(StoreApi.class).checkStoreByTelephone(phone), new ResultSubscriber<BaseResult<HasNewStore>>(getStatusView(), 2) {
                        @Override
                        public void handleSuccess(BaseResult<HasNewStore> result) {
                            super.handleSuccess(result);
                            // Example: data.code true sends the code immediately, while false
                            // shows the already-registered dialog first.
                            if (result.data.code) {
                                startCountDown(phone);
                            } else {
                                showRegisteredDialog();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Continuing sends the code anyway. Logging in opens LoginActivity and finishes this screen,
     * so Back does not return to it.
     */
    private void showRegisteredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewShop1Activity.this);
        // 设置Title的图标
        builder.setIcon(R.mipmap.ic_bang);
        // 设置Title的内容
        builder.setTitle("该手机号已经注册大掌柜");
        // 设置一个NegativeButton
        builder.setNegativeButton("继续开店", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startCountDown(phone);
            }
        });
        // 设置一个PositiveButton
        builder.setPositiveButton("直接登录", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                BaseActivity.start(NewShop1Activity.this, LoginActivity.class);
                finish();
            }
        });
        // 显示出该对话框
        builder.show();
    }

    private void startCountDown(String phone) {
        // The button is disabled before the request so that repeated taps cannot send duplicate
        // codes while it is pending.
        mItemClick.setClickable(false);
        // Runs for 60000 ms in total and ticks every 1000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 42500 ms remaining shows "42 s".
                mItemClick.setText(millisUntilFinished / 1000 + " s");
            }

            @Override
            public void onFinish() {
                mItemClick.setClickable(true);
                mItemClick.setText("获取验证码");
            }
        };
        // The timer starts only after the server accepts the request. On error it is cancelled,
        // which does no harm if it never started, and the button becomes clickable again.
        setObservable(RetrofitClient.getInstance().create(StoreApi.class).sendVerifyCode(new VerifyCode(phone)), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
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
        // Cancelling stops further ticks from updating the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
