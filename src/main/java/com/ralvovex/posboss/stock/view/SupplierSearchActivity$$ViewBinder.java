/*
 * Binds the views of SupplierSearchActivity by resource id. bind looks up each required view in
 * source, stores three of them on the target's fields, and wires the iv_delete view to
 * target.onClick. unbind sets those three fields back to null.
 */
package com.ralvovex.posboss.stock.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class SupplierSearchActivity$$ViewBinder<T extends SupplierSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.line2, "field 'mLine2'");
        target.mLine2 = view;
        view = finder.findRequiredView(source, R.id.rv_history, "field 'mRvHistory'");
        target.mRvHistory = view;
        view = finder.findRequiredView(source, R.id.flow_history, "field 'mFlowHistory'");
        // findRequiredView returns a plain View, so castView converts it to the field's
        // FlexboxLayout type. The string names the field for lookup messages.
        target.mFlowHistory = finder.castView(view, R.id.flow_history, "field 'mFlowHistory'");
        view = finder.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
        // DebouncingOnClickListener filters out rapid repeat clicks before it forwards one to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mLine2 = null;
        target.mRvHistory = null;
        target.mFlowHistory = null;
    }
}
