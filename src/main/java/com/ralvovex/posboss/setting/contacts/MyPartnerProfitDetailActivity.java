/*
 * Shows one profit record passed in by the caller and opens the full order profit screen from it.
 * The record travels as a serializable intent extra and is handed to the data binding. Its order
 * id and profit type become the arguments to MyParnterProfitDetail2Activity.launch when the bound
 * click listener fires.
 */
package com.ralvovex.posboss.setting.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.binding.ActivityMyPartnerProfitDetailBinding;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.setting.contacts.model.MyPartnerProfitsBean;

public class MyPartnerProfitDetailActivity extends CuteActivity {

    private ActivityMyPartnerProfitDetailBinding binding;

    public static void launch(Context context, MyPartnerProfitsBean myPartnerProfitsBean) {
        Intent intent = new Intent(context, MyPartnerProfitDetailActivity.class);
        intent.putExtra("my_partner_profits_bean", myPartnerProfitsBean);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityMyPartnerProfitDetailBinding) setBindingContentView(R.layout.activity_my_partner_profit_detail);
        getTitleBar().setHeaderTitle("流水详情页");
        initView();
    }

    private void initView() {
        MyPartnerProfitsBean partnerProfits = (MyPartnerProfitsBean) getIntent().getSerializableExtra("my_partner_profits_bean");
        binding.setPartnerProfits(partnerProfits);
        // If the extra is missing, both arguments fall back to 0, so the next screen still opens
        // but asks for order 0.
        binding.setClickListener(v -> MyParnterProfitDetail2Activity.launch(getContext(), partnerProfits == null ? 0 : partnerProfits.profitOrderId, partnerProfits == null ? 0 : partnerProfits.profitType));
    }

}
