/*
 * Declares the empty-page contract: a nested interface whose constants are the values of
 * EmptyType.Type and whose two methods give the tip text and icon resource an empty list shows.
 * EmptyState, EmptyStatus, EmptyView and PageState each extend this nested interface, so the same
 * constants are reachable under all of those names.
 */
package com.ralvovex.posboss.common.activity;

/**
 * 缺省页配置: EmptyType 为缺省页类型的接口, 常量都是 {@link com.ralvovex.posboss.common.activity.EmptyType.Type}.
 */
public interface EmptyConfig {

    /**
     * Each constant is the same instance as the enum value of that name, so values fetched through
     * any of the alias interfaces compare equal with ==.
     */
    interface EmptyType {
        /**
         * NONE and NO_DATA carry the same tip text in the enum, so they look alike on screen but
         * remain distinct values.
         */
        com.ralvovex.posboss.common.activity.EmptyType.Type NONE = com.ralvovex.posboss.common.activity.EmptyType.Type.NONE;
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_DATA = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_DATA;
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_SEARCH_DEAL = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_SEARCH_DEAL;
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_MEMBER = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_MEMBER;
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_IN_STOCK = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_IN_STOCK;
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_OUT_STOCK = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_OUT_STOCK;
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_RETURN_STORE = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_RETURN_STORE;
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_ARREARS_RECORD = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_ARREARS_RECORD;
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_SALE_ORDER = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_SALE_ORDER;
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_BUY_CAR = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_BUY_CAR;
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_DEAL_SPECIAL = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_DEAL_SPECIAL;
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_DEAL_COUPON = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_DEAL_COUPON;
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_DEAL_REDUCE = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_DEAL_REDUCE;
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_DEAL_SPLIT = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_DEAL_SPLIT;
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_DEAL_COMBINE = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_DEAL_COMBINE;
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_DEAL_MEAL = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_DEAL_MEAL;
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_SETTING_CLERK = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_SETTING_CLERK;
        /**
         * Adding a type needs a new Type value first; a constant here only points at it.
         */
        com.ralvovex.posboss.common.activity.EmptyType.Type NO_SETTING_POS = com.ralvovex.posboss.common.activity.EmptyType.Type.NO_SETTING_POS;

        /** 缺省提示文字 */
        String getTipsText();

        /** 缺省提示图标 */
        int getTipsIcon();
    }
}
