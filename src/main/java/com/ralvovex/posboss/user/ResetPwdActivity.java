/*
 * First step of password recovery. The send-code label validates the phone, requests an SMS code
 * and runs a 60-second countdown that keeps the label disabled. The title bar's next button checks
 * phone and code with the server and, on success, opens SelectStoreActivity with the phone. Both
 * click handlers write the shared phone field, and the countdown timer is kept in a field so
 * onDestroy can cancel it.
 */
package com.ralvovex.posboss.user;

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
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.PhoneUtils;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.user.model.VerifyCode;

public class ResetPwdActivity extends CuteActivity {

    @Bind(R.id.item_et_phone)
    ItemEditView mItemEtPhone;
    @Bind(R.id.item_et_code)
    EditText mItemEtCode;
    @Bind(R.id.item_click)
    TextView mItemClick;

    /**
     * Reassigned on every click of either button; the verify callback reads it when the response
     * arrives.
     */
    private String phone;
    /**
     * Null until a code is first requested; replaced on each request.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop1);
        // Binding has to follow setContentView so the ids in activity_new_shop1 can be found.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        getTitleBar().setHeaderTitle("验证手机号");
        // Only the plain text of the span is used, as the right button's label.
        setupNextButton(new SpanUtils().append("下一步").create());
    }


    private void setupNextButton(SpannableStringBuilder builder) {
        getTitleBar().setRightButton(builder.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are trimmed, so a code of only spaces counts as empty. Checks run as
                // empty phone, bad phone format, then empty code, each stopping with a toast.
                String code = mItemEtCode.getText().toString().trim();
                phone = mItemEtPhone.getValue().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortCentered("手机号码为空");
                } else {
                    if (!PhoneUtils.isPhoneNumber(phone)) {
                        ToastUtils.showShort("手机号码输入不正确");
                    } else if (TextUtils.isEmpty(code)) {
                        ToastUtils.showShortCentered("验证码为空");
                    } else {
                        setObservable(RetrofitClient.getInstance().create(StoreApi.class).verifyCode(new VerifyCode(phone, code)),
                                new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                                    @Override
                                    public void handleSuccess(BaseResult o) {
                                        super.handleSuccess(o);
                                        // This activity stays open underneath SelectStoreActivity.
                                        SelectStoreActivity.startWithTelephone(ResetPwdActivity.this.getContext(), phone);
                                    }
                                });
                    }
                }


            }
        });

        mItemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = mItemEtPhone.getValue().trim();
                if (!PhoneUtils.isPhoneNumber(phone))
                    ToastUtils.showShort("请输入11位手机号");
                else {
                    sendVerifyCode(phone);
                }
            }
        });
    }

    private void sendVerifyCode(String phone) {
        // The label is disabled and the sent toast shown before the request goes out; the label
        // becomes clickable again on error or when the countdown ends.
        mItemClick.setClickable(false);
        ToastUtils.showShortCentered("验证码已发送");
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division of the remaining milliseconds, so 45500 shows "45 s".
                mItemClick.setText(l / 1000 + " s");
            }

            @Override
            public void onFinish() {
                mItemClick.setClickable(true);
                mItemClick.setText("获取验证码");
            }
        };
        setObservable(RetrofitClient.getInstance().create(StoreApi.class).getPhoneByCode(new VerifyCode(phone)),
                new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // The timer only starts on success, so here it has not ticked and the
                        // label still reads its old text.
                        countDownTimer.cancel();
                        mItemClick.setClickable(true);
                    }

                    @Override
                    public void handleSuccess(BaseResult baseResult) {
                        super.handleSuccess(baseResult);
                        ToastUtils.showShortCentered("验证码发送中");
                        countDownTimer.start();
                    }
                }
        );

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks from updating the label after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
