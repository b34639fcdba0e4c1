/*
 * Drives the multi-section stock home list. Each StockItemType row uses the layout registered in
 * the constructor, and convertByType fills it from one of the section lists that the host sets
 * through the setters. Most content sections share the recyclerview layout and build a fresh
 * nested adapter over their list on every bind, with a grid, vertical or horizontal layout
 * manager. Title rows only set an image. Taps lead to DeepLinkRouter, a supplier screen or goods
 * details, some after a StatService event. A section's list must be set before its row is bound;
 * the setters only store references and trigger no refresh.
 */
package com.ralvovex.posboss.stock.view.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.DeepLinkRouter;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.BannerHolderCreator;
import com.ralvovex.posboss.common.view.banner.BannerAlign;
import com.ralvovex.posboss.common.view.banner.ConvenientBanner;
import com.ralvovex.posboss.stock.model.BannerInfo;
import com.ralvovex.posboss.stock.model.HotGoods;
import com.ralvovex.posboss.stock.model.MostCouponBean;
import com.ralvovex.posboss.stock.model.ProviderInfo;
import com.ralvovex.posboss.stock.model.StockHomeBean;
import com.ralvovex.posboss.stock.model.StockItemType;
import com.ralvovex.posboss.stock.view.GoodsDetailsStockActivity;
import com.ralvovex.posboss.stock.view.ProviderHomeActivity;
import com.ralvovex.posboss.stock.view.ProviderListActivity;
import com.tencent.stat.StatService;

import java.util.List;

public class StockHomeAdapter extends BaseMultiItemQuickAdapter<StockItemType, BaseViewHolder> {

    // 轮播
    private ConvenientBanner bannerView;
    /**
     * Each section list is read by convertByType at bind time, and its setter only swaps the
     * reference. bannerView holds whichever banner holder was bound last.
     */
    private List<BannerInfo> bannerItems;

    // 导航
    private List<StockHomeBean> navigationItems;

    // 活动
    private List<StockHomeBean> activityItems;

    // 品牌
    private List<StockHomeBean> brandItems;

    // 热门商品
    private List<HotGoods> hotGoodsItems;

    // 供应商
    private List<ProviderInfo> providerItems;

    // 优惠
    private List<MostCouponBean> couponItems;


    public StockHomeAdapter() {
        // Starts with no rows. Each addItemType call maps a StockItemType to the layout inflated
        // for it.
        super(null);

        // Several types share R.layout.recyclerview, so the view type, not the layout, decides
        // which section a holder shows. TYPE_MYSUPPLIERTEXT, TYPE_FOOTER and TYPE_MOSTCOUPONTITLE
        // are named in no case of convertByType, so their layouts stay as inflated.
        addItemType(StockItemType.TYPE_BANNER, R.layout.item_stock_branner);              // 轮播
        addItemType(StockItemType.TYPE_NAVIGATION, R.layout.recyclerview);                    // 导航
        addItemType(StockItemType.TYPE_ACTIVITY, R.layout.recyclerview);                    // 活动
        addItemType(StockItemType.TYPE_TITLE_BRAND, R.layout.item_stock_img_title);            // 品牌标题
        addItemType(StockItemType.TYPE_BRAND, R.layout.recyclerview);                    // 品牌内容
        addItemType(StockItemType.TYPE_TITLE_HOT_GOODS, R.layout.item_stock_img_title);            // 热门商品标题
        addItemType(StockItemType.TYPE_HOT_GOODS, R.layout.recyclerview);                    // 热门商品内容
        addItemType(StockItemType.TYPE_TITLE_SUPPLIER, R.layout.item_stock_img_title);            // 供应商标题
        addItemType(StockItemType.TYPE_MYSUPPLIERTEXT,R.layout.item_my_suppertext);
        addItemType(StockItemType.TYPE_SUPPLIER, R.layout.recyclerview);                    // 供应商内容
        addItemType(StockItemType.TYPE_FOOTER, R.layout.recyclerview_footer);
        addItemType(StockItemType.TYPE_MOSTCOUPONTITLE, R.layout.item_stock_most_coupon_title);   // 优惠标题
        addItemType(StockItemType.TYPE_MOSTCOUPONLIST, R.layout.recyclerview);                   // 优惠内容

    }

    public void setBannerItems(List<BannerInfo> bannerItems) {
        this.bannerItems = bannerItems;
    }

    public void setNavigationItems(List<StockHomeBean> navigationItems) {
        this.navigationItems = navigationItems;
    }

    public void setActivityItems(List<StockHomeBean> activityItems) {
        this.activityItems = activityItems;
    }

    public void setCouponItems(List<MostCouponBean> couponItems) {
        this.couponItems = couponItems;
    }

