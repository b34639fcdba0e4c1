/*
 * Connects the nine RefundDetailActivity fields (two titles, two status lines, three info lines
 * and two buttons) to their layout views with ButterKnife. bind fetches each required id from the
 * source and casts it to the field's type, failing with the quoted field description when a view
 * is missing or has another type. unbind sets the same nine fields back to null. No click
 * listeners are attached here: RefundDetailActivity.showDetail sets the button tags and listeners
 * after the detail loads.
 */
package com.ralvovex.posboss.operation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class RefundDetailActivity$$ViewBinder<T extends RefundDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title_1, "field 'tvTitle1'");
        target.tvTitle1 = (TextView) finder.castView(view, R.id.tv_title_1, "field 'tvTitle1'");
        view = (View) finder.findRequiredView(source, R.id.tv_title_2, "field 'tvTitle2'");
        target.tvTitle2 = (TextView) finder.castView(view, R.id.tv_title_2, "field 'tvTitle2'");
        view = (View) finder.findRequiredView(source, R.id.tv_status_1, "field 'tvStatus1'");
        target.tvStatus1 = (TextView) finder.castView(view, R.id.tv_status_1, "field 'tvStatus1'");
        view = (View) finder.findRequiredView(source, R.id.tv_status_2, "field 'tvStatus2'");
        target.tvStatus2 = (TextView) finder.castView(view, R.id.tv_status_2, "field 'tvStatus2'");
        view = (View) finder.findRequiredView(source, R.id.tv_info_1, "field 'tvInfo1'");
        target.tvInfo1 = (TextView) finder.castView(view, R.id.tv_info_1, "field 'tvInfo1'");
        view = (View) finder.findRequiredView(source, R.id.tv_info_2, "field 'tvInfo2'");
        target.tvInfo2 = (TextView) finder.castView(view, R.id.tv_info_2, "field 'tvInfo2'");
        view = (View) finder.findRequiredView(source, R.id.tv_info_3, "field 'tvInfo3'");
        target.tvInfo3 = (TextView) finder.castView(view, R.id.tv_info_3, "field 'tvInfo3'");
        view = (View) finder.findRequiredView(source, R.id.btn_1, "field 'btn1'");
        target.btn1 = (Button) finder.castView(view, R.id.btn_1, "field 'btn1'");
        view = (View) finder.findRequiredView(source, R.id.btn_2, "field 'btn2'");
        target.btn2 = (Button) finder.castView(view, R.id.btn_2, "field 'btn2'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle1 = null;
        target.tvTitle2 = null;
        target.tvStatus1 = null;
        target.tvStatus2 = null;
        target.tvInfo1 = null;
        target.tvInfo2 = null;
        target.tvInfo3 = null;
        target.btn1 = null;
        target.btn2 = null;
    }
}
