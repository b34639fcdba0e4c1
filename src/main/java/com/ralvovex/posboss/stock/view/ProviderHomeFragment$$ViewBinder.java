/*
 * Binds ProviderHomeFragment's header, summary, promotion, badge, search and category views. bind
 * first runs the parent binder, which handles BaseBuyCarFragment's fields, and then resolves each
 * id listed here from the same source. unbind likewise clears the parent's fields first and then
 * nulls these twelve. No click listeners are set here; the fragment wires its own clicks, such as
 * the one on mLlTitle.
 */
package com.ralvovex.posboss.stock.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class ProviderHomeFragment$$ViewBinder<T extends ProviderHomeFragment> extends BaseBuyCarFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds first so that the base class fields are ready before the subclass fields,
    // matching the order used in unbind.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.nav_detail_header, "field 'mNavHeader'");
    // mNavHeader is declared as a plain View, so the found view is stored without a cast.
    target.mNavHeader = view;
    // The ids iv_icon and tv_contact are also used by the dialog binder. Lookups are scoped to
    // this fragment's source, so the two bindings do not interfere.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvDeal'");
    target.mIvDeal = finder.castView(view, R.id.iv_icon, "field 'mIvDeal'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'mTvContact'");
    target.mTvContact = finder.castView(view, R.id.tv_contact, "field 'mTvContact'");
    view = finder.findRequiredView(source, R.id.category_view, "field 'categoryView'");
    target.categoryView = finder.castView(view, R.id.category_view, "field 'categoryView'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'mLlTitle'");
    target.mLlTitle = finder.castView(view, R.id.ll_title, "field 'mLlTitle'");
    view = finder.findRequiredView(source, R.id.tv_promotions, "field 'mTvPromotions'");
    target.mTvPromotions = finder.castView(view, R.id.tv_promotions, "field 'mTvPromotions'");
    view = finder.findRequiredView(source, R.id.tv_promotions_count, "field 'mTvPromotionsCount'");
    target.mTvPromotionsCount = finder.castView(view, R.id.tv_promotions_count, "field 'mTvPromotionsCount'");
    // castView fails with the quoted description when the view's class does not fit the field's
    // declared type; mRlPromotions is declared as a LinearLayout.
    view = finder.findRequiredView(source, R.id.rl_promotions, "field 'mRlPromotions'");
    target.mRlPromotions = finder.castView(view, R.id.rl_promotions, "field 'mRlPromotions'");
    view = finder.findRequiredView(source, R.id.iv_certified, "field 'mIvCertified'");
    target.mIvCertified = finder.castView(view, R.id.iv_certified, "field 'mIvCertified'");
    view = finder.findRequiredView(source, R.id.iv_buyed, "field 'mIvBuyed'");
    target.mIvBuyed = finder.castView(view, R.id.iv_buyed, "field 'mIvBuyed'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchView'");
    // The search layout must be of the project's SearchView type, because the fragment calls its
    // setText and listener methods.
    target.mSearchView = finder.castView(view, R.id.search_layout, "field 'mSearchView'");
  }

  @Override
  public void unbind(T target) {
    // The parent's fields are released before this class's fields, mirroring the order used in
    // bind.
    super.unbind(target);

    target.mNavHeader = null;
    target.mIvDeal = null;
    target.mTvContact = null;
    target.categoryView = null;
    target.mTvDesc = null;
    target.mLlTitle = null;
    target.mTvPromotions = null;
    target.mTvPromotionsCount = null;
    target.mRlPromotions = null;
    target.mIvCertified = null;
    target.mIvBuyed = null;
    target.mSearchView = null;
  }
}
