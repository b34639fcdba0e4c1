package com.ralvovex.posboss.stock.view.contract;

import com.ralvovex.posboss.common.mvp.MvpView;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.model.GoodsOrderInfo;
import com.ralvovex.posboss.stock.model.ProviderInfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * View
 */
public interface StockDealView extends MvpView {

    /**
     * 展示费率
     */
    void showRate(double rate);

    /**
     * 展示商品
     */
    void showGoods(GoodsInfo goods);

    /**
     * 展示进货单
     */
    void showGoodsOrder(GoodsOrderInfo order);

    /**
     * 展示供货商
     */
    void showProvider(ProviderInfo provider);

    /**
     * 展示金额
     */
    void showAmount(BigDecimal amount);

    /**
     * 展示分类
     */
    void showCategories(List<DealCategoryInfo> categories);

    /**
     * 展示状态
     */
    void showStatus(int status);

    /**
     * 展示进货项
     */
    void showGoodsList(List<GoodsInfo> goodsList);

}
