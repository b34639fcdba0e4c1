/*
 * Lets the user pick products from a category list, enter a stock-take count for each, and submit
 * every count in one request. loadCategories selects the first category, and categoryView then
 * fetches pages through createObservable using searchKeyword and selectedCategoryId. Tapping a row
 * opens mCheckCountView for that deal. onEnter writes the count into the deal and remembers it in
 * checkedDeals, and onSuccess copies remembered counts onto every freshly loaded page. The finish
 * button sends checkedDeals as one batch and closes the screen on success, while searchFocused
 * decides whether keyboard toggles show or hide the count popup.
 */
package com.ralvovex.posboss.operation.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.interfaces.ListInterface;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.activity.EmptyStatus;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ErrorHandlingSubscriber;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.view.kpswitch.util.KeyboardSwitchHelper;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.categortyView.BaseCategoryView;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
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
public class CheckSelect4Activity extends CuteActivity
        implements ListInterface, BaseCategoryView.OnHandleSuccessListener<BasePage<DealInfo>>,
        CheckCountView.EnterClickListener {

    @Bind(R.id.category_view)
    BaseCategoryView categoryView;
    @Bind(R.id.check_count_view)
    CheckCountView mCheckCountView;
    @Bind(R.id.fl_background)
    FrameLayout mFlBackground;
    @Bind(R.id.btn_finish)
    Button mBtnFinish;
    @Bind(R.id.lny_check_total)
    RelativeLayout mLnyCheckTotal;

    /**
     * Category list from the server, null until the first non-empty response arrives.
     */
    private List<DealCategoryInfo> categories;
    private BaseRecyclerAdapter<DealInfo> adapter;
    private Subscription subscription;
    private CheckSelect4Activity thisActivity;
    /**
     * Every deal given a count on this screen, kept across reloads; it is the source both for
     * restoring counts and for the final submission.
     */
    private List<DealInfo> checkedDeals;

    private int selectedCategoryIndex;
    /**
     * Category filter sent with each page request; it stays 0 until categories load or a tab is
     * switched.
     */
    private int selectedCategoryId;
    /**
     * Null or empty means no keyword filter; createObservable sends null in both cases.
     */
    private String searchKeyword;
    /**
     * True once the search box gains focus and cleared only by a row click; while true, keyboard
     * toggles leave the count popup alone.
     */
    private boolean searchFocused;

    /**
     * Plain launch with no extras, so the screen starts with no keyword and no preselected
     * category.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CheckSelect4Activity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_select);

        categoryView.setEmptyType(EmptyStatus.EmptyType.NO_SEARCH_DEAL);
        checkedDeals = new ArrayList<>();
        thisActivity = this;
        searchKeyword = null;
        // -1 marks that no category has been chosen yet.
        selectedCategoryIndex = -1;

        // Besides wiring the search box, initSearch starts the category request and links the
        // count popup to keyboard visibility.
        initSearch();
        initCategoryView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscription holds the category request from loadCategories, which is cancelled if the
        // screen closes before it answers.
        if (subscription != null) subscription.unsubscribe();
    }

    /**
     * On a non-empty list this selects the first category, stores its id, hands the list to
     * categoryView and reloads, so the first page shown is that category. A null or empty list
     * leaves the view and selectedCategoryId untouched.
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
                            categories = result.data;
                            selectedCategoryId = categories.get(selectedCategoryIndex).id;
                            categoryView.setCategories(categories);
                            categoryView.reload();
                        }
                    }
                }));
    }

    /**
     * 初始化搜索
     */
    private void initSearch() {
        mLnyCheckTotal.setVisibility(View.GONE);
        //搜索
        setSearchTitle(R.string.search_hint, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is taken as typed; an empty box clears the keyword filter on the next
                // request.
                searchKeyword = mEdtContent.getText().toString();
                categoryView.reload();
            }
        });
        mEdtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus sets the flag; losing focus does not clear it.
                if (hasFocus) {
                    searchFocused = true;
                }
            }
        });

        loadCategories();
        mCheckCountView.setEnterClickListener(this);
        KeyboardSwitchHelper.attach(CheckSelect4Activity.this, mCheckCountView, new KeyboardSwitchHelper.KeyboardToggleListener() {
            @Override
            public void onToggle(boolean shown) {
                // While the search box owns the keyboard, the popup stays hidden. Otherwise,
                // showing the keyboard reveals the popup and the dim background and hides the
                // finish button, and hiding the keyboard reverses all three.
                if (!searchFocused) {
                    mCheckCountView.setVisibility(shown ? View.VISIBLE : View.GONE);
                    mFlBackground.setVisibility(shown ? View.VISIBLE : View.GONE);
                    mBtnFinish.setVisibility(shown ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    private void initCategoryView() {
        categoryView.setListInterface(this);
        categoryView.setOnHandleSuccessListener(this);
        categoryView.setOnSwitchTabClickListener(new BaseCategoryView.OnSwitchTabClickListener() {
            @Override
            public void onSwitchTab(View view, int position, DealCategoryInfo categoryInfo) {
                // Stores the category's id rather than its position, because createObservable
                // reads the id on the reload.
                selectedCategoryId = categoryInfo.id;
                categoryView.reload();
            }
        });
    }

    /**
     * A reload builds new DealInfo objects without the entered counts, so this matches remembered
     * deals by id and copies their counts across. For example, if checkedDeals holds id 7 with
     * count 3, the new id 7 item gets count 3 and its row shows "盘点：3" again. Items with no match
     * keep their loaded count.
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
                // The count line appears only for a count of zero or more; a negative count hides
                // it as "not counted".
                tvCheckCount.setVisibility(deal.checkCount >= 0 ? View.VISIBLE : View.GONE);
                tvCheckCount.setText("盘点：" + deal.checkCount);

                holder.getView(R.id.tv_stock_count).setVisibility(View.VISIBLE); //库存数
                // Stock shown is the stock of the spec returned by getSpecsIndex.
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
                // Clearing the flag lets the next keyboard toggle drive the popup again; the popup
                // is given this same deal object, which onEnter later receives and updates.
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
        // An empty keyword becomes null, and the category id is 0 until categories load; the other
        // filter arguments are fixed.
        return RetrofitClient.getInstance().create(DealService.class)
                .searchDeals(TextUtils.isEmpty(searchKeyword) ? null : searchKeyword,
                        null,
                        selectedCategoryId,
                        0,
                        pageIndex,
                        null);
    }

    @Override
    public void onSuccess(BaseRecyclerAdapter adapter, BasePage<DealInfo> data, boolean isDragIn) {
        // Counts are copied onto the page's items in place, and empty or null pages are skipped.
        if (data.data != null && data.data.size() > 0) {
            restoreCheckCounts(data.data);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_background: // 盘点弹窗-背景
                // Tapping the dim background only hides the keyboard; the toggle listener then
                // hides the popup and background.
                KeyboardSwitchHelper.hide(mCheckCountView);
                break;
            case R.id.btn_finish: //列表页-确定
                // With nothing counted, no request is made and the screen stays open.
                if (checkedDeals != null && checkedDeals.size() > 0) {
                    List<Map<String, Object>> checkItems = new ArrayList<>();
                    for (DealInfo checkedDeal : checkedDeals) {
                        Map<String, Object> map = new HashMap<>();
                        // Each entry sends the counted quantity as afterStock with the id of the
                        // deal's spec from getSpecsIndex; a deal counted as 12 yields afterStock
                        // 12 for its spec.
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
                            CheckSelect4Activity.this.finish();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back while the popup's background is visible closes the keyboard instead of leaving the
        // screen.
        if (mFlBackground.getVisibility() == View.VISIBLE) {
            KeyboardSwitchHelper.hide(mCheckCountView);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For request code 70 with an OK result and data, the "id" extra becomes the search
            // keyword and the list reloads within the current category.
            case 70:
                if (resultCode == RESULT_OK && data != null) {
                    searchKeyword = data.getStringExtra("id");
                    categoryView.reload();
                }
                break;
        }
    }

    /**
     * 盘点确认回调，刷新适配器
     */
    @Override
    public void onEnter(DealInfo dealInfo, int checkCount) {
        // The entry is ignored when the list is empty or the count is negative. Otherwise the deal
        // is updated in place, added to checkedDeals only if it is not already there, and its row
        // is refreshed at its position in the current list.
        if (adapter != null && adapter.getItemCount() > 0) {
            if (checkCount >= 0) {
                dealInfo.checkCount = checkCount;
                if (checkCount >= 0 && !checkedDeals.contains(dealInfo)) {// 内存中添加临时变量
                    checkedDeals.add(dealInfo);
                }
                adapter.notifyItemChanged(adapter.getItemList().indexOf(dealInfo));
            }
        }
        // The background is hidden in every case, including ignored entries.
        mFlBackground.setVisibility(View.GONE);
    }
}
