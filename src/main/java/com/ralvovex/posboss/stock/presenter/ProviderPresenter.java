/*
 * Loads a supplier's detail and its category list from the stock API for the deal screen, on top
 * of the inherited cart totals. Results go to the view passed to the constructor. A missing detail
 * is ignored, while categories reach the view as null when the list is empty or absent or the
 * request fails.
 */
package com.ralvovex.posboss.stock.presenter;

import android.content.Context;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.model.ProviderInfo;
import com.ralvovex.posboss.stock.view.contract.StockDealView;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ProviderPresenter extends DealPresenter implements ProviderPresenterContract {

    /**
     * Held from the constructor and used by the callbacks instead of getView.
     */
    private StockDealView view;
    private int page = 1;


    public ProviderPresenter(Context context, StockDealView view) {
        super(context);
        this.view = view;
    }

    @Override
    public void loadProvider(int id) {
        StockApi api = getService(StockApi.class);
        subscribe(api.getSupplierDetail(id), new WeakApiCallback<BaseResult<ProviderInfo>>() {
            @Override
            public void onSuccess(BaseResult<ProviderInfo> result) {
                super.onSuccess(result);
                if (result.data != null) {
                    ProviderPresenter.this.view.showProvider(result.data);
                }
            }
        });
    }

    @Override
    public void loadProviderCategories(int id) {
        StockApi api = getService(StockApi.class);
        subscribe(api.getCategoryList(0, id), new WeakApiCallback<BaseResult<List<DealCategoryInfo>>>() {
            @Override
            public void onSuccess(BaseResult<List<DealCategoryInfo>> result) {
                super.onSuccess(result);
                if (ProviderPresenter.this.view != null) {
                    if (result.data != null && result.data.size() > 0) {
                        ProviderPresenter.this.view.showCategories(result.data);
                    } else {
                        // The cast fixes which showCategories signature the bare null binds to,
                        // and the view receives null for no categories.
                        ProviderPresenter.this.view.showCategories((List<DealCategoryInfo>) null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The failure is logged with its message, then the view is cleared the same way as
                // for an empty reply.
                Logger.e("出错了:" + e.getMessage());
                ProviderPresenter.this.view.showCategories((List<DealCategoryInfo>) null);
            }
        });
    }

}
