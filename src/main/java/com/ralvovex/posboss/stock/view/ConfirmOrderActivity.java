/*
 * Shows a stock order for confirmation and submits it. onCreate reads a GoodsOrderInfo from the
 * intent and fills the price bar. It then builds a list whose header shows contact, address and
 * the pay-way choice, whose body lists the order items, and whose footer shows fees and a remark
 * box. The header's radio group writes the chosen pay way into orderInfo and the footer exposes
 * the remark field; onViewClicked reads both, submits the order, then calls pay, shows a
 * stock-shortage popup or shows an error dialog. pay starts the online or offline flow, removes
 * the ordered goods from the local cart and closes the screen.
 */
package com.ralvovex.posboss.stock.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.DividerDecoration;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.FooterProvider;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.core.ApiConfig;
import com.ralvovex.posboss.hyb.pay.PayFlowManager;
import com.ralvovex.posboss.operation.adapter.StockOrderDetailAdapter;
import com.ralvovex.posboss.operation.model.OrderItem;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.model.GoodsOrderInfo;
import com.ralvovex.posboss.stock.model.NegStockBean;
import com.ralvovex.posboss.user.UserSession;
import com.tencent.stat.StatService;

import java.util.List;

public class ConfirmOrderActivity extends CuteActivity {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_need_pay)
    TextView mTvNeedPay;
    @Bind(R.id.btn_to_pay)
    Button mBtnToPay;
    @Bind(R.id.lny_bottom)
    RelativeLayout mLnyBottom;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;

    /**
     * Besides the items, it owns the header and footer providers, so it must exist before onCreate
     * adds items.
     */
    private StockOrderDetailAdapter orderAdapter;
    /**
     * Shared by the whole screen: the price bar, header and footer read it, and the pay-way
     * listener and onViewClicked write into it before submission.
     */
    private GoodsOrderInfo orderInfo;

    //备注
    private EditText remarkEdit;

    /**
     * Filled in when the header is bound, not by ButterKnife, because these views live in the
     * adapter's header layout rather than the activity layout.
     */
    private RadioGroup payWayGroup;
    private RadioButton onlinePayRadio;
    private RadioButton offlinePayRadio;
    /**
     * Reassigned from getWindow() each time setWindowAlpha runs.
     */
    private Window window;
    /**
     * Kept so showPopup can tell whether a shortage popup is already on screen, and so its close
     * button can dismiss it.
     */
    private PopupWindow popupWindow;

    /**
     * Packs the order as a serializable extra under the key onCreate reads back; orgId goes under
     * a second key.
     */
    public static void start(Context context, GoodsOrderInfo orderInfo, int orgId) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("goods_order_info", orderInfo);
        intent.putExtra("goods_order_count", orgId);
        context.startActivity(intent);
    }

    /**
     * orderInfo must be read before bindPriceViews and setupListViews, because the price bar and
     * the header/footer callbacks all dereference it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        getTitleBar().setHeaderTitle("确认订单");
        //订单信息，包括送货地址，联系方式等。
        orderInfo = (GoodsOrderInfo) getIntent().getSerializableExtra("goods_order_info");
        bindPriceViews();
        setupListViews();

        // Items are added only when the list is non-empty; the list is then scrolled to the last
        // item. allExist both hides the gift tag here and shows tv_desc in bindPriceViews.
        if (orderInfo.orderItems != null && orderInfo.orderItems.size() > 0) {
            orderAdapter.setGiftTagHidden(orderInfo.allExist);
            orderAdapter.addAll(orderInfo.orderItems);
            mRecyclerView.scrollToPosition(orderInfo.orderItems.size() - 1);
        }
    }

    private void bindPriceViews() {
        mTvNeedPay.setText("¥" + orderInfo.payAmount);
        mTvDesc.setVisibility(orderInfo.allExist ? View.VISIBLE : View.GONE);
    }

    private void setupListViews() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list does not pass its scrolling to a
        // nested-scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new DividerDecoration.Builder(this)
                .setDrawable(R.drawable.spacer_horizontal_list)
                .setSize(30)
                .build());
        orderAdapter = new StockOrderDetailAdapter(this);
        // The footer stores the remark box; until the footer is bound, remarkEdit stays null, and
        // onViewClicked sends an empty remark in that case.
        orderAdapter.setFooter(new FooterProvider.HeaderProvider() {
            @Override
            public int getLayoutId() {
                return R.layout.footer_confirm_order;
            }

            @Override
            public void bindView(ViewHolder itemView) {
                itemView.setText(R.id.tv_delivery_fee, "配送费: ¥" + orderInfo.deliveryFee);
                itemView.setText(R.id.tv_special_pay, "¥" + orderInfo.payAmount);
                remarkEdit = (EditText) itemView.getView(R.id.edt_mark);
            }


        });

        orderAdapter.setHeader(new FooterProvider.HeaderProvider() {
            @Override
            public int getLayoutId() {
                return R.layout.header_confirm_order;
            }

            @Override
            public void bindView(ViewHolder itemView) {
                itemView.setText(R.id.tv_contact, orderInfo.contactName + "  " + orderInfo.contactTel);
                itemView.setText(R.id.tv_address, orderInfo.receiptAddress);
                payWayGroup = (RadioGroup) itemView.getView(R.id.rp_pay_way);
                onlinePayRadio = (RadioButton) itemView.getView(R.id.rb_online_pay);
                offlinePayRadio = (RadioButton) itemView.getView(R.id.rb_off_pay);

                // Radios are only made visible here: pay type code 0 shows the offline radio and 1
                // the online one. A radio whose code is absent keeps whatever visibility its
                // layout gives it.
                if (orderInfo.payTypeList.contains(0)) {
                    offlinePayRadio.setVisibility(View.VISIBLE);

                }
                if (orderInfo.payTypeList.contains(1)) {
                    onlinePayRadio.setVisibility(View.VISIBLE);
                }
                // isSupportGqw overrides the list and hides the online option even when code 1 is
                // present.
                if (orderInfo.isSupportGqw) {
                	onlinePayRadio.setVisibility(View.GONE);
                }

                // With one option gone, the other is forced, and payWay and the button text follow
                // it. For example, payTypeList [0, 1] with isSupportGqw true hides online, so the
                // second branch checks offline, sets payWay 0 and labels the button 确定. With both
                // options visible, the current payWay picks the radio; the listener is attached
                // afterwards, so this check does not change the button text.
                if (offlinePayRadio.getVisibility() == View.GONE) {
                    payWayGroup.check(R.id.rb_online_pay);
                    orderInfo.payWay = 1;
                    mBtnToPay.setText("去支付");
                } else if (onlinePayRadio.getVisibility() == View.GONE) {
                    payWayGroup.check(R.id.rb_off_pay);
                    orderInfo.payWay = 0;
                    mBtnToPay.setText("确定");
                } else {
                    payWayGroup.check(orderInfo.payWay == 1 ? R.id.rb_online_pay : R.id.rb_off_pay);
                }
                // Keeps payWay (1 online, 0 offline) and the button label in step with the user's
                // taps.
                payWayGroup.setOnCheckedChangeListener((group, checkedId) -> {

                    if (checkedId == R.id.rb_online_pay) {
                        orderInfo.payWay = 1;
                        mBtnToPay.setText("去支付");
                    } else if (checkedId == R.id.rb_off_pay) {
                        orderInfo.payWay = 0;
                        mBtnToPay.setText("确定");
                    }
                });
            }

        });
        mRecyclerView.setAdapter(orderAdapter);
    }

    /**
     * @param orderId 订单Id
     */
    private void pay(int orderId) {
        // Called only from a successful submit, with the created order id. payWay 1 launches the
        // online payment flow with dealAmount and the session token; any other value opens the
        // result screen directly with type 2. Either way the goods are then removed from the cart
        // and the screen finishes, so going back does not return here.
        if (orderInfo.payWay == 1) {
            PreferenceHelper.getInstance().putInt("fromPay", 0);
            PayFlowManager.setReleaseMode(false);
            PayFlowManager.setAppId("YOUR_PAY_APP_ID");
            PayFlowManager.setServerUrl(ApiConfig.ApiUrls.hybapiUrl);
            PayFlowManager.startPay(this, orderId + "", orderInfo.dealAmount,
                    UserSession.getInstance().getToken(), "bossorder");
        } else {
            PayResultActivity.startPayResultGqw(this, 2, orderId
                    + "", orderInfo.isSupportGqw);
        }
        // 下单成功后，从购物车里面删除订单里的商品
        if (orderInfo != null && orderInfo.orderItems != null && orderInfo.orderItems.size() > 0) {
            // One cart row is deleted per order item, keyed by the parsed storeNo plus the item's
            // specId.
            for (OrderItem orderItem : orderInfo.orderItems) {
                // 将订单详情里的商品从数据库删除
                DealOperator.getInstance(getContext())
                        .deleteById(ValueUtils.parseInt(orderInfo.storeNo), orderItem.specId);
            }
        }
        finish();
    }

    /**
     * Copies the remark and a fixed channel of 1 into orderInfo before submitting, since
     * submitOrder sends the whole object. On success, the id of the first returned entry becomes
     * the order id for pay. A failure with status code 2 carries NegStockBean rows, which are
     * shown in a popup when the list is non-empty; any other failure shows the server message in a
     * dialog.
     */
    @OnClick(R.id.btn_to_pay)
    public void onViewClicked() {
        StatService.trackCustomEvent(getContext(), "payOrder", "click");
        orderInfo.orderRemarks = remarkEdit != null ? remarkEdit.getText().toString() : "";
        orderInfo.orderChannel = 1;
        setObservable(createService(StockApi.class).submitOrder(orderInfo),
                new ResultSubscriber<BaseResult<List<NegStockBean>>>(getStatusView(), 2, false) {
                    @Override
                    public void onNext(BaseResult<List<NegStockBean>> result) {
                        super.onNext(result);
                        if (result.isSuccess()) {
                            pay(result.data.get(0).id);
                        } else {
                            if (result.statusCode == 2) {
                                List<NegStockBean> bean = result.data;
                                if (bean != null && bean.size() > 0) {
                                    showPopup(mBtnToPay, bean);
                                }
                            } else {
                                new AlertDialog.Builder(ConfirmOrderActivity.this.getContext())
                                        .setTitle("订单提交失败")
                                        .setMessage(result.msg)
                                        .setPositiveButton("确定", null)
                                        .show();
                            }
                        }
                    }
                });
    }

    /**
     * Builds a new popup only when none is showing, so another failure while one is open adds
     * nothing. The window is dimmed to half alpha before showing; the dismiss listener restores
     * full alpha whether the popup is closed by tv_getit or otherwise.
     */
    private void showPopup(View view, List<NegStockBean> dataList) {
        if (null == popupWindow || !popupWindow.isShowing()) {
            LinearLayout selectPhotoLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_confirm_order_popu, null);
            popupWindow = new PopupWindow(selectPhotoLayout,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // PopupWindow needs a background drawable to close on outside touches and the back
            // key.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.PhotoPickDialogAnimation); //设置动画
            int orderLocation[] = new int[2]; //获取控件在屏幕中的位置（左上角坐标）
            view.getLocationOnScreen(orderLocation);
            this.setWindowAlpha(0.5f);
            // Anchored to the window's bottom-left, with the vertical offset being the anchor
            // view's on-screen top coordinate, negated.
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -orderLocation[1]);
            RecyclerView popupRecyclerView = (RecyclerView) selectPhotoLayout.findViewById(R.id.popw_recycler);
            popupRecyclerView.addItemDecoration(new DividerDecoration.Builder(this)
                    .setDrawable(R.drawable.spacer_horizontal_list)
                    .setNoLastDivider()
                    .build());
            popupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            NegStockAdapter adapter = new NegStockAdapter(this);
            popupRecyclerView.setAdapter(adapter);
            adapter.addAll(dataList);
            TextView getitButton = (TextView) selectPhotoLayout.findViewById(R.id.tv_getit);
            getitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
        }

    }

    /**
     * Lists the short-stock goods in the popup: each row shows the product name, the requested
     * quantity and the available stock.
     */
    private class NegStockAdapter extends BaseRecyclerAdapter {

        @Override
        public int getNormalLayout(int viewType) {
            return R.layout.item_confirm_order_popu;
        }

        @Override
        public void onBindNormalHolder(ViewHolder holder, Object model, int position) {
            bindItem(holder, (NegStockBean) model, position);
        }

        public NegStockAdapter(Context context) {
            super(context);
        }

        public void bindItem(ViewHolder holder, NegStockBean item, int pos) {
            holder.setText(R.id.tv_pro_name, item.productName);
            holder.setText(R.id.tv_pro_count, item.buyNumber);
            holder.setText(R.id.tv_stocks, item.stock);
        }
    }

    /**
     * 设置屏幕透明度
     */
    private void setWindowAlpha(float alpha) {
        // Alpha applies to the whole activity window: 0.5 dims it behind the popup and 1 restores
        // it. The attributes are set back on the window so the change takes effect.
        window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }
}
