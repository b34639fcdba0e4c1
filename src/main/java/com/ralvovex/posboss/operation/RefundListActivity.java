/*
 * Lists refund records fetched page by page from the server in a recycler list, each row showing
 * the store, a status label, the product, the returned count and the amount. Tapping a row opens
 * the refund detail screen unless the record's status is 4. Tapping the store name reads the phone
 * number stored in that view's tag, shows it in a shared popup, and confirming the popup starts a
 * call through the permission helper. The number is kept in selectedTel between the tap, the popup
 * confirmation and the permission result, so all three steps act on the last tapped store.
 */
package com.ralvovex.posboss.operation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.activity.EmptyState;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.PermissionUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.TelPopupWindow;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.operation.model.RefundInfo;
import com.ralvovex.posboss.operation.model.RefundRecord;

import rx.Observable;

public class RefundListActivity extends BaseListActivity implements TelPopupWindow.OnEnterListener{

    /**
     * Created once in onCreate and reused for every row; only its text changes between taps.
     */
    private TelPopupWindow contactPopup;
    /**
     * Overwritten on each store tap, even with an empty value, and read later by onEnter and
     * onRequestPermissionsResult.
     */
    private String selectedTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultViews();
        setEmptyType(EmptyState.EmptyType.NO_RETURN_STORE);
        setResumeRefreshing();

        getTitleBar().setHeaderTitle("退仓记录");

        // The popup and its listener must exist before any row can be tapped, since the store
        // click handler uses it directly.
        contactPopup = new TelPopupWindow(this);
        contactPopup.setListener(this);

        refreshInit();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {

        final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(getContext(), true) {

            @Override
            public void onBindNormalHolder(ViewHolder holder, Object item, int position) {

                bindRecord(holder, (RefundRecord) item, position);
            }


            private void bindRecord(ViewHolder holder, RefundRecord item, int position){

                // Holders are recycled, so the tag and listener are reset on every bind; the
                // shared storeClickListener reads the number back from the tag when clicked.
                holder.getView(R.id.tv_store).setTag(item.storeTel);
                holder.getView(R.id.tv_store).setOnClickListener(storeClickListener);

                holder.setText(R.id.tv_store, item.storeName);


                // Starts empty so a code outside 1 to 4 shows a blank status instead of the text
                // left over from a recycled row.
                String status = "";
                // 退款状态（1:退款中，2:被拒绝，3:已退款，4:已取消）
                if (item.refundStatus == 1){

                    status = "退款中";
                }else if (item.refundStatus == 2){

                    status = "被拒绝";
                }else if (item.refundStatus == 3){

                    status = "已退款";
                }else if (item.refundStatus == 4){

                    status = "已取消";
                }

                holder.setText(R.id.tv_status, status);

                // When orderItem is null the icon, title and spec views are left as they were.
                if (item.orderItem != null){

                    holder.setImage(R.id.iv_icon, item.orderItem.img);
                    holder.setText(R.id.tv_title, item.orderItem.productName);

                    holder.setText(R.id.tv_title, item.orderItem.productName);
                    holder.setText(R.id.tv_spec, item.orderItem.unit);
                }
                // String concatenation turns the count into text, and the amount gets a "¥ "
                // prefix.
                holder.setText(R.id.tv_return_amount, "" + item.refundCount);
                holder.setText(R.id.tv_return_money, "¥ " + item.refundAmount);
            }


            @Override
            public int getNormalLayout(int position) {
                return R.layout.item_storage_return;
            }

        };

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View layout, int position, Object itemData) {

                // The cast relies on every list item being a RefundRecord, which is the type
                // createObservable loads.
                onRecordClick(layout, position, (RefundRecord) itemData);
            }

            public void onRecordClick(View layout, int position, RefundRecord item){

                if (item.refundStatus != 4){ // 如果没有被取消

                    // 开始详情
                    RefundDetailActivity.startRefundDetail(getContext(), item.id, item.refundStatus);
                }
            }

        });

        return adapter;
    }


    @Override
    public Observable<BaseResult<BasePage<RefundRecord>>> createObservable(int page) {

        // Page size is fixed at 20; the page number comes from the base list class on each refresh
        // or load-more.
        return RetrofitClient.getInstance().create(OperationApi.class)
                .getRefundRecords(20, page);

    }


    /**
     * One listener instance is shared by all rows; the tag on the clicked view decides what
     * happens.
     */
    View.OnClickListener storeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            Object tag = v.getTag();

            // A RefundInfo tag opens the return detail screen, while a String tag is treated as a
            // phone number.
            if (tag instanceof RefundInfo){

                ReturnDetailActivity.start(getContext(), (RefundInfo) tag);

            }else if (tag instanceof String){ //打电话

                selectedTel = (String) tag;

                // Null or empty numbers only show a toast and the popup stays closed.
                if (TextUtils.isEmpty(selectedTel)){

                    ToastUtils.showShort("号码为空");

                }else{

                    contactPopup.setTelText(selectedTel);

                    // If the popup is already open, only its number text is updated instead of
                    // showing it a second time.
                    if (!contactPopup.isShowing()){

                        contactPopup.show(getContentView());
                    }
                }
            }
        }
    };

    @Override
    public void onEnter() {

        // Called when the popup is confirmed; the number is the one saved by the most recent store
        // tap.
        PermissionUtils.CallPermission.call(this, selectedTel);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Passes the permission outcome together with the same saved number to the helper, so
        // selectedTel must not change between the request and this callback.
        PermissionUtils.CallPermission.handleCallResult(this, requestCode, grantResults, selectedTel);
    }
}
