/*
 * Shows in and out stock statistics for one goods item over a date range. start packs the record
 * and the two date strings into the Intent. onCreate reads them back to fill the header, build a
 * three-tab pager of inventory lists and request totals from DealService. Selecting a tab maps its
 * position to a stock type (none, "in" or "out"), passes that type and the date range to that
 * tab's InventoryListFragment, and reloads the totals with the same filter. goodsId, stockType and
 * the two dates are shared state: initData sets them and every later request reads them.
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
import com.ralvovex.posboss.core.FragmentCache;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.DateUtils;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.operation.adapter.GoodsInventoryPagerAdapter;
import com.ralvovex.posboss.operation.fragment.InventoryListFragment;
import com.ralvovex.posboss.operation.model.EntryLibraryRecords;
import com.ralvovex.posboss.operation.model.EntryLibraryStatistics;

/**
 * 商品出入库统计
 */
public class EntryLibraryStatisticsActivity extends CuteActivity implements TabLayout
        .OnTabSelectedListener {

    @Bind(R.id.tab_goods_category_title)
    TabLayout mTabLayout;
    @Bind(R.id.goods_category_pager)
    ViewPager mViewPager;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_out_library)
    TextView tvOutLibrary;
    @Bind(R.id.tv_out_library_money)
    TextView tvOutLibraryMoney;
    @Bind(R.id.tv_in_library)
    TextView tvInLibrary;
    @Bind(R.id.tv_in_library_money)
    TextView tvInLibraryMoney;
    @Bind(R.id.iv_img)
    ImageView ivImg;

    /**
     * Built in initData with the goods id and the date range. onTabSelected reads fragments back
     * out of it by tab position.
     */
    private GoodsInventoryPagerAdapter pagerAdapter;
    private String startTime, endTime;
    /**
     * Stock filter sent with each statistics request. null means all movements; onTabSelected
     * switches it to "in" or "out".
     */
    private String stockType = null;

    /**
     * Stays 0 when the Intent carries no record, and is then sent as "0" in every request.
     */
    private int goodsId = 0;


    /**
     * The extra keys used here must match the ones initData reads back. The record travels as a
     * Serializable extra and is cast back on arrival.
     */
    public static void start(Activity activity, EntryLibraryRecords record, String startTime,
                             String endTime) {
        Intent intent = new Intent(activity, EntryLibraryStatisticsActivity.class);
        intent.putExtra("entry_library_records", record);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData writes to the view fields, so the layout is set before it runs.
        setContentView(R.layout.activity_entry_library_statistics);
        getTitleBar().setHeaderTitle("商品出入库统计");
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        EntryLibraryRecords record = (EntryLibraryRecords) intent.getSerializableExtra
                ("entry_library_records");
        if (record != null) {
            ImageLoader.loadImage(this, record.image, ivImg, R.mipmap.ic_place);
            tvName.setText(record.name);
            goodsId = record.id;
        }
        startTime = intent.getStringExtra("start_time");
        endTime = intent.getStringExtra("end_time");
        // Each yyyy-MM-dd string is converted to yy/MM/dd, and the two results are joined with a
        // hyphen into one range label.
        tvDate.setText(DateUtils.convertFormat(startTime, "yyyy-MM-dd", "yy/MM/dd")
                + "-" + DateUtils.convertFormat(endTime, "yyyy-MM-dd", "yy/MM/dd"));
        pagerAdapter = new GoodsInventoryPagerAdapter(getSupportFragmentManager(), goodsId,
                startTime, endTime);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages, so the adapter is attached
        // first. The selection listener is added only after the pager has been set to page 0.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mTabLayout.addOnTabSelectedListener(this);

        // First totals request; stockType is still null here, so it covers all movements. goodsId
        // becomes a string by concatenation, for example 0 becomes "0".
        loadStatistics("" + goodsId, stockType, startTime, endTime);
    }

    /**
     * Sends one statistics request through setObservable. On success the four totals are written
     * into the text views, each with its label and, for amounts, the money_symbol string. The
     * parameters shadow the fields, so callers pass in the current state explicitly.
     */
    public void loadStatistics(String goodsId, String stockType, String start, String end) {

        setObservable(createService(DealService.class).getEntryLibraryStatistics(goodsId,
                stockType, start, end), new ResultSubscriber<BaseResult<EntryLibraryStatistics>>
                (getStatusView()) {
            @Override
            public void handleSuccess(BaseResult<EntryLibraryStatistics> statisticsBaseResult) {
                super.handleSuccess(statisticsBaseResult);
                EntryLibraryStatistics statistics = statisticsBaseResult.data;
                tvOutLibrary.setText("出库：" + statistics.out_stock);
                tvOutLibraryMoney.setText("出库金额：" + UiUtils.getString(R.string.money_symbol)
                        + statistics.out_amount);
                tvInLibrary.setText("入库：" + statistics.in_stock);
                tvInLibraryMoney.setText("入库金额：" + UiUtils.getString(R.string.money_symbol)
                        + statistics.in_amount);
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions 0, 1 and 2 map to null, "in" and "out". Any other position leaves stockType as
        // it was.
        switch (tab.getPosition()) {
            case 0:
                stockType = null;
                break;
            case 1:
                stockType = "in";

                break;
            case 2:
                stockType = "out";

                break;
        }
        com.orhanobut.logger.Logger.e("stocktype=" + stockType);

        // The adapter returns the fragment for this position, which gets the new type and the
        // activity's date range. The totals are then reloaded with the same filter, so the list
        // and the header describe the same movements.
        InventoryListFragment fragment = (InventoryListFragment) pagerAdapter.getItem(tab
                .getPosition());
        fragment.setStockType(stockType);
        fragment.setDateRange(startTime, endTime);

        loadStatistics("" + goodsId, stockType, startTime, endTime);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared cache of operation fragments when this screen is destroyed.
        FragmentCache.clearOperationFragments();
    }
}
