/*
 * Shows the stock-purchase home screen. A RecyclerView is filled from three server calls, a
 * pull-to-refresh wrapper reloads it, a title bar fades in as the list scrolls, and icons lead to
 * search, barcode scan and the cart. onActivityCreated runs initViews and then loadData. loadData
 * concatenates the banner, coupon-product and nearby-supplier requests; handleResult adds row-type
 * markers to a shared list as each result arrives, and onFinish adds a footer and hands the list
 * to the adapter. onResume recounts the cart badge from the local deal table, and scan results
 * return through onActivityResult under request code 70.
 */
package com.ralvovex.posboss.stock.view;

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
import com.ralvovex.posboss.common.transfer.BossService;
import com.ralvovex.posboss.common.base.BaseFragment2;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.eventbus.EventBusSubscriber;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.view.ptr.PtrHTFrameLayout;
import com.ralvovex.posboss.deal.view.ScanActivity;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.model.BannerInfo;
import com.ralvovex.posboss.stock.model.MostCouponBean;
import com.ralvovex.posboss.stock.model.ProviderInfo;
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
public class AgentStockFragment extends BaseFragment2 {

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
     * Built once in initViews; loadData and handleResult give it the banner, coupon and provider
     * lists as well as the ordered list of row types.
     */
    private StockHomeAdapter stockAdapter;
    /**
     * Kept so that onDestroyView can cancel a load still in flight; each loadData call overwrites
     * it with the newest subscription.
     */
    private Subscription loadSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout ID is set first, and ButterKnife binds the @Bind fields against the view
        // returned by super.onCreateView.
        setContentLayout(R.layout.new_fragment_stock);
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews creates stockAdapter, and loadData uses it straight away, so this order is
        // required.
        initViews();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounted on each resume so that the badge shows cart changes made while another screen
        // was in front.
        refreshDealCount();

