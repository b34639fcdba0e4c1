/*
 * Lets the user mark deals as recommended under a TabSelectView of categories, with a search box
 * in the title bar, on top of BaseListActivity. The category request fills the tabs and calls
 * refreshInit. Each refresh builds a search in createObservable from searchKeyword and
 * categoryIndex. Each returned page passes through handleSuccess, which replaces specs from the
 * caller's deals before the base class shows the page. Row taps record flag changes in
 * recommendedDeals, onClick uploads them, and a successful upload finishes with the caller's deal
 * list.
 */
package com.ralvovex.posboss.deal.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.activity.EmptyState;
import com.ralvovex.posboss.common.network.ErrorHandlingSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.view.TabSelectView;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.model.DealInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class SelectRecommendActivity extends BaseListActivity implements TabSelectView.OnTabSelectListener {

    /**
     * Caller's deals from the intent, null when the extra is absent. Their specs replace those of
     * fetched deals, and the list is returned on finish.
     */
    private ArrayList<DealInfo> selectedDeals;
    private String searchKeyword;
    /**
     * Set to -1 until categories load. After that it is the selected tab's index into categories.
     */
    private int categoryIndex;

    private List<DealCategoryInfo> categories;

    /**
     * Only the category request is stored, so only that request is cancelled in onDestroy.
     */
    private Subscription subscription;

    @Bind(R.id.slider_horizontal_scrollView)
    TabSelectView mSlideView;
    @Bind(R.id.btn_select_single)
    Button mSelectSingle;
    @Bind(R.id.rv_select_deal)
    View mRvSelectDeal;
    @Bind(R.id.tv_select_count)
    TextView mTvSelectCount;

    /**
     * Search field inflated into the title bar by setupTitleBar and read when the search button is
     * pressed.
     */
    private EditText keywordEdit;

    /**
     * Pending changes, with one entry per tapped deal id carrying its latest flag, sent by
     * onClick.
     */
    private List<DealInfo> recommendedDeals = new ArrayList<>();

    @Override
    public void handleSuccess(BaseRecyclerAdapter adapter, Object data, boolean isFirstPage) {
        saveAndHandleSuccess(adapter, (BasePage<DealInfo>) data, isFirstPage);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBaseAndContentView(R.layout.activity_deal_select, R.layout.base_refresh_list);
        setEmptyType(EmptyState.EmptyType.NO_SEARCH_DEAL);

        searchKeyword = null;
        categoryIndex = -1;

        readIntentDeals();
        setupTitleBar();
    }


    /**
     * A null extra becomes an empty list, while a missing extra leaves selectedDeals null. The
     * submit button is shown in either case.
     */
    private void readIntentDeals() {
        if (getIntent().hasExtra("deal_info_list")) {
            selectedDeals = (ArrayList<DealInfo>) getIntent().getSerializableExtra("deal_info_list");
            if (selectedDeals == null) {
                selectedDeals = new ArrayList<>();
            }
        }
        mSelectSingle.setVisibility(View.VISIBLE);

    }


    /**
     * Puts a search box with a 搜索 button into the title bar, starts the category request, and
     * listens for tab changes.
     */
    private void setupTitleBar() {

        View view = LayoutInflater.from(this).inflate(R.layout.view_order_search, null);
        keywordEdit = (EditText) view.findViewById(R.id.edt_keyword);
        keywordEdit.setHint("根据商品名称搜素");

        getTitleBar().setCustomContent(view);

        getTitleBar().setRightButton("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any text, including an empty string, replaces the keyword. An empty keyword is
                // sent as null, so clearing the box and searching removes the filter.
                searchKeyword = keywordEdit.getText().toString();
                refreshWithLoading();
            }
        });


        loadCategories();


        mSlideView.setOnSelectListener(this);


    }


    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter(this, true) {

            @Override
            public void onBindNormalHolder(ViewHolder holder, Object item, int position) {
                DealInfo info = (DealInfo) item;
                bindDealItem(holder, info, position);
            }

            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_deal_list_detail;
            }

            public void bindDealItem(ViewHolder holder, final DealInfo dealInfo, int position) {
                ImageView imageIcon = (ImageView) holder.getView(R.id.iv_icon);
                ImageView imageShelves = (ImageView) holder.getView(R.id.iv_shelves);
                ImageView imageSelected = (ImageView) holder.getView(R.id.iv_select);
                TextView title = (TextView) holder.getView(R.id.tv_left_1);
                TextView price = (TextView) holder.getView(R.id.tv_left_2);
                TextView unit = (TextView) holder.getView(R.id.tv_right_two);


                ImageLoader.loadThumbnail(SelectRecommendActivity.this, dealInfo.image, imageIcon);
                imageShelves.setVisibility(dealInfo.status == 0 ? View.GONE : View.VISIBLE);

                if (dealInfo.recommend) {
                    holder.setText(R.id.tv_title, new SpanUtils().append(dealInfo.name)
                            .appendImage(R.mipmap.recommended, 2).create());
                } else {
                    holder.setText(R.id.tv_title, dealInfo.name);
                }

                imageSelected.setVisibility(View.VISIBLE);
                imageSelected.setImageResource(dealInfo.recommend ? R.drawable.ic_circle_selected : R.drawable.ic_circle_unselect);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The shown item is changed in place and every row is redrawn.
                        // toggleRecommend gets a fresh DealInfo holding only the id and the new
                        // flag.
                        dealInfo.recommend = !dealInfo.recommend;
                        notifyDataSetChanged();
                        DealInfo real = new DealInfo();
                        real.id = dealInfo.id;
                        real.recommend = dealInfo.recommend;
                        toggleRecommend(real);
                    }
                });

                // Example: the index spec costs 5 per box, and the specs are 5 box and 3 each. The
                // first spec ties and sets box; the second is lower and sets each, giving ¥3.0 起
                // and /each. Because ties replace, equal lowest prices take the later spec's unit.
                double priceValue = ValueUtils.parseDouble(dealInfo.getSpecsIndex().sale_price);
                String priceUnit = "";

                // The lowest sale price wins, and the unit shown is the unit of that cheapest spec.
                for (DealInfo.Spec spec : dealInfo.specs) {
                    Double itemPrice = ValueUtils.parseDouble(spec.sale_price);
                    if (itemPrice <= priceValue) {
                        priceValue = itemPrice;
                        priceUnit = spec.unit;
                    }
                }

                title.setText(dealInfo.barcode);
                // 起 is appended only for several specs, and the double prints as is, so 3 shows as
                // 3.0.
                price.setText(dealInfo.specs.size() > 1 ? "¥" + priceValue + " 起" : ("¥" + priceValue));
                unit.setText("/" + priceUnit);

            }
        };
    }

    @Override
    public Observable<BaseResult<BasePage<DealInfo>>> createObservable(int pageNum) {
        DealService dealService = RetrofitClient.getInstance().create(DealService.class);
        // Category 0 is sent when no categories are known.
        int categoryId = 0;
        if (categoryIndex == -1) {
            // categories may not have loaded yet
            if (categories != null && categories.size() > 0) {
                categoryId = categories.get(0).id;
            }
        } else {
            // categoryIndex comes from a tab position, and the tabs are built from categories, so
            // the index stays within that list.
            if (categories != null && categories.size() > 0) {
                categoryId = categories.get(categoryIndex).id;
            }
        }
        return dealService.searchDeals(TextUtils.isEmpty(searchKeyword) ? null : searchKeyword, null, categoryId, null, pageNum, null);
    }

    /**
     * Specs must be replaced before super.handleSuccess passes the page to the adapter, so that
     * rows bind with the caller's specs.
     */
    public void saveAndHandleSuccess(BaseRecyclerAdapter adapter, BasePage<DealInfo> data, boolean isFirstPage) {
        if (data.data != null && data.data.size() > 0) {
            applyCachedSpecs(data.data);
        }
        super.handleSuccess(adapter, data, isFirstPage);
    }


    /**
     * A non-empty reply selects the first tab, shows the strip and starts the list. An empty reply
     * or an error hides the strip, and no refresh is started here.
     */
    private void loadCategories() {
        subscription = setObservable(createService(DealService.class).getDealCategories(0, true),
                new ErrorHandlingSubscriber<>(new WeakApiCallback<BaseResult<List<DealCategoryInfo>>>() {
                    @Override
                    public void onSuccess(BaseResult<List<DealCategoryInfo>> data) {
                        super.onSuccess(data);

                        if (data.data != null && data.data.size() > 0) {
                            categoryIndex = 0;
                            mSlideView.setVisibility(View.VISIBLE);
                            categories = data.data;

                            mSlideView.setVisibility(View.VISIBLE);
                            // Tab titles follow the order of categories, so a tab position is also
                            // an index into that list.
                            String[] titles = new String[categories.size()];
                            for (int i = 0; i < categories.size(); i++) {
                                titles[i] = categories.get(i).name;
                            }

                            mSlideView.setTabs(titles, categoryIndex);

                            refreshInit(); //加载列表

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
     * Uploads all pending toggles in one call. Success finishes the activity; failure hides the
     * category strip and keeps the screen open.
     */
    private void saveRecommend(List<DealInfo> data) {

        Observable<BaseResult> observable = createService(DealService.class).addRecommendedDeals(data);
        setObservable(observable,
                new ErrorHandlingSubscriber<>(new WeakApiCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult data) {
                        super.onSuccess(data);
                        finishWithResult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSlideView.setVisibility(View.GONE);
                    }
                }));
    }


    /**
     * Returns selectedDeals as received under the key the caller used, not the pending toggles.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("deal_info_list", selectedDeals);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onClick(View v) {
        saveRecommend(recommendedDeals);
    }

    /**
     * A new id is appended, and a known id has its flag overwritten. Entries are never removed, so
     * a deal toggled back off is still sent with recommend false.
     */
    private void toggleRecommend(DealInfo dealInfo) {

        if (!containsDeal(recommendedDeals, dealInfo.id)) {
            recommendedDeals.add(dealInfo);
        } else {
            int size = recommendedDeals.size();
            for (int i = 0; i < size; i++) {
                DealInfo info = recommendedDeals.get(i);
                if (info.id == dealInfo.id) {
                    if (info.recommend == dealInfo.recommend) {
                        continue;
                    } else {
                        info.recommend = dealInfo.recommend;
                    }
                }
            }
        }
    }

    /**
     * Linear search by id. An empty list returns false.
     */
    private boolean containsDeal(List<DealInfo> list, int id) {
        int size = list.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (list.get(i).id == id) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 加载缓存单位
     */
    private List<DealInfo> applyCachedSpecs(List<DealInfo> values) {

        // Matching fetched deals take the caller's specs object by id. The list is changed in
        // place, and the return value is not used by saveAndHandleSuccess.
        if (selectedDeals != null && selectedDeals.size() > 0) {
            for (DealInfo info1 : selectedDeals) {
                for (DealInfo info2 : values) {
                    if (info1.id == info2.id) {
                        info2.specs = info1.specs;
                    }
                }
            }
        }

        return values;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onTabSelected(int position) {
        categoryIndex = position;
        refreshWithLoading();
    }
}
