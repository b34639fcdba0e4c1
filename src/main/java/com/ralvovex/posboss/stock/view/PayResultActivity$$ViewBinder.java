/*
 * Binds the six payment-result views of a PayResultActivity and releases them again. bind looks up
 * each required id in the source and casts it into the matching target field. unbind sets the same
 * six fields back to null.
 */
package com.ralvovex.posboss.stock.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the layout lacks the id,
        // so each of these ids must exist in activity_pay_result.
        view = finder.findRequiredView(source, R.id.iv_pay_result, "field 'mIvResult'");
        target.mIvResult = finder.castView(view, R.id.iv_pay_result, "field 'mIvResult'");
        view = finder.findRequiredView(source, R.id.tv_key, "field 'mTvKey'");
        target.mTvKey = finder.castView(view, R.id.tv_key, "field 'mTvKey'");
        view = finder.findRequiredView(source, R.id.tv_order_no, "field 'mTvOrderNo'");
        target.mTvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'mTvOrderNo'");
        view = finder.findRequiredView(source, R.id.tv_order_price, "field 'mTvOrderPrice'");
        target.mTvOrderPrice = finder.castView(view, R.id.tv_order_price, "field 'mTvOrderPrice'");
        view = finder.findRequiredView(source, R.id.btn_continue, "field 'mBtnContinue'");
        target.mBtnContinue = finder.castView(view, R.id.btn_continue, "field 'mBtnContinue'");
        view = finder.findRequiredView(source, R.id.btn_home, "field 'mBtnHome'");
        target.mBtnHome = finder.castView(view, R.id.btn_home, "field 'mBtnHome'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views. Any later use of a
        // field before another bind meets null.
        target.mIvResult = null;
        target.mTvKey = null;
        target.mTvOrderNo = null;
        target.mTvOrderPrice = null;
        target.mBtnContinue = null;
        target.mBtnHome = null;
    }
}
