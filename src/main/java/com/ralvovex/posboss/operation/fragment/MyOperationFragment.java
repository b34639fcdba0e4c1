/*
 * Builds the operations home screen as a RecyclerView. Its header holds a top text bar and a
 * banner carousel, and the operation entries below it are parsed from an XML asset. initView sets
 * up the list, the header and a scroll listener that cross-fades the header text with a separate
 * navigation header. It also requests the banners, which showBanners puts into the carousel.
 * Tapping an entry runs onOperationItemClick, which matches the entry's name to open a native
 * activity or a web page carrying session query parameters. onResume and onPause start and end the
 * same page-tracking events.
 */
package com.ralvovex.posboss.operation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.base.BaseFragment2;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.transfer.BossService;
import com.ralvovex.posboss.common.utils.OperationXmlParser;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.BannerHolderCreator;
import com.ralvovex.posboss.common.view.banner.BannerAlign;
import com.ralvovex.posboss.common.view.banner.ConvenientBanner;
import com.ralvovex.posboss.common.view.banner.HolderCreator;
import com.ralvovex.posboss.common.view.banner.OnPageChangeListener;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.common.view.recycler.header.HeaderProvider;
import com.ralvovex.posboss.core.ApiConfig;
import com.ralvovex.posboss.deal.view.DealMainActivity;
import com.ralvovex.posboss.member.MemberManageActivity;
import com.ralvovex.posboss.operation.EntryLibraryRecordsActivity;
import com.ralvovex.posboss.operation.InventoryQueryActivity;
import com.ralvovex.posboss.operation.InventoryWarningActivity;
import com.ralvovex.posboss.operation.MySupplierActivity;
import com.ralvovex.posboss.operation.OutStockActivity;
import com.ralvovex.posboss.operation.RefundListActivity;
import com.ralvovex.posboss.operation.StockOrderActivity;
import com.ralvovex.posboss.operation.adapter.OperationAdapter;
import com.ralvovex.posboss.operation.accountsReceivable.AccountsReceivableActivity;
import com.ralvovex.posboss.operation.check.CheckHistoryActivity;
import com.ralvovex.posboss.operation.model.OperationInfo;
import com.ralvovex.posboss.operation.model.OperationItemInfo;
import com.ralvovex.posboss.operation.netplatform.NetPlatformActivity;
import com.ralvovex.posboss.order.RechargeOrderActivity;
import com.ralvovex.posboss.order.SaleOrderActivity;
import com.ralvovex.posboss.promotion.view.PromotionActivity;
import com.ralvovex.posboss.stock.model.BannerInfo;
import com.ralvovex.posboss.user.UserSession;
import com.orhanobut.logger.Logger;
import com.tencent.stat.StatService;

import java.io.InputStream;
import java.util.List;

/**
 * description: 运营页面
 */
public class MyOperationFragment extends BaseFragment2 implements OperationAdapter.OperationClickListener {

