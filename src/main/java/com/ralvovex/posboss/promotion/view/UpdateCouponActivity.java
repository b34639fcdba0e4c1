/*
 * Creates, edits or deletes one coupon on top of BaseEditActivity. The base class calls the
 * loadDetail, save, update and delete hooks defined here and hands loaded data back through
 * showDetail. A "coupon_id" extra turns on edit mode, and the form is then filled from the fetched
 * coupon. couponInfo starts blank, is replaced by the fetched coupon, and gets the form written
 * into it by loadData before each add or update. The scheme radio group decides whether the coupon
 * amount is shown and sent.
 */
package com.ralvovex.posboss.promotion.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.promotion.model.BasePromotionInfo;
import com.ralvovex.posboss.promotion.model.CouponInfo;
import com.ralvovex.posboss.promotion.rule.RuleApi;

import rx.Observable;

public class UpdateCouponActivity extends BaseEditActivity {


    @Bind(R.id.edt_coupon_price)
    EditText mEdtCouponPrice;
    @Bind(R.id.edt_use_condition)
    EditText mEdtUseCondition;
    @Bind(R.id.rp_minus)
    RadioGroup mRpMinus;
    /**
     * This is the record sent to the server. In edit mode it is replaced by the loaded coupon, so
     * later updates write into that object.
     */
    private CouponInfo couponInfo;
    @Bind(R.id.lny_coupon_price)
    View mLnyCouponPrice;
    @Bind(R.id.line_coupon)
    View mLine;

    /**
     * This holds a real id only when editMode is true; otherwise it stays 0.
     */
    private int couponId;

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, UpdateCouponActivity.class);
        intent.putExtra("coupon_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_coupon);
        couponInfo = new CouponInfo();
        // readIntentId must run before initView, which picks the title from editMode.
        readIntentId();
        initView();
    }

    private void readIntentId() {
        if (getIntent().hasExtra("coupon_id")) {
            editMode = true;
            couponId = getIntent().getIntExtra("coupon_id", 0);
        } else {
            editMode = false;
        }
    }

    @Override
    public void initView() {
        super.initView();
        getTitleBar().setHeaderTitle(editMode ? "编辑优惠券" : "新建优惠券");
        mRpMinus.setOnCheckedChangeListener(this);
    }

    // Copies the form into couponInfo and validates it, showing a toast on the first invalid field.
    public boolean loadData() {
        if (super.fillPromotionInfo(couponInfo)) {
            // Scheme 0 is the total-minus button. Any other checked button becomes scheme 1, and
            // so does no selection, which gives -1.
            couponInfo.couponScheme = mRpMinus.getCheckedRadioButtonId() == R.id.rb_total_minus ? 0 : 1;
            // Under scheme 1 the amount is sent as null, and the amount checks below are skipped
            // for that scheme.
            couponInfo.couponAmount = couponInfo.couponScheme == 0 ? mEdtCouponPrice.getText().toString() : null;
            couponInfo.usedAmount = mEdtUseCondition.getText().toString();
            // The checks run in order and only the first failure is shown. For example, scheme 0
            // with an empty amount and an empty condition shows a toast only about the amount.
            if (TextUtils.isEmpty(couponInfo.couponAmount) && couponInfo.couponScheme == 0) {
                ToastUtils.showShortCentered("请输入优惠金额");
            } else if (TextUtils.isEmpty(couponInfo.usedAmount)) {
                ToastUtils.showShortCentered("请输入使用条件");
            } else if (!ValueUtils.isValidAmount(couponInfo.couponAmount) && couponInfo.couponScheme == 0) {
                ToastUtils.showShortCentered("优惠金额应该在0.00到999999.99之间");
            } else if (!ValueUtils.isValidAmount(couponInfo.usedAmount)) {
                ToastUtils.showShortCentered("使用条件应该在0.00到999999.99之间");
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public Observable<BaseResult<CouponInfo>> loadDetail() {
        return createService(RuleApi.class).getCoupon(couponId);
    }

    @Override
    public Observable<BaseResult> save() {
        // When validation fails this returns null instead of an Observable, after the toast has
        // already been shown.
        return loadData() ? createService(RuleApi.class).addCoupon(couponInfo) : null;
    }

    @Override
    public Observable<BaseResult> update() {
        return loadData() ? createService(RuleApi.class).updateCoupon(couponId, couponInfo) : null;
    }

    @Override
    public Observable<BaseResult> delete() {
        return createService(RuleApi.class).deleteCoupon(couponId);
    }

    public void showCouponInfo(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
        // This sets the radio choice and the visibility directly, matching what onCheckedChanged
        // does for the same scheme.
        mRpMinus.check(couponInfo.couponScheme == 0 ? R.id.rb_total_minus : R.id.rb_delivery_minus);
        mLnyCouponPrice.setVisibility(couponInfo.couponScheme == 0 ? View.VISIBLE : View.GONE);
        mLine.setVisibility(couponInfo.couponScheme == 0 ? View.VISIBLE : View.GONE);
        mEdtCouponPrice.setText(couponInfo.couponAmount);
        mEdtUseCondition.setText(couponInfo.usedAmount);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        super.onCheckedChanged(radioGroup, i);
        switch (i) {
            case R.id.rb_total_minus:
                mLnyCouponPrice.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_delivery_minus:
                mLnyCouponPrice.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showDetail(BasePromotionInfo promotionInfo) {
        showCouponInfo((CouponInfo) promotionInfo);
    }
}
