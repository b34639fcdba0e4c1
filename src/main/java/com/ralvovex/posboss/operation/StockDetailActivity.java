/*
 * Shows one purchase order fetched by id. onCreate sets up the item list and the call-the-store
 * popup, and every onResume reloads the order. A successful load stores it in detail, fills the
 * data-binding layout and sets the buttons from orderStatus; the tags on those buttons then decide
 * what onViewClicked does. Confirming receipt either calls the in-stock endpoint and reloads, or
 * opens TakeIntoStorageActivity, depending on the user's category.
 */
package com.ralvovex.posboss.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.binding.ActivityStockOrderDetailBinding;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.PermissionUtils;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.DividerDecoration;
import com.ralvovex.posboss.common.view.TelPopupWindow;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.core.ApiConfig;
import com.ralvovex.posboss.hyb.pay.PayFlowManager;
import com.ralvovex.posboss.member.model.InStockBean;
import com.ralvovex.posboss.member.model.StockDetail;
import com.ralvovex.posboss.operation.adapter.StockOrderDetailAdapter;
import com.ralvovex.posboss.user.UserSession;

public class StockDetailActivity extends CuteActivity {

    private ActivityStockOrderDetailBinding binding;
    @Bind(R.id.ry_goods)
    RecyclerView mRecyclerView;
    @Bind(R.id.btn_1)
    Button mBtn1;
    @Bind(R.id.btn_2)
    Button mBtn2;
    @Bind(R.id.rv_btn)
    RelativeLayout mRvBtn;
    /**
     * Read from the "id" extra, 0 when it is absent, and sent unchanged to the detail request.
     */
    private int orderId;
    private StockOrderDetailAdapter orderItemAdapter;
    /**
     * Last loaded order, null until the first successful load; onViewClicked, updateButtons and
     * the load-more click all read it.
     */
    private StockDetail detail;
    private TelPopupWindow storeDialog;
    /**
     * Kept in a field so onRequestPermissionsResult can still place the call after the user
     * answers the phone-permission prompt.
     */
    private String storeTel;

