/*
 * Extends the base edit screen's binder with the full-reduction form. After the base fields are
 * bound, it looks up the buy-condition and buy-price inputs and fails if either is missing. On
 * unbind it nulls both after the base fields.
 */
package com.ralvovex.posboss.promotion.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class UpdateMinusActivity$$ViewBinder<T extends com.ralvovex.posboss.promotion.view.UpdateMinusActivity> extends com.ralvovex.posboss.promotion.view.BaseEditActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.edt_buy_condition, "field 'mEdtBuyCondition'");
        // castView gives back the field's declared type: a TextView for the condition and an
        // EditText for the price.
        target.mEdtBuyCondition = finder.castView(view, R.id.edt_buy_condition, "field 'mEdtBuyCondition'");
        view = finder.findRequiredView(source, R.id.edt_buy_price, "field 'mEdtBuyPrice'");
        target.mEdtBuyPrice = finder.castView(view, R.id.edt_buy_price, "field 'mEdtBuyPrice'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mEdtBuyCondition = null;
        target.mEdtBuyPrice = null;
    }
}
