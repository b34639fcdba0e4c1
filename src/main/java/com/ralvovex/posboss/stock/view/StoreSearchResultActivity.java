/*
 * Lists goods matching a keyword, optionally limited to one supplier, and shows a cart badge in
 * the title bar. onCreate reads the keyword and supplier id from the intent. Each onResume
 * recounts the cart from the local deal table and reloads the list. createObservable sends a null
 * supplier when none was given. When a quantity changes in the adapter, onCountChanged updates the
 * badge.
 */
package com.ralvovex.posboss.stock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.activity.EmptyState;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.view.adapter.GoodsAdapter;

import java.util.List;

import rx.Observable;

public class StoreSearchResultActivity extends BaseListActivity implements GoodsAdapter.OnCountChangeListener {

    /**
     * This is -1 when the intent has no supplier. createObservable turns that into null.
     */
    private int supplierId;
    private String keyword;
    /**
     * The extra keys must match the keys read in onCreate.
     */
    public static void startSearch(Context context, String keyword,int supplierId) {

        Intent intent=new Intent(context,StoreSearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("supplier_id",supplierId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyType(EmptyState.EmptyType.NO_SEARCH_DEAL);
        setDefaultViews();
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(), 4.0F)));
        keyword = getIntent().getStringExtra("keyword");
        supplierId=getIntent().getIntExtra("supplier_id",-1);
        // With an empty keyword, the title keeps its default.
        if (!TextUtils.isEmpty(keyword)) {
            getTitleBar().setHeaderTitle(keyword);
        }

        getTitleBar().setRightIcon(R.mipmap.ic_car_gray,v->start(this, BuyCarActivity.class));

    }

    /**
     * Reloading on every resume keeps the list and the badge in step with changes made on the cart
     * or detail screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateCartDot();
        refreshInit();
    }

    /**
     * The badge shows the total quantity across all rows, not the number of rows. For example,
     * rows with counts 2 and 3 give a badge of 5, and a null or empty result gives 0.
     */
    private void updateCartDot() {

        List<DealTable> dealTables = DealOperator.getInstance(this).queryAll();
        if (dealTables != null && dealTables.size() > 0) {

            int sum = 0;
            for (DealTable dealTable : dealTables) {
                sum += dealTable.getDealCount();
            }
            getTitleBar().setDot(sum);
        } else {
            getTitleBar().setDot(0);
        }
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        GoodsAdapter adapter = new GoodsAdapter(this,this);
        adapter.setOnItemClickListener((view, position, item) -> DealDetailActivity.start(this,item));
        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<GoodsInfo>>> createObservable(int page) {
        // The ternary boxes the id. For example, supplierId 12 is sent as 12, and -1 is sent as
        // null.
        return RetrofitClient.getInstance()
                .create(StockApi.class)
                .searchSupplierProducts(null, keyword, supplierId==-1?null:supplierId,null, page);
    }

    /**
     * The badge is recomputed from the stored rows rather than adjusted by the change.
     */
    @Override
    public void onCountChanged() {
        updateCartDot();
    }
}
