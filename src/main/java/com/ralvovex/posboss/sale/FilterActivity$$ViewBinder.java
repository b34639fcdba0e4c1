/*
 * Connects FilterActivity's @Bind fields to the views with matching ids, and clears them again on
 * unbind. bind looks up each id in the source with findRequiredView, which reports an error when
 * the id is missing. castView then converts the found view to the field's declared type, and the
 * quoted field names appear only in the messages these calls report. unbind sets the same thirteen
 * fields back to null, so the activity no longer holds the views.
 */
package com.ralvovex.posboss.sale;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class FilterActivity$$ViewBinder<T extends FilterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of lines fills one field. A layout lacking any of these ids stops binding at
        // that lookup, and a view of another type fails in castView.
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.botton_layout, "field 'bottonLayout'");
        target.bottonLayout = (LinearLayout) finder.castView(view, R.id.botton_layout, "field 'bottonLayout'");
        view = (View) finder.findRequiredView(source, R.id.rb_today, "field 'rbToday'");
        target.rbToday = (RadioButton) finder.castView(view, R.id.rb_today, "field 'rbToday'");
        view = (View) finder.findRequiredView(source, R.id.rb_yesterday, "field 'rbYesterday'");
        target.rbYesterday = (RadioButton) finder.castView(view, R.id.rb_yesterday, "field 'rbYesterday'");
        view = (View) finder.findRequiredView(source, R.id.rb_nearly_7_days, "field 'rbNearly7Days'");
        target.rbNearly7Days = (RadioButton) finder.castView(view, R.id.rb_nearly_7_days, "field 'rbNearly7Days'");
        // The two payment buttons are bound as fields of their own besides rgLayout.
        // FilterActivity clears their parent group on reset through rbWxinPay.
        view = (View) finder.findRequiredView(source, R.id.rb_wxinpay, "field 'rbWxinPay'");
        target.rbWxinPay = (RadioButton) finder.castView(view, R.id.rb_wxinpay, "field 'rbWxinPay'");
        view = (View) finder.findRequiredView(source, R.id.rb_zhifubaopay, "field 'rbZhifubaoPay'");
        target.rbZhifubaoPay = (RadioButton) finder.castView(view, R.id.rb_zhifubaopay, "field 'rbZhifubaoPay'");
        view = (View) finder.findRequiredView(source, R.id.rg_layout, "field 'rgLayout'");
        target.rgLayout = (RadioGroup) finder.castView(view, R.id.rg_layout, "field 'rgLayout'");
        view = (View) finder.findRequiredView(source, R.id.arrow_right, "field 'arrowRight'");
        target.arrowRight = (ImageView) finder.castView(view, R.id.arrow_right, "field 'arrowRight'");
        view = (View) finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
        target.tvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
        view = (View) finder.findRequiredView(source, R.id.arrow_right2, "field 'arrowRight2'");
        target.arrowRight2 = (ImageView) finder.castView(view, R.id.arrow_right2, "field 'arrowRight2'");
        view = (View) finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
        target.tvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
        view = (View) finder.findRequiredView(source, R.id.type_name, "field 'typeName'");
        target.typeName = (TextView) finder.castView(view, R.id.type_name, "field 'typeName'");
    }

    @Override
    public void unbind(T target) {
        // This method must null exactly the fields that bind sets. Adding a @Bind field therefore
        // means adding a line to both methods.
        target.mRecyclerView = null;
        target.bottonLayout = null;
        target.rbToday = null;
        target.rbYesterday = null;
        target.rbNearly7Days = null;
        target.rbWxinPay = null;
        target.rbZhifubaoPay = null;
        target.rgLayout = null;
        target.arrowRight = null;
        target.tvStartTime = null;
        target.arrowRight2 = null;
        target.tvEndTime = null;
        target.typeName = null;
    }
}
