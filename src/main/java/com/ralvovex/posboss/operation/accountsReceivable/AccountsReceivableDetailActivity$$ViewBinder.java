/*
 * Binds AccountsReceivableDetailActivity's views by looking up each required view by id in the
 * source and casting it into the matching field. unbind nulls all eight fields. No click listeners
 * are set here, so interaction comes from the tab listener the activity registers itself, and bind
 * has to finish before bindDetail touches these fields.
 */
package com.ralvovex.posboss.operation.accountsReceivable;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

/**
 * The four amount ids repeat the summary screen's ids. They resolve within this activity's own
 * layout because lookup is relative to source.
 */
public class AccountsReceivableDetailActivity$$ViewBinder<T extends AccountsReceivableDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The tab strip and pager are bound here and linked later by setupWithViewPager in the
        // activity.
        view = (View) finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'mTabLayout'");
        target.mTabLayout = (TabLayout) finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'mTabLayout'");
        view = (View) finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_stat_initial, "field 'statInitialAmount'");
        target.statInitialAmount = (TextView) finder.castView(view, R.id.tv_stat_initial, "field 'statInitialAmount'");
        view = (View) finder.findRequiredView(source, R.id.tv_stat_increased, "field 'statIncreasedAmount'");
        target.statIncreasedAmount = (TextView) finder.castView(view, R.id.tv_stat_increased, "field 'statIncreasedAmount'");
        view = (View) finder.findRequiredView(source, R.id.tv_stat_retractile, "field 'statRetractileAmount'");
        target.statRetractileAmount = (TextView) finder.castView(view, R.id.tv_stat_retractile, "field 'statRetractileAmount'");
        view = (View) finder.findRequiredView(source, R.id.tv_stat_terminal, "field 'statTerminalAmount'");
        target.statTerminalAmount = (TextView) finder.castView(view, R.id.tv_stat_terminal, "field 'statTerminalAmount'");
    }

    /**
     * Clears every bound field, so the activity holds no view references after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mTabLayout = null;
        target.mViewPager = null;
        target.tvName = null;
        target.tvTime = null;
        target.statInitialAmount = null;
        target.statIncreasedAmount = null;
        target.statRetractileAmount = null;
        target.statTerminalAmount = null;
    }
}
