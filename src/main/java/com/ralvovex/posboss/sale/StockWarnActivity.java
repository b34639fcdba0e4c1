/*
 * Lists goods that are close to running out, with tabs for 2-, 3- and 7-day windows, and lets the
 * user add them to the purchase cart. Selecting a tab stores its index and reloads, and
 * createObservable turns that index into a day count for getStockWarnings. Each row reads its
 * current cart count and selection from DealOperator. The row's CountMinusView reports changes to
 * countChangeListener, which re-sums the counts of every listed item for the cart badge in the
 * title bar. handleWarningList keeps the latest list in warnings so that sum covers the goods just
 * loaded.
 */
package com.ralvovex.posboss.sale;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.view.TabSelectView;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.sale.model.StockWarning;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.view.BuyCarActivity;
import com.ralvovex.posboss.stock.view.DealDetailActivity;
import com.ralvovex.posboss.stock.view.contract.CountChangeListener;
import com.ralvovex.posboss.stock.view.widget.CountMinusView;

import java.util.List;

import rx.Observable;

public class StockWarnActivity extends BaseListActivity implements TabSelectView.OnTabSelectListener {
    private TabSelectView tabSelectView;
    private int tabIndex;
    private TextView cartNumView;
    private List<StockWarning> warnings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseView(R.layout.activity_stock_warn);
        getTitleBar().setHeaderTitle("库存预警");
        View cartView = View.inflate(getContext(), R.layout.view_cart, null);
        cartNumView = (TextView) cartView.findViewById(R.id.tv_cart_num);
        // The badge starts hidden and only appears once countChangeListener finds a nonzero total.
        cartNumView.setVisibility(View.GONE);
        getTitleBar().setRightView(cartView);
        cartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.start(getContext(), BuyCarActivity.class);
            }
        });
        tabSelectView= (TabSelectView) findViewById(R.id.tabSelectView);
        // The label order must match the index-to-day mapping in createObservable.
        tabSelectView.set(new String[]{"2天预警", "3天预警", "7天预警"});
        tabSelectView.setOnSelectListener(this);

        refreshInit();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter(getContext()) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, Object itemObj, int position) {
                StockWarning item = (StockWarning) itemObj;
                bindWarning(holder, item, position);
            }

            private void bindWarning(ViewHolder holder, StockWarning item, int position) {
                GoodsInfo productData = item.productData;
                holder.setImage(R.id.iv_icon, productData.image);
                holder.setText(R.id.tv_name, productData.name);
                holder.setText(R.id.tv_left_2, productData.price);
                // These fields are set to empty strings on every bind, so a recycled row never
                // keeps text from its earlier item.
                holder.setText(R.id.tv_original_price, "");
                holder.setText(R.id.tv_suppler, productData.supplierName);
                holder.setText(R.id.tv_time, "");
                holder.setText(R.id.tv_left_stock, "");
                holder.setText(R.id.tv_sale, "");

                CountMinusView countMinusView = (CountMinusView) holder.getView(R.id.countMinusView);
                // Count and selection come from the local deal store, keyed by supplier id and
                // product id, so the row reflects the cart even after the list is reloaded.
                int count = DealOperator.getInstance(context).queryCountById(productData.supplierId, productData.id);
                boolean isSelect = DealOperator.getInstance(context).queryIsSelectById(productData.supplierId, productData.id);

                // The DealTable from the goods gets the stored count and selection before it is
                // handed to the view, so edits start from the cart's current state.
                DealTable dealTable = productData.getDealTable();
                dealTable.setDealCount(count);
                dealTable.setIsSelect(isSelect);
                // Every row shares the same listener, so a change in any row triggers a full badge
                // recount.
                countMinusView.setPosition(position);
                countMinusView.setDealTable(dealTable);
                countMinusView.setCount(count);
                countMinusView.setNotifyChangeListener(countChangeListener);
            }

            @Override
            public int getNormalLayout(int position) {
                return R.layout.item_warn;
            }
        }.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                DealDetailActivity.start(getContext(), ((StockWarning) o).productData);
            }
        });
    }

    // Sums the cart counts of all listed goods and shows the total on the cart badge
    CountChangeListener countChangeListener = new CountChangeListener() {
        @Override
        public void onChanged() {
            // Example: three listed goods with cart counts 2, 0 and 3 give 5, and the badge shows
            // 5. If all counts are 0 the badge is hidden, though its text is still set to 0.
            int count = 0;
            for (int i = 0; i < warnings.size(); i++) {
                GoodsInfo item = warnings.get(i).productData;
                int countTemp = DealOperator.getInstance(getContext()).queryCountById(item.supplierId, item.id);
                count += countTemp;
            }
            cartNumView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            cartNumView.setText(count + "");
        }
    };

    @Override
    public void handleSuccess(BaseRecyclerAdapter baseRecyclerAdapter, Object o, boolean isLoadMore) {
        handleWarningList(baseRecyclerAdapter, (List<StockWarning>) o, isLoadMore);
    }

    public void handleWarningList(BaseRecyclerAdapter baseRecyclerAdapter, List<StockWarning> warningList, boolean isLoadMore) {
        // The list is stored before the base class shows it, and the badge is recomputed
        // afterwards, so the total matches the list just received. On load-more the stored
        // reference is replaced, not appended to.
        warnings = warningList;
        super.handleSuccess(baseRecyclerAdapter, warningList, isLoadMore);
        countChangeListener.onChanged();
    }

    @Override
    public Observable<BaseResult<List<StockWarning>>> createObservable(int page) {
        // tabIndex 0, 1 and 2 map to 2, 3 and 7 days, and any other index leaves 0. The page
        // argument is not sent, so every load returns the whole list for the window.
        int day = 0;
        if (tabIndex == 0) {
            day = 2;
        } else if (tabIndex == 1) {
            day = 3;
        } else if (tabIndex == 2) {
            day = 7;
        }
        return RetrofitClient.getInstance().create(SaleService.class).getStockWarnings(day);
    }

    @Override
    public void onTabSelected(int position) {
        // The index must be stored before refreshing, because the reload calls createObservable,
        // which reads it.
        tabIndex = position;
        refreshWithLoading();
    }
}
