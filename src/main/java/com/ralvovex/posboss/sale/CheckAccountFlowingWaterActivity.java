/*
 * Shows a paged list of reconciliation flow records, each row with an optional date header, and
 * opens a filter screen whose result drives the query. createObservable builds each request from
 * the current filter fields (paymentType, startTime, endTime, payType) and empties the adapter
 * when loadDataType is 1. handleSuccess then marks date-group boundaries with markTimeTags before
 * passing the page to the base class. The filter fields start unset in onCreate and change only on
 * a RESULT_OK reply to request 0x8001, which triggers a reload with loading shown. Tapping a row
 * opens its detail screen by the row's id.
 */
package com.ralvovex.posboss.sale;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.DateUtils;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.sale.model.FlowingWaterBean;
import com.ralvovex.posboss.sale.model.PaymentTypeBean;

import java.util.List;

import rx.Observable;

public class CheckAccountFlowingWaterActivity extends BaseListActivity<BasePage<FlowingWaterBean>> {

    /**
     * Kept so that createObservable and markTimeTags reach the same adapter that createAdapter
     * hands to the base class.
     */
    private BaseRecyclerAdapter<FlowingWaterBean> adapter;
    /**
     * Date of the last item given a header. It carries over between pages, so a later page flags a
     * header only when its date differs from the one flagged before.
     */
    private String lastDateNote;
    /**
     * Payment filter from the filter screen's buttons. It is 0 until a result sets it, and it is
     * also read as 0 when the extra is absent.
     */
    private int payType;
    /**
     * Type of the chosen PaymentTypeBean. It is null when none was chosen, so the request carries
     * no payment-type filter.
     */
    private Integer paymentType = null;
    /**
     * Date range strings from the filter screen. Both stay null until a full range is confirmed
     * there.
     */
    private String startTime;
    private String endTime;

