/*
 * Builds the stock home screen as one RecyclerView of sections fed by seven requests. loadData
 * runs the requests in a fixed order, addSectionItems turns each response into section markers
 * plus adapter data by inspecting its payload type, and onFinish appends a footer and hands the
 * list to StockHomeAdapter. Pull-to-refresh reruns loadData, scrolling fades the title bar and
 * toggles the fab, and the cart badge is recounted from the local deal table on each resume. A
 * scanned code comes back through onActivityResult and opens the hot-goods search with it as
 * keyword.
 */
package com.ralvovex.posboss.stock.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.AppContext;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.base.BaseFragment2;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.eventbus.EventBusSubscriber;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.transfer.BossService;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.view.ptr.PtrHTFrameLayout;
import com.ralvovex.posboss.deal.view.ScanActivity;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.model.BannerInfo;
import com.ralvovex.posboss.stock.model.HotGoods;
import com.ralvovex.posboss.stock.model.MostCouponBean;
import com.ralvovex.posboss.stock.model.ProviderInfo;
import com.ralvovex.posboss.stock.model.StockHomeBean;
import com.ralvovex.posboss.stock.model.StockItemType;
import com.ralvovex.posboss.stock.view.adapter.StockHomeAdapter;
import com.ralvovex.posboss.user.UserSession;
import com.tencent.stat.StatService;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@EventBusSubscriber
public class NewStockFragment extends BaseFragment2 {

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView,
     * so these views are only valid in between.
     */
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.fab)
    FloatingActionButton mFab;
    @Bind(R.id.iv_stock_search)
    ImageView mIvStockSearch;
    @Bind(R.id.iv_stock_scan)
    ImageView mIvStockScan;
    @Bind(R.id.iv_stock_cart)
    ImageView mIvStockCart;
    @Bind(R.id.tv_dot)
    TextView mTvDot;
    @Bind(R.id.fl_temp)
    FrameLayout mFlTemp;
    @Bind(R.id.rv_title)
    RelativeLayout mRvTitle;
    @Bind(R.id.ptrHTFrameLayout)
    PtrHTFrameLayout mPtrHTFrameLayout;

    /**
     * Created in initViews, which onActivityCreated runs before loadData; loadData and
     * addSectionItems both depend on it existing.
     */
    private StockHomeAdapter adapter;
    /**
     * Holds the latest load so onDestroyView can cancel it; each loadData call replaces the
     * reference.
     */
    private Subscription mLoadSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.new_fragment_stock);

        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come first: loading uses adapter and finishes by calling
        // mPtrHTFrameLayout.refreshComplete.
        initViews();
        loadData();
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshDot();
        StatService.trackCustomBeginEvent(getContext(), getClass().getName(), "level5");
        StatService.trackBeginPage(getActivity(), "进货");
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Top padding equals the status bar height so the title row sits below the status bar; the
        // bottom gets a fixed 10 px.
        mRvTitle.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 10);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new StockHomeAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The fab shows only while scrolling further down the list (positive dy) and hides
                // on any upward or zero scroll.
                if (dy > 0) {
                    mFab.show();
                } else {
                    mFab.hide();
                }

                int pos = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleChildView = layoutManager.findViewByPosition(pos);
                int itemHeight = firstVisibleChildView.getHeight();
                // Estimates the scrolled distance by assuming every row above is as tall as the
                // first visible one: position 2 with height 100 and top -20 gives 2 * 100 + 20 =
                // 220.
                int top = pos * itemHeight - firstVisibleChildView.getTop();
                if (top > 0) {
                    int max = 50;
                    // Alpha grows linearly over the first 50 px and then stays at 1: top 20 gives
                    // 0.4, while top 220 is clamped to 50 and gives 1.0. The cl_ff background and
                    // status bar colour are set together with it.
                    mRvTitle.setAlpha((top > max ? max : top) / (max + 0.0f));
                    mRvTitle.setBackgroundColor(getResources().getColor(R.color.cl_ff));
                    statusBar.color(R.color.cl_ff).apply();
                } else {
                    // Back at the very top the bar is fully opaque, but its background and the
                    // status bar go transparent, so the content behind shows through.
                    mRvTitle.setAlpha(1);
                    mRvTitle.setBackgroundColor(0);
                    statusBar.transparent().apply();
                }

            }
        });
        mPtrHTFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrHTFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Checks mRecyclerView rather than the content view passed in, so a pull starts a
                // refresh only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mRecyclerView, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull reloads every section, not just the visible ones.
                loadData();
            }
        });
        // Hides the title bar from the moment a pull is prepared until the refresh completes or
        // the header resets, so it does not overlap the refresh header.
        mPtrHTFrameLayout.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout ptrFrameLayout) {
                mRvTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
                mRvTitle.setVisibility(View.GONE);
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                mRvTitle.setVisibility(View.GONE);
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
                mRvTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean b, byte b1, PtrIndicator ptrIndicator) {

            }
        });
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // The home list is a fixed set of sections, so paging is switched off before each load.
        adapter.setEnableLoadMore(false);
        // Each call only builds an Observable; nothing is requested until the concat below is
        // subscribed.
        Observable bannerInfo = RetrofitClient.getInstance().create(BossService.class).getBanners(5);
        Observable navigationItems = RetrofitClient.getInstance().create(StockApi.class).getHomeConfigItems(0);
        Observable activityItems = RetrofitClient.getInstance().create(StockApi.class).getHomeConfigItems(1);
        Observable couponItems = RetrofitClient.getInstance().create(StockApi.class).getActivityProducts(UserSession.getInstance().getStoreNo());
        Observable brandItems = RetrofitClient.getInstance().create(StockApi.class).getHomeConfigItems(2);
        // getHotProducts yields a BasePage rather than a plain list, so its result takes the
        // BasePage branch of addSectionItems.
        Observable hotGoodsItems = RetrofitClient.getInstance().create(StockApi.class).getHotProducts(1, null, null);
        Observable providerItems = RetrofitClient.getInstance().create(StockApi.class).getNearSuppliers(1, -1, null, null, 1);

        // A fresh list for each load, handed to the adapter only at the end, so a reload replaces
        // the sections instead of appending to them.
        final List<StockItemType> sectionItems = new ArrayList<>();

        // concat subscribes to each request only after the previous one completes, so sections
        // appear in this order whichever server answers first, at the cost of running the seven
        // requests one after another.
        mLoadSubscription = Observable.concat(bannerInfo, navigationItems, activityItems, couponItems, brandItems, hotGoodsItems, providerItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<BaseResult<?>>(getLoadingHost(), 2) {
                    @Override
                    public void handleSuccess(BaseResult<?> baseResult) {
                        super.handleSuccess(baseResult);
                        // Called once per emitted result; a section is added only when the payload
                        // is recognised and non-empty.
                        addSectionItems(baseResult, sectionItems);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mPtrHTFrameLayout.refreshComplete();
                        // The footer goes after every section that arrived, then the whole list
                        // replaces the adapter's data.
                        sectionItems.add(new StockItemType(StockItemType.TYPE_FOOTER));
                        adapter.setNewData(sectionItems);
                    }
                });
    }

    /**
     * 添加数据
     */
    @SuppressWarnings("unchecked")
    private void addSectionItems(BaseResult<?> baseResult, List<StockItemType> sectionItems) {
        // Sorts a response by the runtime type of its first element, so an empty list adds no
        // section and that block stays hidden; lists whose first element matches no branch are
        // ignored.
        if (baseResult.data instanceof List) {
            List list = (List) baseResult.data;
            if (!list.isEmpty() && list.get(0) instanceof BannerInfo) {
                sectionItems.add(new StockItemType(StockItemType.TYPE_BANNER));
                adapter.setBannerItems(list);
            } else if (!list.isEmpty() && list.get(0) instanceof StockHomeBean) {
                // loadData requests config items with 0, 1 and 2; the first item's configType
                // picks the navigation, activity or brand section, and any other value adds
                // nothing.
                switch (((StockHomeBean) list.get(0)).configType) {
                    case 0:
                        sectionItems.add(new StockItemType(StockItemType.TYPE_NAVIGATION));
                        adapter.setNavigationItems(list);
                        break;
                    case 1:
                        sectionItems.add(new StockItemType(StockItemType.TYPE_ACTIVITY));
                        adapter.setActivityItems(list);
                        break;
                    case 2:
                        // Sections with a header get two markers, a title row followed by the
                        // content row, here and in the coupon, hot goods and supplier branches.
                        sectionItems.add(new StockItemType(StockItemType.TYPE_TITLE_BRAND));
                        sectionItems.add(new StockItemType(StockItemType.TYPE_BRAND));
                        adapter.setBrandItems(list);
                        break;
                    default:
                        break;
                }
            } else if (!list.isEmpty() && list.get(0) instanceof MostCouponBean) {
                sectionItems.add(new StockItemType(StockItemType.TYPE_MOSTCOUPONTITLE));
                sectionItems.add(new StockItemType(StockItemType.TYPE_MOSTCOUPONLIST));
                adapter.setCouponItems(list);
            }
        } else if (baseResult.data instanceof BasePage) {
            // Paged responses carry their rows in BasePage.data, and the same first-element test
            // decides between hot goods and suppliers.
            List list = ((BasePage) baseResult.data).data;
            if (!list.isEmpty() && list.get(0) instanceof HotGoods) {
                sectionItems.add(new StockItemType(StockItemType.TYPE_TITLE_HOT_GOODS));
                sectionItems.add(new StockItemType(StockItemType.TYPE_HOT_GOODS));
                adapter.setHotGoodsItems(list);
            } else if (!list.isEmpty() && list.get(0) instanceof ProviderInfo) {
                sectionItems.add(new StockItemType(StockItemType.TYPE_TITLE_SUPPLIER));
                sectionItems.add(new StockItemType(StockItemType.TYPE_SUPPLIER));
                adapter.setProviderItems(list);
            }
        }
    }

    /**
     * Sums getDealCount over all local deal rows; the badge hides at 0 and shows at most 999, e.g.
     * a total of 1200 reads 999. If the query returns null the badge is left as it was.
     */
    public void refreshDot() {
        List<DealTable> dealTables = DealOperator.getInstance(AppContext.getAppContext()).queryAll();
        if (null != dealTables) {
            int num = 0;
            for (DealTable table : dealTables) {
                num += table.getDealCount();
            }
            mTvDot.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            mTvDot.setText(String.valueOf(num > 999 ? 999 : num));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 70 is the request code used when the scan button starts ScanActivity; the string
            // returned under "id" becomes the search keyword, and cancelled or empty results do
            // nothing.
            case 70:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String code = data.getStringExtra("id");
                    HotGoodSearchResultActivity.startByKeyword(getActivity(), code);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending load before unbinding, since its onFinish calls mPtrHTFrameLayout,
        // which unbind sets to null.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    /**
     * One handler for the four views the binder attaches listeners to, dispatched by view id.
     */
    @OnClick({R.id.fab, R.id.iv_stock_search, R.id.iv_stock_scan, R.id.iv_stock_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // Jumps straight to the first row without animation.
                mRecyclerView.scrollToPosition(0);
                break;
            case R.id.iv_stock_search:
                SearchDealActivity.startForSupplier(getContext(), -1);
                break;
            case R.id.iv_stock_scan:
                startActivityForResult(new Intent(getActivity(), ScanActivity.class), 70);
                break;
            case R.id.iv_stock_cart:
                startPage(getActivity(), BuyCarActivity.class);
                break;
        }
    }
}
