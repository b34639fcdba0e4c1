/*
 * Lists profit-share records page by page under date headers, and reloads with filters.
 * BaseListActivity drives the paging: createObservable builds the request for a page number from
 * the current time range and payment type. Each successful page goes through handleSuccess into
 * markDateTags, which sets timeTag on records that start a new date before handing the page to the
 * base class. The title bar's filter button opens FilterActivity, and its result updates the
 * filter fields and reloads. Tapping a row opens that record's detail screen.
 */
package com.ralvovex.posboss.setting.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.ralvovex.posboss.sale.FilterActivity;
import com.ralvovex.posboss.sale.model.PaymentTypeBean;
import com.ralvovex.posboss.setting.contacts.service.PartnerService;
import com.ralvovex.posboss.setting.contacts.model.MyPartnerProfitsBean;

import java.util.List;

import rx.Observable;

public class MyParnterProfitActivity extends BaseListActivity {

    /**
     * Null times and paymentType -1 are the values used before any filter is chosen, and they are
     * sent as they are in each request.
     */
    private String startTime,endTime;
    private int paymentType = -1;
    private BaseRecyclerAdapter<MyPartnerProfitsBean> adapter;
    /**
     * Date of the last header set by markDateTags; it carries across pages, so a page that
     * continues the previous page's date adds no new header there.
     */
    private String lastDateNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultViews();
        getTitleBar().setHeaderTitle("分润流水");
        getTitleBar().setRightButton("筛选", view -> {
            FilterActivity.start(MyParnterProfitActivity.this, 32769, 1);
        });
        startTime = endTime = null;
        refreshInit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code matches the one passed to FilterActivity.start. A missing
        // paymentTypeBean resets the type to -1, and the times are taken even when null, which
        // drops an earlier range.
        if (requestCode == 32769 && resultCode == RESULT_OK && data != null) {
            PaymentTypeBean paymentTypeBean = (PaymentTypeBean) data.getSerializableExtra("paymentTypeBean");
            String startTime = data.getStringExtra("startTime");
            String endTime = data.getStringExtra("endTime");
           if (paymentTypeBean==null)
               paymentType=-1;
            else
                paymentType = paymentTypeBean.type;
            this.startTime=startTime;
            this.endTime=endTime;
            refreshWithLoading();
        }
    }

    @Override
    public void handleSuccess(BaseRecyclerAdapter adapter, Object basePage, boolean isFirst) {
        // Each page is routed through markDateTags, which calls the base handleSuccess itself at
        // its end, so the base runs once per page.
        markDateTags(adapter,(BasePage<MyPartnerProfitsBean>)basePage,isFirst);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        adapter = new BaseRecyclerAdapter(this, true) {

            @Override
            public void onBindNormalHolder(ViewHolder holder, Object data, int position) {
                bindProfitItem(holder, (MyPartnerProfitsBean) data, position);
            }

            public void bindProfitItem(ViewHolder holder, MyPartnerProfitsBean item, int position) {
                RelativeLayout headLayout = (RelativeLayout) holder.getView(R.id.head_layout);
                // A timeTag of 1 shows the date header above the first record of a date group.
                headLayout.setVisibility(item.timeTag==1?View.VISIBLE:View.GONE);

                holder.setImage(R.id.iv_icon, item.image);
                // The label becomes a today or yesterday word only when dateNote equals the string
                // DateUtils returns for that day, so both must use the same format; otherwise
                // dateNote is shown as is.
                String today = DateUtils.getToday();
                if (item.dateNote.equals(today)){
                    today = "今天";
                }else if(item.dateNote.equals(DateUtils.getYesterday())){
                    today = "昨天";
                }else{
                    today=item.dateNote;
                }
                holder.setText(R.id.tv_date, today + "  " + item.week);
                // The day summary is coloured in four parts: grey prefix, blue record count, grey
                // separator, then the amount with the money symbol in blue.
                holder.setText(R.id.tv_total_amount, new SpanUtils().append("共")
                        .setForegroundColor(getResources().getColor(R.color.cl_99))
                        .append(item.dayProfitCount + "")
                        .setForegroundColor(getResources().getColor(R.color.cl_blue))
                        .append("笔，").setForegroundColor(getResources().getColor(R.color.cl_99))
                        .append(UiUtils.getString(R.string.money_symbol) + item.dayProfitAmount)
                        .setForegroundColor(getResources().getColor(R.color.cl_blue)).create());
                holder.setText(R.id.tv_time, item.createTimeText);
                holder.setText(R.id.tv_amount, "+" + item.profitAmount);
                holder.setText(R.id.tv_name, item.profitType == 1 ? "供货商销售分润" : "门店采购分润");
            }

            @Override
            public int getNormalLayout(int itemType) {
                return R.layout.item_check_account_flowing_water;
            }
        };

        adapter.setOnItemClickListener((holder, itemType, data) -> {
            MyPartnerProfitDetailActivity.launch(getContext(), data);
        });

        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<MyPartnerProfitsBean>>> createObservable(int pageNo) {
        // Page 1 empties the adapter before requesting, so a refresh or new filter starts from no
        // rows and markDateTags treats that page as the first.
        if (pageNo == 1) adapter.clear();
        return RetrofitClient.getInstance().create(PartnerService.class)
                .getProfitList(startTime, endTime, paymentType, pageNo);
    }

    /**
     * With no rows shown, the first record gets a header and sets lastDateNote, and each later
     * record whose date differs from lastDateNote gets a header and becomes the new lastDateNote.
     * For example, dates A, A, B, B, C mark the first A, the first B and C. With rows already
     * shown, a record is marked only when some shown row has another date and its own date differs
     * from lastDateNote. So a next page starting with C adds no header, but one starting with D
     * does.
     */
    public void markDateTags(BaseRecyclerAdapter adapter, BasePage<MyPartnerProfitsBean> basePage, boolean isFirst){
        List<MyPartnerProfitsBean> pagerRecords = basePage.data;
        if (pagerRecords!=null&&pagerRecords.size()>0){
            List<MyPartnerProfitsBean> itemList = this.adapter.getItemList();
            if (itemList.size()>0){
                for (MyPartnerProfitsBean mbp : pagerRecords) {
                    String dateNote=mbp.dateNote;
                    for (MyPartnerProfitsBean waterBean : itemList) {
                        if (!waterBean.dateNote.equals(dateNote)){
                            if (!lastDateNote.equals(mbp.dateNote)) {
                                mbp.timeTag = 1;
                                lastDateNote=mbp.dateNote;
                            }
                        }
                    }
                }
            }else{
                lastDateNote=pagerRecords.get(0).dateNote;
                pagerRecords.get(0).timeTag=1;
                for (MyPartnerProfitsBean mbp2 : pagerRecords) {
                    if (!lastDateNote.equals(mbp2.dateNote)) {
                        mbp2.timeTag = 1;
                        lastDateNote=mbp2.dateNote;
                    }
                }
            }
        }
        // The base handler runs after tagging, so the records carry their header flags when passed
        // on.
        super.handleSuccess(adapter,basePage,isFirst);
    }
}
