/*
 * Supplier storefront screen built on BaseBuyCarFragment's shopping cart. It shows a header with
 * the logo, name, delivery summary, first promotion and badges, a search entry, and a category
 * list of goods. onViewCreated sets up the category view, reads supplierId from the user session,
 * and asks ProviderPresenter for the provider and its categories, which come back through
 * showProvider and showCategories. categoryView is given this fragment as its ListInterface, whose
 * createAdapter and createObservable supply the goods adapter and page requests. Those requests
 * are built from the shared categoryId and supplierId. The fields providerInfo, startPrice and
 * clickedPosition carry state between the callbacks, the title dialog and onResume.
 */
package com.ralvovex.posboss.stock.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.base.ListInterface;
import com.ralvovex.posboss.common.eventbus.EventBusSubscriber;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.PermissionUtils;
import com.ralvovex.posboss.common.utils.ScreenUtils;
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
import com.ralvovex.posboss.user.UserSession;

import java.util.List;

import rx.Observable;

/**
 * 描述：我的供应商-商家信息详情界面
 */
@EventBusSubscriber
public class ProviderHomeFragment extends BaseBuyCarFragment implements ListInterface, TelPopupWindow.OnEnterListener,
        GoodsAdapter.OnCountChangeListener {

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
    @Bind(R.id.nav_detail_header)
    View mNavHeader;
    @Bind(R.id.search_layout)
    SearchView mSearchView;

    /**
     * Created in initHeader; showProvider gives it the phone number and registers this fragment as
     * its confirm listener.
     */
    private TelPopupWindow contactHelper;
    /**
     * Set in showProvider; onEnter and the permission result both use it to place the call.
     */
    private String contactTel;
    /**
     * Holds 0 until showCategories or a category click sets it. createObservable reads it on every
     * page request, so it must change before reload is called.
     */
    private int categoryId;
    private ProviderPresenterContract providerPresenter;
    private ProviderInfo providerInfo;
    /**
     * Stays null until showProvider runs; onResume reloads goods info only after it is set.
     */
    private String startPrice;
    //记录子界面点击位置,返回重新加载数据
    private int clickedPosition;
    /**
     * Stays null until categoryView asks for an adapter; onResume and onChanged check for this.
     */
    private GoodsAdapter goodsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content layout is registered before view creation is delegated to the base class.
        setContentLayout(R.layout.fragment_provider_home);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The category view and its listeners are set up before the presenter requests start, so
        // they are in place when showCategories triggers a reload.
        initCategoryView();

        // supplierId is inherited, and here it takes the session's store stock type. Both
        // presenter loads, the search entry and every goods page request use it.
        supplierId = UserSession.getInstance().getStoreStockType();

        initHeader();
        providerPresenter = new ProviderPresenter(getActivity(), this);
        // The two requests are issued one after the other. Their results arrive in showProvider
        // and showCategories, in whatever order they complete.
        providerPresenter.loadProvider(supplierId);
        providerPresenter.loadProviderCategories(supplierId);
    }

    private void initHeader() {
        // The top padding equals the status bar height, so the header content starts below the
        // status bar; the bottom padding is 15 px.
        mNavHeader.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 15);
        contactHelper = new TelPopupWindow(getActivity());

        mSearchView.setText("搜索您要找的店内商品");
        mSearchView.setIvScanVisible(View.GONE);
        // Tapping the search entry opens a product search limited to this supplier.
        mSearchView.setOnStartActivityListener(() ->
                SearchDealActivity.startForSupplier(getActivity(), supplierId)
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only once the list has been created. On return from a detail screen,
        // the row at clickedPosition is redrawn; for example, tapping row 3 and coming back
        // refreshes row 3.
        if (goodsAdapter != null) {
            goodsAdapter.notifyItemChanged(clickedPosition);
            if (startPrice != null) {
                ((DealPresenterContract) getPresenter()).loadGoodsInfo(supplierId, startPrice);
            }
        }
    }

    @Override
    public void showProvider(ProviderInfo providerInfo) {
        // Kept for the title dialog. If the title is tapped before this runs, a null goes into the
        // arguments and the dialog leaves its views unfilled.
        this.providerInfo = providerInfo;
        contactTel = providerInfo.contactTel;
        startPrice = providerInfo.startPrice;

        ImageLoader.loadRounded(getActivity(), mIvDeal, providerInfo.storeLogo);
        mTvContact.setText(providerInfo.storeName);

        // setListener returns the popup itself, which lets setTelText be chained onto it.
        contactHelper.setListener(this).setTelText(contactTel);

        String deliveryFeeStr;
        // This follows the same fee rule as the dialog: a fee of zero or below gives the free
        // label, and anything else shows the amount after ¥.
        if (ValueUtils.parseDouble(providerInfo.deliveryFee).doubleValue() <= 0) {
            deliveryFeeStr = "免费配送";
        } else {
            deliveryFeeStr = "配送费¥" + providerInfo.deliveryFee;
        }
        mTvDesc.setText(providerInfo.startPrice + "元起送 | " + providerInfo.deliveryTime + "小时送达 | " + deliveryFeeStr);

        // Only the first activity is shown here, while the count label reports the total; three
        // activities produce "3个活动".
        if (providerInfo.activitys.size() > 0 && providerInfo.activitys.get(0) != null) {
            mRlPromotions.setVisibility(View.VISIBLE);
            ProviderInfo.ActivitysBean activity = providerInfo.activitys.get(0);

            mTvPromotions.setCompoundDrawablePadding(5);
            if (activity.activityType == 0) {
                mTvPromotions.setText(activity.activityName);
                mTvPromotions.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable
                        (getContext(), R.mipmap.ic_text_special), null, null, null);
            } else if (activity.activityType == 1) {
                mTvPromotions.setText(activity.giftsDesc);
                mTvPromotions.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable
                        (getContext(), R.mipmap.ic_text_gift), null, null, null);
            }
            mTvPromotionsCount.setText(providerInfo.activitys.size() + "个活动");
            mTvPromotionsCount.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable
                    (getContext(), R.mipmap.ic_arrow_right), null);
        } else {
            mRlPromotions.setVisibility(View.GONE);
        }

        // An authority value of exactly 1 shows the certified badge; any other value hides it.
        mIvCertified.setVisibility(providerInfo.authority == 1 ? View.VISIBLE : View.GONE);
        mIvBuyed.setVisibility(providerInfo.havePerchased ? View.VISIBLE : View.GONE);

        ((DealPresenterContract) getPresenter()).loadDeals(supplierId, startPrice);
    }

    private void initCategoryView() {
        super.loadBuyCar(true);
        categoryView.setListInterface(this);

        // Picking either a parent or a child category stores that category's id and then reloads,
        // so the next createObservable call fetches that category.
        categoryView.setOnLeftViewClickListener(new BaseSuperCategoryView.OnLeftViewClickListener() {
            @Override
            public void onLeftClick(View view, DealCategoryInfo categoryInfo) {
                categoryId = categoryInfo.id;
                categoryView.reload();
            }

            @Override
            public void onChildClick(View view, DealCategoryInfo categoryInfo, DealCategoryInfo categoryChildInfo) {
                categoryId = categoryChildInfo.id;
                categoryView.reload();
            }
        });

        categoryView.setOnHandleSuccessListener(new BaseSuperCategoryView.OnHandleSuccessListener<BasePage<GoodsInfo>>() {
            @Override
            public void onSuccess(BaseRecyclerAdapter adapter, BasePage<GoodsInfo> page, boolean isEmpty) {
                // After each successful page load, the header shows the page's total item count.
                ProviderHomeFragment.this.categoryView.setTopTitle(page.total);
            }
        });

        // Tapping the title opens the provider details dialog. The activity's framework
        // FragmentManager is used because the dialog extends android.app.DialogFragment.
        mLlTitle.setOnClickListener(v -> {
            ProviderHomeDialogFragment dialogFragment = new ProviderHomeDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("ProviderInfo", providerInfo);
            dialogFragment.setArguments(arguments);
            dialogFragment.show(getActivity().getFragmentManager(), "ProviderHomeDialogFragment");
        });
    }

    @Override
    public void showCategories(List<DealCategoryInfo> categories) {
        // A null list leaves the view as it is. Otherwise the first category becomes the selection
        // and the list reloads.
        if (categories != null) {
            categoryView.setCategories(categories);
            categoryId = categories.get(0).id;
            categoryView.reload();
        }
    }

    @Override
    public void onChanged() {
        // After the parent handles the cart change, every goods row is redrawn so that the counts
        // shown match the cart.
        super.onChanged();

        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCountChanged() {
        // Calls the parent's onChanged directly, which skips the full adapter refresh that this
        // class's onChanged adds.
        super.onChanged();
    }

    @Override
    public void onEnter() {
        // Runs when the call is confirmed in the phone popup; the call goes through the
        // permission-checking helper.
        PermissionUtils.CallPermission.call(getActivity(), contactTel);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission result is forwarded together with the same number, so the helper can
        // complete the pending call.
        PermissionUtils.CallPermission.handleCallResult(getActivity(), requestCode, grantResults, contactTel);
    }

    // ListInterface
    @Override
    public BaseRecyclerAdapter createAdapter() {
        // The adapter is kept in a field for later refreshes. The item click records the position
        // before opening the detail screen, so that onResume can redraw that row.
        goodsAdapter = new GoodsAdapter(getActivity(), this);
        goodsAdapter.setOnItemClickListener((view, position, item) -> {
            clickedPosition = position;
            DealDetailActivity.start(getActivity(), item);
        });
        return goodsAdapter;
    }

    @Override
    public Observable<BaseResult<BasePage<GoodsInfo>>> createObservable(int page) {
        // Each page request uses the categoryId and supplierId held at the moment it is made.
        return RetrofitClient.getInstance().create(StockApi.class).getGoodsList(categoryId, supplierId, page, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the bound field was already cleared. Otherwise, any
        // request still in flight is cancelled.
        if (categoryView != null) {
            categoryView.cancelRequest();
        }
    }
}
