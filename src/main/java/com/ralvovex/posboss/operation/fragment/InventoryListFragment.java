/*
 * Shows a paged list of stock entries, filtered by stock type, keyword and date range. The base
 * list fragment gets its row adapter from createAdapter and calls createObservable with a page
 * number for each page. The filter fields are read at that moment, so a new filter value only
 * shows once a new request is made. Only setStockType starts that reload itself, and only when the
 * view already exists; setKeyword and setDateRange just store values for the next load.
 */
package com.ralvovex.posboss.operation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.base.BaseListFragment;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.orhanobut.logger.Logger;

import rx.Observable;

/**
 * 库存管理
 */

public class InventoryListFragment extends BaseListFragment<BasePage<DealInfo>> {

    /**
     * Kept in a field as well as handed to the base class, which gets this same instance from
     * createAdapter.
     */
    private BaseRecyclerAdapter<DealInfo> adapter;
    /**
     * Filter values read by createObservable on each page request; null values are passed to the
     * service call unchanged.
     */
    private String stockType = null;
    private String keyword;
    private String startDate = null;
    private String endDate = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView runs, so the base class already has both layout ids when
        // it builds its view.
        setLayoutIds(R.layout.fragment_inventory, R.layout.base_refresh_list);
        ButterKnife.bind(this,super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Once the view exists the list is reloaded with the new value; before that its first load
     * picks it up. The date range is written by the pager before each page's view exists.
     */
    public void setStockType(String stocktype) {

        this.stockType = stocktype;
        Logger.e("stocktype====" + stocktype);
        if (getView() != null) refreshList();
    }

    /**
     * Stores the keyword only; unlike setStockType it does not reload, so the new value is used
     * from the next page request on.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Both bounds are stored as given, with no ordering or format check, and take effect on the
     * next request.
     */
    public void setDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clearing these means a re-created view loads with no stock type and an empty keyword
        // unless the setters run again; the date range is kept.
        stockType = null;
        keyword = "";
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        adapter = new BaseRecyclerAdapter<DealInfo>(getActivity(), true) {

            @Override
            public void onBindNormalHolder(ViewHolder holder, DealInfo data, int position) {
                bindHolder(holder, data, position);
            }

            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_inventory;
            }


            // Fills one row from one DealInfo. The title is operate_desc, a colon, then count and
            // unit with no space, e.g. "sale", 5, "box" gives "sale:5box". A DealInfo whose
            // stockorder is null makes this row throw when reading related_id.
            public void bindHolder(ViewHolder holder, DealInfo dealInfo, int pos) {

                TextView orderNO = (TextView) holder.getView(R.id.tv_order_no);
                TextView inventoryAmout = (TextView) holder.getView(R.id.tv_inventory_amount);
                TextView createTime = (TextView) holder.getView(R.id.tv_create_time);

                holder.setText(R.id.tv_title, dealInfo.operate_desc + ":" + dealInfo.count + dealInfo.unit);

                orderNO.setText("单号:" + dealInfo.stockorder.related_id);
                // Shows the label, the currency symbol from R.string.money_symbol, then
                // total_purchase_amount exactly as received, with no number formatting.
                inventoryAmout.setText("库存金额：" + UiUtils.getString(R.string.money_symbol) + dealInfo.total_purchase_amount);
                createTime.setText(dealInfo.create_time);
            }


        };
        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<DealInfo>>> createObservable(int page) {
        // Each call builds the service from the shared RetrofitClient and passes the current
        // filter fields. The first argument is null and page comes unchanged from the base class.
        return RetrofitClient.getInstance()
                .create(DealService.class)
                .getEntryLibraryDetails(null, keyword, stockType, startDate, endDate, page);
    }


}
