/*
 * Lists purchase orders page by page through BaseListActivity. createObservable sends the current
 * tab, keyword and page to getStockOrders, and the tab listener, the search button and a result
 * with request code 70 each change those inputs and refresh. Each row shows the store, the status,
 * up to three item images and the totals; tapping the row or its images opens StockDetailActivity.
 * The "from" extra decides whether back returns to the previous screen or to MainActivity.
 */
package com.ralvovex.posboss.operation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.HorizontalScrollImgsView;
import com.ralvovex.posboss.common.view.TabSelectView;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.home.MainActivity;
import com.ralvovex.posboss.member.model.StockOrder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class StockOrderActivity extends BaseListActivity {
    @Bind(R.id.tabSelectView)
    TabSelectView tabSelectView;

    /**
     * 0 unless the "from" extra is given; any other value makes back open MainActivity.
     */
    private int from;
    /**
     * Position reported by the tab selector, sent as the first argument of getStockOrders.
     */
    private int tabIndex;
    /**
     * Null until a search or a request-70 result sets it; after that it stays in use for later
     * refreshes and tab changes.
     */
    private String keyword;

    public static void open(Context context, int from) {
        Intent intent = new Intent(context, StockOrderActivity.class);
        intent.putExtra("from", from);
        // With CLEAR_TOP, if an instance is already in the task, the activities above it are
        // finished rather than another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResumeRefreshing();
        setBaseView(R.layout.activity_stock_order);
        if (getIntent().hasExtra("from")) {
            from = getIntent().getIntExtra("from", 0);
        }

        setSearchTitle("按供应商名称、电话、商品名搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = StockOrderActivity.this.mEdtContent.getText().toString();
                // keyword is assigned before the emptiness check, so an empty search stores ""
                // without refreshing, and the next tab change sends that empty keyword.
                StockOrderActivity.this.keyword = content;
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShort("请输入搜索的内容");
                    return;
                }

                refreshWithLoading();

            }
        });

        tabSelectView.set(new String[]{"全部", "未完成"});
        tabSelectView.setOnSelectListener(new TabSelectView.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                StockOrderActivity.this.tabIndex = position;
                refreshWithLoading();
                // The refreshed list replaces the old one, so the view scrolls back to the top.
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // Starts the first load with the initial tabIndex and a null keyword.
        refreshInit();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter<StockOrder>(getContext(), true) {

            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_stock_order;
            }

            @Override
            public void onBindNormalHolder(ViewHolder holder, StockOrder data, int position) {
                bindStockOrder(holder, data, position);
            }

            void bindStockOrder(ViewHolder holder, StockOrder item, int position) {
                holder.setText(R.id.tv_name, item.storeName);

                //订单状态 1=已下单 2=待发货 3=已配送 4=已完成 5=已取消
                String status = "未知";
                if (item.orderStatus == 1) {
                    status = "已下单";
                } else if (item.orderStatus == 2) {
                    status = "待发货";
                } else if (item.orderStatus == 3) {
                    status = "已配送";
                } else if (item.orderStatus == 4) {
                    status = "已完成";
                } else if (item.orderStatus == 5) {
                    status = "已取消";
                }

                holder.setText(R.id.tv_status, status);
                // Orders without items hide the images and clear the totals.
                if (item.orderItems != null && item.orderItems.size() > 0) {
                    //商品图片（只显示最多三个）
                    int size = item.orderItems.size() > 3 ? 3:item.orderItems.size();
                    List<String> imgs = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        imgs.add(item.orderItems.get(i).img);
                    }
                    holder.getView(R.id.hsi_imgs).setVisibility(View.VISIBLE);
                    ((HorizontalScrollImgsView)holder.getView(R.id.hsi_imgs)).loadImages(imgs, 10, 72, 72);
                    ((HorizontalScrollImgsView)holder.getView(R.id.hsi_imgs)).setOnItemScrollClick(new HorizontalScrollImgsView.ItemClickListener() {
                        @Override
                        public void onItemClick() {
                            StockDetailActivity.open(StockOrderActivity.this.getContext(),item.id);
                        }
                    });
                    holder.getView(R.id.iv_more).setVisibility(item.orderItems.size() > 3 ? View.VISIBLE :View.GONE);
                    holder.setText(R.id.iv_more, "..." +"共"+item.orderItems.size()+"件");
                    // Sums productNumber across all items, whereas iv_more counts lines. For
                    // example, two items with quantities 3 and 4 give "共7件商品 合计" followed by " ¥ "
                    // and dealAmount.
                    int count = 0;
                    for (int i = 0; i < item.orderItems.size(); i++) {
                        count += item.orderItems.get(i).productNumber;
                    }
                    holder.setText(R.id.tv_price_num, ValueUtils.buildTwoToneText(StockOrderActivity.this.getContext(),
                            "共"+count+"件商品 合计", " ¥ " + item.dealAmount, R.color.cl_33, R.color.cl_fc5));


                } else {
                    // RecyclerView reuses row views, so this branch must reset visibility and text
                    // that an earlier order may have set.
                    holder.getView(R.id.hsi_imgs).setVisibility(View.GONE);
                    holder.getView(R.id.iv_more).setVisibility(View.GONE);
                    holder.setText(R.id.tv_price_num, "");
                }
                holder.setText(R.id.tv_id, "进货单号: " + item.id);

            }

        }.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<StockOrder>() {
            @Override
            public void onItemClick(View view, int position, StockOrder item) {
                handleItemClick(view, position, item);
            }

            void handleItemClick(View view, int position, StockOrder item) {
                StockDetailActivity.open(StockOrderActivity.this.getContext(), item.id);//进货单详情

            }


        });
    }

    @Override
    public Observable<BaseResult<BasePage<StockOrder>>> createObservable(int pageIndex) {
        // Requests 20 orders per page.
        return RetrofitClient.getInstance().create(OperationApi.class)
                .getStockOrders(tabIndex,keyword,20,pageIndex);
    }

    @Override
    public void onBackPressed() {
        // Back behaves normally only when from is 0. Otherwise it starts MainActivity with index
        // 1, and CLEAR_TOP finishes the activities above an existing MainActivity, including this
        // one.
        if (from == 0) {
            super.onBackPressed();
        } else {
            // 返回首页
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index", 1);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 70:{
                // Only an OK result with data uses its "id" extra as the new keyword and
                // refreshes; cancelled results and other request codes are ignored.
                if(resultCode== Activity.RESULT_OK&&data!=null){
                    keyword=data.getStringExtra("id");
                    refreshWithLoading();
                }

            }
            break;
        }

    }

}
