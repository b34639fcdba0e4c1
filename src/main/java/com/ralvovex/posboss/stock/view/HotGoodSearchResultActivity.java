/*
 * Lists hot goods found either by a keyword or by a brand, depending on which extra the launching
 * call supplied. onCreate reads the extras once, sets the title and fills brandList. The paged
 * list machinery of BaseListActivity then calls createObservable for each page, passing the same
 * keyword and brand list every time. Each onResume recounts the cart badge from the local deal
 * table and reloads the list. Tapping a row opens the product details for that HotGoods item.
 */
package com.ralvovex.posboss.stock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.activity.EmptyView;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.model.HotGoods;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HotGoodSearchResultActivity extends BaseListActivity {

    /**
     * Set only by startByKeyword; null when the screen was opened by brand, and passed to the API
     * as is.
     */
    private String searchKeyword;
    //通过品牌查询的品牌
    private String brand;
    /**
     * Holds zero or one brand and is what the API receives, so a keyword search sends an empty
     * list rather than a brand.
     */
    private ArrayList<String> brandList;

    public static void startByKeyword(Context context, String keyword) {
        Intent intent = new Intent(context, HotGoodSearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    /**
     * Sets only the "brand" extra, so searchKeyword ends up null and the title falls back to the
     * brand.
     */
    public static void startByBrand(Context context, String brand) {
        Intent intent = new Intent(context, HotGoodSearchResultActivity.class);
        intent.putExtra("brand", brand);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyType(EmptyView.EmptyType.NO_SEARCH_DEAL);
        setDefaultViews();
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(), 4.0F)));

        searchKeyword = getIntent().getStringExtra("keyword");
        brand = getIntent().getStringExtra("brand");
        brandList = new ArrayList<>();

        // Uses the keyword when it is non-empty, otherwise the brand; if neither extra was set the
        // title is null.
        getTitleBar().setHeaderTitle(TextUtils.isEmpty(searchKeyword) ? brand : searchKeyword);

        if (!TextUtils.isEmpty(brand)) {
            brandList.add(brand);

        }
        getTitleBar().setRightIcon(R.mipmap.ic_car_gray, v-> {
            start(getContext(), BuyCarActivity.class);
        });
    }


    @Override
    protected void onResume() {
        // Runs on first show and on every return, so the badge and the list pick up cart or stock
        // changes made on other screens.
        super.onResume();
        refreshCartDot();
        refreshInit();
    }

    /**
     * Sums getDealCount over every local deal row: rows with counts 2 and 3 give a dot of 5, and a
     * null or empty result sets 0. No upper limit is applied here.
     */
    private void refreshCartDot() {
        int dot = 0;
        List<DealTable> dealTables = DealOperator.getInstance(this).queryAll();
        if(dealTables != null && dealTables.size() > 0) {
            for (DealTable table : dealTables) {
                dot += table.getDealCount();
            }
            getTitleBar().setDot(dot);
        } else {
            getTitleBar().setDot(0);
        }
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter<HotGoods>(this, true) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, HotGoods item, int position) {
                bindItem(holder, item, position);
            }

            public void bindItem(final ViewHolder holder, final HotGoods item, final int position) {
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
                ImageLoader.loadThumbnail(context, item.image, ivIcon);
                tvName.setText(item.name);
                // Shows the lowest sale price with a yuan prefix and a "from" suffix, e.g. a
                // salePriceMin of 12.5 becomes ¥12.5起.
                tvPrice.setText("¥" + item.salePriceMin + "起");
            }


            @Override
            public int getNormalLayout(int position) {
                return R.layout.item_search_result;
            }
        }.setOnItemClickListener((v, position, itemData) -> {
            GoodsDetailsStockActivity.startFromHotGoods(getContext(), itemData);
        });
    }


    /**
     * Called by the base list for each page number; keyword and brandList never change after
     * onCreate, so only the page varies between requests.
     */
    @Override
    public Observable<BaseResult<BasePage<HotGoods>>> createObservable(int page) {
        return RetrofitClient.getInstance().create(StockApi.class)
                .getHotProducts(page, searchKeyword, brandList);
    }
}
