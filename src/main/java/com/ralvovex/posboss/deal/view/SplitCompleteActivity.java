/*
 * Shows the result of splitting stock from a larger product into a smaller one. onCreate reads
 * either one ExecuteInfo or a list of them from the launching intent and appends one inflated row
 * per entry to mLnyView. start launches the screen with a single entry, and onClick closes it.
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

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.deal.model.ExecuteInfo;

import java.util.List;

/**
 * 拆分完成页面
 */
public class SplitCompleteActivity extends CuteActivity {

    @Bind(R.id.rv_view)
    LinearLayout mLnyView;

    /**
     * Entries read from the split_list extra. They are used only when split_info is absent.
     */
    private List<ExecuteInfo> splitList;
    /**
     * Single entry taken from the split_info extra, which start supplies.
     */
    private ExecuteInfo info;

    public static void start(Context context,  ExecuteInfo info) {
        Intent intent = new Intent(context, SplitCompleteActivity.class);
        intent.putExtra("split_info", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_complete);
        getTitleBar().setHeaderTitle("拆分完成");
        // split_info wins when both extras are present. With neither extra the container stays
        // empty, and a null split_list is skipped.
        if (getIntent().hasExtra("split_info")){
            info = (ExecuteInfo) getIntent().getSerializableExtra("split_info");
            mLnyView.addView(createItemView(info));
        }else  if (getIntent().hasExtra("split_list")){
            splitList = (List<ExecuteInfo>) getIntent().getSerializableExtra("split_list");
            if (splitList != null) {
                for (ExecuteInfo executeInfo : splitList) {
                    mLnyView.addView(createItemView(executeInfo));
                }
            }
        }
    }

    private View createItemView(ExecuteInfo executeInfo) {
        // Inflating against mLnyView with attachToRoot false gives the row the container's layout
        // params without adding it, so the caller adds it exactly once.
        View view = LayoutInflater.from(this).inflate(R.layout.view_split_complete, mLnyView, false);
        TextView largeDealName = (TextView) view.findViewById(R.id.tv_large_deal_name);
        TextView largeDealPrice = (TextView) view.findViewById(R.id.tv_large_deal_price);
        TextView largeDealNumber = (TextView) view.findViewById(R.id.tv_large_deal_number);
        TextView largeStock = (TextView) view.findViewById(R.id.tv_large_stock);
        TextView smallDealName = (TextView) view.findViewById(R.id.tv_small_deal_name);
        TextView smallDealPrice = (TextView) view.findViewById(R.id.tv_small_deal_price);
        TextView smallDealNumber = (TextView) view.findViewById(R.id.tv_small_deal_number);
        TextView addStock = (TextView) view.findViewById(R.id.tv_add_stock);

        // The large-product fields show how much stock was removed and what remains. The
        // small-product fields show how much stock was added and its current total.
        largeDealName.setText(executeInfo.largeProductName);
        largeDealPrice.setText("库存减少：" + executeInfo.largeProductNum);
        largeDealNumber.setText(executeInfo.largeProductBarcode);
        largeStock.setText("当前库存：" + executeInfo.largeProductStock);
        smallDealName.setText(executeInfo.smallProductName);
        smallDealPrice.setText("本次新增库存：" + executeInfo.smallProductNum);
        smallDealNumber.setText(executeInfo.smallProductBarcode);
        addStock.setText("当前库存" + executeInfo.smallProductStock);
        return view;
    }

    /**
     * Any view wired to this handler simply closes the screen.
     */
    public void onClick(View view) {
        finish();
    }
}
