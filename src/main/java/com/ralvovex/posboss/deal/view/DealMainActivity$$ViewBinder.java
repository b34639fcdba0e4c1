/*
 * Looks up the five entry rows of the goods maintenance screen by id and assigns them to the
 * activity's MyItemView fields, then nulls them all on unbind so the activity no longer references
 * the views. Each lookup uses findRequiredView. A layout missing one of these ids, or holding a
 * view of another type, therefore fails at bind time with the quoted field name.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.MyItemView;

@SuppressWarnings("unchecked") public class DealMainActivity$$ViewBinder<T extends DealMainActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mItemCategory = finder.castView((View) finder.findRequiredView(source, R.id.item_category,
                "field 'mItemCategory'"), R.id.item_category, "field 'mItemCategory'");

        target.mItemMeal = finder.castView((View) finder.findRequiredView(source, R.id.item_meal,
                "field 'mItemMeal'"), R.id.item_meal,
                "field 'mItemMeal'");

        target.mItemUnit = finder.castView((View) finder.findRequiredView(source, R.id.item_unit,
                "field 'mItemUnit'"), R.id.item_unit,
                "field 'mItemUnit'");

        target.mItemRecommendDeal = finder.castView((View) finder.findRequiredView(source,
                R.id.item_recommend_deal, "field 'mItemRecommendDeal'"), R.id.item_recommend_deal,
                "field 'mItemRecommendDeal'");

        // The cover charge row is bound even though the activity may hide it, because hiding keeps
        // the view in the layout.
        target.mItemCoverCharge = finder.castView((View) finder.findRequiredView(source, R.id
                .item_cover_charge, "field 'mItemCoverCharge'"), R.id.item_cover_charge, "field 'mItemCoverCharge'");

    }

    @Override public void unbind(T target) {
        target.mItemCategory = null;
        target.mItemMeal = null;
        target.mItemUnit = null;
        target.mItemRecommendDeal = null;
        target.mItemCoverCharge = null;


    }

}
