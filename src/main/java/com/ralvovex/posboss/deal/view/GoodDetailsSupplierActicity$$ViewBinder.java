/*
 * Connects GoodDetailsSupplierActicity to its layout. bind looks up each view by resource id in
 * source through the Finder, casts it to the type of the target's field and stores it there.
 * unbind later clears the same thirteen fields. The two bottom buttons also get click listeners
 * that forward to the target's onViewClicked, which tells the buttons apart by view id.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class GoodDetailsSupplierActicity$$ViewBinder<T extends GoodDetailsSupplierActicity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTvIsDown = finder.castView(finder.findRequiredView(source, R.id.tv_is_down, "field 'mTvIsDown'"), R.id.tv_is_down, "field 'mTvIsDown'");
        target.mAddGoodBarcode = finder.castView(finder.findRequiredView(source, R.id.add_good_barcode, "field 'mAddGoodBarcode'"), R.id.add_good_barcode, "field 'mAddGoodBarcode'");
        target.mAddGoodName = finder.castView(finder.findRequiredView(source, R.id.add_good_name, "field 'mAddGoodName'"), R.id.add_good_name, "field 'mAddGoodName'");
        target.mAddGoodCategory = finder.castView(finder.findRequiredView(source, R.id.add_good_category, "field 'mAddGoodCategory'"), R.id.add_good_category, "field 'mAddGoodCategory'");
        target.mAddNewGoodView = finder.castView(finder.findRequiredView(source, R.id.add_good_item, "field 'mAddNewGoodView'"), R.id.add_good_item, "field 'mAddNewGoodView'");
        target.mAddGoodRecommend = finder.castView(finder.findRequiredView(source, R.id.add_good_recommend, "field 'mAddGoodRecommend'"), R.id.add_good_recommend, "field 'mAddGoodRecommend'");
        target.mAddGoodWarn = finder.castView(finder.findRequiredView(source, R.id.add_good_warn, "field 'mAddGoodWarn'"), R.id.add_good_warn, "field 'mAddGoodWarn'");
        target.mIvDealImg = finder.castView(finder.findRequiredView(source, R.id.iv_deal_img, "field 'mIvDealImg'"), R.id.iv_deal_img, "field 'mIvDealImg'");
        target.mRvImg = finder.castView(finder.findRequiredView(source, R.id.rv_img, "field 'mRvImg'"), R.id.rv_img, "field 'mRvImg'");
        target.mAddGoodEtOther = finder.castView(finder.findRequiredView(source, R.id.add_good_et_other, "field 'mAddGoodEtOther'"), R.id.add_good_et_other, "field 'mAddGoodEtOther'");
        target.mAddGoodEtOtherCount = finder.castView(finder.findRequiredView(source, R.id.add_good_et_other_count, "field 'mAddGoodEtOtherCount'"), R.id.add_good_et_other_count, "field 'mAddGoodEtOtherCount'");
        // Each button is looked up once into view, so the same instance is stored in the field and
        // given the listener.
        View view;
        view = finder.findRequiredView(source, R.id.add_good_btn_left, "field 'mAddGoodBtnLeft' and method 'onViewClicked'");
        target.mAddGoodBtnLeft = finder.castView(view, R.id.add_good_btn_left, "field 'mAddGoodBtnLeft'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // The right button gets the same handler as the left one; onViewClicked tells them apart
        // with view.getId().
        view = finder.findRequiredView(source, R.id.add_good_btn_right, "field 'mAddGoodBtnRight' and method 'onViewClicked'");
        target.mAddGoodBtnRight = finder.castView(view, R.id.add_good_btn_right, "field 'mAddGoodBtnRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Sets to null every field that bind assigned, so the activity no longer holds references to
     * its views; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mTvIsDown = null;
        target.mAddGoodBarcode = null;
        target.mAddGoodName = null;
        target.mAddGoodCategory = null;
        target.mAddNewGoodView = null;
        target.mAddGoodRecommend = null;
        target.mAddGoodWarn = null;
        target.mIvDealImg = null;
        target.mRvImg = null;
        target.mAddGoodEtOther = null;
        target.mAddGoodEtOtherCount = null;
        target.mAddGoodBtnLeft = null;
        target.mAddGoodBtnRight = null;
    }
}
