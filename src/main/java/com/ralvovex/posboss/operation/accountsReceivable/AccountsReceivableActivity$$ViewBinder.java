/*
 * Wires AccountsReceivableActivity to its layout. bind looks up each required view by resource id
 * and casts it into the activity's matching field. It also attaches debounced click listeners that
 * forward to the activity's onClick (day, month and year tabs) or onTipClick (the period row and
 * three amount rows). unbind clears only the six view fields, and bind must run before the
 * activity reads any of them.
 */
package com.ralvovex.posboss.operation.accountsReceivable;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

/**
 * The type bound lets this binder serve AccountsReceivableActivity or a subclass. target is final
 * so the anonymous listeners below can capture it.
 */
public class AccountsReceivableActivity$$ViewBinder<T extends AccountsReceivableActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and castView fails when
        // the view found is not of the field's type. The quoted text names the field in that
        // error.
        view = (View) finder.findRequiredView(source, R.id.popup_layout, "field 'popupLayout'");
        target.popupLayout = (LinearLayout) finder.castView(view, R.id.popup_layout, "field 'popupLayout'");
        view = (View) finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
        target.timeLayout = (DateSelectorView) finder.castView(view, R.id.time_layout, "field 'timeLayout'");
        view = (View) finder.findRequiredView(source, R.id.tv_stat_initial, "field 'statInitialAmount'");
        target.statInitialAmount = (TextView) finder.castView(view, R.id.tv_stat_initial, "field 'statInitialAmount'");
        view = (View) finder.findRequiredView(source, R.id.tv_stat_increased, "field 'statIncreasedAmount'");
        target.statIncreasedAmount = (TextView) finder.castView(view, R.id.tv_stat_increased, "field 'statIncreasedAmount'");
        view = (View) finder.findRequiredView(source, R.id.tv_stat_retractile, "field 'statRetractileAmount'");
        target.statRetractileAmount = (TextView) finder.castView(view, R.id.tv_stat_retractile, "field 'statRetractileAmount'");
        view = (View) finder.findRequiredView(source, R.id.tv_stat_terminal, "field 'statTerminalAmount'");
        target.statTerminalAmount = (TextView) finder.castView(view, R.id.tv_stat_terminal, "field 'statTerminalAmount'");
        // These three views get no field and only receive a listener. All three share the single
        // onClick method, which tells them apart by view id.
        view = (View) finder.findRequiredView(source, R.id.tv_day, "method 'onClick'");
        // A DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // being handled, so a fast double tap results in one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_month, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_year, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The period row and the three amount rows all forward to onTipClick, which shows the
        // pressed row's amount text in a dialog.
        view = (View) finder.findRequiredView(source, R.id.period_layout, "method 'onTipClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTipClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.stat_increased_layout, "method 'onTipClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTipClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.stat_retractile_layout, "method 'onTipClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTipClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.stat_terminal_layout, "method 'onTipClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTipClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the view references. The click listeners set in bind are not
        // removed here.
        target.popupLayout = null;
        target.timeLayout = null;
        target.statInitialAmount = null;
        target.statIncreasedAmount = null;
        target.statRetractileAmount = null;
        target.statTerminalAmount = null;
    }
}
