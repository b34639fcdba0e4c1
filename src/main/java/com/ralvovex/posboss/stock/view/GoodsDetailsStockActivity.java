/*
 * Compares one item's offers across suppliers. The header shows the item from whichever extra the
 * start method put in the intent. The inherited list pages through getComparePrices for that
 * item's id, sorted by orderField. Three sort tabs change orderField and reload the list. Each
 * resume recomputes the cart badge and reloads the list from the start. Each row seeds a quantity
 * control from the local deal table, and a count change posts an event and recomputes the badge.
 */
package com.ralvovex.posboss.stock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.eventbus.EventBusManager;
import com.ralvovex.posboss.common.db.database.DealOperator;
import com.ralvovex.posboss.common.db.database.DealTable;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.AddSubtractView;
import com.ralvovex.posboss.common.view.FilterTabView;
import com.ralvovex.posboss.common.view.NavBarHeader;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.stock.api.StockApi;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.model.HotGoods;

import java.util.List;

import rx.Observable;

/**
 * 商品对比
 */
public class GoodsDetailsStockActivity extends BaseListActivity<BasePage<GoodsInfo>> {

    @Bind(R.id.nav_bar_header)
    NavBarHeader navBarHeader;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_specification)
    TextView tvSpecification;
    @Bind(R.id.filterTabView)
    FilterTabView mFilterTabView;
    private String goodsId;
    /**
     * The sort key sent with each page request. It starts as "sale_price", and each tab sets
     * either the plain field name or the minus-prefixed one.
     */
    private String orderField = "sale_price";

    public static void startFromHotGoods(Context context, HotGoods hotGoods) {
        Intent intent = new Intent(context, GoodsDetailsStockActivity.class);
        // showGoodsHeader reads this extra back under the "hot_goods" key.
        intent.putExtra("hot_goods", hotGoods);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void startFromGoodsInfo(Context context, GoodsInfo goodsInfo) {
        Intent intent = new Intent(context, GoodsDetailsStockActivity.class);
        // showGoodsHeader reads this extra back under the "goods_info" key.
        intent.putExtra("goods_info", goodsInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseAndContentView(R.layout.activity_goods_details, R.layout.base_refresh_list);
        getTitleBar().setHeaderTitle("商品比价");
        getTitleBar().setRightIcon(R.mipmap.ic_car_gray, view -> start(GoodsDetailsStockActivity.this, BuyCarActivity.class));
        // Rows are spaced 4dp apart, converted to pixels for this device.
        SpaceItemDecoration decor = new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(), 4.0F));
        decor.setIncludeEdge(false);
        recyclerView.addItemDecoration(decor);
        // goodsId must be set here before any page request. The first load starts from onResume,
        // which runs after onCreate.
        showGoodsHeader();
        setupFilterTabs();
    }

    private void setupFilterTabs() {
        mFilterTabView.setTab1Data("价格", ContextCompat.getDrawable(getContext(), R.mipmap.ic_unselected), ContextCompat.getDrawable(getContext(), R.mipmap.ic_select_up), ContextCompat.getDrawable(getContext(), R.mipmap.ic_select_down));
        mFilterTabView.setTab2Data("速度", ContextCompat.getDrawable(getContext(), R.mipmap.ic_unselected), ContextCompat.getDrawable(getContext(), R.mipmap.ic_select_up), ContextCompat.getDrawable(getContext(), R.mipmap.ic_select_down));
        mFilterTabView.setTab3Data("起送费", ContextCompat.getDrawable(getContext(), R.mipmap.ic_unselected), ContextCompat.getDrawable(getContext(), R.mipmap.ic_select_up), ContextCompat.getDrawable(getContext(), R.mipmap.ic_select_down));
        // Tab 1 sends "sale_price" when selected and "-sale_price" when deselected, and tabs 2 and
        // 3 follow the same pattern with their own fields. Each change reloads with the loading
        // indicator, so the rows follow the new key.
        mFilterTabView.setOnTab1SelectListener(new FilterTabView.TabSelectListener() {
            @Override
            public void onSelected() {
                orderField = "sale_price";
                refreshWithLoading();
            }

            @Override
            public void onDeselected() {
                orderField = "-sale_price";
                refreshWithLoading();
            }
        });
        mFilterTabView.setOnTab2SelectListener(new FilterTabView.TabSelectListener() {
            @Override
            public void onSelected() {
                orderField = "supplier_delivery_time";
                refreshWithLoading();
            }

            @Override
            public void onDeselected() {
                orderField = "-supplier_delivery_time";
                refreshWithLoading();
            }
        });
        mFilterTabView.setOnTab3SelectListener(new FilterTabView.TabSelectListener() {
            @Override
            public void onSelected() {
                orderField = "supplier_start_price";
                refreshWithLoading();
            }

            @Override
            public void onDeselected() {
                orderField = "-supplier_start_price";
                refreshWithLoading();
            }
        });
    }

    private void showGoodsHeader() {
        HotGoods hotGoods = (HotGoods) this.getIntent().getSerializableExtra("hot_goods");
        GoodsInfo goodsInfo = (GoodsInfo) this.getIntent().getSerializableExtra("goods_info");
        // If both extras are present, the goods_info block runs second, so its id, name and image
        // win. A HotGoods header uses its own spec field, and a GoodsInfo header uses its selected
        // spec. If neither extra is present, goodsId stays null.
        if (hotGoods != null) {
            goodsId = String.valueOf(hotGoods.id);
            tvName.setText(hotGoods.name);
            tvSpecification.setText("产品规格：" + hotGoods.spec);
            ImageLoader.loadImage(this, hotGoods.image, ivImg);
        }
        if (goodsInfo != null) {
            goodsId = String.valueOf(goodsInfo.id);
            tvName.setText(goodsInfo.name);
            tvSpecification.setText("产品规格：" + goodsInfo.getSpecsIndex().spec);
            ImageLoader.loadImage(this, goodsInfo.image, ivImg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateCartBadge();
        // The list reloads on every resume, so the rows rebind with the cart counts stored while
        // the screen was away.
        this.refreshInit();
    }

    private void updateCartBadge() {
        List<DealTable> tables = DealOperator.getInstance(this).queryAll();
        // Adds up getDealCount over every stored row, across all suppliers. Example: rows with
        // counts 2 and 3 give a dot of 5, and a null or empty result sets the dot to 0.
        if (tables != null && tables.size() > 0) {
            int allNum = 0;
            for (DealTable table : tables) {
                allNum += table.getDealCount();
            }
            getTitleBar().setDot(allNum);
        } else {
            getTitleBar().setDot(0);
        }
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter<GoodsInfo>(this, true) {
            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_goods_details_stock;
            }

            @Override
            public void onBindNormalHolder(final ViewHolder holder, final GoodsInfo goodsInfo, int position) {
                AddSubtractView addSubtractView = (AddSubtractView) holder.getView(R.id.add_sub_view);
                holder.setText(R.id.tv_name, goodsInfo.supplierName);
                holder.setText(R.id.tv_delivery_time, goodsInfo.startPrice + "元起送，" + goodsInfo.deliveryTime + "小时送达");
                // Unlike the detail screen, the spec is not trimmed here, so a spec made only of
                // spaces still shows.
                if (TextUtils.isEmpty(goodsInfo.getSpecsIndex().spec)) {
                    holder.setVisibility(R.id.tv_spec, View.GONE);
                } else {
                    holder.setVisibility(R.id.tv_spec, View.VISIBLE);
                    holder.setText(R.id.tv_spec, goodsInfo.getSpecsIndex().spec);
                }
                String price;
                // Example: an activityPrice of 9.9 shows "9.9", while 0 or less falls back to the
                // spec's sale_price string.
                if (goodsInfo.activityData.activityPrice > 0) {
                    price = String.valueOf(goodsInfo.activityData.activityPrice);
                } else {
                    price = goodsInfo.getSpecsIndex().sale_price;
                }
                // The money symbol and price take cl_red, and the "/unit" suffix takes cl_99.
                holder.setText(R.id.tv_unit_price, new SpanUtils().append(UiUtils.getString(R.string.money_symbol) + price).setForegroundColor(GoodsDetailsStockActivity.this.getResources().getColor(R.color.cl_red)).append("/" + goodsInfo.getSpecsIndex().unit).setForegroundColor(GoodsDetailsStockActivity.this.getResources().getColor(R.color.cl_99)).create());
                // The label is hidden only when buyAdd is exactly 1. Any other value is shown, so
                // 2 gives "倍数：2".
                if (goodsInfo.getSpecsIndex().buyAdd == 1) {
                    holder.setVisibility(R.id.tv_multiple, View.GONE);
                } else {
                    holder.setVisibility(R.id.tv_multiple, View.VISIBLE);
                    holder.setText(R.id.tv_multiple, "倍数：" + goodsInfo.getSpecsIndex().buyAdd);
                }
                // Uses the same keys as the detail screen: count and selection by supplier and
                // spec id.
                int curNum = DealOperator.getInstance(context).queryCountById(goodsInfo.supplierId, goodsInfo.getSpecsIndex().id);
                boolean isSelect = DealOperator.getInstance(context).queryIsSelectById(goodsInfo.supplierId, goodsInfo.getSpecsIndex().id);
                DealTable table = goodsInfo.getDealTable();
                table.setIsSelect(isSelect);
                table.setDealCount(curNum);
                addSubtractView.setDealTable(table);
                addSubtractView.initCount(curNum, goodsInfo.getSpecsIndex().buyMin, goodsInfo.getSpecsIndex().unit);
                addSubtractView.setMultiple(goodsInfo.getSpecsIndex().buyAdd);//设置倍数
                // A count change posts event code 1 through EventBusManager and then recomputes
                // this screen's badge from the deal table.
                addSubtractView.setOnNotifyChangeCountListener(new AddSubtractView.OnCountChangeListener() {
                    @Override
                    public void onCountChanged(int foot) {
                        EventBusManager.getInstance().post(1, "重新查询小红点数量");
                        updateCartBadge();
                    }
                });
            }
        };
    }

    @Override
    public Observable<BaseResult<BasePage<GoodsInfo>>> createObservable(int pageNo) {
        // Each page request sends the item id from the header, the current sort key and the page
        // number supplied by the base list.
        return RetrofitClient.getInstance().create(StockApi.class).getComparePrices(goodsId, orderField, pageNo);
    }
}
