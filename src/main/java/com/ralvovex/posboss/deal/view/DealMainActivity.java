/*
 * Serves as the menu screen for goods maintenance. onCreate shows, hides and relabels rows
 * according to the category level in UserSession, and itemClick opens the screen that matches the
 * clicked row's id. itemClick is public with a single View parameter, the signature a layout's
 * onClick attribute requires.
 */
package com.ralvovex.posboss.deal.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.user.UserSession;

@SuppressWarnings("UnusedDeclaration")
public class DealMainActivity extends BaseActivity {


    @Bind(R.id.item_category) MyItemView mItemCategory;
    @Bind(R.id.item_meal) MyItemView mItemMeal;
    @Bind(R.id.item_unit) MyItemView mItemUnit;
    @Bind(R.id.item_recommend_deal) MyItemView mItemRecommendDeal;
    @Bind(R.id.item_cover_charge) MyItemView mItemCoverCharge;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_main);
        getTitleBar().setHeaderTitle("商品维护");

        // The meal row appears only for category two or three, and the cover charge row only for
        // category three.
        if (UserSession.getInstance().isCategoryTwoOrThree()) {
            mItemMeal.setVisibility(View.VISIBLE);
        } else {
            mItemMeal.setVisibility(View.GONE);
        }

        mItemCoverCharge.setVisibility(UserSession.getInstance().isCategoryThree() ? View.VISIBLE : View.GONE);

        // Category two or three users see the unit and recommend rows worded for dishes; others
        // see them worded for goods.
        mItemUnit.setValue(UserSession.getInstance().isCategoryTwoOrThree() ? "菜品单位" : "商品单位");
        mItemRecommendDeal.setValue(UserSession.getInstance().isCategoryTwoOrThree() ? "推荐菜品" : "推荐商品");
    }

    @SuppressWarnings("UnusedParameters") public void itemClick(View view) {
        switch (view.getId()) {
            // Rows such as item_info, item_split and item_combine are matched by id alone and have
            // no bound field here.
            case R.id.item_info:
                start(this, GoodsCategoryActivity.class);
                break;

            case R.id.item_recommend_deal:
                start(this, RecommendDealActivity.class);
                break;

            case R.id.item_category:
                // Category one users get the supplier category screen; everyone else gets
                // DealCategoryActivity with 0.
                if (UserSession.getInstance().isCategoryOne()) {
                    DealCategorySupplierActivity.launch(this);

                } else {
                    DealCategoryActivity.start(this,0);
                }

                break;

            case R.id.item_cover_charge:
                start(this, CoverChargeEditActivity.class);
                break;

            case R.id.item_unit:
                start(this, UnitActivity.class);
                break;

            case R.id.item_meal:
                start(this, MealListActivity.class);
                break;

            case R.id.item_split:
                start(this, DealSplitActivity.class);
                break;

            case R.id.item_combine:
                start(this, DealCombineActivity.class);
                break;

        }
    }
}
