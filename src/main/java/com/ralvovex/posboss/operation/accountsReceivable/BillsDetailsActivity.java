/*
 * Shows one receivable document. start packs the selected list entry into the intent, and onCreate
 * reads it back, fills the header texts and starts a network load of the document's line items
 * into a list. The loaded BillsDetails is kept in a field: the footer reads it each time it binds,
 * and onCollectionClick hands it to CollectMoneyActivity. The entry's type decides what is shown.
 * Type 2 shows the discount amount instead of the receivable amount, type 1 shows the collect
 * button, and every other type gets a footer with customer and order data.
 */
package com.ralvovex.posboss.operation.accountsReceivable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.common.view.adapter.FooterProvider;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.operation.OperationApi;
import com.ralvovex.posboss.operation.adapter.BillsDetailsAdapter;
import com.ralvovex.posboss.operation.model.AccountsReceivableDetail;
import com.ralvovex.posboss.operation.model.BillsDetails;

public class BillsDetailsActivity extends CuteActivity {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.order_number)
    TextView orderNo;
    @Bind(R.id.accounts_receivable_amount)
    TextView accountsReceivableAmount;
    @Bind(R.id.take_back)
    TextView takeBack;
    @Bind(R.id.btn_bills_details)
    Button btnBillsDetails;

    private BillsDetailsAdapter adapter;
    /**
     * Null until loadBillsDetails succeeds; the footer and onCollectionClick read whatever it
     * holds at that moment.
     */
    private BillsDetails billsDetails;

    public static void start(Activity activity, AccountsReceivableDetail.ReceivablesInfoBean receivablesInfoBean) {
        Intent intent = new Intent(activity, BillsDetailsActivity.class);
        // The key must match the one bindInfo reads back; the bean travels as a Serializable
        // extra.
        intent.putExtra("receivables_info", receivablesInfoBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills_details);

        // Placeholder title, replaced in bindInfo when the intent carries an entry.
        getTitleBar().setHeaderTitle("单据详情");
        bindInfo();
        initListeners();
    }

    private void bindInfo() {
        final AccountsReceivableDetail.ReceivablesInfoBean receivablesInfoBean = (AccountsReceivableDetail.ReceivablesInfoBean) getIntent().getSerializableExtra("receivables_info");

        // recyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BillsDetailsAdapter(this);
        // Without an entry nothing is loaded and the list stays empty, with only the layout
        // manager and adapter set.
        if (receivablesInfoBean != null) {
            // The numeric id is turned into a string by concatenation, and the entry's type is
            // sent along with it.
            loadBillsDetails(receivablesInfoBean.id + "", receivablesInfoBean.type);
            orderNo.setText("订单号：" + receivablesInfoBean.orderNo);
            getTitleBar().setHeaderTitle(receivablesInfoBean.type_text + "详情");

            String terminalAmount = "";
            // For example, type 2 with giftAmount 5 shows the discount label, the money symbol and
            // 5; any other type shows terminalAmount under the receivable label.
            if (receivablesInfoBean.type == 2) {
                terminalAmount = "优惠金额：" + UiUtils.getString(R.string.money_symbol) + receivablesInfoBean.giftAmount;
            } else {
                terminalAmount = "应收金额：" + UiUtils.getString(R.string.money_symbol) + receivablesInfoBean.terminalAmount;
            }
            accountsReceivableAmount.setText(terminalAmount);
            takeBack.setText("收回：" + UiUtils.getString(R.string.money_symbol) + receivablesInfoBean.retractileAmout);
            btnBillsDetails.setVisibility(receivablesInfoBean.type == 1 ? View.VISIBLE : View.GONE);

            // Type 1 documents get the collect button instead of this footer, so the two are never
            // shown together.
            if (receivablesInfoBean.type != 1)
                adapter.setFooter(new FooterProvider.HeaderProvider() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.footer_bills_detaills;
                    }

                    @Override
                    public void bindView(ViewHolder holder) {
                        MyItemView item_info = (MyItemView) holder.getView(R.id.item_info);
                        MyItemView item_name = (MyItemView) holder.getView(R.id.item_name);
                        MyItemView item_sales_no = (MyItemView) holder.getView(R.id.item_sales_no);
                        MyItemView item_date = (MyItemView) holder.getView(R.id.item_date);
                        // If the footer binds before the load has finished, its rows are left
                        // unchanged.
                        if (billsDetails != null) {
                            item_info.setValue(billsDetails.memberName);
                            item_name.setValue(billsDetails.contactName);
                            item_sales_no.setValue(billsDetails.orderNo);
                            item_date.setValue(billsDetails.operateTime);
                        }
                    }
                });
        }
        mRecyclerView.setAdapter(adapter);
    }

    private void initListeners() {

    }

    public void loadBillsDetails(String id, int type) {
        setObservable(createService(OperationApi.class).getBillsDetails(id, type)
                , new ResultSubscriber<BaseResult<BillsDetails>>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult<BillsDetails> result) {
                        // The list is cleared before the items are added, so a repeated load
                        // replaces the rows instead of duplicating them.
                        super.handleSuccess(result);
                        billsDetails = result.data;
                        adapter.clear();
                        adapter.addAll(billsDetails.orderItems);
                    }
                });
    }

    public void onCollectionClick(View view) {
        CollectMoneyActivity.start(this, billsDetails);
        // The detail screen closes itself, so going back from the collection screen skips it.
        finish();
    }
}
