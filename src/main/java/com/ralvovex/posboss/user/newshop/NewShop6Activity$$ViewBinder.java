/*
 * Binds NewShop6Activity's layout to its fields. bind looks up four required views by id, casts
 * each into the matching field, and sends clicks on the no-verify button to onViewClicked. unbind
 * clears the fields again.
 */
package com.ralvovex.posboss.user.newshop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class NewShop6Activity$$ViewBinder<T extends NewShop6Activity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the layout lacks this id, findRequiredView fails with an exception that quotes this
        // description, so a missing view shows up at bind time rather than as a later null.
        view = finder.findRequiredView(source, R.id.tv_succeed, "field 'mTvSucceed'");
        target.mTvSucceed = finder.castView(view, R.id.tv_succeed, "field 'mTvSucceed'");
        view = finder.findRequiredView(source, R.id.btn_verify, "field 'mBtnVerify'");
        target.mBtnVerify = finder.castView(view, R.id.btn_verify, "field 'mBtnVerify'");
        view = finder.findRequiredView(source, R.id.btn_no_verify, "field 'mBtnNoVerify' and method 'onViewClicked'");
        target.mBtnNoVerify = finder.castView(view, R.id.btn_no_verify, "field 'mBtnNoVerify'");
        // The debouncing listener drops rapid repeat taps, so onViewClicked runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_succeed, "field 'mIvSucceed'");
        target.mIvSucceed = finder.castView(view, R.id.iv_succeed, "field 'mIvSucceed'");
    }

    /**
     * Only the field references are cleared; the click listener set in bind stays on the button.
     */
    @Override public void unbind(T target) {
        target.mTvSucceed = null;
        target.mBtnVerify = null;
        target.mBtnNoVerify = null;
        target.mIvSucceed = null;
    }
}
