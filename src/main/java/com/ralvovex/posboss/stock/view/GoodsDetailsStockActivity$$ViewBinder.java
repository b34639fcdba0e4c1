package com.ralvovex.posboss.stock.view;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

/**
 * Binds the five views that GoodsDetailsStockActivity reads: navBarHeader, the item image, the
 * name, the spec label and the sort tabs. The same five fields are nulled on unbind. Unlike the
 * detail screen's binder, it extends no parent binder and sets no click handlers.
 */
public class GoodsDetailsStockActivity$$ViewBinder<T extends GoodsDetailsStockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    target.navBarHeader = finder.castView(finder.findRequiredView(source, R.id.nav_bar_header, "field 'navBarHeader'"), R.id.nav_bar_header, "field 'navBarHeader'");
    target.ivImg = finder.castView(finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'"), R.id.iv_img, "field 'ivImg'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvSpecification = finder.castView(finder.findRequiredView(source, R.id.tv_specification, "field 'tvSpecification'"), R.id.tv_specification, "field 'tvSpecification'");
    target.mFilterTabView = finder.castView(finder.findRequiredView(source, R.id.filterTabView, "field 'mFilterTabView'"), R.id.filterTabView, "field 'mFilterTabView'");
  }

  @Override public void unbind(T target) {
    target.navBarHeader = null;
    target.ivImg = null;
    target.tvName = null;
    target.tvSpecification = null;
    target.mFilterTabView = null;
  }
}
