/*
 * Binds the three discount-rate views of the special-price edit screen onto the activity, after
 * the base edit screen has bound its own views, and clears those same fields on unbind. Each view
 * is required, so binding fails if the layout lacks any of the ids.
 */
package com.ralvovex.posboss.promotion.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class UpdateSpecialPriceActivity$$ViewBinder<T extends UpdateSpecialPriceActivity> extends BaseEditActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so that the inherited fields are set before the subclass
        // fields are assigned.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.rp_discount_rate, "field 'mRpDiscountRate'");
        target.mRpDiscountRate = finder.castView(view, R.id.rp_discount_rate, "field 'mRpDiscountRate'");
        view = finder.findRequiredView(source, R.id.tv_discount_rate, "field 'mTvDiscountRate'");
        target.mTvDiscountRate = finder.castView(view, R.id.tv_discount_rate, "field 'mTvDiscountRate'");
        view = finder.findRequiredView(source, R.id.edt_discount_rate, "field 'mEdtDiscountRate'");
        target.mEdtDiscountRate = finder.castView(view, R.id.edt_discount_rate, "field 'mEdtDiscountRate'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields after the base unbind drops the activity's references to these views.
        super.unbind(target);
        target.mRpDiscountRate = null;
        target.mTvDiscountRate = null;
        target.mEdtDiscountRate = null;
    }
}
