/*
 * Connects each view field of GoodDetailsStoreActicity to its view in the inflated layout, and
 * removes those links again. bind looks up every view by resource id through the Finder, casts it
 * to the field's declared type and stores it on the target. For the two bottom buttons it also
 * installs click listeners that forward to the target's onViewClicked. unbind clears the same 21
 * fields to null, so bind must run before any field is read.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

/**
 * Generic over T so the same binder serves GoodDetailsStoreActicity or a subclass of it. It writes
 * the package-private fields directly, which is why it sits in the same package as the activity.
 */
public class GoodDetailsStoreActicity$$ViewBinder<T extends GoodDetailsStoreActicity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup in turn. The listeners below receive the clicked view as their
        // argument instead of capturing this variable, which is overwritten again by the next
        // lookup.
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent from the layout,
        // so every id bound here must exist in the layout the activity inflates. castView likewise
        // names the field when the view has a different type.
        view = (View) finder.findRequiredView(source, R.id.tv_is_down, "field 'mTvIsDown'");
        target.mTvIsDown = finder.castView(view, R.id.tv_is_down, "field 'mTvIsDown'");
        view = (View) finder.findRequiredView(source, R.id.add_good_barcode, "field 'mAddGoodBarcode'");
        target.mAddGoodBarcode = finder.castView(view, R.id.add_good_barcode, "field 'mAddGoodBarcode'");
        view = (View) finder.findRequiredView(source, R.id.add_good_name, "field 'mAddGoodName'");
        target.mAddGoodName = finder.castView(view, R.id.add_good_name, "field 'mAddGoodName'");
        view = (View) finder.findRequiredView(source, R.id.add_good_category, "field 'mAddGoodCategory'");
        target.mAddGoodCategory = finder.castView(view, R.id.add_good_category, "field 'mAddGoodCategory'");
        view = (View) finder.findRequiredView(source, R.id.add_good_item, "field 'mAddNewGoodView'");
        target.mAddNewGoodView = finder.castView(view, R.id.add_good_item, "field 'mAddNewGoodView'");
        view = (View) finder.findRequiredView(source, R.id.item_add_good_weight, "field 'itemAddGoodWeight'");
        target.itemAddGoodWeight = finder.castView(view, R.id.item_add_good_weight, "field 'itemAddGoodWeight'");
        view = (View) finder.findRequiredView(source, R.id.add_good_recommend, "field 'mAddGoodRecommend'");
        target.mAddGoodRecommend = finder.castView(view, R.id.add_good_recommend, "field 'mAddGoodRecommend'");
        view = (View) finder.findRequiredView(source, R.id.add_good_weight, "field 'mAddGoodWeight'");
        target.mAddGoodWeight = finder.castView(view, R.id.add_good_weight, "field 'mAddGoodWeight'");
        view = (View) finder.findRequiredView(source, R.id.add_good_discount, "field 'mAddGoodDiscount'");
        target.mAddGoodDiscount = finder.castView(view, R.id.add_good_discount, "field 'mAddGoodDiscount'");
        view = (View) finder.findRequiredView(source, R.id.add_good_warn, "field 'mAddGoodWarn'");
        target.mAddGoodWarn = finder.castView(view, R.id.add_good_warn, "field 'mAddGoodWarn'");
        view = (View) finder.findRequiredView(source, R.id.add_good_weight_shortcode, "field 'mAddGoodWeightShortcode'");
        target.mAddGoodWeightShortcode = finder.castView(view, R.id.add_good_weight_shortcode, "field 'mAddGoodWeightShortcode'");
        view = (View) finder.findRequiredView(source, R.id.add_good_weight_scales, "field 'mAddGoodWeightScales'");
        target.mAddGoodWeightScales = finder.castView(view, R.id.add_good_weight_scales, "field 'mAddGoodWeightScales'");
        view = (View) finder.findRequiredView(source, R.id.add_good_weight_unit, "field 'mAddGoodWeightUnit'");
        target.mAddGoodWeightUnit = finder.castView(view, R.id.add_good_weight_unit, "field 'mAddGoodWeightUnit'");
        view = (View) finder.findRequiredView(source, R.id.add_good_weight_ll, "field 'mAddGoodWeightLl'");
        target.mAddGoodWeightLl = finder.castView(view, R.id.add_good_weight_ll, "field 'mAddGoodWeightLl'");
        view = (View) finder.findRequiredView(source, R.id.iv_deal_img, "field 'mIvDealImg'");
        target.mIvDealImg = finder.castView(view, R.id.iv_deal_img, "field 'mIvDealImg'");
        view = (View) finder.findRequiredView(source, R.id.rv_img, "field 'mRvImg'");
        target.mRvImg = finder.castView(view, R.id.rv_img, "field 'mRvImg'");
        view = (View) finder.findRequiredView(source, R.id.add_good_et_other, "field 'mAddGoodEtOther'");
        target.mAddGoodEtOther = finder.castView(view, R.id.add_good_et_other, "field 'mAddGoodEtOther'");
        view = (View) finder.findRequiredView(source, R.id.add_good_et_other_count, "field 'mAddGoodEtOtherCount'");
        target.mAddGoodEtOtherCount = finder.castView(view, R.id.add_good_et_other_count, "field 'mAddGoodEtOtherCount'");
        // The description names both the field and the click method because this one view serves
        // both, so a missing view is reported for both at once.
        view = (View) finder.findRequiredView(source, R.id.add_good_btn_left, "field 'mAddGoodBtnLeft' and method 'onViewClicked'");
        target.mAddGoodBtnLeft = finder.castView(view, R.id.add_good_btn_left, "field 'mAddGoodBtnLeft'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        // Both buttons go to the same method, and onViewClicked tells them apart
                        // by the view's id.
                        target.onViewClicked(clickedView);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.add_good_btn_right, "field 'mAddGoodBtnRight' and method 'onViewClicked'");
        target.mAddGoodBtnRight = finder.castView(view, R.id.add_good_btn_right, "field 'mAddGoodBtnRight'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.onViewClicked(clickedView);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.add_good_net_price, "field 'mAddGoodNetPrice'");
        target.mAddGoodNetPrice = finder.castView(view, R.id.add_good_net_price, "field 'mAddGoodNetPrice'");
    }

    /**
     * Clears every field that bind set, so the target no longer holds the view tree. Listeners
     * attached to the views are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.mTvIsDown = null;
        target.mAddGoodBarcode = null;
        target.mAddGoodName = null;
        target.mAddGoodCategory = null;
        target.mAddNewGoodView = null;
        target.itemAddGoodWeight = null;
        target.mAddGoodRecommend = null;
        target.mAddGoodWeight = null;
        target.mAddGoodDiscount = null;
        target.mAddGoodWarn = null;
        target.mAddGoodWeightShortcode = null;
        target.mAddGoodWeightScales = null;
        target.mAddGoodWeightUnit = null;
        target.mAddGoodWeightLl = null;
        target.mIvDealImg = null;
        target.mRvImg = null;
        target.mAddGoodEtOther = null;
        target.mAddGoodEtOtherCount = null;
        target.mAddGoodBtnLeft = null;
        target.mAddGoodBtnRight = null;
        target.mAddGoodNetPrice = null;
    }
}
