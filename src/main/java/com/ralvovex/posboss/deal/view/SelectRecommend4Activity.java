/*
 * Lets the user mark deals as recommended in a category-tabbed list and submit those marks.
 * onCreate reads the caller's deal list and wires the search title and the BaseCategoryView. The
 * category request then fills the tabs and triggers the first reload, and every reload fetches a
 * page through createObservable using searchKeyword and categoryId. Row taps flip a deal's
 * recommend flag and record it in recommendedDeals, and onClick uploads that list. A successful
 * upload returns the caller's deal list with RESULT_OK.
 */
package com.ralvovex.posboss.deal.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.list.ListInterface;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.activity.EmptyState;
import com.ralvovex.posboss.common.network.ErrorHandlingSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.categortyView.BaseCategoryView;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.model.DealInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class SelectRecommend4Activity extends CuteActivity implements ListInterface,BaseCategoryView.OnHandleSuccessListener<BasePage<DealInfo>> {

    /**
     * Deals handed in by the caller. It is null when the extra is absent and non-null otherwise.
     * Their specs replace those of fetched deals, and the list goes back unchanged on finish.
     */
    private ArrayList<DealInfo> selectedDeals;
    private String searchKeyword;
    private int categoryIndex;
    /**
     * Category sent with each search. It stays 0 until categories load, then takes the first
     * category's id or the id of the tapped tab.
     */
    private int categoryId;

    private List<DealCategoryInfo> categories;

    /**
     * Holds only the category request, so that onDestroy can cancel it.
     */
    private Subscription subscription;

    @Bind(R.id.btn_select_single)
    Button mSelectSingle;
    @Bind(R.id.rv_select_deal)
    View mRvSelectDeal;
    @Bind(R.id.tv_select_count)
    TextView mTvSelectCount;

    @Bind(R.id.category_view)
    BaseCategoryView categoryView;

    /**
     * Pending changes, with one entry per tapped deal id carrying its latest flag. onClick uploads
     * this list.
     */
    private List<DealInfo> recommendedDeals = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deal_select4);

        categoryView.setEmptyType(EmptyState.EmptyType.NO_SEARCH_DEAL);

        // Reset before the listeners are wired, so the first request searches without a keyword.
        searchKeyword = null;
        categoryIndex = -1;

        readIntentDeals();
        setupListeners();
    }

    /**
     * Reads the caller's list from the "deal_info_list" extra. An extra that holds null becomes an
     * empty list, while a missing extra leaves selectedDeals null.
     */
    private void readIntentDeals() {
        if (getIntent().hasExtra("deal_info_list")) {
            selectedDeals = (ArrayList<DealInfo>) getIntent().getSerializableExtra("deal_info_list");
            if (selectedDeals == null) {
                selectedDeals = new ArrayList<>();
            }
        }
        // The submit button is shown whether or not the extra was present.
        mSelectSingle.setVisibility(View.VISIBLE);

    }

    /**
     * Wires the search action, starts the category request, and registers this activity as the
     * category view's list source and success listener.
     */
    private void setupListeners() {
        setSearchTitle(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text replaces any earlier keyword. An empty string is later sent as
                // null, which means no keyword filter.
                searchKeyword = mEdtContent.getText().toString();
                categoryView.reload();
            }
        });


        loadCategories();

        categoryView.setListInterface(this);
        categoryView.setOnSwitchTabClickListener(new BaseCategoryView.OnSwitchTabClickListener() {
            @Override
            public void onSwitchTab(View view, int position, DealCategoryInfo data) {
                // A tab switch changes only categoryId, so a keyword from an earlier search stays
                // applied.
                categoryId = data.id;
                categoryView.reload();
            }
        });
        categoryView.setOnHandleSuccessListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 70 is handled. Its "id" extra becomes the search keyword as if it had
        // been typed, and the list reloads. Other codes and cancelled results are ignored.
        switch (requestCode) {
            case 70:
                if (resultCode == RESULT_OK && data != null) {
                    searchKeyword = data.getStringExtra("id");
                    categoryView.reload();
                }
                break;
        }
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter(this, true){

            @Override
            public void onBindNormalHolder(ViewHolder holder, Object item, int position) {
                DealInfo info = (DealInfo) item;
                bindDealItem(holder, info, position);
            }

            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_deal_list_detail;
            }

            // Fills one row: the thumbnail, a marker shown when status is non-zero, the name with
            // a recommended badge when flagged, the selection circle, the barcode, and the lowest
            // price with its unit.
            public void bindDealItem(ViewHolder holder, final DealInfo dealInfo, int position) {
                ImageView imageIcon = (ImageView) holder.getView(R.id.iv_icon);
                ImageView imageShelves = (ImageView) holder.getView(R.id.iv_shelves);
                ImageView imageSelected = (ImageView) holder.getView(R.id.iv_select);
                TextView title = (TextView) holder.getView(R.id.tv_left_1);
                TextView price = (TextView) holder.getView(R.id.tv_left_2);
                TextView unit = (TextView) holder.getView(R.id.tv_right_two);


                ImageLoader.loadThumbnail(SelectRecommend4Activity.this, dealInfo.image, imageIcon);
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
                        // toggleRecommend receives a fresh DealInfo holding only the id and the
                        // new flag, so the upload carries that copy rather than the list item.
                        dealInfo.recommend = !dealInfo.recommend;
                        notifyDataSetChanged();
                        DealInfo real = new DealInfo();
                        real.id = dealInfo.id;
                        real.recommend = dealInfo.recommend;
                        toggleRecommend(real);
                    }
                });

                // Starts from the spec returned by getSpecsIndex and drops to any cheaper spec.
                // Example: the index spec costs 5 per box, and the specs are 5 box and 3 each. The
                // first spec keeps 5 and sets box; the second lowers the price to 3 and sets each,
                // giving ¥3.0 起 and /each.
                double priceValue = ValueUtils.parseDouble(dealInfo.getSpecsIndex().sale_price);
                String priceUnit = "";

                for (DealInfo.Spec spec : dealInfo.specs) {
                    Double itemPrice = ValueUtils.parseDouble(spec.sale_price);
                    priceValue = itemPrice < priceValue ? (double) itemPrice : priceValue;
                    // The unit comes from any spec whose price equals the current minimum, so
                    // among equal lowest prices the later spec's unit wins.
                    priceUnit = priceValue == ValueUtils.parseDouble(spec.sale_price) ? spec.unit : priceUnit;
                }

                title.setText(dealInfo.barcode);
                // 起 is appended only when there are several specs. The double is concatenated as
                // is, so 3 shows as 3.0.
                price.setText(dealInfo.specs.size() > 1 ? "¥" + priceValue + " 起" : ("¥" + priceValue));
                unit.setText("/" + priceUnit);

            }
        };
    }

    @Override
    public Observable<BaseResult<BasePage<DealInfo>>> createObservable(int pageNum) {
        DealService dealService = RetrofitClient.getInstance().create(DealService.class);
        return dealService.searchDeals(TextUtils.isEmpty(searchKeyword) ? null : searchKeyword, null, categoryId, null, pageNum, null);
    }

    @Override
    public void onSuccess(BaseRecyclerAdapter mAdapter, BasePage<DealInfo> data, boolean isFirstPage) {
        if (data.data != null && data.data.size() > 0) {
            applyCachedSpecs(data.data);
        }
    }

    /**
     * Passes the caller's current deals and starts with request code 24. On success the caller
     * gets the deals back under the same key.
     */
    public static void startSelect(Activity activity, ArrayList<DealInfo> selectedDeals) {
        Intent intent = new Intent(activity, SelectRecommend4Activity.class);
        intent.putExtra("deal_info_list", selectedDeals);
        activity.startActivityForResult(intent, 24);
    }


    /**
     * On a non-empty reply the first category becomes current and the view reloads with it. A null
     * or empty list leaves the tabs unset, and no reload is started here.
     */
    private void loadCategories() {
        subscription = setObservable(createService(DealService.class).getDealCategories(0, true),
                new ErrorHandlingSubscriber<>(new WeakApiCallback<BaseResult<List<DealCategoryInfo>>>() {
                    @Override
                    public void onSuccess(BaseResult<List<DealCategoryInfo>> data) {
                        super.onSuccess(data);

                        if (data.data != null && data.data.size() > 0) {
                            categoryIndex = 0;

                            categories = data.data;
                            categoryId = categories.get(0).id;
                            categoryView.setCategories(categories);

                            categoryView.reload();
                        }
                    }
                }));
    }

    /**
     * Uploads all pending toggles in one call, and the activity finishes only when that call
     * succeeds. This subscription is not stored, so onDestroy does not cancel it.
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
                }));
    }


    /**
     * Returns selectedDeals as received, not the pending toggles.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("deal_info_list", selectedDeals);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Submits recommendedDeals, whether or not it is empty.
     */
    public void onClick(View v) {
        saveRecommend(recommendedDeals);
    }

    /**
     * A new id is appended, and a known id gets its stored flag overwritten. Entries are never
     * removed, so a deal toggled on and then off is still sent, with recommend false.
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

        // Each fetched deal whose id matches a caller deal takes that deal's specs object, so its
        // price and unit follow the caller's specs. The list is changed in place and also
        // returned.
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

}
