/*
 * Shows a paged list of sale orders, filtered by an order type chosen from tabs and by a searched
 * keyword, and opens each order's detail in a web page. onCreate reads an optional start position,
 * sets up the tabs and the search title bar, then starts the first load. After that, the list base
 * class calls createObservable for each page and handleSuccess with each result. Tab changes and
 * searches write the shared orderType and keyword fields and then reload, so every later request
 * uses those values. For the all type, the first order ID of page 1 is kept as signId and sent
 * with the following pages.
 */
package com.ralvovex.posboss.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.activity.EmptyState;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.HorizontalScrollImgsView;
import com.ralvovex.posboss.common.view.TabSelectView;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.core.ApiConfig;
import com.ralvovex.posboss.order.model.SaleOrderInfo;
import com.ralvovex.posboss.user.UserSession;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SaleOrderActivity extends BaseListActivity {
    /**
     * The tab index maps to an order type in setupViews: index 0 gives 3 (all), index 1 gives 0
     * and index 2 gives 1.
     */
    private static final String[] TAB_TITLES = {"全部", "门店订单", "网络订单"};

    /**
     * Tab index requested through startWithPosition. It stays 0, the all tab, when the intent has
     * no position extra.
     */
    private int initialPosition;

    // 查询的订单类型，3：全部
    private int orderType;
    /**
     * Search text sent with every request. It is null until the search button is first pressed.
     */
    private String keyword;
    private TabSelectView tabSelectView;

    private EditText keywordEdit;

    /**
     * First order ID of the most recent page 1 of the all list. It is sent only with requests for
     * page 2 onward.
     */
    private BigInteger signId = null;


    /**
     * The base class passes the page untyped. This casts it without a check and delegates to the
     * typed overload below, which also records signId.
     */
    @Override
    public void handleSuccess(BaseRecyclerAdapter adapter, Object pageObj, boolean isFirstPage) {
        handleSuccess(adapter, (BasePage<SaleOrderInfo>) pageObj, isFirstPage);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, SaleOrderActivity.class);
        context.startActivity(starter);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start the screen from a context that is not an activity.
     */
    public static void startWithPosition(Context context, int position) {
        Intent starter = new Intent(context, SaleOrderActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setFlags replaces the flag added on the line above, so the intent carries exactly these
        // four flags.
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        starter.putExtra("position", position);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseView(R.layout.activity_sale_order);
        setEmptyType(EmptyState.EmptyType.NO_SALE_ORDER);
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(), 4.0F)));

        // The position is read before setupViews, which turns it into the initial tab and order
        // type.
        if (getIntent().hasExtra("position")) {
            initialPosition = getIntent().getIntExtra("position", 0);
        }

        // The list starts on the "all" type unless setupViews selects another tab.
        orderType = 3;
        setupViews();

        // The first page loads only after setupViews, so the request uses the final orderType.
        refreshInit();
    }

    private void setupViews() {
        //初始化 tab
        tabSelectView = (TabSelectView) findViewById(R.id.tab_select_view);
        UserSession userSession = UserSession.getInstance();
        // When isNotCategoryOne returns false, the tabs stay hidden, no listener is set, and
        // orderType stays 3 for the life of the screen.
        boolean isSingleMode = !userSession.isNotCategoryOne();
        if (isSingleMode) {
            tabSelectView.setVisibility(View.GONE);
        } else {
            tabSelectView.setVisibility(View.VISIBLE);
            tabSelectView.set(TAB_TITLES);
            // Only indices -1 to 2 are applied; any other value leaves the tab bar's own default
            // selection. The selected tab gives the order type as the listener below maps it.
            if (initialPosition >= -1 && initialPosition <= 2) {
                tabSelectView.setCurrSelected(initialPosition);
                // Worked values: position 2 gives 1, position 1 gives 0, and position 0 or -1
                // gives 3.
                orderType = initialPosition > 0 ? initialPosition - 1 : 3;
            }
            // Each tab change sets orderType and then reloads from the first page with a loading
            // indicator.
            tabSelectView.setOnSelectListener(position1 -> {
                if (position1 == 0) {
                    orderType = 3;
                } else {
                    orderType = position1 - 1;
                }
                refreshWithLoading();
            });
        }

        View titleView = LayoutInflater.from(this).inflate(R.layout.view_order_search, null);
        keywordEdit = (EditText) titleView.findViewById(R.id.edt_keyword);
        getTitleBar().setRightTextColor(ContextCompat.getColor(this, R.color.cl_33));
        getTitleBar().setCustomContent(titleView);
        getTitleBar().setRightButton("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is assigned before the empty check, so an empty entry still clears the
                // keyword that later tab reloads send.
                keyword = keywordEdit.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShort("请输入搜索的内容");
                    return;
                }

                refreshWithLoading();
            }
        });
    }


    @Override
    public BaseRecyclerAdapter createAdapter() {
        BaseRecyclerAdapter<SaleOrderInfo> adapter = new BaseRecyclerAdapter<SaleOrderInfo>(this, true) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, SaleOrderInfo order, int position) {
                bindOrder(holder, order, position);
            }

            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_sale_order;
            }

            public void bindOrder(ViewHolder holder, SaleOrderInfo order, int position) {
                holder.setText(R.id.tv_no, "订单号：" + order.orderNo);
                holder.setText(R.id.tv_amount, "支付金额：¥" + order.payAmount);
                holder.setText(R.id.tv_name, order.memberName);
                holder.setText(R.id.tv_time, order.payTime);

                // Gross profit is left blank for orders whose orderType is 1.
                holder.setText(R.id.tv_income, order.orderType == 1 ? "" : "毛利：¥" + order.grossProfit);
                // Both branches set the text because a recycled holder would otherwise keep the
                // previous order's label.
                if (order.payAbnormalStatus == 1) {
                    holder.setText(R.id.tv_store_error, "(" + order.payAbnormalText + ")");
                } else {
                    holder.setText(R.id.tv_store_error, "");
                }

                // For orderType 2 the row shows the order status text; every other type shows the
                // type text.
                if (order.orderType == 2) {
                    holder.setText(R.id.tv_store, order.orderStatusStr);
                } else {
                    holder.setText(R.id.tv_store, order.orderTypeStr);
                }

                if (order.orderItems != null && order.orderItems.size() > 0) {
                    // At most three thumbnails are shown. For example, 5 items give userNum 3 with
                    // the more icon visible, while 2 items give 2 with the icon hidden.
                    int userNum = order.orderItems.size() > 3 ? 3 : order.orderItems.size();
                    List<String> imgUrlList = new ArrayList<>();
                    for (int i = 0; i < userNum; i++) {
                        imgUrlList.add(order.orderItems.get(i).img);
                    }
                    HorizontalScrollImgsView hsi_imgs = (HorizontalScrollImgsView) holder.getView(R.id.hsi_imgs);
                    hsi_imgs.setVisibility(View.VISIBLE);
                    hsi_imgs.loadImages(imgUrlList, 10, 72, 72);
                    holder.getView(R.id.iv_more).setVisibility(order.orderItems.size() > 3 ? View.VISIBLE : View.GONE);
                } else {
                    // Hidden explicitly so that a recycled row from an order with items does not
                    // keep its images.
                    holder.getView(R.id.hsi_imgs).setVisibility(View.GONE);
                    holder.getView(R.id.iv_more).setVisibility(View.GONE);
                }
            }

        };

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                openDetail(view, position, (SaleOrderInfo) data);
            }

            public void openDetail(View view, int position, SaleOrderInfo data) {
                // Both branches open the same detail URL, built from the web base URL, session
                // token, store number and order ID. Only the page title differs for orderType 1.
                if (data.orderType == 1) {
                    BaseWebViewActivity.start(
                            getContext(),
                            ApiConfig.ApiUrls.weixinPosUrl
                                    + "/pos_weixin_boss/#/boss/order/orderDetails?token="
                                    + UserSession.getInstance().getToken()
                                    + "&storeNo=" + UserSession.getInstance().getStoreNo()
                                    + "&id=" + data.orderId,
                            "储值订单"
                    );
                } else {
                    BaseWebViewActivity.start(
                            getContext(),
                            ApiConfig.ApiUrls.weixinPosUrl
                                    + "/pos_weixin_boss/#/boss/order/orderDetails?token="
                                    + UserSession.getInstance().getToken()
                                    + "&storeNo=" + UserSession.getInstance().getStoreNo()
                                    + "&id=" + data.orderId,
                            "订单"
                    );
                }
            }
        });
        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<SaleOrderInfo>>> createObservable(int page) {
        com.orhanobut.logger.Logger.i("--->"+ signId);
        // Page 1 sends no signId. Later pages send the stored ID, which stays null until an
        // all-type first page has loaded and is not cleared when the type changes.
        return page == 1 ? RetrofitClient.getInstance().create(OrderApi.class).search(orderType, keyword, page, null) : RetrofitClient.getInstance().create(OrderApi.class).search(orderType, keyword, page, signId);
    }

    public void handleSuccess(BaseRecyclerAdapter adapter, BasePage<SaleOrderInfo> page, boolean isFirstPage) {
        // The base handling runs first. orderId is an int widened into a BigInteger, and an empty
        // first page leaves the previous signId in place.
        super.handleSuccess(adapter, page, isFirstPage);
        // 全部订单的第一页记下首条订单ID，翻页时作为 signId 传给服务端
        if (orderType == 3 && this.page == 1 && page.data.size() >= 1) {
            signId = BigInteger.valueOf(page.data.get(0).orderId);
        }
    }

}
