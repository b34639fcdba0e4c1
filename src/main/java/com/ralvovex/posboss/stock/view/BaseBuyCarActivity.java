/*
 * Provides a shared shopping-cart bar for purchase screens: a price label, a count badge, an
 * expandable cart list and a submit button, driven by a DealPresenter. dealType selects which cart
 * rows from the local deal table are used. refreshBuyCar attaches the listeners and can open the
 * cart list. Cart edits in BuyCarView call onChanged, which asks the presenter to reload, and the
 * view updates arrive through the StockDealView show* methods. showGoodsOrder opens
 * ConfirmOrderActivity with the count last given to showStatus.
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
import com.ralvovex.posboss.common.mvp.MvpBaseActivity;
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
 * 系统主营业务-进货基类
 */
public abstract class BaseBuyCarActivity extends MvpBaseActivity implements View.OnClickListener, StockDealView, CountChangeListener {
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
     * Chooses the cart rows queried from DealOperator and is passed to the presenter's reload and
     * submitOrder; it is not assigned in this class.
     */
    protected int dealType;
    protected int status;
    /**
     * Set only in showStatus, and passed on to ConfirmOrderActivity at checkout.
     */
    private int dealCount = 0;//购物车商品总数

    @Override
    public MvpPresenter createPresenter() {
        // onChanged and onClick cast getPresenter() to DealPresenterContract, so any override
        // of createBuyCarPresenter must return an object that implements it.
        return createBuyCarPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The listeners are attached on every call, whatever the value of refresh. The cart list is
     * filled and toggled only when refresh is true and the deal table has rows for dealType.
     */
    public void refreshBuyCar(boolean refresh) {
        mBuyCarView.setBuyCarChangeListener(this);
        mBuyCar.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);

        final List<DealTable> dealTables = DealOperator.getInstance(this).queryList(dealType);

        // 购物车
        if (dealTables != null && dealTables.size() > 0 && refresh) {
            mBuyCarView.setDealList(dealTables, dealType);
            mBuyCarView.toggleAnimated();
        }
    }

    public DealPresenter createBuyCarPresenter() {
        return new DealPresenter(this);
    }

    @Override
    public void showCategories(List<DealCategoryInfo> categories) {

    }

    @Override
    public void showProvider(ProviderInfo provider) {

    }

    @Override
    public void showGoods(GoodsInfo goods) {

    }

    @Override
    public void showGoodsList(List<GoodsInfo> goods) {

    }

    @Override
    public void showRate(double rate) {
        // rate is shown as a ¥ price formatted by ValueUtils.formatPrice.
        mTvBuyPrice.setText("¥" + ValueUtils.formatPrice(rate));
    }

    @Override
    public void showAmount(BigDecimal amount) {
        double v = amount.doubleValue();
        // A positive amount is the shortfall before the minimum order and is shown on the button,
        // for example 12.50 gives the remaining ¥12.50; zero or less switches the button to the
        // checkout label.
        mBtnSubmit.setText(v > 0 ? "还差¥" + amount + "元起送" : "去结算");
    }

    @Override
    public void showStatus(int count) {
        dealCount = count;
        mTvDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // The badge is hidden when count is 0, and its text caps at 99; for example, 150 shows 99.
        mTvDot.setText((count > 99 ? 99 : count) + "");
    }

    @Override
    public void showGoodsOrder(GoodsOrderInfo goodsOrder) {
        if (goodsOrder != null) {
            // The open cart panel is collapsed first, so it is closed when the user comes back
            // from confirmation.
            if (mBuyCarView.getVisibility() == View.VISIBLE) {
                mBuyCarView.toggleAnimated();
            }
            ConfirmOrderActivity.start(this, goodsOrder, dealCount);
        } else {
            // A null order means the cart is empty, and a toast says so.
            ToastUtils.showShort("购物车商品为空");
        }
    }

    @Override
    public void onChanged() {
        ((DealPresenterContract) getPresenter()).reload(dealType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_car:
                // With no rows for dealType, the panel is disabled and left as it is; otherwise it
                // is refilled from the table and toggled open or closed.
                List<DealTable> dealTables = DealOperator.getInstance(this).queryList(dealType);
                if (dealTables == null || dealTables.size() <= 0) {
                    mBuyCarView.setEnabled(false);
                    return;
                }
                mBuyCarView.setEnabled(true);
                mBuyCarView.setDealList(dealTables, dealType);
                mBuyCarView.toggleAnimated();
                break;

            case R.id.btn_submit:
                // Logs the click with the stats service, then asks the presenter to submit the
                // cart for dealType.
                StatService.trackCustomEvent(this, "SettleAccounts", "click");
                ((DealPresenterContract) getPresenter()).submitOrder(dealType);
                break;
        }
    }
}
