package com.ralvovex.posboss.home;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Holds small message classes carrying data in public fields or a getter/setter pair, plus integer
 * codes. CODE_PROVIDERHOME_ACTIVITY and CODE_STOCK_FRAGMENT_CART are both 1, so a code alone
 * cannot tell them apart.
 */
public final class RxBusMsg {

    public static class ProviderHomeActivity {
        public String startPrice;

        public ProviderHomeActivity(String startPrice) {
            this.startPrice = startPrice;
        }
    }

    public static final int CODE_PROVIDERHOME_ACTIVITY = 1;

    /**
     * All three flags start false.
     */
    public static class DealListActivityEvent {
        public boolean isModify;
        public boolean isDelete;
        public boolean isRefresh;
    }

    public static class StoreGuideEvent {
        private boolean isShow;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }
    }

    public static class AccountsReceivableDetailEvent {

    }

    public static class DayKontDetailActivityEvent {
        public CalendarDay date;

    }

    public static final int CODE_STOCK_FRAGMENT_CART = 1;
}
