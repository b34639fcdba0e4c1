/*
 * Entry menu for product promotions, where each of three items opens the promotion list with its
 * own int type code.
 */
package com.ralvovex.posboss.promotion.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;

public class PromotionActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        getTitleBar().setHeaderTitle("商品优惠");
    }

    /**
     * Ids not listed here do nothing, and this screen stays open underneath the list it starts.
     */
    public void itemClick(View view) {
        switch (view.getId()) {
            case R.id.item_special:
                PromotionListActivity.start(this, 0);
                break;
            case R.id.item_coupon:
                PromotionListActivity.start(this, 1);
                break;
            case R.id.item_minus:
                PromotionListActivity.start(this, 2);
                break;
        }
    }
}
