/*
 * Screen that only inflates the delivery-fee layout and sets its title; it loads no data and
 * handles no input.
 */
package com.ralvovex.posboss.operation.netplatform;

import android.os.Bundle;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;

/**
 * 配送费
 */
public class DeliveryFeeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_fee);
        getTitleBar().setHeaderTitle("配送费");
    }
}
