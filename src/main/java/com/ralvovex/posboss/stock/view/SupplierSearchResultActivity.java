/*
 * Reads the keyword from the launching intent and shows it as the title. BaseListActivity requests
 * each page through createObservable, which queries StockApi.getNearSuppliers with that keyword.
 * onResume calls refreshInit, so the list reloads each time the screen returns to the front.
 * Tapping a row logs a StatService event and opens that supplier's home by supplierId.
 */
package com.ralvovex.posboss.stock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.activity.EmptyState;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.model.ProviderInfo;
import com.ralvovex.posboss.stock.view.adapter.ProviderAdapter;
import com.tencent.stat.StatService;

import rx.Observable;

/**
 * Paged list of suppliers that match the keyword passed in through start.
 */
public class SupplierSearchResultActivity extends BaseListActivity {

    private String keyword;

    /**
     * The keyword travels under the "keyword" extra, and onCreate reads it back by the same name.
     * Both ends must keep this name in step.
     */
    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, SupplierSearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }


    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setEmptyType(EmptyState.EmptyType.NO_SEARCH_DEAL);
        setDefaultViews();

        // Adds 4dp of spacing between result rows.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(), 4f)));

        // onCreate runs before onResume, so keyword is set before the first refreshInit builds a
        // request.
        keyword = getIntent().getStringExtra("keyword");
        getTitleBar().setHeaderTitle(keyword);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshInit();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new ProviderAdapter(getContext(), true)
                .setOnItemClickListener((holder, position, item) -> {
            StatService.trackCustomEvent(getContext(), "SupplierHome", "click");
            ProviderHomeActivity.startProviderHome(getContext(), item.supplierId);
        });
    }

    @Override
    public Observable<BaseResult<BasePage<ProviderInfo>>> createObservable(int pageIndex) {
        // Only keyword and pageIndex change between calls. The other three arguments are fixed.
        return RetrofitClient.getInstance()
                .create(StockApi.class)
                .getNearSuppliers(-1, -1, null, keyword, pageIndex);
    }


}
