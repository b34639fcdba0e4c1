/*
 * Shows a paged list of frequently bought products, each with image, title, spec and start price,
 * and tapping a row opens its stock details.
 */
package com.ralvovex.posboss.stock.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.model.HotGoods;

import rx.Observable;

/**
 * 最常购买
 */

public class BuyOftenActivity extends BaseListActivity<BasePage<HotGoods>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultViews();
        getTitleBar().setHeaderTitle("最常购买");

        // Starts the first load once the default views and title are set.
        refreshInit();

        // Adds 4dp spacing between the list items.
        recyclerView.addItemDecoration( new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(),4)));
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter(this, true) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, Object data, int position) {
                bindHotGoods(holder, (HotGoods) data, position);
            }

            public void bindHotGoods(ViewHolder holder, HotGoods hotGoods, int position) {
                ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
                TextView tvSpec = (TextView) holder.getView(R.id.tv_spec);

                holder.setText(R.id.tv_title, hotGoods.name);
                ImageLoader.loadImage(BuyOftenActivity.this, hotGoods.image, icon);
                // salePriceMin is shown as a starting price, so 12 becomes "¥12起".
                tvPrice.setText("¥" + hotGoods.salePriceMin + "起");
                tvSpec.setText(hotGoods.spec);
            }

            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_buy_often;
            }
        }.setOnItemClickListener((view, position, hotGoods) -> {
            // Passes the tapped HotGoods itself to the details screen.
            GoodsDetailsStockActivity.startFromHotGoods(BuyOftenActivity.this,  (HotGoods) hotGoods);
        });
    }

    @Override
    public Observable<BaseResult<BasePage<HotGoods>>> createObservable(int page) {
        // Each page number goes straight into the frequent-products request.
        return RetrofitClient.getInstance().create(StockApi.class).getFrequentProducts(page);
    }
}
