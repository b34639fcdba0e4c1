/*
 * Binds the views that DealDetailActivity uses for promotion, price, stock, spec, cart quantity
 * and related goods, and clears the same fields on unbind. The BaseBuyCarActivity binder first
 * handles the inherited fields. The promotion panel is the only view here that also gets a click
 * handler, and that handler calls the activity's onViewClicked.
 */
package com.ralvovex.posboss.stock.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

/**
 * 商品详情
 */
public class DealDetailActivity$$ViewBinder<T extends DealDetailActivity> extends BaseBuyCarActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent bind runs first, so the fields declared in BaseBuyCarActivity are set before the
    // ones below.
    super.bind(finder, target, source);

    View view2;
    target.ivCuxiaoic = finder.castView(finder.findRequiredView(source, R.id.iv_cuxiaoic, "field 'ivCuxiaoic'"), R.id.iv_cuxiaoic, "field 'ivCuxiaoic'");
    target.tvCuxiaotxt = finder.castView(finder.findRequiredView(source, R.id.tv_cuxiaotxt, "field 'tvCuxiaotxt'"), R.id.tv_cuxiaotxt, "field 'tvCuxiaotxt'");
    // One lookup serves both the llTejiacuxiao field and the click listener, so the description
    // names both. If the id is missing, the error is reported against the field and the method
    // together.
    view2 = finder.findRequiredView(source, R.id.ll_tejiacuxiao, "field 'llTejiacuxiao' and method 'onViewClicked'");
    target.llTejiacuxiao = finder.castView(view2, R.id.ll_tejiacuxiao, "field 'llTejiacuxiao'");
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap on the panel
    // starts the supplier page only once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDealSpec = finder.castView(finder.findRequiredView(source, R.id.tv_spec, "field 'mTvDealSpec'"), R.id.tv_spec, "field 'mTvDealSpec'");
    target.mTvBuyLimit = finder.castView(finder.findRequiredView(source, R.id.tv_buylimt, "field 'mTvBuyLimit'"), R.id.tv_buylimt, "field 'mTvBuyLimit'");
    target.mTvMultiple = finder.castView(finder.findRequiredView(source, R.id.tv_multiple, "field 'mTvMultiple'"), R.id.tv_multiple, "field 'mTvMultiple'");
    target.tvStockCount = finder.castView(finder.findRequiredView(source, R.id.tv_stock_count, "field 'tvStockCount'"), R.id.tv_stock_count, "field 'tvStockCount'");
    target.tvLayout2 = finder.castView(finder.findRequiredView(source, R.id.tv_layout2, "field 'tvLayout2'"), R.id.tv_layout2, "field 'tvLayout2'");
    target.mTvOriginalPrice = finder.castView(finder.findRequiredView(source, R.id.tv_original_price, "field 'mTvOriginalPrice'"), R.id.tv_original_price, "field 'mTvOriginalPrice'");
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
    target.mAddSubView = finder.castView(finder.findRequiredView(source, R.id.add_sub_view, "field 'mAddSubView'"), R.id.add_sub_view, "field 'mAddSubView'");
    // mLnyOtherDeal is declared as a plain View, so it is stored without the castView step used
    // for the other fields.
    target.mLnyOtherDeal = finder.findRequiredView(source, R.id.lny_other_deal, "field 'mLnyOtherDeal'");
    target.mGridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'mGridView'"), R.id.gridView, "field 'mGridView'");
    target.mTvOtherGoods = finder.castView(finder.findRequiredView(source, R.id.tv_other_goods, "field 'mTvOtherGoods'"), R.id.tv_other_goods, "field 'mTvOtherGoods'");
  }

  @Override public void unbind(T target) {
    // The parent clears its own fields first, then every field set in bind is nulled here, so the
    // activity keeps no views after unbind.
    super.unbind(target);

    target.ivCuxiaoic = null;
    target.tvCuxiaotxt = null;
    target.llTejiacuxiao = null;
    target.mTvDealSpec = null;
    target.mTvBuyLimit = null;
    target.mTvMultiple = null;
    target.tvStockCount = null;
    target.tvLayout2 = null;
    target.mTvOriginalPrice = null;
    target.mScrollView = null;
    target.mAddSubView = null;
    target.mLnyOtherDeal = null;
    target.mGridView = null;
    target.mTvOtherGoods = null;
  }
}
