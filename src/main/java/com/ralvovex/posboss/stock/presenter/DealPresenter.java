/*
 * Computes cart totals for one supplier from locally stored deal rows and drives the deal view.
 * loadDeals and reload read rows from DealOperator and total them; loadGoodsInfo first refreshes
 * the rows from the server and writes the merged result back; submitOrder posts the selected rows.
 * All totals go through updateTotals, which reports the quantity, the price sum and the amount
 * left from a given total to the view. reload passes the last total text given to loadDeals or
 * loadGoodsInfo, which is null before either runs, and then no amount is shown.
 */
package com.ralvovex.posboss.stock.presenter;

import android.content.Context;

import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.eventbus.EventBusManager;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.mvp.BasePresenter;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.common.utils.JsonUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.model.GoodsOrderInfo;
import com.ralvovex.posboss.stock.model.PostGoodInfo;
import com.ralvovex.posboss.stock.view.contract.StockDealView;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DealPresenter extends BasePresenter<StockDealView> implements DealPresenterContract {
    private Context context;
    /**
     * Holds the last total text passed in, which reload reuses; it stays null until loadDeals or
     * loadGoodsInfo runs.
     */
    private String totalText;
    /**
     * Holds the last computed total minus price sum at two decimals, set only when a usable total
     * text was given.
     */
    private BigDecimal change;

    public DealPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void reload(int id) {
        loadDeals(id, totalText);
    }

    /**
     * Writes a merged server row back through DealOperator.update, keyed by the local row id
     * copied onto it.
     */
    private void saveDeal(DealTable deal) {
        DealOperator.getInstance(context).update(deal);
    }

    @Override
    public void loadDeals(int id, String totalText) {
        this.totalText = totalText;
        List<DealTable> list = DealOperator.getInstance(context).queryList(id);
        Logger.d("ccccc" + JsonUtils.toJson(list));
        updateTotals(totalText, list);
    }

    @Override
    public void loadGoodsInfo(int supplierId, final String text) {
        totalText = text;
        // These are the stored rows for the supplier; if none are stored, no request is sent and
        // the view is not updated.
        final List<DealTable> list = DealOperator.getInstance(context).queryList(supplierId);
        if (list != null && list.size() > 0) {
            List<Integer> specIds = new ArrayList<>();
            for (DealTable table : list) {
                // The stored deal ids are the spec ids the server is asked about.
                specIds.add(table.getDealId());
            }
            StockApi api = getService(StockApi.class);
            subscribe(api.submitAsyncCart(supplierId + "", specIds), new WeakApiCallback<BaseResult<List<GoodsInfo>>>() {
                @Override
                public void onSuccess(BaseResult<List<GoodsInfo>> result) {
                    super.onSuccess(result);
                    List<GoodsInfo> newData = result.data;
                    if (newData != null && newData.size() > 0) {
                        List<DealTable> dataList = new ArrayList<>();
                        // Each server row takes the count, row id, selection and delivery time of
                        // the stored row with the same deal id and is then saved; a server row
                        // with no match is totalled with its own values.
                        for (GoodsInfo info : newData) {
                            DealTable infoDealTable = info.getDealTable();
                            for (DealTable table : list) {
                                if (table.getDealId().equals(infoDealTable.getDealId())) {
                                    infoDealTable.setDealCount(table.getDealCount());
                                    infoDealTable.setId(table.getId());
                                    infoDealTable.setIsSelect(table.getIsSelect());
                                    infoDealTable.setDeliveryTime(table.getDeliveryTime());
                                    saveDeal(infoDealTable);
                                }
                            }
                            dataList.add(infoDealTable);
                        }
                        updateTotals(text, dataList);
                    } else {
                        // An empty reply or a failed request falls back to the stored rows, so the
                        // view still gets totals.
                        updateTotals(text, list);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    updateTotals(text, list);
                }
            });
        }
    }

    /**
     * Only selected rows count. status is their total quantity and rate their price, summed as
     * BigDecimal.
     */
    private void updateTotals(String text, List<DealTable> list) {
        BigDecimal rate = BigDecimal.ZERO;
        int status = 0;
        if (list != null && list.size() > 0) {
            for (DealTable deal : list) {
                Integer count = deal.getDealCount();
                if (deal.getIsSelect()) {
                    // For example, a special-offer row with limit 3, count 5, activity price 2 and
                    // deal price 5 adds 3 × 2 + 2 × 5 = 16 to the sum.
                    if (deal.getHasSpecialOfferRule() && count > deal.getSpecialLimit() && deal.getSpecialLimit() > 0) {
                        //如果是特价商品且数量大于特价限量，则需要按照活动价格和普通价格分别计算
                        BigDecimal specialTotal = new BigDecimal(deal.getActivityPrice().toString()).multiply(BigDecimal.valueOf(deal.getSpecialLimit()));
                        rate = new BigDecimal(deal.getDealPrice()).multiply(BigDecimal.valueOf(count - deal.getSpecialLimit())).add(specialTotal).add(rate);
                    } else if (deal.getHasSpecialOfferRule() && (count <= deal.getSpecialLimit() || deal.getSpecialLimit() <= 0)) {
                        //如果是特价商品且数量小于或者等于特价限量
                        rate = rate.add(new BigDecimal(deal.getActivityPrice().toString()).multiply(BigDecimal.valueOf(count)));
                    } else {
                        //如果是普通商品
                        rate = rate.add(new BigDecimal(deal.getDealPrice()).multiply(BigDecimal.valueOf(count)));
                    }
                    // Quantity counts every selected row, whatever price rule applied.
                    status += count;
                }
            }
        }
        // Status and price sum are shown even for an empty or null list, as 0 and 0.
        getView().showStatus(status);
        getView().showRate(rate.doubleValue());
        // A null total or the literal text "null" skips the amount; any other text must parse as a
        // number, or the BigDecimal constructor throws NumberFormatException.
        if (text != null && !"null".equals(text)) {
            BigDecimal total = new BigDecimal(text);
            // The result is rounded half-up to two places. A total of 100 and a rate of 44.3
            // give 55.70.
            change = total.subtract(rate);
            change = change.setScale(2, BigDecimal.ROUND_HALF_UP);
            getView().showAmount(change);
        }
    }

    @Override
    public void submitOrder(int id) {
        final PostGoodInfo info = new PostGoodInfo();
        List<PostGoodInfo.ItemInfo> itemInfos;
        // Only selected rows become order items, each sending its deal id as specId and its count
        // as commodityNumber.
        List<DealTable> list = DealOperator.getInstance(context).queryList(id);
        if (list != null && list.size() > 0) {
            itemInfos = new ArrayList<>();
            for (DealTable table : list) {
                if (table.getIsSelect()) {
                    PostGoodInfo.ItemInfo itemInfo = new PostGoodInfo.ItemInfo();
                    itemInfo.specId = table.getDealId();
                    itemInfo.commodityNumber = table.getDealCount();
                    itemInfos.add(itemInfo);
                }
            }
            info.itemInfo = itemInfos;
        }
        info.supplierId = id;
        // With no rows, or none selected, no request is made and the view gets a null order.
        if (info.itemInfo != null && info.itemInfo.size() > 0) {
            StockApi api = getService(StockApi.class);
            subscribe(api.syncCart(info), new WeakApiCallback<BaseResult<GoodsOrderInfo>>(getView()) {
                @Override
                public void onSuccess(BaseResult<GoodsOrderInfo> result) {
                    super.onSuccess(result);
                    // A reply without data shows the server's message as a long toast instead of
                    // an order.
                    if (result.data != null) {
                        DealPresenter.this.getView().showGoodsOrder(result.data);
                    } else {
                        ToastUtils.showLong(result.msg);
                    }
                }
            });
        } else {
            getView().showGoodsOrder(null);
        }
    }

    @Override
    public void attachView(StockDealView view) {
        super.attachView(view);
        // Registration with the event bus lasts while a view is attached, and detachView undoes
        // it.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBusManager.getInstance().unregister(this);
    }


}