    public void setBrandItems(List<StockHomeBean> brandItems) {
        this.brandItems = brandItems;
    }

    public void setHotGoodsItems(List<HotGoods> hotGoodsItems) {
        this.hotGoodsItems = hotGoodsItems;
    }


    public void setProviderItems(List<ProviderInfo> providerItems) {
        this.providerItems = providerItems;
    }


    @Override
    protected void convert( BaseViewHolder helper, StockItemType item) {
        convertByType(helper, item);
    }


    protected void convertByType( BaseViewHolder helper, StockItemType item) {
        // Switches on the holder's view type. The item argument is not read; all content comes
        // from the adapter's section lists.
        switch (helper.getItemViewType()) {
            case StockItemType.TYPE_BANNER: // 轮播
                bannerView = helper.getView(R.id.stock_banner);

                // Looping and the indicator dots are on only when there are two or more banners. A
                // single banner neither loops nor shows dots.
                bannerView.setCanLoop(bannerItems.size() > 1);
                bannerView.setPages(BannerHolderCreator::new, bannerItems)
                        .setIndicator(new int[]{R.drawable.shape_spot_no, R.drawable.shape_spot_yes}, true)
                        .setIndicatorVisible(bannerItems.size() > 1)
                        .setIndicatorAlign(BannerAlign.CENTER_HORIZONTAL)
                        .setOnItemClickListener(position -> {
                            // position indexes bannerItems as the field holds it at click time,
                            // not at bind time.
                            BannerInfo bannerInfo = bannerItems.get(position);
                            DeepLinkRouter.dispatch(1, mContext, bannerInfo.url);
                        });

                break;
            case StockItemType.TYPE_NAVIGATION: // 导航
                RecyclerView rcv_title = helper.getView(R.id.recyclerview);
                rcv_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cl_ff));

                // Four columns, so for example eight navigation entries fill two rows.
                rcv_title.setLayoutManager(new GridLayoutManager(mContext, 4));
                // A new nested adapter is created on every bind, over the list reference the field
                // holds at that moment.
                BaseQuickAdapter<StockHomeBean, BaseViewHolder> stockHomeNavigationTitleAdapter = new BaseQuickAdapter<StockHomeBean, BaseViewHolder>(R.layout.item_stock_navigation, navigationItems) {
                    @Override
                    protected void convert( BaseViewHolder helper, StockHomeBean item) {
                        bindNavigation(helper, item);
                    }

                    protected void bindNavigation( BaseViewHolder helper, StockHomeBean item) {
                        helper.setText(R.id.tv, item.title);

                        ImageView iv = helper.getView(R.id.iv);
                        ImageLoader.loadRounded(mContext, iv, item.getFirstIndex().imgUrl);
                    }
                };
                rcv_title.setAdapter(stockHomeNavigationTitleAdapter);

                // The click reads navigationItems by position. It matches the nested adapter's
                // rows only while the field still holds the list that adapter was built with.
                stockHomeNavigationTitleAdapter.setOnItemClickListener((adapter, view, position) ->
                        DeepLinkRouter.dispatch(1, mContext, navigationItems.get(position).getFirstIndex().redirect));

                break;

            case StockItemType.TYPE_ACTIVITY: // 活动
                RecyclerView rcv_activity = helper.getView(R.id.recyclerview);
                // Each activity row is laid out by StockHomeActivityAdapter according to how many
                // payloads it has.
                rcv_activity.setLayoutManager(new LinearLayoutManager(mContext));

                StockHomeActivityAdapter stockHomeActivityAdapter = new StockHomeActivityAdapter(activityItems);
                rcv_activity.setAdapter(stockHomeActivityAdapter);

                break;
            case StockItemType.TYPE_TITLE_BRAND: // 品牌标题
                // The title rows share item_stock_img_title and differ only in their image. Only
                // the supplier title also gets a click listener.
                helper.setImageResource(R.id.iv, R.mipmap.pic_brand);

                break;
            case StockItemType.TYPE_BRAND: // 品牌内容
                RecyclerView rcv_brand = helper.getView(R.id.recyclerview);
                // Brand logos appear in four columns with no title text, unlike the navigation
                // grid.
                rcv_brand.setLayoutManager(new GridLayoutManager(mContext, 4));

                BaseQuickAdapter<StockHomeBean, BaseViewHolder> brandTitleAdapter = new BaseQuickAdapter<StockHomeBean, BaseViewHolder>(R.layout.item_stock_brand, brandItems) {
                    @Override
                    protected void convert( BaseViewHolder helper, StockHomeBean item) {
                        bindBrand(helper, item);
                    }

                    protected void bindBrand( BaseViewHolder helper, StockHomeBean item) {
                        ImageView iv = helper.getView(R.id.iv);
                        ImageLoader.loadRounded(mContext, iv, item.getFirstIndex().imgUrl);
                    }
                };
                rcv_brand.setAdapter(brandTitleAdapter);

