/*
 * Shows one supplier's shop: a header with logo, delivery terms, the first promotion and badges, a
 * category list whose selection drives a paged goods list, and the inherited cart. onCreate stores
 * the supplier id in the inherited dealType and an optional type id in status. It then asks
 * ProviderPresenter for the shop and its categories, and the overrides showProvider and
 * showCategories put those results on screen. categoryId is the shared state: category clicks and
 * showCategories set it and reload the category view, and createObservable reads it for each page.
 * Cart and count changes refresh the goods adapter, and the phone popup dials the shop's contact
 * number through a permission check.
 */
package com.ralvovex.posboss.stock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.eventbus.EventBusSubscriber;
import com.ralvovex.posboss.common.list.ListInterface;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.PermissionUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.SearchView;
import com.ralvovex.posboss.common.view.TelPopupWindow;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.categortyView.BaseSuperCategoryView;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.model.ProviderInfo;
import com.ralvovex.posboss.stock.presenter.DealPresenterContract;
import com.ralvovex.posboss.stock.presenter.ProviderPresenter;
import com.ralvovex.posboss.stock.presenter.ProviderPresenterContract;
import com.ralvovex.posboss.stock.view.adapter.GoodsAdapter;

import java.util.List;

import rx.Observable;

@EventBusSubscriber
public class ProviderHomeActivity extends BaseBuyCarActivity implements ListInterface,
        TelPopupWindow.OnEnterListener, GoodsAdapter.OnCountChangeListener {
    @Bind(R.id.iv_icon)
    ImageView mIvDeal;
    @Bind(R.id.tv_contact)
    TextView mTvContact;
    @Bind(R.id.category_view)
    BaseSuperCategoryView categoryView;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_title)
    LinearLayout mLlTitle;
    @Bind(R.id.tv_promotions)
    TextView mTvPromotions;
    @Bind(R.id.tv_promotions_count)
    TextView mTvPromotionsCount;
    @Bind(R.id.rl_promotions)
    LinearLayout mRlPromotions;
    @Bind(R.id.iv_certified)
    ImageView mIvCertified;
    @Bind(R.id.iv_buyed)
    ImageView mIvBuyed;
    /**
     * The category whose goods createObservable requests. showCategories and the left-panel click
     * listener set it.
     */
    private int categoryId;
    private ProviderPresenterContract providerPresenter;
    private GoodsAdapter goodsAdapter;
    private TelPopupWindow callDialog;
    /**
     * Stays null until showProvider runs, so onResume only reloads goods info after the shop
     * itself has loaded.
     */
    private String startPrice;
    private String contactTel;
    /**
     * Position of the last goods item opened. onResume redraws that row after the detail screen
     * returns.
     */
    private int goodsPosition;
    private ProviderInfo providerInfo;
    private SearchView searchView;

    public static void startProviderHome(Context context, int supplierId) {
        Intent intent = new Intent(context, ProviderHomeActivity.class);
        intent.putExtra("supplier_id", supplierId);
        // CLEAR_TOP reuses an instance of this screen already in the task and closes the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startProviderHomeWithType(Context context, int supplierId, int typeId) {
        Intent intent = new Intent(context, ProviderHomeActivity.class);
        intent.putExtra("supplier_id", supplierId);
        intent.putExtra("type_id", typeId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_home);
        ButterKnife.bind(this);
        // Both values go into inherited fields: dealType holds the supplier id for every request,
        // and status holds the type id, 0 when absent.
        dealType = getIntent().getIntExtra("supplier_id", 0);
        status = getIntent().getIntExtra("type_id", 0);
        // initViews runs before the presenter is built so callDialog and the search view exist
        // before any shop data uses them.
        initViews();
        providerPresenter = new ProviderPresenter(this, this);
        providerPresenter.loadProvider(dealType);
        providerPresenter.loadProviderCategories(dealType);
        initCategoryView();
    }

    private void initViews() {
        searchView = ((SearchView) findViewById(R.id.search_layout));
        getTitleBar().setHeaderTitle("店铺详情");
        callDialog = new TelPopupWindow(this);
        searchView.setText("搜索您要找的店内商品");
        searchView.setIvScanVisible(View.GONE);
        // The search bar opens a search limited to this supplier's goods, not a global one.
        searchView.setOnStartActivityListener(() -> SearchDealActivity.startForSupplier(this, dealType));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // goodsAdapter is null until createAdapter runs, so nothing is refreshed before the list
        // exists.
        if (goodsAdapter != null) {
            goodsAdapter.notifyItemChanged(goodsPosition);
            if (startPrice != null) {
                ((DealPresenterContract) getPresenter()).loadGoodsInfo(dealType, startPrice);
            }
        }
    }

    @Override
    public void showProvider(ProviderInfo info) {
        this.providerInfo = info;
        contactTel = info.contactTel;
        startPrice = info.startPrice;
        ImageLoader.loadRounded(this, mIvDeal, info.storeLogo);
        mTvContact.setText(info.storeName);
        callDialog.setListener(this).setTelText(contactTel);

        // A fee that parses to 0 or less gives the free-delivery label, and any other fee is shown
        // after a yuan sign. For example, startPrice "20", deliveryTime "2" and fee "0" give
        // "20元起送 | 2小时送达 | 免费配送".
        String sendPrice = ValueUtils.parseDouble(info.deliveryFee).doubleValue() <= 0.0 ?
                "免费配送" : ("配送费¥" + info.deliveryFee);
        mTvDesc.setText(info.startPrice + "元起送 | " + info.deliveryTime + "小时送达 | " + sendPrice);


        // Only the first promotion is drawn, and the count gives the total; for example, three
        // activities show "3个活动". An activityType other than 0 or 1 leaves the row visible with no
        // text set. activitys must be non-null because size() is called on it.
        if (info.activitys.size() > 0 && info.activitys.get(0) != null) {
            mRlPromotions.setVisibility(View.VISIBLE);
            ProviderInfo.ActivitysBean activitysBean = info.activitys.get(0);
            mTvPromotions.setCompoundDrawablePadding(5);
            if (activitysBean.activityType == 0) {
                //文字
                mTvPromotions.setText(activitysBean.activityName);
                mTvPromotions.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.ic_text_special), null, null, null);
            } else if (activitysBean.activityType == 1) {
                //赠品
                mTvPromotions.setText(activitysBean.giftsDesc);
                mTvPromotions.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.ic_text_gift), null, null, null);
            }
            mTvPromotionsCount.setText(info.activitys.size() + "个活动");
            mTvPromotionsCount.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.mipmap.ic_arrow_right), null);
        } else {
            mRlPromotions.setVisibility(View.GONE);
        }
        // Only an authority of exactly 1 shows the certified badge.
        mIvCertified.setVisibility(info.authority == 1 ? View.VISIBLE : View.GONE);

        // After the header is filled, the goods request reuses dealType and the startPrice just
        // stored.
        mIvBuyed.setVisibility(info.havePerchased ? View.VISIBLE : View.GONE);
        ((DealPresenterContract) getPresenter()).loadDeals(dealType, startPrice);
    }

    /**
     * Registers this activity as the ListInterface, so the category view builds its list from
     * createAdapter and createObservable. Clicking a parent or a child category stores its id in
     * categoryId and reloads. Each successful page puts the total count in the top title. Tapping
     * the title row passes providerInfo to a dialog, and providerInfo is still null if
     * showProvider has not run yet.
     */
    public void initCategoryView() {
        super.refreshBuyCar(true);
        categoryView.setListInterface(this);
        categoryView.setOnLeftViewClickListener(new BaseSuperCategoryView.OnLeftViewClickListener() {

            @Override
            public void onLeftClick(View view, DealCategoryInfo category) {
                categoryId = category.id;
                categoryView.reload();
            }

            @Override
            public void onChildClick(View view, DealCategoryInfo parent, DealCategoryInfo child) {
                categoryId = child.id;
                categoryView.reload();
            }
        });

        categoryView.setOnHandleSuccessListener(new BaseSuperCategoryView.OnHandleSuccessListener<BasePage<GoodsInfo>>() {
            @Override
            public void onSuccess(BaseRecyclerAdapter adapter, BasePage<GoodsInfo> t, boolean loadMore) {
                categoryView.setTopTitle(t.total);
            }
        });

        mLlTitle.setOnClickListener(v -> {
            ProviderHomeDialogFragment dialogFragment = new ProviderHomeDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ProviderInfo", providerInfo);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getFragmentManager(), "ProviderHomeDialogFragment");
        });
    }


    @Override
    public void showCategories(List<DealCategoryInfo> categories) {
        // An empty or null list leaves the category view and categoryId unchanged.
        if (categories != null && categories.size() > 0) {
            // A type id of 1 or 2 is turned into the index of the matching category. Without a
            // match the first category is selected.
            if (status != 0) {
                int i = 0;
                int size = categories.size();
                // For example, with status 1 and ids [-3, 5, -2], the loop stops at i = 2, so the
                // category with id -2 is selected. The break keeps i below size, so the check
                // below only fires when nothing matched, or when status was some value other than
                // 1 or 2.
                while (i < size) {
                    if (status == 1 && categories.get(i).getId() == -2) {
                        status = i;
                        break;
                    } else if (status == 2 && categories.get(i).getId() == -3) {
                        status = i;
                        break;
                    }
                    i++;
                }
                if (i == size) {
                    status = 0;
                }
            }
            categoryView.setCategories(categories);
            categoryId = categories.get(status).id;
            categoryView.reload();
            // Resetting status makes any later call select the first category rather than reuse
            // this index.
            status = 0;
        }
    }

    @Override
    public void onChanged() {
        // After the base handles the cart change, every goods row is redrawn so the shown counts
        // match the cart.
        super.onChanged();
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCountChanged() {
        // Calls the base onChanged directly, which skips this class's full adapter refresh.
        super.onChanged();
    }

    @Override
    public void onEnter() {
        // The phone popup's confirm action dials the number that showProvider stored.
        PermissionUtils.CallPermission.call(this, contactTel);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The permission result is forwarded with the same number, so the call can continue once
        // it is granted.
        PermissionUtils.CallPermission.handleCallResult(this, requestCode, grantResults, contactTel);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        // The adapter is kept in a field so onResume and onChanged can refresh it. A tap records
        // the row position before opening the detail screen.
        goodsAdapter = new GoodsAdapter(this, this);
        goodsAdapter.setOnItemClickListener((view, position, obj) -> {
            goodsPosition = position;
            DealDetailActivity.start(this, obj);
        });
        return goodsAdapter;
    }

    @Override
    public Observable<BaseResult<BasePage<GoodsInfo>>> createObservable(int page) {
        // Each page is fetched for the current categoryId within this supplier, so a reload after
        // a category change requests the new category.
        return RetrofitClient.getInstance().create(StockApi.class).getGoodsList(categoryId, dealType, page, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any page request still in flight after the activity is destroyed.
        if (categoryView != null) {
            categoryView.cancelRequest();
        }
    }
}
