/*
 * Shows a searchable, paged list of deals filtered by category tabs, and lets the user pick one
 * deal or mark specs, then returns the choice to the caller as a result. onCreate reads the mode
 * and any earlier selection from the intent, builds the search bar and the tabs, and starts the
 * category request. createObservable supplies the list request for the current keyword, category
 * and mode, and handleSuccess receives each page. Before a page reaches the adapter, spec lists of
 * deals already in selectedDeals replace the fetched ones. Spec taps and count changes therefore
 * edit the same objects that finishWithSelection later returns.
 */
package com.ralvovex.posboss.deal.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.activity.EmptyState;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ErrorHandlingSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.view.TabSelectView;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.stock.view.contract.CountChangeListener;
import com.ralvovex.posboss.stock.view.widget.CountMinusView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * 选择商品页面
 */
public class DealSelectActivity extends BaseListActivity implements TabSelectView.OnTabSelectListener {

    @Bind(R.id.slider_horizontal_scrollView)
    TabSelectView mSlideView;
    @Bind(R.id.btn_select_single)
    Button mSelectSingle;
    @Bind(R.id.rv_select_deal)
    View mRvSelectDeal;
    @Bind(R.id.tv_select_count)
    TextView mTvSelectCount;

    /**
     * Tabs are built from this list in the same order, so a tab index is also an index into it.
     */
    private List<DealCategoryInfo> categories;
    /**
     * -1 means no category filter. It becomes 0 once categories arrive, and the tapped tab index
     * after that.
     */
    private int categoryIndex;
    /**
     * Set only when the search button is tapped, not while typing. Null or empty means no name
     * filter.
     */
    private String keyword;
    private EditText keywordEdit;
    private DealSelectActivity activity;

