/*
 * Holds the one implementation of the empty-page contract: an enum whose values each carry a fixed
 * tip text and all return the same icon.
 */
package com.ralvovex.posboss.common.activity;

import com.ralvovex.posboss.R;

/**
 * 缺省页类型: 列表为空时状态布局第4层显示的提示文字和图标.
 * EmptyConfig / EmptyState / EmptyStatus / EmptyView / PageState 的 EmptyType 都取这里的常量.
 */
public interface EmptyType {

    /**
     * Implementing EmptyConfig.EmptyType lets code that takes any of the alias types still receive
     * these values.
     */
    enum Type implements EmptyConfig.EmptyType {
        NONE("暂无数据"),
        NO_DATA("暂无数据"),
        NO_SEARCH_DEAL("没有找到相关商品"),
        NO_MEMBER("暂无会员"),
        NO_IN_STOCK("暂无入库记录"),
        NO_OUT_STOCK("暂无出库记录"),
        NO_RETURN_STORE("暂无退货记录"),
        NO_ARREARS_RECORD("暂无挂账记录"),
        NO_SALE_ORDER("暂无销售订单"),
        NO_BUY_CAR("购物车还是空的"),
        NO_DEAL_SPECIAL("暂无特价活动"),
        NO_DEAL_COUPON("暂无优惠券"),
        NO_DEAL_REDUCE("暂无满减活动"),
        NO_DEAL_SPLIT("暂无拆分商品"),
        NO_DEAL_COMBINE("暂无组合商品"),
        NO_DEAL_MEAL("暂无套餐"),
        NO_SETTING_CLERK("暂无员工"),
        NO_SETTING_POS("暂无绑定的POS机");

        private final String tipsText;

        Type(String tipsText) {
            this.tipsText = tipsText;
        }

        @Override
        public String getTipsText() {
            return tipsText;
        }

        @Override
        public int getTipsIcon() {
            // Every value returns this one icon, so icons cannot differ per type without changing
            // this method.
            return R.mipmap.ic_empty_nodata;
        }
    }
}
