/*
 * Adds goods lookups to the deal presenter. One call fetches a single goods detail by id and
 * another fetches a page through getSupplierOtherGoods. Each passes non-null data to the view
 * given at construction, while the inherited cart totals use the attached view.
 */
package com.ralvovex.posboss.stock.presenter;

import android.content.Context;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.view.contract.StockDealView;

import java.util.List;

public class GoodsPresenter extends DealPresenter implements GoodsPresenterContract {

    /**
     * Set once in the constructor; the callbacks here call it rather than getView.
     */
    private StockDealView view;

    public GoodsPresenter(Context context, StockDealView view) {
        super(context);
        this.view = view;
    }

    @Override
    public void loadGoodsById(int id) {
        StockApi api = getService(StockApi.class);
        subscribe(api.getGoodsDetail(id), new WeakApiCallback<BaseResult<GoodsInfo>>() {
            @Override
            public void onSuccess(BaseResult<GoodsInfo> result) {
                super.onSuccess(result);
                if (result.data != null) {
                    GoodsPresenter.this.view.showGoods(result.data);
                }
            }
        });
    }

    @Override
    public void loadGoodsPage(int p, int count) {
        StockApi api = getService(StockApi.class);
        // p is passed first and count second to the API; a reply with null data leaves the view
        // unchanged.
        subscribe(api.getSupplierOtherGoods(p, count), new WeakApiCallback<BaseResult<List<GoodsInfo>>>() {
            @Override
            public void onSuccess(BaseResult<List<GoodsInfo>> result) {
                if (result.data != null) {
                    GoodsPresenter.this.view.showGoodsList(result.data);
                }
            }
        });
    }

}