    /**
     * Writes the "id" extra that onCreate reads back into orderId.
     */
    public static void open(Context context, int orderId) {
        Intent intent = new Intent(context, StockDetailActivity.class);
        intent.putExtra("id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityStockOrderDetailBinding) setBindingContentView(R.layout.activity_stock_order_detail);
        // ButterKnife.bind looks views up in the content view, so it must run after
        // setBindingContentView has set the layout.
        ButterKnife.bind(this);
        orderId = getIntent().getIntExtra("id", 0);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration decoration = new DividerDecoration.Builder(this)
                .drawable(R.drawable.spacer_horizontal_list)
                .size(30)
                .build();
        mRecyclerView.addItemDecoration(decoration);
        orderItemAdapter = new StockOrderDetailAdapter(this);
        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.setAdapter(orderItemAdapter);

        getTitleBar().setHeaderTitle("进货单详情");

        // Created once here, but its call listener and number are set only in loadDetail's success
        // handler.
        storeDialog = new TelPopupWindow(this);
        binding.btnCall.setOnClickListener(v -> {
            // The isShowing check keeps a second tap on the call button from showing the popup
            // again.
            if (!storeDialog.isShowing()) {
                storeDialog.show(getContentView());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate fetches the order again each time the screen
        // returns to the front, e.g. after the pay, storage or comment screens that onViewClicked
        // opens.
        loadDetail();

    }

    private void loadDetail() {
        setObservable(RetrofitClient.getInstance().create(OperationApi.class)
                .getStockDetail(orderId), new ResultSubscriber<BaseResult<StockDetail>>(getStatusView(), 1) {
            @Override
            public void handleSuccess(BaseResult<StockDetail> result) {
                super.handleSuccess(result);
                // When data is null, the previous detail and everything on screen stay unchanged.
                if (result.data != null) {
                    StockDetailActivity.this.detail = result.data;
                    showDetail(detail);
                    //设置门店电话和点击事件
                    storeTel = result.data.storeTel;
                    storeDialog.setListener(() -> {
                        // Dials the number from this result, which is the same value just stored
                        // in storeTel.
                        PermissionUtils.CallPermission.call(StockDetailActivity.this.getContext(), result.data.storeTel);
                    }).setTelText(storeTel);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes storeTel so that a granted permission can complete the call that was waiting for
        // it.
        PermissionUtils.CallPermission.handleCallResult(StockDetailActivity.this, requestCode, grantResults, storeTel);
    }

    private void showDetail(StockDetail detail) {
        // updateButtons reads the field detail, not this parameter, so loadDetail assigns the
        // field before calling showDetail.
        updateButtons();
        binding.setStockDetail(detail);  //直接解析数据到布局上来
        // Builds "总计：¥<dealAmount>" with the currency sign and the amount drawn in red.
        binding.tvTotalAmount.setText(new SpanUtils().append("总计：").append("¥").setForegroundColor(ContextCompat.getColor(getContext(), R.color.cl_red))
                .append(detail.dealAmount).setForegroundColor(ContextCompat.getColor(getContext(), R.color.cl_red))
                .create());
        binding.itemPayWay.setText(ValueUtils.paymentTypeName(detail.payType));

        // showDetail runs again on every onResume reload, so the adapter is emptied first to keep
        // items from piling up.
        orderItemAdapter.clear();
        // At first at most two items are shown. With 5 items, 2 are added and the "load more" view
        // is shown. With 2 or fewer, everything is added and that view is hidden.
        if (detail.orderItems.size() <= 2) {
            orderItemAdapter.setGiftTagHidden(detail.allExist);
            orderItemAdapter.addAll(detail.orderItems);
            binding.tvLoadingMore.setVisibility(View.GONE);
        } else {
            orderItemAdapter.setGiftTagHidden(detail.allExist);
            binding.tvLoadingMore.setVisibility(View.VISIBLE);
            // The break at i == 2 stops after items 0 and 1.
            for (int i = 0; i < detail.orderItems.size(); i++) {
                if (i == 2) {
                    break;
                }
                orderItemAdapter.add(detail.orderItems.get(i));
            }
        }
        // Captures this detail; a tap replaces the partial list with every item and hides the
        // link, so the full list needs only one tap.
        binding.tvLoadingMore.setOnClickListener(v -> {
            orderItemAdapter.clear();
            orderItemAdapter.setGiftTagHidden(detail.allExist);
            orderItemAdapter.addAll(detail.orderItems);
            binding.tvLoadingMore.setVisibility(View.GONE);
        });

        //配送时间
        if (TextUtils.isEmpty(detail.deliveryTimeStr)) {
            // With no delivery time, both the label and the value are hidden instead of showing an
            // empty row.
            binding.itemDevValue1.setVisibility(View.GONE);
            binding.itemDevKey1.setVisibility(View.GONE);
        } else {
            binding.itemDevValue1.setText(detail.deliveryTimeStr);
        }

    }

    /**
     * Maps orderStatus to a label and the button setup. The integer tags set here (2, 3, 5 on
     * mBtn2; 4 on mBtn1) choose the branch in onViewClicked. An unknown status keeps "未知" and
     * leaves the buttons as they are. The order info is shown first and hidden again only in
     * status 1; the button bar is shown again in statuses 3 and 4, and mBtn1 in status 4.
     */
    private void updateButtons() {
        //订单状态 1=已下单(待支付) 2=待发货 3=已配送 4=已完成 5=已取消
        String orderStatusStr = "未知";
        binding.tvTitleOrderInfo.setVisibility(View.VISIBLE);
        binding.rlOrderInfo.setVisibility(View.VISIBLE);
        // In status 1, mBtn1 is hidden so that only the pay button remains, and tag 2 sends its
        // tap to the payment flow.
        if (detail.orderStatus == 1) {
            //已下单
            orderStatusStr = "已下单";
            mBtn1.setVisibility(View.GONE);
            mBtn2.setText("去支付");
            mBtn2.setTag(2);
            //未支付的时候 订单信息隐藏显示
            binding.tvTitleOrderInfo.setVisibility(View.GONE);
            binding.rlOrderInfo.setVisibility(View.GONE);
        } else if (detail.orderStatus == 2) {
            //待发货
            orderStatusStr = "待发货";
            // In status 2 the whole button bar is hidden, so this status offers no action.
            mRvBtn.setVisibility(View.GONE);
        } else if (detail.orderStatus == 3) {
            //已配送
            orderStatusStr = "已配送";
            mRvBtn.setVisibility(View.VISIBLE);
            mBtn1.setVisibility(View.GONE);
            mBtn2.setText("确认收货");
            mBtn2.setTag(3);
        } else if (detail.orderStatus == 4) {
            //入库情况
            mRvBtn.setVisibility(View.VISIBLE);
            mBtn1.setVisibility(View.VISIBLE);
            mBtn1.setText("入库情况");
            // Users for whom isCategoryTwoOrThree is true get no storage button; case 3 in
            // onViewClicked confirms receipt for them directly.
            if(UserSession.getInstance().isCategoryTwoOrThree()){
                mBtn1.setVisibility(View.GONE);
            }
            mBtn1.setTag(4);
            if (detail.commentStatus == 1) {
                mBtn2.setText("查看评论");
            } else {
                mBtn2.setText("去评价");
            }
            mBtn2.setTag(5);
            // A second tag under R.id.tag1 records whether a comment exists; case 5 reads it to
            // choose between viewing the comment and writing one.
            mBtn2.setTag(R.id.tag1, detail.commentStatus == 1);
            orderStatusStr = "已完成";
        } else if (detail.orderStatus == 5) {//已取消
            orderStatusStr = "已取消";
            mRvBtn.setVisibility(View.GONE);
        }
        binding.tvPayStatus.setText(orderStatusStr);
    }

    @OnClick({R.id.btn_1, R.id.btn_2})
    public void onViewClicked(View view) {
        // Casts the Integer tag set in updateButtons to int.
        int tag = (int) view.getTag();
        switch (tag) {
            case 2: {
                // Stores fromPay as 0 and configures PayFlowManager before startPay, which gets
                // the order id as a string, orderAmount, the session token and "bossorder".
                PreferenceHelper.getInstance().putInt("fromPay", 0);
                PayFlowManager.setReleaseMode(false);
                PayFlowManager.setAppId("YOUR_PAY_APP_ID");
                PayFlowManager.setServerUrl(ApiConfig.ApiUrls.hybapiUrl);
                PayFlowManager.startPay(StockDetailActivity.this, detail.id + "", detail.orderAmount,
                        UserSession.getInstance().getToken(), "bossorder");
            }
            break;
            case 3://确认收货
                // An order with no items shows "空数据" and stops here.
                if (detail.orderItems == null || detail.orderItems.size() == 0) {
                    ToastUtils.showShort("空数据");
                    return;
                }
                // Users for whom isCategoryTwoOrThree is true confirm through confirmReceipt at
                // once. Everyone else is asked first, and "是" opens TakeIntoStorageActivity for
                // this order.
                if(UserSession.getInstance().isCategoryTwoOrThree()){
                    confirmReceipt();
                }else{
                    new AlertDialog.Builder(getContext())
                            .setTitle("提示")
                            .setMessage("是否收货入库？")
                            .setNegativeButton("否", null)
                            .setPositiveButton("是", (dialog, which) -> {
                                TakeIntoStorageActivity.open(getContext(), detail.id);
                            }).show();
                }

                break;
            case 4://入库情况
            {
                TakeIntoStorageActivity.open(getContext(), detail.id);
            }
            break;
            case 5: {
                // Reads the boolean that updateButtons stored under R.id.tag1 in status 4.
                boolean isReview = (boolean) view.getTag(R.id.tag1);
                if (isReview) {
                    CommentLookActivity.launchByOrderId(getContext(), detail.id);
                } else {
                    //去评论
                    ToCommentActivity.start(StockDetailActivity.this.getContext(), detail);
                }
            }
        }
    }

    /**
     * Calls getInStock for this order, the same request TakeIntoStorageActivity uses to load its
     * counts. On success it shows a toast and reloads, so the status and buttons reflect the new
     * state.
     */
    private void confirmReceipt() {
        setObservable(RetrofitClient.getInstance().create(OperationApi.class)
                .getInStock(detail.id), new ResultSubscriber<BaseResult<InStockBean>>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<InStockBean> result) {
                super.handleSuccess(result);
                ToastUtils.showShortCentered("确认收获成功！");
                loadDetail();
            }
        });
    }
}