    /**
     * Kept hidden while the list is at the top and faded in as it scrolls; its alpha is the mirror
     * image of topTxtLayout's.
     */
    @Bind(R.id.nav_detail_header)
    TextView mNavHeader;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Both this and banner are assigned only when the adapter binds its header, so the scroll
     * listener and showBanners rely on the header having been bound first.
     */
    private LinearLayout topTxtLayout;
    private ConvenientBanner banner;
    private OperationAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_operation_layout);
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        // initView must run first because it creates the adapter that loadOperationsFromXml fills.
        initView();
        loadOperationsFromXml();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Top padding equal to the status bar height keeps the header text below the status bar;
        // the bottom padding is 15 px.
        mNavHeader.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 15);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The 8 dp spacing is converted to pixels because the decoration works in pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(), 8.0F)));

        adapter = new OperationAdapter(getActivity());
        adapter.setOperationClickListener(this);
        adapter.setHeader(new HeaderProvider() {
            @Override
            public int getLayoutId() {
                return R.layout.item_operation_header;
            }

            @Override
            public void onBind(ViewHolder holder) {
                topTxtLayout = (LinearLayout) holder.getView(R.id.top_txt_layout);
                banner = (ConvenientBanner) holder.getView(R.id.cb_banner);
                // The banner is hidden when the session reports isCategoryOne, and shown
                // otherwise.
                banner.setVisibility(UserSession.getInstance().isCategoryOne() ? View.GONE : View.VISIBLE);
            }
        });
        recyclerView.setAdapter(adapter);

        // 滚动动画
        final int totalHeight = 50;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 根据第一个可见项计算列表已滚动的距离
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                // Estimates the scrolled distance as the first visible position times that view's
                // height minus its top. For example, position 0 with top -20 gives 20, and
                // position 1 with height 300 and top -10 gives 310.
                int itemHeight = firstVisibleItemPosition * firstVisibleView.getHeight() - firstVisibleView.getTop();
                if (itemHeight > 0) {
                    // Banner大于0的位置
                    topTxtLayout.setAlpha((totalHeight - (itemHeight > totalHeight ? totalHeight : itemHeight)) / (float) totalHeight);

                    mNavHeader.setAlpha((itemHeight > totalHeight ? totalHeight : itemHeight) / (float) totalHeight);
                    mNavHeader.setVisibility(View.VISIBLE);
                } else {
                    // Banner小于等于0的位置
                    mNavHeader.setVisibility(View.GONE);
                    mNavHeader.setAlpha(0);
                    topTxtLayout.setAlpha(1f);
                }
            }
        });

        // Banners are requested once, when the view is created; only a successful result reaches
        // showBanners.
        request(RetrofitClient.getInstance().create(BossService.class).getBanners(4),
                new ResultSubscriber<BaseResult<List<BannerInfo>>>(getLoadingView(), 2){
            @Override
            public void handleSuccess(BaseResult<List<BannerInfo>> result) {
                super.handleSuccess(result);
                showBanners(result.data);
            }
        });
    }

    /**
     * 从配置文件中加载列表项的内容
     */
    private void loadOperationsFromXml() {
        // Try-with-resources closes the asset stream. Any failure to open or parse it is printed,
        // and the list then holds only its header.
        try (InputStream inputStream = getActivity().getAssets().open("operation.xml")) {
            OperationXmlParser parser = new OperationXmlParser(getActivity());
            List<OperationInfo> operationList = parser.parseOperations(inputStream);
            adapter.addAll(operationList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBanners(List<BannerInfo> path) {
        // Looping and the page indicator are enabled only with more than one banner, so a single
        // banner, or none, stays static and shows no dots.
        banner.setCanLoop(path.size() > 1);
        banner.setPages(new HolderCreator() {
            @Override
            public Object create() {
                // Each call returns a new BannerHolderCreator for the carousel to use.
                return createHolder();
            }

            public BannerHolderCreator createHolder() {
                return new BannerHolderCreator();
            }
        }, path).setIndicator(new int[]{R.drawable.shape_spot_no,
                R.drawable.shape_spot_yes}, true)
                .setIndicatorVisible(path.size() > 1)
                .setIndicatorAlign(BannerAlign.CENTER_HORIZONTAL)
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The begin events here pair with the end events in onPause, which use the same class
        // name, key and page label, so each visible period is tracked once.
        StatService.trackCustomBeginEvent(getContext(), getClass().getName(), "level5" );
        StatService.trackBeginPage(getActivity(), "运营");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackCustomEndEvent(getContext(), getClass().getName(), "level5" );
        StatService.trackEndPage(getActivity(), "运营");
    }

    @Override
    public void onOperationItemClick(View view, int position, OperationItemInfo item) {
        // Dispatches on the item's display name from the XML; a name that matches no case does
        // nothing, and the "进货与入库" entry deliberately does nothing.
        switch (item.name) {
            case "商品优惠":
                openActivity(getContext(), PromotionActivity.class);
                break;
            case "销售订单":
                openActivity(getContext(), SaleOrderActivity.class);
                break;
            case "储值订单":
                openActivity(getContext(), RechargeOrderActivity.class);
                break;
            case "会员管理":
                openActivity(getContext(), MemberManageActivity.class);
                break;
            case "网络平台":
                openActivity(getContext(), NetPlatformActivity.class);
                break;
            case "商品维护":
                openActivity(getContext(), DealMainActivity.class);
                break;
            case "结班对账":
                // Web entries open BaseWebViewActivity with the configured base URL, a hash route
                // and the session query parameters; the last argument is the page title, passed as
                // null for some entries.
                BaseWebViewActivity.start(getActivity(), ApiConfig.ApiUrls.weixinPosUrl + "/pos_weixin_boss/#/boss/checkingInAndOut/checkingInIndex" + UserSession.getInstance().getQueryParams(), null);
                break;
            case "毛利分析":
                BaseWebViewActivity.start(getActivity(), ApiConfig.ApiUrls.weixinPosUrl + "/pos_weixin_boss/#/boss/stsc/grossPofit_stsc" + UserSession.getInstance().getQueryParams(), "毛利分析");
                break;
            case "销量分析":
                // Some entries also record a custom click event before opening their page.
                StatService.trackCustomEvent(getActivity(), "click_sales_analyze", "Click");
                BaseWebViewActivity.start(getActivity(), ApiConfig.ApiUrls.weixinPosUrl+"/pos_weixin_boss/#/boss/stsc/deal_stsc" + UserSession.getInstance().getQueryParams(),"销量分析");
                break;
            case "收款码分析":
                BaseWebViewActivity.start(getActivity(), ApiConfig.ApiUrls.weixinPosUrl + "/pos_weixin_boss/#/boss/stsc/ecode_stsc" + UserSession.getInstance().getQueryParams(), null);
                Logger.e("收款码分析url:" + ApiConfig.ApiUrls.weixinPosUrl + "/pos_weixin_boss/#/boss/stsc/ecode_stsc" + UserSession.getInstance().getQueryParams());
                break;
            case "订单分析":
                BaseWebViewActivity.start(getActivity(), ApiConfig.ApiUrls.weixinPosUrl+"/pos_weixin_boss/#/boss/stsc/order_stsc" + UserSession.getInstance().getQueryParams(),"订单分析");
                break;
            case "会员分析":
                BaseWebViewActivity.start(getActivity(), ApiConfig.ApiUrls.weixinPosUrl+"/pos_weixin_boss/#/boss/stsc/member_stsc" + UserSession.getInstance().getQueryParams(),"会员分析");
                break;
            case "库存分析":
                BaseWebViewActivity.start(getActivity(), ApiConfig.ApiUrls.weixinPosUrl+"/pos_weixin_boss/#/boss/stsc/stock_stsc" + UserSession.getInstance().getQueryParams(),"库存分析");
                break;
            case "消费分析":
                StatService.trackCustomEvent(getActivity(), "click_consume_analyze", "Click");
                BaseWebViewActivity.start(getActivity(), ApiConfig.ApiUrls.weixinPosUrl + "/pos_weixin_boss/#/boss/stsc/stsc_home?" + UserSession.getInstance().getQueryParams(), "消费规律分析");
                break;
            case "进货与入库":
                break;
            case "退货记录":
                // This page builds its query string from the session token and store number
                // instead of getQueryParams.
                BaseWebViewActivity.start(getActivity(), ApiConfig.ApiUrls.weixinPosUrl+"/pos_weixin_boss/#/boss/order/refundOrderStatistics?token="+ UserSession.getInstance().getToken()
                        +"&storeNo="+ UserSession.getInstance().getStoreNo(), "退货记录");
                break;
            case "库存预警":
                openActivity(getContext(), InventoryWarningActivity.class);
                break;
            case "库存查询":
                openActivity(getContext(), InventoryQueryActivity.class);
                break;
            case "退仓记录":
                openActivity(getContext(), RefundListActivity.class);
                break;
            case "我的供应商":
                openActivity(getContext(), MySupplierActivity.class);
                break;
            case "进货订单":
                openActivity(getContext(), StockOrderActivity.class);
                break;
            case "入库记录":
                // Incoming and outgoing stock records both use OutStockActivity, through two
                // separate static starters.
                OutStockActivity.startIntoStock(getContext());
                break;
            case "出库记录" :
                OutStockActivity.startOutStock(getContext());
                break;
            case "借钱进货" :
                // This entry only shows a toast and opens no screen.
                ToastUtils.showShort("借钱进贷");
                break;
            case "应收欠款" :
                openActivity(getContext(), AccountsReceivableActivity.class);
                break;
            case "盘点记录" :
                openActivity(getContext(), CheckHistoryActivity.class);
                break;
            case "出入库记录":
                openActivity(getActivity(), EntryLibraryRecordsActivity.class);
                break;
        }
    }
}
