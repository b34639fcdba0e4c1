/*
 * Shows the stock figures of one goods item and a three-tab pager of inventory movement lists.
 * start passes a DealInfo in the Intent. initData copies its image, name, stock count and purchase
 * and sale values into the header, and builds the pager with its id. Selecting a tab sets the
 * matching stock type on that tab's InventoryListFragment. There is no date range and no totals
 * request here.
 */
package com.ralvovex.posboss.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.operation.adapter.GoodsInventoryPagerAdapter;
import com.ralvovex.posboss.operation.fragment.InventoryListFragment;

/**
 * 商品库存
 */
public class InventoryActivity extends CuteActivity implements TabLayout
        .OnTabSelectedListener {

    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tab_goods_category_title)
    TabLayout mTabLayout;
    @Bind(R.id.goods_category_pager)
    ViewPager mViewPager;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.inventory_total)
    TextView inventoryTotal;

    @Bind(R.id.inventory_amount)
    TextView inventoryAmount;
    @Bind(R.id.inventory_sale_amount)
    TextView inventorySaleAmount;

    /**
     * Built in initData from the goods id only. onTabSelected fetches fragments from it by
     * position.
     */
    private GoodsInventoryPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory);
        getTitleBar().setHeaderTitle("商品出入库存明细");
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        DealInfo dealInfo = (DealInfo) intent.getSerializableExtra("dealInfo");
        // Stays 0 when no DealInfo is passed, and the header views then keep their layout text.
        int goodsId = 0;
        if (dealInfo != null) {
            ImageLoader.loadThumbnail(this, dealInfo.image, ivImg);
            tvName.setText(dealInfo.name);
            inventoryTotal.setText("库存：" + dealInfo.total_stock);
            // The amounts are appended as given after a fixed ￥ prefix, rather than the
            // money_symbol resource.
            inventoryAmount.setText("库存金额：￥ " + dealInfo.total_purchase_price);
            inventorySaleAmount.setText("库存售额：￥ " + dealInfo.total_sale_price);
            goodsId = dealInfo.id;
        }
        // Uses the constructor without start and end times, so these lists get no date range from
        // this screen.
        pagerAdapter = new GoodsInventoryPagerAdapter(getSupportFragmentManager(), goodsId);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * The key "dealInfo" must match the one initData reads.
     */
    public static void start(Activity activity, DealInfo dealInfo) {
        Intent intent = new Intent(activity, InventoryActivity.class);
        intent.putExtra("dealInfo", dealInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Starts as null, so a position outside 0 to 2 also sends null to the fragment.
        String StockType = null;
        switch (tab.getPosition()) {
            case 0:
                StockType = null;
                break;
            case 1:
                StockType = "in";

                break;
            case 2:
                StockType = "out";

                break;
        }
        com.orhanobut.logger.Logger.e("stocktype=" + StockType);

        // Only the stock type is passed on. No date range is set and no totals are reloaded from
        // this activity.
        InventoryListFragment fragment = (InventoryListFragment) pagerAdapter.getItem(tab
                .getPosition());
        fragment.setStockType(StockType);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
