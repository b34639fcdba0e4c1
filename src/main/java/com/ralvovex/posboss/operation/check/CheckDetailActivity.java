/*
 * Lists the line items of one stock check, given by the int "id" extra, in a refreshable list with
 * category tabs and a keyword search in the title bar. onCreate builds the search header,
 * registers tab selection, calls refreshInit and then loadCategories. Category names fill the
 * TabSelectView, and choosing a tab sets categoryId and refreshes. Every list request sends the
 * shared checkId, keyword and categoryId. Each successful result goes through showCheckResult,
 * which requests getCurrentInventory to fill the count and profit bar that start hides.
 */
package com.ralvovex.posboss.operation.check;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.network.ErrorHandlingSubscriber;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.TabSelectView;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.operation.OperationApi;
import com.ralvovex.posboss.operation.model.Inventory;
import com.ralvovex.posboss.operation.model.InventoryDetail;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class CheckDetailActivity extends BaseListActivity implements TabSelectView.OnTabSelectListener {
    /**
     * Check id from the "id" intent extra, 0 when absent.
     */
    private int checkId;
    /**
     * Only the categories request is kept, so that onDestroy can cancel it.
     */
    private Subscription subscription;
    private List<DealCategoryInfo> categories;
    private String keyword;
    /**
     * 0 until onTabSelect sets it from the selected tab.
     */
    private int categoryId;
    private EditText keywordInput;

    @Bind(R.id.slider_horizontal_scrollView)
    TabSelectView mSlideView;
    @Bind(R.id.btn_finish)
    Button mBtnFinish;
    @Bind(R.id.lny_check_total)
    View mLnyCheckTotal;
    @Bind(R.id.tv_check_count)
    TextView mTvCheckCount;
    @Bind(R.id.tv_check_profit)
    TextView mTvCheckProfit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseAndContentView(R.layout.activity_check_list, R.layout.base_refresh_list);
        checkId = getIntent().getIntExtra("id", 0);

        // The search header is inflated without a parent and placed in the title bar as its custom
        // content; keywordInput keeps the field for the search button.
        View viewHeader = LayoutInflater.from(CheckDetailActivity.this).inflate(R.layout.view_order_search, null);
        keywordInput = (EditText) viewHeader.findViewById(R.id.edt_keyword);
        keywordInput.setHint("商品名称、商品条码");
        getTitleBar().setRightTextColor(ContextCompat.getColor(this, R.color.cl_33));
        getTitleBar().setCustomContent(viewHeader);
        getTitleBar().setRightButton("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is stored even when empty, so a later tab refresh sends the empty
                // string. An empty query shows only a toast instead of refreshing.
                keyword = keywordInput.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShort("请输入搜索的内容");
                    return;
                }

                refresh();

            }
        });

        mSlideView.setOnSelectListener(this);

        refreshInit();
        loadCategories();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Fetches the check's categories into the tab bar. Null, empty or failed results hide the tabs
     * and leave categoryId unchanged. Otherwise the names are copied in order, so tab i matches
     * categories.get(i), and 0 is passed as the initial position.
     */
    private void loadCategories() {
        subscription = setObservable(
                createService(OperationApi.class).getInventoryCategories(checkId),
                new ErrorHandlingSubscriber<>(new WeakApiCallback<BaseResult<List<DealCategoryInfo>>>() {
                    @Override
                    public void onSuccess(BaseResult<List<DealCategoryInfo>> result) {
                        super.onSuccess(result);
                        if (result.data == null || result.data.size() <= 0) {
                            mSlideView.setVisibility(View.GONE);
                            return;
                        }
                        mSlideView.setVisibility(View.VISIBLE);
                        categories = result.data;
                        mSlideView.setVisibility(View.VISIBLE);
                        final String[] contents = new String[categories.size()];
                        for (int i = 0; i < categories.size(); i++) {
                            contents[i] = categories.get(i).name;
                        }
                        mSlideView.setTitles(contents, 0);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mSlideView.setVisibility(View.GONE);
                    }
                })
        );
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter<InventoryDetail>(getContext()) {
            @Override
            public void onBindNormalHolder(ViewHolder viewHolder, InventoryDetail data, int position) {
                bindDetail(viewHolder, data, position);
            }

            private void bindDetail(ViewHolder holder, InventoryDetail data, int position) {
                holder.setText(R.id.tv_title, data.name);
                holder.setText(R.id.tv_barcode, data.barcode);

                holder.setText(R.id.tv_stock, data.beforeStock + data.unit_display);
                holder.setText(R.id.tv_check_num, data.stockCalculation + data.unit_display);
                holder.setText(R.id.tv_num, data.afterStock + data.unit_display);
                holder.setText(R.id.tv_check_money, "¥" + data.profit);
            }

            @Override
            public int getNormalLayout(int position) {
                return R.layout.item_good_check_detail;
            }
        };
    }

    @Override
    public Observable<BaseResult<BasePage<InventoryDetail>>> createObservable(int page) {
        return RetrofitClient.getInstance().create(OperationApi.class).searchInventory(checkId, keyword, categoryId);
    }

    @Override
    public void start() {
        super.start();
        mLnyCheckTotal.setVisibility(View.GONE);
        mBtnFinish.setVisibility(View.GONE);
    }

    @Override
    public void handleSuccess(BaseRecyclerAdapter adapter, Object data1, boolean loadMore) {
        showCheckResult(adapter, (BasePage<InventoryDetail>) data1, loadMore);
    }

    /**
     * The base class fills the list first; then the summary bar is shown and the current totals
     * for this check are requested.
     */
    public void showCheckResult(BaseRecyclerAdapter adapter, BasePage<InventoryDetail> basePage, boolean loadMore) {
        super.handleSuccess(adapter, basePage, loadMore);

        mLnyCheckTotal.setVisibility(View.VISIBLE);

        setObservable(
                RetrofitClient.getInstance().create(OperationApi.class).getCurrentInventory(checkId),
                new ResultSubscriber<BaseResult<Inventory>>(getStatusView()) {

                    private ForegroundColorSpan colorSpan;


                    @Override
                    public void handleSuccess(BaseResult<Inventory> result) {
                        // Null data leaves the earlier summary text in place.
                        if (result.data == null) return;
                        mTvCheckCount.setText("盘点商品：" + result.data.inventorySKUNum + " 个");
                        SpannableString s = new SpannableString("盈亏总额：¥" + result.data.totalIncome);
                        // Non-negative totals use cl_89 and negative ones cl_fc5. For example, "3"
                        // colours "¥3" from index 5 with cl_89.
                        if (ValueUtils.parseDouble(result.data.totalIncome) >= 0) {
                            colorSpan = new ForegroundColorSpan(ContextCompat.getColor(CheckDetailActivity.this.getContext(), R.color.cl_89));
                        } else {
                            colorSpan = new ForegroundColorSpan(ContextCompat.getColor(CheckDetailActivity.this.getContext(), R.color.cl_fc5));
                        }
                        // colour the amount that follows the five-character label
                        s.setSpan(colorSpan, 5, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvCheckProfit.setText(s);
                    }
                }
        );
    }

    @Override
    public void onTabSelect(int position) {
        categoryId = categories != null && categories.size() > 0 ? categories.get(position).id : 0;

        refreshWithLoading();
    }
}
