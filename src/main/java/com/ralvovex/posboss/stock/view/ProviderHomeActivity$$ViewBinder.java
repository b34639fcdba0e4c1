/*
 * Binds the provider shop screen's views on top of the cart screen's own bindings. bind runs the
 * parent binder first, then looks up ten required ids and casts each into its field on
 * ProviderHomeActivity. unbind clears the parent's fields first and then these ten. The field
 * names do not always follow the ids: iv_icon fills mIvDeal and tv_contact fills mTvContact, which
 * ProviderHomeActivity uses for the store name.
 */
package com.ralvovex.posboss.stock.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.categortyView.BaseSuperCategoryView;

public class ProviderHomeActivity$$ViewBinder<T extends com.ralvovex.posboss.stock.view.ProviderHomeActivity> extends BaseBuyCarActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent runs first so the inherited cart fields are set before the shop's own views
        // are looked up.
        super.bind(finder, target, source);
        View view;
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
        // rl_promotions is cast to the field's declared LinearLayout type. The view in the layout
        // must therefore be a LinearLayout, or the cast fails with the field description.
        view = finder.findRequiredView(source, R.id.rl_promotions, "field 'mRlPromotions'");
        target.mRlPromotions = finder.castView(view, R.id.rl_promotions, "field 'mRlPromotions'");
        view = finder.findRequiredView(source, R.id.iv_certified, "field 'mIvCertified'");
        target.mIvCertified = finder.castView(view, R.id.iv_certified, "field 'mIvCertified'");
        view = finder.findRequiredView(source, R.id.iv_buyed, "field 'mIvBuyed'");
        target.mIvBuyed = finder.castView(view, R.id.iv_buyed, "field 'mIvBuyed'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the inherited fields as well leaves no bound view referenced after unbind,
        // whichever class declared the field.
        super.unbind(target);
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
    }
}
