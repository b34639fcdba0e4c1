/*
 * Extends the base edit screen's binder. After the base fields are bound, it looks up the coupon
 * radio group, the two amount inputs, and the coupon-amount row and divider views, and fails if
 * any of them is missing. On unbind it nulls them after the base fields.
 */
package com.ralvovex.posboss.promotion.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class UpdateCouponActivity$$ViewBinder<T extends com.ralvovex.posboss.promotion.view.UpdateCouponActivity> extends com.ralvovex.posboss.promotion.view.BaseEditActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.rp_minus, "field 'mRpMinus'");
        target.mRpMinus = finder.castView(view, R.id.rp_minus, "field 'mRpMinus'");
        view = finder.findRequiredView(source, R.id.edt_coupon_price, "field 'mEdtCouponPrice'");
        target.mEdtCouponPrice = finder.castView(view, R.id.edt_coupon_price, "field 'mEdtCouponPrice'");
        view = finder.findRequiredView(source, R.id.edt_use_condition, "field 'mEdtUseCondition'");
        target.mEdtUseCondition = finder.castView(view, R.id.edt_use_condition, "field 'mEdtUseCondition'");
        // The row and the divider are plain Views, so they are stored as found with no cast.
        view = finder.findRequiredView(source, R.id.lny_coupon_price, "field 'mLnyCouponPrice'");
        target.mLnyCouponPrice = view;
        view = finder.findRequiredView(source, R.id.line_coupon, "field 'mLine'");
        target.mLine = view;
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mRpMinus = null;
        target.mEdtCouponPrice = null;
        target.mEdtUseCondition = null;
        target.mLnyCouponPrice = null;
        target.mLine = null;
    }
}
