/*
 * Base fragment for a supplier's restocking screen: it shows the cart total, a badge count and a
 * submit button, and it opens the cart panel from the deal rows stored locally for supplierId. The
 * presenter reports back through the StockDealView callbacks, and only the rate, amount, status
 * and order callbacks change the screen here. Cart edits in BuyCarView call onChanged, which asks
 * the presenter to reload that supplier's totals. The submit button asks the presenter for an
 * order, and showGoodsOrder handles the result. supplierId is used by every query and presenter
 * call, so a subclass sets it before loadBuyCar or any click.
 */
package com.ralvovex.posboss.stock.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.mvp.MvpFragment;
import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.model.GoodsOrderInfo;
import com.ralvovex.posboss.stock.model.ProviderInfo;
import com.ralvovex.posboss.stock.presenter.DealPresenter;
import com.ralvovex.posboss.stock.presenter.DealPresenterContract;
import com.ralvovex.posboss.stock.view.contract.CountChangeListener;
import com.ralvovex.posboss.stock.view.contract.StockDealView;
import com.ralvovex.posboss.stock.view.widget.BuyCarView;
import com.tencent.stat.StatService;

import java.math.BigDecimal;
import java.util.List;

/**
 * 进货页面
 */

public abstract class BaseBuyCarFragment extends MvpFragment implements View.OnClickListener,StockDealView,CountChangeListener {

    @Bind(R.id.tv_buy_price)
    TextView mTvBuyPrice;
    @Bind(R.id.buy_car_view)
    BuyCarView mBuyCarView;
    @Bind(R.id.tv_dot)
    TextView mTvDot;
    @Bind(R.id.buy_car)
    View mBuyCar;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Supplier whose cart rows are read and sent to the presenter; it stays 0 unless a subclass
     * assigns it.
     */
    protected int supplierId;
    /**
     * Last count passed to showStatus; it is forwarded to ConfirmOrderActivity when an order
     * arrives.
     */
    private int buyCarCount =0;

    @Override
    public MvpPresenter createPresenter() {
        // Whatever this returns must also implement DealPresenterContract, because onChanged
        // and onClick cast the presenter to it.
        return createBuyCarPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Wires the listeners, then opens the cart panel only when isClickRight is true and the
     * supplier has stored rows; otherwise the panel is left as it is. The views must already be
     * bound, because all three fields are dereferenced.
     */
    public void loadBuyCar(boolean isClickRight) {
        mBuyCarView.setBuyCarChangeListener(this);
        mBuyCar.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        List<DealTable> dealList = DealOperator.getInstance(getActivity()).queryList(supplierId);
        if (dealList != null && dealList.size() > 0&&isClickRight) {
            mBuyCarView.setDealList(dealList,supplierId);
            mBuyCarView.toggleAnimated();
        }
    }

    public DealPresenter createBuyCarPresenter() {
        return new DealPresenter(getActivity());
    }

    @Override
    public void showCategories(List<DealCategoryInfo> categories) {

    }

    @Override
    public void showProvider(ProviderInfo providerInfo) {

    }

    @Override
    public void showGoods(GoodsInfo goodsInfo) {

    }

    @Override
    public void showGoodsList(List<GoodsInfo> goodsInfoList) {

    }

    @Override
    public void showRate(double percent) {
        mTvBuyPrice.setText("¥" + ValueUtils.formatPrice(percent));
    }

    @Override
    public void showAmount(BigDecimal money) {
        // A positive money shows the shortfall label with that amount, so 12.50 appears inside the
        // text; zero or a negative amount shows the checkout label instead.
        mBtnSubmit.setText(money.doubleValue() > 0 ? "还差¥" + money + "元起送" : "去结算");
    }

    @Override
    public void showStatus(int count) {
        buyCarCount = count;
        mTvDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The badge is capped at 99: a count of 150 shows "99" and 5 shows "5"; a count of 0 or
        // less hides the dot.
        mTvDot.setText(count > 99 ? 99 + "" : count + "");
    }

    @Override
    public void showGoodsOrder(GoodsOrderInfo orderInfo) {
        if (orderInfo != null) {
            // Closes the cart panel if it is open before the confirm screen starts.
            if (mBuyCarView.getVisibility() == View.VISIBLE) {
                mBuyCarView.toggleAnimated();
            }
            ConfirmOrderActivity.start(getActivity(), orderInfo, buyCarCount);
        } else {
            ToastUtils.showShort("购物车商品为空");
        }
    }


    @Override
    public void onChanged() {
        ((DealPresenterContract) getPresenter()).reload(supplierId);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.buy_car:
                // Rows are read again on each tap so the panel shows the latest stored cart; an
                // empty cart disables the panel instead of toggling it.
                List<DealTable> dealList = DealOperator.getInstance(getActivity()).queryList(supplierId);
                if (dealList != null && dealList.size() > 0) {
                    mBuyCarView.setEnabled(true);
                    mBuyCarView.setDealList(dealList, supplierId);
                    mBuyCarView.toggleAnimated();
                } else {
                    mBuyCarView.setEnabled(false);
                }
                break;
            case R.id.btn_submit:
                // Records the tap as a custom analytics event before the presenter submits; a null
                // order later reaches showGoodsOrder, which shows an empty-cart toast.
                StatService.trackCustomEvent(getActivity(), "SettleAccounts", "click");
                ((DealPresenterContract) getPresenter()).submitOrder(supplierId);
                break;
        }
    }
}