    /**
     * Holds only the category request, which onDestroy cancels.
     */
    private Subscription subscription;
    /**
     * 选择模式：1 单选商品，2、4 勾选规格，3 填写数量
     */
    private int mode;
    /**
     * 已选商品，规格的 productNumber 大于 0 即视为选中
     */
    private ArrayList<DealInfo> selectedDeals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseAndContentView(R.layout.activity_deal_select, R.layout.base_refresh_list);
        setEmptyType(EmptyState.EmptyType.NO_SEARCH_DEAL);
        this.activity = this;
        // With no keyword and categoryIndex -1, the first list request has no name or category
        // filter.
        keyword = null;
        categoryIndex = -1;
        // Must run before setupViews, which reads mode and selectedDeals to choose visibility and
        // the initial count.
        readIntentExtras();
        setupViews();
    }

    /**
     * Mode stays 0 when the extra is absent, so no selection controls are shown. selectedDeals
     * stays null when the intent has no list until a spec changes, and starts empty when the extra
     * is present but null.
     */
    public void readIntentExtras() {
        if (getIntent().hasExtra("mode")) {
            mode = getIntent().getIntExtra("mode", 0);
        }
        if (getIntent().hasExtra("deal_info_list")) {
            selectedDeals = (ArrayList<DealInfo>) getIntent().getSerializableExtra("deal_info_list");
            if (selectedDeals == null) {
                selectedDeals = new ArrayList<>();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The base list's initial refresh runs on every resume, not only after onCreate.
        refreshInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending category request, so its callback cannot touch views after the
        // activity is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void loadCategories() {
        // A non-empty result selects the first category and builds the tabs. An empty result or an
        // error hides the tab bar and leaves categoryIndex at -1, so searches stay unfiltered by
        // category.
        subscription = setObservable(createService(DealService.class).getDealCategories(0, true), new ErrorHandlingSubscriber<BaseResult<List<DealCategoryInfo>>>(new WeakApiCallback<BaseResult<List<DealCategoryInfo>>>() {
            @Override
            public void onSuccess(BaseResult<List<DealCategoryInfo>> response) {
                super.onSuccess(response);
                if (response.data != null && response.data.size() > 0) {
                    // Setting the index here does not start a search by itself; the next list
                    // request uses the first category's id.
                    categoryIndex = 0;
                    mSlideView.setVisibility(View.VISIBLE);
                    categories = response.data;
                    mSlideView.setVisibility(View.VISIBLE);
                    // The names array stays aligned with categories, so tab i stands for
                    // categories.get(i).
                    String[] names = new String[categories.size()];
                    for (int i = 0; i < categories.size(); i++) {
                        names[i] = categories.get(i).name;
                    }
                    mSlideView.setTabs(names, categoryIndex);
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

    private void setupViews() {
        // rv_select_deal turns INVISIBLE rather than GONE outside modes 2 and 4, so its space is
        // kept. The single-confirm button shows only in mode 3.
        mRvSelectDeal.setVisibility(mode == 2 || mode == 4 ? View.VISIBLE : View.INVISIBLE);
        mSelectSingle.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
        // Counts marked specs, not deals or quantities. Two deals with spec counts {2, 0} and {1}
        // give 2 marked specs, so the label reads 已选2件.
        if ((mode == 2 || mode == 4) && selectedDeals != null) {
            int num = 0;
            for (DealInfo dealInfo : selectedDeals) {
                if (dealInfo.specs != null) {
                    for (DealInfo.Spec spec : dealInfo.specs) {
                        if (spec.productNumber > 0) {
                            ++num;
                        }
                    }
                }
            }
            mTvSelectCount.setText("已选" + num + "件");
        }

        View searchView = LayoutInflater.from(this).inflate(R.layout.view_order_search, null);
        keywordEdit = (EditText) searchView.findViewById(R.id.edt_keyword);
        keywordEdit.setHint("根据商品名称搜素");
        getTitleBar().setCustomContent(searchView);
        getTitleBar().setRightButton("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is captured only here, so text typed but not submitted never reaches
                // createObservable.
                keyword = keywordEdit.getText().toString();
                refreshWithLoading();
            }
        });

        loadCategories();

        mSlideView.setOnSelectListener(this);
    }

    /**
     * For each selected deal with the same id as a fetched deal, the fetched deal's specs are
     * replaced by the selected deal's Spec objects. Earlier marks and counts then show in the
     * rows, and later edits write into selectedDeals directly. The list is changed in place and
     * also returned.
     */
    private List<DealInfo> mergeSelectedSpecs(List<DealInfo> resultDeals) {
        if (selectedDeals != null && selectedDeals.size() > 0) {
            for (DealInfo dealInfo : selectedDeals) {
                for (DealInfo resultDeal : resultDeals) {
                    if (dealInfo.id == resultDeal.id) {
                        resultDeal.specs = dealInfo.specs;
                    }
                }
            }
        }
        return resultDeals;
    }

    /**
     * Used by the mode 3 count editor. It finds the deal's index by id, with the last match
     * winning. If no spec has a count above 0, the deal is removed; otherwise it replaces the
     * entry, or is inserted at the front if new. The count label is not updated here.
     */
    private void updateSelectedDeal(DealInfo dealInfo) {
        if (selectedDeals == null) {
            selectedDeals = new ArrayList<>();
        }
        int idx = -1;
        if (selectedDeals != null && selectedDeals.size() > 0) {
            for (int i = 0; i < selectedDeals.size(); ++i) {
                if (dealInfo.id == selectedDeals.get(i).id) {
                    idx = i;
                }
            }
        }

        boolean isContains = false;
        for (DealInfo.Spec spec : dealInfo.specs) {
            if (spec.productNumber > 0) {
                isContains = true;
            }
        }

        if (idx == -1) {
            if (isContains) {
                // New deals go to index 0, so the latest pick comes first in the returned list.
                selectedDeals.add(0, dealInfo);
            }
        } else {
            if (!isContains) {
                selectedDeals.remove(idx);
            } else {
                selectedDeals.set(idx, dealInfo);
            }
        }
    }

    /**
     * Same add, remove or replace rules as updateSelectedDeal, except that new deals are appended
     * at the end. After that, every marked spec across selectedDeals is recounted for the label.
     * Toggling the only marked spec of a listed deal back to 0 removes that deal and lowers the
     * count by one.
     */
    private void updateSelectedDealAndCount(DealInfo dealInfo) {
        if (selectedDeals == null) {
            selectedDeals = new ArrayList<>();
        }
        int idx = -1;
        if (selectedDeals != null && selectedDeals.size() > 0) {
            for (int i = 0; i < selectedDeals.size(); ++i) {
                if (dealInfo.id == selectedDeals.get(i).id) {
                    idx = i;
                }
            }
        }

        boolean isContains = false;
        for (DealInfo.Spec spec : dealInfo.specs) {
            if (spec.productNumber > 0) {
                isContains = true;
            }
        }

        if (idx == -1) {
            if (isContains) {
                selectedDeals.add(dealInfo);
            }
        } else {
            if (!isContains) {
                selectedDeals.remove(idx);
            } else {
                selectedDeals.set(idx, dealInfo);
            }
        }
        // A deal with three specs, two of them above 0, adds 2 to the total.
        int selectCount = 0;
        for (DealInfo selectedDeal : selectedDeals) {
            for (DealInfo.Spec spec : selectedDeal.specs) {
                if (spec.productNumber > 0) {
                    ++selectCount;
                }
            }
        }
        mTvSelectCount.setText("已选" + selectCount + "件");
    }

    @Override
    public void handleSuccess(BaseRecyclerAdapter adapter, Object result, boolean isRefresh) {
        // Unchecked cast: the page element type is taken to be DealInfo.
        handlePageSuccess(adapter, (BasePage) result, isRefresh);
    }

    public void handlePageSuccess(BaseRecyclerAdapter adapter, BasePage<DealInfo> result, boolean isRefresh) {
        // Merging runs only in the marking and count modes, and only for a non-empty page. It must
        // happen before super so the adapter gets the merged specs.
        if ((mode == 2 || mode == 4 || mode == 3) && result.data != null && result.data.size() > 0) {
            mergeSelectedSpecs(result.data);
        }
        super.handleSuccess(adapter, result, isRefresh);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        BaseRecyclerAdapter<DealInfo> adapter = new BaseRecyclerAdapter<DealInfo>(this, true) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, DealInfo dealInfo, int position) {
                bindDealItem(holder, dealInfo, position);
            }

            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_net_order_detail;
            }

            // Spec rows are rebuilt on every bind, because holders are reused for other deals.
            public void bindDealItem(ViewHolder holder, final DealInfo dealInfo, int position) {
                ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
                ImageLoader.loadThumbnail(activity, dealInfo.image, icon);
                holder.setText(R.id.tv_title, dealInfo.name);

                LinearLayout ll = (LinearLayout) holder.getView(R.id.lny_deal_spec);
                // Removes rows left by the deal that this recycled holder showed before; without
                // this, rows would pile up.
                if (ll.getChildCount() > 0) {
                    ll.removeAllViews();
                }
                for (final DealInfo.Spec spec : dealInfo.specs) {
                    View view = View.inflate(DealSelectActivity.this, R.layout.item_select_spec, null);
                    TextView tvLeft1 = (TextView) view.findViewById(R.id.tv_left_1);
                    TextView tvLeft2 = (TextView) view.findViewById(R.id.tv_left_2);
                    tvLeft1.setText(spec.unit);
                    tvLeft2.setText("¥" + spec.sale_price);
                    if (mode == 2 || mode == 4) {
                        ImageView isSelcet = (ImageView) view.findViewById(R.id.iv_icon);
                        isSelcet.setVisibility(View.VISIBLE);
                        isSelcet.setImageResource(spec.productNumber > 0 ? R.drawable.ic_circle_selected : R.drawable.ic_circle_unselect);
                        isSelcet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Any nonzero count reads as marked, so a tap turns, for example,
                                // 3 into 0, and 0 into 1.
                                spec.productNumber = spec.productNumber == 0 ? 1 : 0;
                                // Rebinds all rows so every icon shows the spec's new value.
                                notifyDataSetChanged();
                                updateSelectedDealAndCount(dealInfo);
                            }
                        });
                    } else if (mode == 3) {
                        final CountMinusView cmView = (CountMinusView) view.findViewById(R.id.count_minus_view);
                        cmView.setIsNormalFrom(true);
                        cmView.setVisibility(View.VISIBLE);
                        cmView.setStock(spec.stock);
                        cmView.setCount(spec.productNumber);
                        cmView.setNotifyChangeListener(new CountChangeListener() {
                            @Override
                            public void onChanged() {
                                // The spec may be the same object held in selectedDeals after a
                                // merge, so the stored count changes too.
                                spec.productNumber = cmView.getCount();
                                updateSelectedDeal(dealInfo);
                            }
                        });
                    }
                    /**
                     * 加入列表
                     */
                    if (mode != 4) {
                        // Every mode except 4 lists all of a deal's specs.
                        ll.addView(view);
                    } else if (ll.getChildCount() < 1) {
                        // In mode 4 only the first spec gets a row. The loop breaks at the second
                        // spec, so the later specs cannot be marked here.
                        ll.addView(view);
                    } else {
                        break;
                    }
                }
            }
        };

        // Row taps act only in mode 1. Other modes work through the spec controls and the confirm
        // buttons.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object value) {
                handleDealItemClick(itemView, position, (DealInfo) value);
            }

            public void handleDealItemClick(View itemView, int position, DealInfo info) {
                if (mode == 1) {
                    Intent intent = new Intent();
                    // Mode 1 returns just the tapped deal under deal_info; selectedDeals is not
                    // sent.
                    intent.putExtra("deal_info", info);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<DealInfo>>> createObservable(int pageToLoad) {
        // With keyword "" and categoryIndex -1 in mode 3, the call becomes (null, null, null, 0,
        // page, null). With categories loaded and tab 0 in mode 1, it becomes (null, null,
        // categories.get(0).id, null, page, true). If the index is set but categories is empty, 0
        // is sent as the category.
        return RetrofitClient.getInstance().create(DealService.class).searchDeals(
                TextUtils.isEmpty(keyword) ? null : keyword,
                null,
                categoryIndex == -1 ? null : (categories != null && categories.size() > 0 ? categories.get(categoryIndex).id : 0),
                mode == 3 ? 0 : null,
                pageToLoad,
                mode == 1 ? true : null);
    }

    private void finishWithSelection() {
        Intent intent = new Intent();
        // The same key as the input extra is used, so the caller can pass the list back in to
        // restore the selection. It is null if none was given and no spec was changed.
        intent.putExtra("deal_info_list", selectedDeals);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Both confirm ids end the screen the same way, returning the current selectedDeals.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_enter:
            case R.id.btn_select_single:
                finishWithSelection();
                break;
        }
    }

    @Override
    public void onTabSelected(int i) {
        // The tab index is used directly as an index into categories when the next request is
        // built.
        categoryIndex = i;
        refreshWithLoading();
    }
}
