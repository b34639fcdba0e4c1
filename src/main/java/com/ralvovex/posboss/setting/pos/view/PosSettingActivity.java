/*
 * Shows the POS settings menu and opens a sub-screen for each row tapped. On create it binds the
 * four rows whose visibility depends on the user's category in UserSession and sets that
 * visibility; the param and ticket rows are not changed here.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.user.UserSession;

public class PosSettingActivity extends BaseActivity {

    @Bind(R.id.item_snack) MyItemView mItemSnack;
    @Bind(R.id.item_kitchen) MyItemView mItemKitchen;
    @Bind(R.id.item_scale) MyItemView mItemScale;
    @Bind(R.id.item_no_stock_stop_sell) MyItemView mItemNoStockStopSell;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_setting);
        getTitleBar().setHeaderTitle("收银设置");
        // Binding has to follow setContentView, since the rows are found in the inflated layout,
        // and must come before the visibility calls that use the fields.
        ButterKnife.bind(this);

        // The snack row shows only when isCategoryTwoOrThree is true and isCategoryThree is false;
        // kitchen shows whenever isCategoryTwoOrThree is true, and the stop-sell row exactly when
        // it is false, so one of those two is always visible.
        mItemSnack.setVisibility(UserSession.getInstance().isCategoryTwoOrThree() && !UserSession.getInstance().isCategoryThree() ? View.VISIBLE : View.GONE);
        mItemSnack.setLineVisible(UserSession.getInstance().isCategoryTwoOrThree() && !UserSession.getInstance().isCategoryThree() ? View.VISIBLE : View.GONE);
        mItemKitchen.setVisibility(UserSession.getInstance().isCategoryTwoOrThree() ? View.VISIBLE : View.GONE);
        mItemKitchen.setLineVisible(UserSession.getInstance().isCategoryTwoOrThree() ? View.VISIBLE : View.GONE);
        mItemScale.setVisibility(UserSession.getInstance().isCategoryZero() ? View.VISIBLE : View.GONE);
        mItemNoStockStopSell.setVisibility(!UserSession.getInstance().isCategoryTwoOrThree() ? View.VISIBLE : View.GONE);
    }

    public void itemClick(View view) {
        switch (view.getId()) {
            case R.id.item_param:
                start(this, ParamSettingActivity.class);
                break;
            case R.id.item_ticket:
                start(this,TicketSettingActivity.class);
                break;
            case R.id.item_snack:
                // Snack settings open through that class's own start helper; the other rows use
                // the inherited start with a target class.
                SnackSettingActivity.start(this);
                break;
            case R.id.item_kitchen:
                start(this,KitchenSettingActivity.class);
                break;
            case R.id.item_scale:
                start(this,ScaleSettingActivity.class);
                break;
            case R.id.item_no_stock_stop_sell:
                start(this,NoStockStopSellActivity.class);
                break;
            default:
                break;
        }
    }
}
