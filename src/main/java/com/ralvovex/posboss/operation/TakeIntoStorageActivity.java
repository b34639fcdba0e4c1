/*
 * Shows the in-stock state of one purchase order. loadStock fetches it using the "id" extra,
 * writes the total, stocked and remaining counts to the header and refills the list. The load runs
 * on every onResume, so the counts are refreshed after returning from the product screen. Tapping
 * an item flagged newProduct opens that screen with the item and the order id.
 */
package com.ralvovex.posboss.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.deal.view.GoodDetailsStoreActicity;
import com.ralvovex.posboss.member.model.InStockBean;
import com.ralvovex.posboss.operation.adapter.TakeIntoStorageAdapter;

/**
 * 填写入库情况
 */

public class TakeIntoStorageActivity extends CuteActivity {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_header)
    TextView mTvHeader;
    /**
     * Taken from the "id" extra, 0 when it is absent; used for the fetch and passed on to the
     * product screen.
     */
    private int stockId;
    private TakeIntoStorageAdapter adapter;

    public static void open(Context context, int id) {
        Intent intent = new Intent(context, TakeIntoStorageActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_into_storage);
        ButterKnife.bind(this);
        getTitleBar().setHeaderTitle("入库");

        stockId = getIntent().getIntExtra("id", 0);

        adapter = new TakeIntoStorageAdapter(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds 8 dp between items only, with none before the first item or after the last.
        SpaceItemDecoration decoration = new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(), 8.0F));
        decoration.setIncludeFirst(false);
        decoration.setIncludeLast(false);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadStock();

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<InStockBean.PurchaseOrderItemInfoBean>() {
            @Override
            public void onItemClick(View view, int position, InStockBean.PurchaseOrderItemInfoBean item) {
                handleItemClick(view, position, item);
            }

            void handleItemClick(View view, int position, InStockBean.PurchaseOrderItemInfoBean item) {
                // Only items flagged newProduct react to a tap; the others ignore it.
                if (item.newProduct) {
                    //新商品的时候，去填写信息
                    GoodDetailsStoreActicity.launchForStockResult(TakeIntoStorageActivity.this.getContext(), item,  true, stockId);
                }
            }
        });
    }

    private void loadStock() {
        setObservable(RetrofitClient.getInstance().create(OperationApi.class)
                .getInStock(stockId)
                , new ResultSubscriber<BaseResult<InStockBean>>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<InStockBean> result) {
                super.handleSuccess(result);
                // The remaining count is totalNum minus inStockNum, e.g. 10 and 6 give 4.
                mTvHeader.setText("商品总数" + result.data.totalNum + "，已入库数" + result.data.inStockNum + "，未入库数" + (result.data.totalNum - result.data.inStockNum));

                // The list is cleared first so that each onResume load replaces the items rather
                // than appending to them.
                adapter.clear();
                adapter.addAll(result.data.purchaseOrderItemInfo);
            }
        });
    }
}
