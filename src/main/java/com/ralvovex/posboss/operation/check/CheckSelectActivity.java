/*
 * Lets the user choose products by category tab or keyword, enter a stock-take count for each, and
 * submit all counts together. loadCategories fills the tab strip, and the selected tab position
 * and keyword feed createObservable for each page request. onPageLoaded copies remembered counts
 * onto new pages before passing them to the base list handling. A row click opens mCheckCountView;
 * onEnter stores the count in the deal and in checkedDeals, and the finish button sends them in
 * one batch and closes on success. searchFocused keeps the search keyboard from toggling the count
 * popup.
 */
package com.ralvovex.posboss.operation.check;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.activity.EmptyStatus;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ErrorHandlingSubscriber;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.view.TabSelectView;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.common.view.kpswitch.util.KeyboardSwitchHelper;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.view.widget.CheckCountView;
import com.ralvovex.posboss.operation.OperationApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

/**
 * 盘点商品选择
 */
public class CheckSelectActivity extends BaseListActivity
        implements TabSelectView.OnTabSelectListener, CheckCountView.EnterClickListener {

    @Bind(R.id.slider_horizontal_scrollView)
    TabSelectView mSlideView;
    @Bind(R.id.check_count_view)
    CheckCountView mCheckCountView;
    @Bind(R.id.fl_background)
    FrameLayout mFlBackground;
    @Bind(R.id.btn_finish)
    Button mBtnFinish;
    @Bind(R.id.lny_check_total)
    RelativeLayout mLnyCheckTotal;

    /**
     * Category list from the server, null until a non-empty response arrives; tab positions index
     * into it.
     */
    private List<DealCategoryInfo> categories;
    /**
     * The keyword box built into the custom title bar by initSearch.
     */
    private EditText searchInput;
    private BaseRecyclerAdapter<DealInfo> adapter;
    private Subscription subscription;
    private CheckSelectActivity thisActivity;
    /**
     * Deals counted on this screen, kept across refreshes and tab switches; it is used for
     * restoring counts and for submission.
     */
    private List<DealInfo> checkedDeals;

    /**
     * Position of the selected tab; -1 means no category filter, and it becomes 0 once categories
     * load.
     */
    private int selectedCategoryIndex;
    private String searchKeyword;
    /**
     * Set when the search box gains focus and cleared only by a row click; while true, keyboard
     * toggles leave the popup alone.
     */
    private boolean searchFocused;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseAndContentView(R.layout.activity_check_list, R.layout.base_refresh_list);

        setEmptyType(EmptyStatus.EmptyType.NO_SEARCH_DEAL);
        checkedDeals = new ArrayList<>();
        thisActivity = this;
        searchKeyword = null;
        selectedCategoryIndex = -1;

        initSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshInit runs on every resume, not only after onCreate.
        refreshInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscription holds only the category request from loadCategories, which is cancelled if
        // the screen closes first.
        if (subscription != null) subscription.unsubscribe();
    }

    /**
     * A non-empty list selects tab 0 and builds one tab title per category in the same order, so
     * tab position i maps to categories.get(i). A null or empty list, or a failed request, hides
     * the tab strip.
     */
    private void loadCategories() {
        subscription = setObservable(
                createService(DealService.class).getDealCategories(0, true),
                new ErrorHandlingSubscriber<>(new WeakApiCallback<BaseResult<List<DealCategoryInfo>>>() {
                    @Override
                    public void onSuccess(BaseResult<List<DealCategoryInfo>> result) {
                        super.onSuccess(result);
                        if (result.data != null && result.data.size() > 0) {
                            selectedCategoryIndex = 0;
                            mSlideView.setVisibility(View.VISIBLE);
                            categories = result.data;
                            mSlideView.setVisibility(View.VISIBLE);
                            String[] tabs = new String[categories.size()];
                            for (int i = 0; i < categories.size(); i++) {
                                tabs[i] = categories.get(i).name;
                            }
                            mSlideView.setTabs(tabs, selectedCategoryIndex);
                        } else {
                            mSlideView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSlideView.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * 初始化搜索
     */
    private void initSearch() {
        mLnyCheckTotal.setVisibility(View.GONE);
        //搜索
        View customTitle = LayoutInflater.from(this).inflate(R.layout.view_order_search, null);
        searchInput = (EditText) customTitle.findViewById(R.id.edt_keyword);
        searchInput.setHint("根据商品名称搜素");
        getTitleBar().setCustomContent(customTitle);
        getTitleBar().setRightButton("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is taken as typed; an empty box removes the keyword filter on the
                // refresh.
                searchKeyword = searchInput.getText().toString();
                refreshWithLoading();
            }
        });
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchFocused = true;
                }
            }
        });

        loadCategories();
        mSlideView.setOnSelectListener(this);
        mCheckCountView.setEnterClickListener(this);
        KeyboardSwitchHelper.attach(CheckSelectActivity.this, mCheckCountView, new KeyboardSwitchHelper.KeyboardToggleListener() {
            @Override
            public void onToggle(boolean shown) {
                // While the search box owns the keyboard, the popup stays hidden. Otherwise,
                // showing the keyboard reveals the popup and background and hides the finish
                // button, and hiding it reverses all three.
                if (!searchFocused) {
                    mCheckCountView.setVisibility(shown ? View.VISIBLE : View.GONE);
                    mFlBackground.setVisibility(shown ? View.VISIBLE : View.GONE);
                    mBtnFinish.setVisibility(shown ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Refreshed pages carry new DealInfo objects, so counts are copied by matching id. If
     * checkedDeals has id 7 with count 3, the new id 7 item receives 3; items with no match keep
     * their loaded count.
     */
    private List<DealInfo> restoreCheckCounts(List<DealInfo> deals) {
        if (checkedDeals != null && checkedDeals.size() > 0) {
            for (DealInfo deal : checkedDeals) {
                for (DealInfo dealInfo : deals) {
                    if (deal.id == dealInfo.id) {
                        dealInfo.checkCount = deal.checkCount;
                    }
                }
            }
        }
        return deals;
    }

    @Override
    public void handleSuccess(BaseRecyclerAdapter adapter, Object data, boolean isDragIn) {
        // Narrows the untyped page so the typed handler below can run.
        onPageLoaded(adapter, (BasePage) data, isDragIn);
    }

    public void onPageLoaded(BaseRecyclerAdapter adapter, BasePage<DealInfo> data, boolean isDragIn) {
        if (data.data != null && data.data.size() > 0) {
            // Counts are restored before the page goes to the base handling, so the items it
            // receives already carry them.
            restoreCheckCounts(data.data);
        }
        super.handleSuccess(adapter, data, isDragIn);
    }

    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Answers false for every view and touch, telling the overridden base check not to hide
        // the input.
        return false;
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        adapter = new BaseRecyclerAdapter<DealInfo>(this, true) {
            @Override
            public int getNormalLayout(int justifyType) {
                return R.layout.item_net_order_detail;
            }

            @Override
            public void onBindNormalHolder(ViewHolder holder, DealInfo item, int position) {
                bindDealItem(holder, item, position);
            }

            /**
             * 渲染商品数据
             */
            public void bindDealItem(ViewHolder holder, DealInfo deal, int position) {
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                ImageLoader.loadThumbnail(thisActivity, deal.image, ivIcon);
                holder.setText(R.id.tv_title, deal.name);
                holder.getView(R.id.lny_deal_spec).setVisibility(View.GONE);

                TextView tvCheckCount = (TextView) holder.getView(R.id.tv_check_count); // 盘点数
                // The count line shows only for a count of zero or more; a negative count hides
                // it.
                tvCheckCount.setVisibility(deal.checkCount >= 0 ? View.VISIBLE : View.GONE);
                tvCheckCount.setText("盘点：" + deal.checkCount);

                holder.getView(R.id.tv_stock_count).setVisibility(View.VISIBLE); //库存数
                holder.setText(R.id.tv_stock_count, "库存数：" + deal.getSpecsIndex().stock);
                holder.getView(R.id.tv_barcode).setVisibility(View.VISIBLE); //商品码
                holder.setText(R.id.tv_barcode, deal.barcode);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DealInfo>() {
            @Override
            public void onItemClick(View view, int position, DealInfo item) {
                handleItemClick(view, position, item);
            }

            /**
             * 点击条目处理
             */
            public void handleItemClick(View view, int position, final DealInfo dealInfo) {
                // Clearing the flag lets the next keyboard toggle drive the popup; the popup gets
                // this deal object, which onEnter later updates.
                searchFocused = false;
                mFlBackground.setVisibility(View.VISIBLE);
                mCheckCountView.setVisibility(View.VISIBLE);
                mCheckCountView.setDealInfoData(dealInfo);
            }
        });
        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<DealInfo>>> createObservable(int pageIndex) {
        // The category argument is null while the index is -1, 0 when no categories are held, and
        // otherwise the id at the selected tab. For example, index 2 sends categories.get(2).id.
        // An empty keyword becomes null.
        return RetrofitClient.getInstance().create(DealService.class)
                .searchDeals(TextUtils.isEmpty(searchKeyword) ? null : searchKeyword,
                        null,
                        selectedCategoryIndex == -1 ? null : (categories != null && categories.size() > 0 ? categories.get(selectedCategoryIndex).id
                                : 0),
                        0,
                        pageIndex,
                        null);
    }

    @Override
    public void onTabSelected(int position) {
        // createObservable reads this index on the refresh that follows.
        this.selectedCategoryIndex = position;
        refreshWithLoading();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_background: // 盘点弹窗-背景
                // Tapping the dim background only hides the keyboard; the toggle listener then
                // hides the popup.
                KeyboardSwitchHelper.hide(mCheckCountView);
                break;
            case R.id.btn_finish: //列表页-确定
                // With no counted deals, nothing is sent and the screen stays open.
                if (checkedDeals != null && checkedDeals.size() > 0) {
                    List<Map<String, Object>> checkItems = new ArrayList<>();
                    for (DealInfo checkedDeal : checkedDeals) {
                        Map<String, Object> map = new HashMap<>();
                        // Each entry pairs the counted quantity as afterStock with the id of the
                        // deal's spec from getSpecsIndex.
                        map.put("afterStock", checkedDeal.checkCount);
                        map.put("specId", checkedDeal.getSpecsIndex().id);
                        checkItems.add(map);
                    }
                    Observable<BaseResult> checkObservable =
                            createService(OperationApi.class).addInventoryMulti(checkItems);
                    setObservable(checkObservable, new ResultSubscriber<BaseResult>(
                            getStatusView(), 2) {
                        @Override
                        public void handleSuccess(BaseResult result) {
                            super.handleSuccess(result);
                            // The screen closes only after the batch request succeeds.
                            CheckSelectActivity.this.finish();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back while the background is visible closes the keyboard rather than the screen.
        if (mFlBackground.getVisibility() == View.VISIBLE) {
            KeyboardSwitchHelper.hide(mCheckCountView);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 盘点确认回调，刷新适配器
     */
    @Override
    public void onEnter(DealInfo dealInfo, int checkCount) {
        // Ignored when the list is empty or the count is negative. Otherwise the deal is updated
        // in place, added once to checkedDeals, and its row is refreshed at its position in the
        // current list.
        if (adapter != null && adapter.getItemCount() > 0) {
            if (checkCount >= 0) {
                dealInfo.checkCount = checkCount;
                if (checkCount >= 0 && !checkedDeals.contains(dealInfo)) {// 内存中添加临时变量
                    checkedDeals.add(dealInfo);
                }
                adapter.notifyItemChanged(adapter.getItemList().indexOf(dealInfo));
            }
        }
        // The background is hidden whether or not the entry was recorded.
        mFlBackground.setVisibility(View.GONE);
    }
}
