/*
 * Binds the views of GoodDetailsCateringActivity and detaches them again, as generated for
 * ButterKnife. bind looks up each required view in source, casts it into the matching target
 * field, and gives three buttons click handlers that all call target.onViewClicked. unbind only
 * sets the same fields back to null, so bind must run before any field is read.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

/**
 * Typed on T so the same binder serves the activity or a subclass of it. The activity's own
 * ButterKnife.bind call reaches this class through ButterKnife.
 */
public class GoodDetailsCateringActivity$$ViewBinder<T extends GoodDetailsCateringActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view variable is reused for each lookup, so each listener is attached right after
    // its own lookup and cast.
    View view;
    // findRequiredView throws when the id is missing from source, and the quoted text names the
    // field in that error. castView then casts to the field's declared type and also throws on a
    // type mismatch.
    view = finder.findRequiredView(source, R.id.tv_is_down, "field 'mTvIsDown'");
    target.mTvIsDown = finder.castView(view, R.id.tv_is_down, "field 'mTvIsDown'");
    view = finder.findRequiredView(source, R.id.add_good_barcode, "field 'mAddGoodBarcode'");
    target.mAddGoodBarcode = finder.castView(view, R.id.add_good_barcode, "field 'mAddGoodBarcode'");
    view = finder.findRequiredView(source, R.id.add_good_name, "field 'mAddGoodName'");
    target.mAddGoodName = finder.castView(view, R.id.add_good_name, "field 'mAddGoodName'");
    view = finder.findRequiredView(source, R.id.add_good_category, "field 'mAddGoodCategory'");
    target.mAddGoodCategory = finder.castView(view, R.id.add_good_category, "field 'mAddGoodCategory'");
    view = finder.findRequiredView(source, R.id.add_good_item, "field 'mAddNewGoodView'");
    target.mAddNewGoodView = finder.castView(view, R.id.add_good_item, "field 'mAddNewGoodView'");
    view = finder.findRequiredView(source, R.id.add_good_ll_item, "field 'mAddGoodLlItem'");
    target.mAddGoodLlItem = finder.castView(view, R.id.add_good_ll_item, "field 'mAddGoodLlItem'");
    view = finder.findRequiredView(source, R.id.textView, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.textView, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.rv_add_meal, "field 'mRvAddMeal'");
    target.mRvAddMeal = finder.castView(view, R.id.rv_add_meal, "field 'mRvAddMeal'");
    view = finder.findRequiredView(source, R.id.add_good_recommend, "field 'mAddGoodRecommend'");
    target.mAddGoodRecommend = finder.castView(view, R.id.add_good_recommend, "field 'mAddGoodRecommend'");
    // The description mentions both the field and the method because this view also gets a click
    // binding.
    view = finder.findRequiredView(source, R.id.add_good_package, "field 'mAddGoodPackage' and method 'onViewClicked'");
    target.mAddGoodPackage = finder.castView(view, R.id.add_good_package, "field 'mAddGoodPackage'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the packing row
    // starts only one handling of onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_good_method, "field 'mAddGoodMethod'");
    target.mAddGoodMethod = finder.castView(view, R.id.add_good_method, "field 'mAddGoodMethod'");
    view = finder.findRequiredView(source, R.id.add_good_discount, "field 'mAddGoodDiscount'");
    target.mAddGoodDiscount = finder.castView(view, R.id.add_good_discount, "field 'mAddGoodDiscount'");
    view = finder.findRequiredView(source, R.id.iv_deal_img, "field 'mIvDealImg'");
    target.mIvDealImg = finder.castView(view, R.id.iv_deal_img, "field 'mIvDealImg'");
    view = finder.findRequiredView(source, R.id.rv_img, "field 'mRvImg'");
    target.mRvImg = finder.castView(view, R.id.rv_img, "field 'mRvImg'");
    view = finder.findRequiredView(source, R.id.add_good_et_other, "field 'mAddGoodEtOther'");
    target.mAddGoodEtOther = finder.castView(view, R.id.add_good_et_other, "field 'mAddGoodEtOther'");
    view = finder.findRequiredView(source, R.id.add_good_et_other_count, "field 'mAddGoodEtOtherCount'");
    target.mAddGoodEtOtherCount = finder.castView(view, R.id.add_good_et_other_count, "field 'mAddGoodEtOtherCount'");
    // The left and right bottom buttons are wired exactly like the packing row, and onViewClicked
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.add_good_btn_left, "field 'mAddGoodBtnLeft' and method 'onViewClicked'");
    target.mAddGoodBtnLeft = finder.castView(view, R.id.add_good_btn_left, "field 'mAddGoodBtnLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_good_btn_right, "field 'mAddGoodBtnRight' and method 'onViewClicked'");
    target.mAddGoodBtnRight = finder.castView(view, R.id.add_good_btn_right, "field 'mAddGoodBtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_good_weight, "field 'mAddGoodWeight'");
    target.mAddGoodWeight = finder.castView(view, R.id.add_good_weight, "field 'mAddGoodWeight'");
    view = finder.findRequiredView(source, R.id.add_good_net_price, "field 'mAddGoodNetPrice'");
    target.mAddGoodNetPrice = finder.castView(view, R.id.add_good_net_price, "field 'mAddGoodNetPrice'");
    view = finder.findRequiredView(source, R.id.add_good_weight_unit, "field 'mAddGoodWeightUnit'");
    target.mAddGoodWeightUnit = finder.castView(view, R.id.add_good_weight_unit, "field 'mAddGoodWeightUnit'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mTvIsDown = null;
    target.mAddGoodBarcode = null;
    target.mAddGoodName = null;
    target.mAddGoodCategory = null;
    target.mAddNewGoodView = null;
    target.mAddGoodLlItem = null;
    target.mTextView = null;
    target.mRvAddMeal = null;
    target.mAddGoodRecommend = null;
    target.mAddGoodPackage = null;
    target.mAddGoodMethod = null;
    target.mAddGoodDiscount = null;
    target.mIvDealImg = null;
    target.mRvImg = null;
    target.mAddGoodEtOther = null;
    target.mAddGoodEtOtherCount = null;
    target.mAddGoodBtnLeft = null;
    target.mAddGoodBtnRight = null;
    target.mAddGoodWeight = null;
    target.mAddGoodNetPrice = null;
    target.mAddGoodWeightUnit = null;
  }
}
