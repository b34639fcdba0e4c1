/*
 * Lets the user edit eight per-function permission switches and an optional password
 * authorization, loaded from and saved to the server through PosApi. onCreate inflates the layout
 * and starts two loads: getPermission, which sets only the commodity management switch, and
 * getAuthorization, which fills every switch and the password. It then installs a save button and
 * attaches switch listeners. Each of the eight function switches triggers a check of whether the
 * password block is shown. The password switch itself toggles the password input, scrolls to it
 * and shows or hides the keyboard. Saving builds an Authorization from the current controls and
 * closes the screen only on success.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.setting.pos.api.PosApi;
import com.ralvovex.posboss.setting.pos.model.Authorization;
import com.ralvovex.posboss.setting.pos.model.PermissionInfo;

public class FunctionPermissionsActivity extends CuteActivity implements MyItemView.OnSwitchChangeListener {

    /**
     * The eight function switch rows. updatePasswordLayout, the save handler and
     * applyAuthorization all read or write exactly these eight.
     */
    @Bind(R.id.item_commodity_management)   MyItemView itemCommodityManagement;
    @Bind(R.id.item_stocktaking)            MyItemView itemStocktaking;
    @Bind(R.id.item_reported_loss)          MyItemView itemReportedLoss;
    @Bind(R.id.item_in_stock)               MyItemView itemInStock;
    @Bind(R.id.item_goods_change_price)     MyItemView itemGoodsChangePrice;
    @Bind(R.id.item_goods_presented)        MyItemView itemGoodsPresented;
    @Bind(R.id.item_order_change_price)     MyItemView itemOrderChangePrice;
    @Bind(R.id.item_return_goods)           MyItemView itemReturnGoods;
    /**
     * Holds the password authorization switch and input, and is hidden only while all eight
     * function switches are on.
     */
    @Bind(R.id.open_password_authorization_layout) LinearLayout openPasswordAuthorizationLayout;
    @Bind(R.id.item_open_password_authorization)   MyItemView itemOpenPasswordAuthorization;
    @Bind(R.id.item_input_password)         ItemEditView      itemInputpassword;
    /**
     * Scroll container that is jumped to the bottom when the password input appears.
     */
    @Bind(R.id.root_layout) ScrollView rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_permissions);
        getTitleBar().setHeaderTitle("功能权限");
        // Both this request and loadAuthorization write the commodity management switch, so its
        // final state depends on which response is handled last.
        loadPermissionInfo();
        getTitleBar().setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving is blocked only when password use is switched on and the password is
                // empty. With the switch off, an empty password passes.
                if (TextUtils.isEmpty(itemInputpassword.getValue()) && itemOpenPasswordAuthorization.getSwitch()){
                    ToastUtils.showShortCentered("请输入密码！");
                    return;
                }
                // The eight switch states map one-to-one onto the ep fields, and the password is
                // sent as typed whether or not password use is on.
                Authorization authorization = new Authorization();
                authorization.epProductControll = itemCommodityManagement.getSwitch();
                authorization.epCheck = itemStocktaking.getSwitch();
                authorization.epScrap = itemReportedLoss.getSwitch();
                authorization.epStockin = itemInStock.getSwitch();
                authorization.epUpdateProductPrice = itemGoodsChangePrice.getSwitch();
                authorization.epProductGift = itemGoodsPresented.getSwitch();
                authorization.epUpdateOrderPrice = itemOrderChangePrice.getSwitch();
                authorization.epCancelProduct = itemReturnGoods.getSwitch();
                authorization.epPassword = itemInputpassword.getValue();
                authorization.epIsUsePd = itemOpenPasswordAuthorization.getSwitch();
                // These three fields are set to null because this screen does not edit them.
                authorization.epViewPurchasePrice = null;
                authorization.epMovepay = null;
                authorization.epCashpay = null;
                saveAuthorization(authorization);
            }
        });
        loadAuthorization();
        initSwitchListeners();
    }

    /**
     * All eight function switches share this activity as listener, so toggling any of them re-runs
     * updatePasswordLayout.
     */
    private void initSwitchListeners() {
        itemCommodityManagement.setOnSwitchClickListener(this);
        itemStocktaking.setOnSwitchClickListener(this);
        itemReportedLoss.setOnSwitchClickListener(this);
        itemInStock.setOnSwitchClickListener(this);
        itemGoodsChangePrice.setOnSwitchClickListener(this);
        itemGoodsPresented.setOnSwitchClickListener(this);
        itemOrderChangePrice.setOnSwitchClickListener(this);
        itemReturnGoods.setOnSwitchClickListener(this);

        // The password switch gets its own listener because it drives the input field, not the
        // eight-switch check.
        itemOpenPasswordAuthorization.setOnSwitchClickListener(new MyItemView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean on) {
                itemInputpassword.setVisibility(on ? View.VISIBLE: View.GONE);
                if (on) {
                    // The scroll is posted so it runs after the newly visible input has been laid
                    // out. Scrolling at once could stop short of the new bottom.
                    rootLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            rootLayout.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
                // Passes 1 when the switch turns on and 0 when it turns off, acting on the input's
                // inner text field.
                softInputShowOrHide(itemInputpassword.input, on ? 1 : 0);
            }
        });
    }

    /**
     * 8个权限都打开时，隐藏密码授权布局
     */
    private void updatePasswordLayout() {
        // Any single switch off, for example stocktaking, makes the && chain false and shows the
        // block again. The check reads the live switch states, so it must run after they are set.
        if (itemCommodityManagement.getSwitch()
         && itemStocktaking.getSwitch()
         && itemReportedLoss.getSwitch()
         && itemInStock.getSwitch()
         && itemGoodsChangePrice.getSwitch()
         && itemGoodsPresented.getSwitch()
         && itemOrderChangePrice.getSwitch()
         && itemReturnGoods.getSwitch()) {
            openPasswordAuthorizationLayout.setVisibility(View.GONE);
        } else {
            openPasswordAuthorizationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the saved authorization. On a successful result it fills every control and only then
     * recomputes the password block, because that check reads the switches just set.
     */
    private void loadAuthorization() {
        PosApi api = createService(PosApi.class);
        setObservable(api.getAuthorization(), new ResultSubscriber<BaseResult<Authorization>>(
                getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<Authorization> result) {
                super.handleSuccess(result);
                if(result.isSuccess()){
                    applyAuthorization(result.data);
                    updatePasswordLayout();
                }
            }
        });
    }

    private void loadPermissionInfo() {
        PosApi api = RetrofitClient.getInstance().create(PosApi.class);
        setObservable(api.getPermission(), new ResultSubscriber<BaseResult<PermissionInfo>>(
                getStatusView()) {
            @Override
            public void handleSuccess(BaseResult<PermissionInfo> result) {
                super.handleSuccess(result);
                itemCommodityManagement.setSwitch(result.data.epProductControll);//商品管理
            }
        });
    }

    private void applyAuthorization(Authorization authorization) {
        // A null payload leaves every control as it was.
        if (authorization == null) return;
        itemCommodityManagement.setSwitch(authorization.epProductControll);
        itemStocktaking.setSwitch(authorization.epCheck);
        itemReportedLoss.setSwitch(authorization.epScrap);
        itemInStock.setSwitch(authorization.epStockin);
        itemGoodsChangePrice.setSwitch(authorization.epUpdateProductPrice);
        itemGoodsPresented.setSwitch(authorization.epProductGift);
        itemOrderChangePrice.setSwitch(authorization.epUpdateOrderPrice);
        itemReturnGoods.setSwitch(authorization.epCancelProduct);
        // The password text is restored even when password use is off; the visibility line below
        // keeps it hidden in that case.
        itemInputpassword.setValue(authorization.epPassword);
        itemOpenPasswordAuthorization.setSwitch(authorization.epIsUsePd);

        // Visibility is set directly from the loaded switch value, so the input matches the loaded
        // state without any switch callback.
        itemInputpassword.setVisibility(itemOpenPasswordAuthorization.getSwitch() ? View.VISIBLE: View.GONE);
    }

    /**
     * Callback for the eight function switches only. The boolean is ignored because
     * updatePasswordLayout re-reads all eight switches.
     */
    @Override public void onSwitchChanged(boolean on) {
        updatePasswordLayout();
    }

    /**
     * finish() runs only when the result reports success, so a failed save keeps the screen and
     * its edits open.
     */
    private void saveAuthorization(Authorization authorization) {
        PosApi api = createService(PosApi.class);
        setObservable(api.saveAuthorization(authorization), new ResultSubscriber<BaseResult>(
                getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult result) {
                super.handleSuccess(result);
                if(result.isSuccess()){
                    finish();
                }
            }
        });
    }


    /**
     * No extras are passed, since everything the screen shows is loaded from the server.
     */
    public static void launch(Context from){
        from.startActivity(new Intent(from, FunctionPermissionsActivity.class));
    }
}
