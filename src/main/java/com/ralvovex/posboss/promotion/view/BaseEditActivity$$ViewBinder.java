/*
 * Fills the view fields of a BaseEditActivity from its layout and clears them again. bind looks up
 * each view by id through the finder, which fails with the given field description if the id is
 * absent, then casts it to the field's declared type and stores it on the target. mRvDealPlan is
 * declared as a plain View, so it takes the found view without a cast. unbind nulls the same seven
 * fields that bind sets.
 */
package com.ralvovex.posboss.promotion.view;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.promotion.view.widget.PromotionView;

public class BaseEditActivity$$ViewBinder<T extends BaseEditActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Fields are bound in a fixed order, and binding stops at the first missing id, so any field
     * after it stays unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_appoint_deal, "field 'mItemAppointDeal'");
        target.mItemAppointDeal = (MyItemView) finder.castView(view, R.id.item_appoint_deal, "field 'mItemAppointDeal'");
        view = (View) finder.findRequiredView(source, R.id.promotion_view, "field 'mPromotionView'");
        target.mPromotionView = (PromotionView) finder.castView(view, R.id.promotion_view, "field 'mPromotionView'");
        view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave'");
        target.mBtnSave = (Button) finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
        view = (View) finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
        target.mBtnDelete = (Button) finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
        view = (View) finder.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate'");
        target.mBtnUpdate = (Button) finder.castView(view, R.id.btn_update, "field 'mBtnUpdate'");
        view = (View) finder.findRequiredView(source, R.id.rp_deal_range, "field 'mRpDealRange'");
        target.mRpDealRange = (RadioGroup) finder.castView(view, R.id.rp_deal_range, "field 'mRpDealRange'");
        view = (View) finder.findRequiredView(source, R.id.rv_deal_plan, "field 'mRvDealPlan'");
        target.mRvDealPlan = view;
    }

    /**
     * Drops every view reference the target holds, so nothing in the target may touch these views
     * afterwards.
     */
    @Override public void unbind(T target) {
        target.mItemAppointDeal = null;
        target.mPromotionView = null;
        target.mBtnSave = null;
        target.mBtnDelete = null;
        target.mBtnUpdate = null;
        target.mRpDealRange = null;
        target.mRvDealPlan = null;
    }
}
