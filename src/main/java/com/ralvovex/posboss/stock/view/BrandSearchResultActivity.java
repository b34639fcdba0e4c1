/*
 * Lists the products of one brand from a paged search and keeps the cart badge in the title bar up
 * to date. onCreate reads the brand and supplier id from the intent and sets the title. onResume
 * recomputes the badge from all stored cart rows and restarts the list through refreshInit. Each
 * page comes from the stock search call filtered only by brand, and tapping a row opens that
 * product's details. onCountChanged lets a goods adapter refresh the badge when quantities change.
 */
package com.ralvovex.posboss.stock.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.activity.EmptyState;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.view.adapter.GoodsAdapter;

import java.util.List;

import rx.Observable;

public class BrandSearchResultActivity extends BaseListActivity implements GoodsAdapter.OnCountChangeListener {

    private int supplierId;
    private String brand;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setEmptyType(EmptyState.EmptyType.NO_SEARCH_DEAL);
        setDefaultViews();
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(), 4)));
        Intent intent = getIntent();
        // Becomes -1 when the caller sent no supplier_id.
        supplierId = intent.getIntExtra("supplier_id", -1);
        brand = intent.getStringExtra("brand");
        getTitleBar().setHeaderTitle(brand);
        // The cart icon opens BuyCarActivity; coming back here runs onResume, which refreshes the
        // badge.
        getTitleBar().setRightIcon(R.mipmap.ic_car_gray, v -> start(this, BuyCarActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateCartDot();
        refreshInit();
    }

    /**
     * 更新购物车图标数量
     */
    private void updateCartDot() {
        // The badge counts units, not rows: rows with counts 2 and 3 give 5, and a null or empty
        // result gives 0.
        List<DealTable> deals = DealOperator.getInstance(this).queryAll();
        if (deals != null && deals.size() > 0) {
            int sum = 0;
            for (DealTable dealTable : deals) {
                sum += dealTable.getDealCount();
            }
            getTitleBar().setDot(sum);
        } else {
            getTitleBar().setDot(0);
        }
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter(this, true) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, Object data, int position) {
                bindGoods(holder, (GoodsInfo) data, position);
            }

            public void bindGoods(ViewHolder holder, GoodsInfo info, int position) {
                ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
                ImageLoader.loadThumbnail(context, info.image, icon);
                tvName.setText(info.name);
                // Shows the start price with a suffix, so 9.9 becomes "¥9.9起".
                tvPrice.setText("¥" + info.startPrice + "起");
            }

            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_search_result;
            }
        }.setOnItemClickListener((view, position, info) ->
                GoodsDetailsStockActivity.startFromGoodsInfo(getContext(), (GoodsInfo) info));
    }

    @Override
    public Observable<BaseResult<BasePage<GoodsInfo>>> createObservable(int page) {
        // Only brand and page are passed; the other three filters are null.
        return RetrofitClient.getInstance().create(StockApi.class).searchSupplierProducts(null, null, null, brand, page);
    }

    /**
     * Callback of GoodsAdapter.OnCountChangeListener; the badge is recomputed from storage rather
     * than adjusted.
     */
    @Override
    public void onCountChanged() {
        updateCartDot();
    }
}
