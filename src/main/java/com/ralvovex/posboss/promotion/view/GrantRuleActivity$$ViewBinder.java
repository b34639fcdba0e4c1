/*
 * Connects each view field of GrantRuleActivity to its layout id and clears them again. bind looks
 * up each view through the finder from the given source, which fails with the field description if
 * an id is missing, and then casts the view to the field's declared type. Fields declared as a
 * plain View, such as mLnyMember, mLnyBuy and mLine, take the found view without a cast. unbind
 * sets each of the eleven fields back to null, so the target keeps no view references.
 */
package com.ralvovex.posboss.promotion.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.MyItemView;

public class GrantRuleActivity$$ViewBinder<T extends GrantRuleActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Views are bound in a fixed order, and the first missing id stops binding, so any field after
     * it stays unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rp_grant_rule, "field 'mRpGrantRule'");
        target.mRpGrantRule = (RadioGroup) finder.castView(view, R.id.rp_grant_rule, "field 'mRpGrantRule'");
        view = (View) finder.findRequiredView(source, R.id.lny_member, "field 'mLnyMember'");
        target.mLnyMember = view;
        view = (View) finder.findRequiredView(source, R.id.lny_buy, "field 'mLnyBuy'");
        target.mLnyBuy = view;
        view = (View) finder.findRequiredView(source, R.id.edt_count, "field 'mEdtCount'");
        target.mEdtCount = (EditText) finder.castView(view, R.id.edt_count, "field 'mEdtCount'");
        view = (View) finder.findRequiredView(source, R.id.rp_grant_condition, "field 'mRpGrantCondition'");
        target.mRpGrantCondition = (RadioGroup) finder.castView(view, R.id.rp_grant_condition, "field 'mRpGrantCondition'");
        // The label field mTvPrice is bound to the id tv_left_2, and mLine later to line_botton,
        // under the names the layout uses.
        view = (View) finder.findRequiredView(source, R.id.tv_left_2, "field 'mTvPrice'");
        target.mTvPrice = (TextView) finder.castView(view, R.id.tv_left_2, "field 'mTvPrice'");
        view = (View) finder.findRequiredView(source, R.id.line_botton, "field 'mLine'");
        target.mLine = view;
        view = (View) finder.findRequiredView(source, R.id.edt_price, "field 'mEdtPrice'");
        target.mEdtPrice = (EditText) finder.castView(view, R.id.edt_price, "field 'mEdtPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_combine_way, "field 'mTvCombineWay'");
        target.mTvCombineWay = (TextView) finder.castView(view, R.id.tv_combine_way, "field 'mTvCombineWay'");
        view = (View) finder.findRequiredView(source, R.id.rp_deal_range, "field 'mRpDealRange'");
        target.mRpDealRange = (RadioGroup) finder.castView(view, R.id.rp_deal_range, "field 'mRpDealRange'");
        view = (View) finder.findRequiredView(source, R.id.item_appoint_deal, "field 'mItemAppointDeal'");
        target.mItemAppointDeal = (MyItemView) finder.castView(view, R.id.item_appoint_deal, "field 'mItemAppointDeal'");
    }

    /**
     * Clears the same eleven fields that bind sets.
     */
    @Override public void unbind(T target) {
        target.mRpGrantRule = null;
        target.mLnyMember = null;
        target.mLnyBuy = null;
        target.mEdtCount = null;
        target.mRpGrantCondition = null;
        target.mTvPrice = null;
        target.mLine = null;
        target.mEdtPrice = null;
        target.mTvCombineWay = null;
        target.mRpDealRange = null;
        target.mItemAppointDeal = null;
    }
}