                brandTitleAdapter.setOnItemClickListener((adapter, view, position) ->
                        DeepLinkRouter.dispatch(1, mContext, brandItems.get(position).getFirstIndex().redirect));

                break;
            case StockItemType.TYPE_TITLE_HOT_GOODS: // 热门商品标题
                helper.setImageResource(R.id.iv, R.mipmap.pic_hot_goods);

                break;
            case StockItemType.TYPE_HOT_GOODS: // 热门商品内容
                RecyclerView rcv_goods = helper.getView(R.id.recyclerview);
                // Hot goods scroll as a single horizontal strip.
                rcv_goods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                BaseQuickAdapter<HotGoods, BaseViewHolder> hotGoodsAdapter = new BaseQuickAdapter<HotGoods, BaseViewHolder>(R.layout.item_stock_hot_goods, hotGoodsItems) {
                    @Override
                    protected void convert( BaseViewHolder helper, HotGoods item) {
                        bindHotGoods(helper, item);
                    }

                    protected void bindHotGoods( BaseViewHolder helper, HotGoods item) {
                        ImageView iv = helper.getView(R.id.iv_icon);
                        ImageLoader.loadRounded(mContext, iv, item.image);

                        helper.setText(R.id.tv_name, item.name);
                        // The price is the money symbol plus salePriceMin in red, followed by the
                        // suffix at font size 10. For example, salePriceMin 12.5 shows the symbol
                        // and 12.5, then the suffix.
                        helper.setText(R.id.tv_price, new SpanUtils()
                                .append(UiUtils.getString(R.string.money_symbol) + item.salePriceMin)
                                .setForegroundColor(ContextCompat.getColor(mContext, R.color.cl_red))
                                .append("起")
                                .setFontSize(10, true)
                                .create());
                    }
                };
                rcv_goods.setAdapter(hotGoodsAdapter);

                hotGoodsAdapter.setOnItemClickListener((adapter, view, position) -> {
                    StatService.trackCustomEvent(mContext, "SupplierHome", "click");
                    // The clicked goods item is taken from the nested adapter itself, unlike the
                    // other sections, which index the outer field.
                    GoodsDetailsStockActivity.startFromHotGoods(mContext, (HotGoods) adapter.getItem(position));
                });

                break;
            case StockItemType.TYPE_TITLE_SUPPLIER: // 供应商标题
                helper.setImageResource(R.id.iv, R.mipmap.pic_supplier);

                // Opens the full ProviderListActivity.
                helper.setOnClickListener(R.id.iv, view -> {
                    mContext.startActivity(new Intent(mContext, ProviderListActivity.class));
                });

                break;
            case StockItemType.TYPE_SUPPLIER: // 供应商内容
                RecyclerView rcv_provider = helper.getView(R.id.recyclerview);
                rcv_provider.setLayoutManager(new LinearLayoutManager(mContext));

                // Tapping a provider row logs a StatService event, then opens that supplier's home
                // by supplierId.
                SupplierListStockHomeAdapter supplierListStockHomeAdapter = new SupplierListStockHomeAdapter(providerItems);
                rcv_provider.setAdapter(supplierListStockHomeAdapter);

                supplierListStockHomeAdapter.setOnItemClickListener((adapter, view, position) -> {
                    StatService.trackCustomEvent(mContext, "SupplierHome", "click");
                    ProviderHomeActivity.startProviderHome(mContext, providerItems.get(position).supplierId);
                });

                break;


            case StockItemType.TYPE_MOSTCOUPONLIST: // 优惠内容
                RecyclerView rcv_most_coupon = helper.getView(R.id.recyclerview);
                rcv_most_coupon.setLayoutManager(new LinearLayoutManager(mContext));

                StockHomeCouponAdapter stockHomeCouponAdapter = new StockHomeCouponAdapter(couponItems);
                rcv_most_coupon.setAdapter(stockHomeCouponAdapter);


                // Passes both supplierId and the coupon's type. StockHomeCouponAdapter uses the
                // same type to choose between its two row layouts.
                stockHomeCouponAdapter.setOnItemClickListener((adapter, view, position) -> {

                    StatService.trackCustomEvent(mContext, "SupplierHome", "click");
                    ProviderHomeActivity.startProviderHomeWithType(mContext, couponItems.get(position).supplierId, couponItems.get(position).type);
                });
                break;
            // Types with no case keep their inflated layout unchanged.
            default:
                break;
        }
    }
}
