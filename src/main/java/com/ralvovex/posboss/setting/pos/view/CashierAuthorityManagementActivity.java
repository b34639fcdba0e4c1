/*
 * Lets a merchant view and edit three cashier permissions, each shown as a switch row. onCreate
 * inflates the layout, adds a save button to the title bar and starts loading the current
 * permissions from PosApi. A successful load copies three flags into the switches. Save builds a
 * new Authorization from the three switch states, with every other permission set to null, posts
 * it, and closes the screen on success.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.setting.pos.api.PosApi;
import com.ralvovex.posboss.setting.pos.model.Authorization;

/**
 * 收银员管理——商户store的收银员管理
 */
public class CashierAuthorityManagementActivity extends CuteActivity {

    @Bind(R.id.item_01)
    MyItemView item01;  // 查看进货价

    @Bind(R.id.item_02)
    MyItemView item02;  // 现金支付

    @Bind(R.id.item_03)
    MyItemView item03;  // 移动支付

    /**
     * Written only by the load callback; the save handler builds a separate object and does not
     * read this field.
     */
    private Authorization authorization;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_authority_management);
        getTitleBar().setHeaderTitle("收银员权限管理");
        getTitleBar().setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh object is sent, so only the three switch values carry data and every
                // other permission field goes out as null.
                Authorization authorization = new Authorization();
                authorization.epViewPurchasePrice = item01.getSwitch();
                authorization.epCashpay = item02.getSwitch();
                authorization.epMovepay = item03.getSwitch();
                authorization.epProductControll = null;
                authorization.epCheck = null;
                authorization.epScrap = null;
                authorization.epStockin = null;
                authorization.epUpdateProductPrice = null;
                authorization.epProductGift = null;
                authorization.epUpdateOrderPrice = null;
                authorization.epCancelProduct = null;
                authorization.epPassword = null;
                authorization.epIsUsePd = null;
                saveAuthorization(authorization);
            }
        });
        // If Save is tapped before this load returns, the switches' current states are sent
        // whatever they are.
        loadAuthorization();
    }

    /**
     * 加载权限信息
     */
    private void loadAuthorization()
    {
        setObservable(createService(PosApi.class).getAuthorization(),
                new ResultSubscriber<BaseResult<Authorization>>(getStatusView(), 2)
        {
            @Override
            public void handleSuccess(BaseResult<Authorization> result)
            {
                super.handleSuccess(result);
                // On an unsuccessful result the switches and the authorization field keep their
                // previous state.
                if (result.isSuccess())
                {
                    authorization = result.data;
                    // 查看进货价
                    item01.setSwitch(authorization.epViewPurchasePrice);
                    // 现金支付
                    item02.setSwitch(authorization.epCashpay);
                    // 移动支付
                    item03.setSwitch(authorization.epMovepay);
                }
            }
        });

    }

    /**
     * 功能权限点击事件
     */
    public void onItemFunctionPermissionsClick(View view)
    {
        // Opens the function permissions screen with this activity as context; the view argument
        // is not used.
        FunctionPermissionsActivity.launch(this);
    }

    /**
     * 保存权限信息
     */
    private void saveAuthorization(Authorization authorization)
    {
        setObservable(createService(PosApi.class).saveAuthorization(authorization),
                new ResultSubscriber<BaseResult>(getStatusView(), 2)
        {
            @Override
            public void handleSuccess(BaseResult result)
            {
                super.handleSuccess(result);
                if (result.isSuccess())
                {
                    // The screen closes only on success; after a failure it stays open so the user
                    // can tap Save again.
                    finish();
                }
            }
        });
    }
}