        // 腾讯统计 页面开始事件
        StatService.trackCustomBeginEvent(getContext(), this.getClass().getName(), "level5");
        StatService.trackBeginPage(getActivity(), "进货");
    }

    private void initViews() {
        // The top padding equals the status bar height so the title sits below the status bar; the
        // bottom padding is 10 px.
        mRvTitle.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 10);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        stockAdapter = new StockHomeAdapter();
        mRecyclerView.setAdapter(stockAdapter);

        // 监听recyclerView
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The scroll-to-top FAB shows only while the list scrolls down (dy > 0), and hides
                // on an upward scroll or when dy is 0.
                if (dy > 0) {
                    mFab.show();
                } else {
                    mFab.hide();
                }

                int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleView = layoutManager.findViewByPosition(firstVisiblePos);
                int itemHeight = firstVisibleView.getHeight();
                int itemTop = firstVisibleView.getTop();
                // Estimates the scrolled distance by taking the first visible row's height for
                // every row above it. For example, position 2, height 300 and top -40 give 2*300 +
                // 40 = 640.
                int scrollDistance = firstVisiblePos * itemHeight - itemTop;
                if (scrollDistance > 0) {
                    // Alpha ramps over the first 50 px: 25 px gives 0.5, and 50 px or more gives
                    // 1.0. Once the list has scrolled, the bar and the status bar both take cl_ff.
                    mRvTitle.setAlpha(scrollDistance > 50 ? 1.0f : scrollDistance / 50.0f);
                    mRvTitle.setBackgroundColor(getResources().getColor(R.color.cl_ff));
                    titleBar.statusBarColor(R.color.cl_ff).apply();
                } else {
                    // At the top (distance 0 or less) the title stays fully opaque, but its
                    // background and the status bar become transparent.
                    mRvTitle.setAlpha(1.0f);
                    mRvTitle.setBackgroundColor(0);
                    titleBar.transparentStatusBar().apply();
                }
            }
        });

        // 下拉刷新
        mPtrHTFrameLayout.setLastUpdateTimeRelateObject(this);
        // checkContentCanBePulledDown allows a pull only when mRecyclerView is already at its top,
        // so the pull gesture does not take over normal list scrolling.
        mPtrHTFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reruns the whole load; onFinish calls refreshComplete to end the refresh
                // animation.
                loadData();
            }
        });
        mPtrHTFrameLayout.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                // Reset and refresh-complete show the title bar; prepare and begin hide it.
                mRvTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                mRvTitle.setVisibility(View.GONE);
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                mRvTitle.setVisibility(View.GONE);
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                mRvTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

            }
        });
    }

    // 加载数据
    public void loadData() {
        // Load-more stays off for this list, because all rows come from the three requests below.
        stockAdapter.setEnableLoadMore(false);
        Observable<BaseResult<List<BannerInfo>>> banners = RetrofitClient.getInstance().create(BossService.class)
                .getBanners(5);

        Observable<BaseResult<List<MostCouponBean>>> acts = RetrofitClient.getInstance()
                .create(StockApi.class)
                .getActivityProducts(UserSession.getInstance().getStoreNo());

        Observable<BaseResult<BasePage<ProviderInfo>>> providers = RetrofitClient.getInstance().create(StockApi.class)
                .getNearSuppliers(1, -1, null, null, 1);

        // A fresh list is made for each load. handleResult appends to it as responses arrive, and
        // onFinish passes it to the adapter, which replaces the previous rows in one step.
        final List<StockItemType> items = new ArrayList<>();

        // concat subscribes to the requests one after another, so rows always come in banner,
        // coupon, supplier order; if one request errors, the later ones are not made. The network
        // work runs on the io scheduler and the callbacks run on the main thread.
        loadSubscription = Observable.concat(banners, acts, providers).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<BaseResult<?>>(getSafeContext(), 2) {
                    @Override
                    public void handleSuccess(BaseResult<?> result) {
                        super.handleSuccess(result);
                        handleResult(result, items);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mPtrHTFrameLayout.refreshComplete();
                        // The footer is added last, after whatever sections arrived, so a load
                        // that returns no data leaves only the footer row.
                        items.add(new StockItemType(StockItemType.TYPE_FOOTER));
                        stockAdapter.setNewData(items);
                    }
                });

    }

    /**
     * Picks the section by the runtime type of the payload, checking only its first element. A
     * List of BannerInfo adds one banner row; a List of MostCouponBean adds a title row and a list
     * row; a BasePage whose data starts with a ProviderInfo adds a header row and a supplier row.
     * An empty list adds nothing, so that section is left out.
     */
    private void handleResult(BaseResult<?> result, List<StockItemType> items) {
        if (result.data instanceof List) {
            List vs = ((List) result.data);
            if (!vs.isEmpty() && (vs.get(0) instanceof BannerInfo)) {
                items.add(new StockItemType(StockItemType.TYPE_BANNER));
                stockAdapter.setBannerItems(vs);
            } else if (!vs.isEmpty() && (vs.get(0) instanceof MostCouponBean)) {
                items.add(new StockItemType(StockItemType.TYPE_MOSTCOUPONTITLE));
                items.add(new StockItemType(StockItemType.TYPE_MOSTCOUPONLIST));
                stockAdapter.setCouponItems((List<MostCouponBean>) vs);
            }
        } else if (result.data instanceof BasePage) {
            List vs = ((BasePage) result.data).data;
            if (!vs.isEmpty() && (vs.get(0) instanceof ProviderInfo)) {
                items.add(new StockItemType(StockItemType.TYPE_MYSUPPLIERTEXT));
                items.add(new StockItemType(StockItemType.TYPE_SUPPLIER));
                stockAdapter.setProviderItems((List<ProviderInfo>) vs);
            }
        }
    }

    // 刷新购物车物品数量
    public void refreshDealCount() {
        // Reads every cart row from the local database, whatever its deal type, and sums their
        // counts.
        List<DealTable> dealTableList = DealOperator.getInstance(AppContext.getAppContext()).queryAll();

        // If the query returns null, the badge is left as it was.
        if (dealTableList != null) {
            int sum = 0;
            for (DealTable dealTable : dealTableList) {
                sum += dealTable.getDealCount();
            }
            // The badge is hidden when the sum is 0, and its text caps at 999; for example, a sum
            // of 1200 shows 999.
            mTvDot.setVisibility(sum > 0 ? View.VISIBLE : View.GONE);
            mTvDot.setText(String.valueOf(sum > 999 ? 999 : sum));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 扫码返回
            case 70:
                // Only when resultCode is -1 and an intent came back is its "id" extra used as the
                // keyword for HotGoodSearchResultActivity.
                if (resultCode == -1) {
                    if (data != null) {
                        String id = data.getStringExtra("id");
                        HotGoodSearchResultActivity.startByKeyword(getActivity(), id);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any load still running, so its callbacks do not touch views that unbind is about
        // to clear.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Reached through the binder's debouncing listeners for these four IDs, and dispatches by view
     * ID.
     */
    @OnClick({R.id.fab, R.id.iv_stock_search, R.id.iv_stock_scan, R.id.iv_stock_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // Jumps straight to the first row, without smooth scrolling.
                mRecyclerView.scrollToPosition(0);
                break;
            case R.id.iv_stock_search:
                SearchDealActivity.startForSupplier(getContext(), -1);
                break;
            case R.id.iv_stock_scan:
                // Request code 70 is the one handled in onActivityResult.
                startActivityForResult(new Intent(getActivity(), ScanActivity.class), 70);
                break;
            case R.id.iv_stock_cart:
                openPage(getActivity(), BuyCarActivity.class);
                break;
            default:
                break;
        }
    }
}
