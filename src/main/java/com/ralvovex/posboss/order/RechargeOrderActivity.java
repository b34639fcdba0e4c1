/*
 * Lists stored-value orders page by page and lets the user search them and open one in a web view.
 * The list base class asks createObservable for each page and reports results through
 * handleSuccess. handleSuccess is routed to onPageLoaded so the cursor can be updated after the
 * base class has handled the page. Page 1 requests go out without a cursor; once page 1 returns
 * items, the first item's orderId is sent with every later page of that search.
 */
package com.ralvovex.posboss.order;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.core.ApiConfig.ApiUrls;
import com.ralvovex.posboss.order.model.SaleOrderInfo;
import com.ralvovex.posboss.user.UserSession;

import java.math.BigInteger;

import rx.Observable;

/**
 * 储值订单
 */
public class RechargeOrderActivity extends BaseListActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Null until page 1 returns at least one item, and then set to that first item's orderId. It
     * is cleared before every page 1 request, so a new search does not carry the previous
     * search's value.
     */
    private BigInteger cursorId = null;
    /**
     * Stays null until the search button is pressed, so the first load from refreshInit sends a
     * null keyword.
     */
    private String keyword;

    /**
     * onPageLoaded calls super.handleSuccess rather than this method, which keeps this override
     * from calling itself.
     */
    @Override
    public void handleSuccess(BaseRecyclerAdapter adapter, Object data, boolean hasMore) {
        onPageLoaded(adapter, (BasePage) data, hasMore);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_order);
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(), 4.0F)));
        // keyword is assigned before the emptiness check, so an empty submit shows a toast and
        // refreshes nothing, but it still leaves keyword as the empty string for any later
        // request.
        setSearchTitle(true, "请输入姓名，电话，订单号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = mEdtContent.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShort("请输入搜索的内容");
                } else {
                    refreshWithLoading();
                }
            }
        });
        refreshInit();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        BaseRecyclerAdapter<SaleOrderInfo> baseRecyclerAdapter = new BaseRecyclerAdapter<SaleOrderInfo>(this, true) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, SaleOrderInfo data, int position) {
                bindSaleItem(holder, data, position);
            }

            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_recharge_order;
            }

            public void bindSaleItem(ViewHolder holder, SaleOrderInfo data, int position) {
                holder.setText(R.id.tv_no, "订单号：" + data.orderNo);
                holder.setText(R.id.tv_amount, "¥" + data.orderAmount);
                holder.setText(R.id.tv_name, data.memberName + "（" + data.memberTelephone + "）");
                holder.setText(R.id.tv_time, data.orderTime);
                // Status 1 shows the error text in brackets. The else branch clears the view
                // because RecyclerView reuses holders, and without it a recycled row would keep a
                // previous order's error text.
                if (data.payAbnormalStatus == 1) {
                    holder.setText(R.id.tv_store_error, "(" + data.payAbnormalText + ")");
                } else {
                    holder.setText(R.id.tv_store_error, "");
                }
            }
        };

        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                openOrderDetail(view, position, (SaleOrderInfo) data);
            }

            // Opens the order in a web page by appending token, storeNo and id as query parameters
            // to the configured base URL, with the page titled stored-value order.
            public void openOrderDetail(View view, int position, SaleOrderInfo data) {
                BaseWebViewActivity.start(getContext(), ApiUrls.weixinPosUrl + "/pos_weixin_boss/#/boss/order/orderDetails"
                        + "?token=" + UserSession.getInstance().getToken()
                        + "&storeNo=" + UserSession.getInstance().getStoreNo()
                        + "&id=" + data.orderId, "储值订单");
            }
        });
        return baseRecyclerAdapter;
    }

    /**
     * Example: page 1 sets cursorId to null and sends null; if that page's first order has orderId
     * 1050, page 2 and later pages send 1050 until the next page 1 clears it.
     */
    @Override
    public Observable<BaseResult<BasePage<SaleOrderInfo>>> createObservable(int page) {
        if (page == 1) {
            cursorId = null;
        }
        return RetrofitClient.getInstance().create(OrderApi.class)
                .search(2, keyword, page, cursorId);
    }

    public void onPageLoaded(BaseRecyclerAdapter adapter, BasePage<SaleOrderInfo> data, boolean hasMore) {
        super.handleSuccess(adapter, data, hasMore);
        // Only page 1 with results moves the cursor. An empty first page leaves it null.
        if (this.page == 1 && data.data.size() >= 1) {
            cursorId = BigInteger.valueOf(data.data.get(0).orderId);
        }
    }

}