    @Override
    public void handleSuccess(BaseRecyclerAdapter adapter, BasePage<FlowingWaterBean> basePage, boolean isRefresh) {
        // Runs first so that timeTag is already set on the new page's items when the base class
        // handles the page.
        markTimeTags(adapter,basePage, isRefresh);
        super.handleSuccess(adapter,basePage,isRefresh);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultViews();
        getTitleBar().setHeaderTitle("对账流水");
        getTitleBar().setRightButton("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This request code must match the one checked in onActivityResult. Filter type 0
                // makes the filter screen load payment types from the server.
                FilterActivity.start(CheckAccountFlowingWaterActivity.this, 0x8001,0);
            }
        });
        // Both ends start null, so the first load asks for no date range.
        endTime = null;
        startTime = null;
        refreshInit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed reply to this screen's own filter request changes the filter. A cancel
        // leaves the current list untouched.
        if (requestCode == 0x8001 && resultCode == RESULT_OK) {
            if (data != null) {
                PaymentTypeBean paymentTypeBean = (PaymentTypeBean) data.getSerializableExtra("paymentTypeBean");
                String startTime = data.getStringExtra("startTime");
                String endTime = data.getStringExtra("endTime");
                payType = data.getIntExtra("payType", 0);
                // A null bean means no grid entry was selected, which clears the payment-type
                // filter.
                if (paymentTypeBean == null) {
                    paymentType = null;
                } else {
                    paymentType = paymentTypeBean.type;
                }
                this.startTime = startTime;
                this.endTime = endTime;
                // All fields are set before the reload, because createObservable reads them when
                // it builds the request.
                refreshWithLoading();
            }
        }
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        adapter = new BaseRecyclerAdapter<FlowingWaterBean>(this, true) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, FlowingWaterBean model, int position) {
                bindItem(holder, model, position);
            }

            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_check_account_flowing_water;
            }

            public void bindItem(ViewHolder holder, FlowingWaterBean data, int position) {
                RelativeLayout headLayout = (RelativeLayout) holder.getView(R.id.head_layout);
                // Only items flagged by markTimeTags show the date and day-total header, giving
                // one header per date group. Holders are reused, so both branches set visibility.
                if (data.timeTag == 1) {
                    headLayout.setVisibility(View.VISIBLE);
                } else {
                    headLayout.setVisibility(View.GONE);
                }
                holder.setImage(R.id.iv_icon, data.image);
                String datetime = DateUtils.getToday();
                String yestoday = DateUtils.getYesterday();
                String showDateNote;
                // A dateNote equal to DateUtils' today or yesterday string is swapped for a fixed
                // label, and any other date is shown as stored. This comparison needs dateNote to
                // be non-null.
                if (data.dateNote.equals(datetime)) {
                    showDateNote = "今天";
                } else if (data.dateNote.equals(yestoday)) {
                    showDateNote = "昨天";
                } else {
                    showDateNote = data.dateNote;
                }
                holder.setText(R.id.tv_date, showDateNote + "  " + data.week);
                SpanUtils spanUtils = new SpanUtils();
                // Builds the day summary as alternating spans. The count and the money-symbol
                // amount are blue, and the words around them are grey.
                SpannableStringBuilder ssb = spanUtils.append("共")
                        .setColor(getResources().getColor(R.color.cl_99))
                        .append(data.daySettleCount + "")
                        .setColor(getResources().getColor(R.color.cl_blue))
                        .append("笔，")
                        .setColor(getResources().getColor(R.color.cl_99))
                        .append(UiUtils.getString(R.string.money_symbol) + data.daySettleAmount)
                        .setColor(getResources().getColor(R.color.cl_blue))
                        .build();
                holder.setText(R.id.tv_total_amount, ssb);
                holder.setText(R.id.tv_time, data.createTimeText);
                holder.setText(R.id.tv_amount, data.tradeAmount);
                holder.setText(R.id.tv_name, data.settleSubName);
                TextView settleTipview = (TextView) holder.getView(R.id.settle_tips);
                // The tip line is hidden when settleTips is null or empty, so rows without a tip
                // leave no blank gap.
                if (TextUtils.isEmpty(data.settleTips)) {
                    settleTipview.setVisibility(View.GONE);
                } else {
                    settleTipview.setVisibility(View.VISIBLE);
                    settleTipview.setText(data.settleTips);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<FlowingWaterBean>() {
            @Override
            public void onItemClick(View view, int position, FlowingWaterBean flowingWaterBean) {
                openDetail(view, position, flowingWaterBean);

            }

            public void openDetail(View view, int position, FlowingWaterBean flowingWaterBean) {
                // Only the item's id is passed on; the detail screen fetches the rest itself.
                FlowDetailsPageActivity.start(CheckAccountFlowingWaterActivity.this, flowingWaterBean.id);
            }
        });
        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<FlowingWaterBean>>> createObservable(int loadDataType) {
        // Type 1 empties the adapter before the request, so markTimeTags then finds no existing
        // items and starts grouping afresh.
        if (loadDataType == 1) {
            adapter.clear();
        }
        // The filter fields are read at call time, and null paymentType, startTime and endTime are
        // passed through as they are.
        return RetrofitClient.getInstance().create(SaleService.class)
                .getReconciliationList(paymentType, startTime, endTime, payType, loadDataType);
    }

    // Flags the first item of each date group so its date header is shown
    public void markTimeTags(BaseRecyclerAdapter adapter, BasePage<FlowingWaterBean> flowingWaterBeanBasePage, boolean isRefresh) {
        List<FlowingWaterBean> list = flowingWaterBeanBasePage.data;
        // A null or empty page changes nothing, and lastDateNote keeps its value for the next
        // page.
        if (list != null && list.size() > 0) {
            List<FlowingWaterBean> flowingWaterBeanList = this.adapter.getItemList();
            // When items are already shown, each new item is checked against every existing item.
            // It is flagged when some existing item has another date and its own date differs from
            // lastDateNote, which then moves to it. Example: shown items dated 5-1, lastDateNote
            // 5-1, and new items 5-1, 5-2, 5-2 flag only the first 5-2.
            if (flowingWaterBeanList.size() > 0){
                for (FlowingWaterBean item : list) {
                    String dataNote = item.dateNote;
                    for (FlowingWaterBean item2 : flowingWaterBeanList) {
                        if (!item2.dateNote.equals(dataNote) && !lastDateNote.equals(item.dateNote)) {
                            item.timeTag = 1;
                            lastDateNote = item.dateNote;
                        }
                    }
                }
            }else {
                // On an empty adapter the first item always opens a group. The loop then flags
                // each item whose date differs from the last flagged date. Example: dates 5-3,
                // 5-3, 5-2 flag the first and third items.
                lastDateNote = list.get(0).dateNote;
                list.get(0).timeTag = 1;
                for (FlowingWaterBean item : list) {
                    if (!lastDateNote.equals(item.dateNote)) {
                        item.timeTag = 1;
                        lastDateNote = item.dateNote;
                    }
                }
            }

        }
    }

}
