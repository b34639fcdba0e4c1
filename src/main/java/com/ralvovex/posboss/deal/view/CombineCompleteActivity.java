/*
 * Shows one summary card after goods are combined. start puts an ExecuteInfo into the intent;
 * onCreate reads it back and, when it is present, inflates a single card from it into the
 * container. The close handler only finishes the screen.
 */
package com.ralvovex.posboss.deal.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.deal.model.ExecuteInfo;

/**
 * 组装完成页面: the small goods' stock goes down, the large goods' stock goes up. Same layouts as
 * SplitCompleteActivity.
 */
public class CombineCompleteActivity extends CuteActivity {

    private LinearLayout mLnyView;
    private ExecuteInfo info;

    public static void start(Context context, ExecuteInfo info) {
        Intent intent = new Intent(context, CombineCompleteActivity.class);
        // onCreate reads this back under the same key with getSerializableExtra.
        intent.putExtra("combine_info", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_complete);
        getTitleBar().setHeaderTitle("组装完成");
        mLnyView = (LinearLayout) findViewById(R.id.rv_view);
        info = (ExecuteInfo) getIntent().getSerializableExtra("combine_info");
        // A missing extra leaves the container empty instead of failing.
        if (info != null) {
            mLnyView.addView(createItemView(info));
        }
    }

    private View createItemView(ExecuteInfo executeInfo) {
        // Inflated against the container without attaching it, so the LinearLayout's layout params
        // apply; onCreate adds the view afterwards.
        View view = LayoutInflater.from(this).inflate(R.layout.view_split_complete, mLnyView, false);
        TextView largeDealName = (TextView) view.findViewById(R.id.tv_large_deal_name);
        TextView largeDealPrice = (TextView) view.findViewById(R.id.tv_large_deal_price);
        TextView largeDealNumber = (TextView) view.findViewById(R.id.tv_large_deal_number);
        TextView largeStock = (TextView) view.findViewById(R.id.tv_large_stock);
        TextView smallDealName = (TextView) view.findViewById(R.id.tv_small_deal_name);
        TextView smallDealPrice = (TextView) view.findViewById(R.id.tv_small_deal_price);
        TextView smallDealNumber = (TextView) view.findViewById(R.id.tv_small_deal_number);
        TextView addStock = (TextView) view.findViewById(R.id.tv_add_stock);

        largeDealName.setText(executeInfo.largeProductName);
        // The view ids follow the split screen's names, not their content. The price view shows
        // the stock added to the large goods, and the add-stock view below shows the small goods'
        // current stock.
        largeDealPrice.setText("本次新增库存：" + executeInfo.largeProductNum);
        largeDealNumber.setText(executeInfo.largeProductBarcode);
        largeStock.setText("当前库存：" + executeInfo.largeProductStock);
        smallDealName.setText(executeInfo.smallProductName);
        smallDealPrice.setText("库存减少：" + executeInfo.smallProductNum);
        smallDealNumber.setText(executeInfo.smallProductBarcode);
        addStock.setText("当前库存：" + executeInfo.smallProductStock);
        return view;
    }

    /**
     * The close button of activity_split_complete.
     */
    public void onClick(View view) {
        // Finishes without setting a result.
        finish();
    }
}
