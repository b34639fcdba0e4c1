/*
 * Shows one store's receivables. The header name, time and four amounts come from the
 * AccountsReceivable record passed in through start. A tabbed pager holds detail pages built by
 * AccountsReceivablePagerAdapter from that same record. loadTotals can later replace the header
 * amounts with per-store totals fetched from the server. Tab selection drives the pager position,
 * and cached detail fragments are cleared when the screen is destroyed.
 */
package com.ralvovex.posboss.operation.accountsReceivable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.core.FragmentCache;
import com.ralvovex.posboss.operation.OperationApi;
import com.ralvovex.posboss.operation.adapter.AccountsReceivablePagerAdapter;
import com.ralvovex.posboss.operation.model.AccountsReceivable;
import com.ralvovex.posboss.operation.model.ReceivableToal;

/**
 * 应收欠款->应收欠款汇总->门店应收欠款明细
 */
public class AccountsReceivableDetailActivity extends CuteActivity implements TabLayout.OnTabSelectedListener {

    @Bind(R.id.id_stickynavlayout_indicator)
    TabLayout mTabLayout;
    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_stat_initial)
    TextView statInitialAmount;
    @Bind(R.id.tv_stat_increased)
    TextView statIncreasedAmount;
    @Bind(R.id.tv_stat_retractile)
    TextView statRetractileAmount;
    @Bind(R.id.tv_stat_terminal)
    TextView statTerminalAmount;

    private AccountsReceivablePagerAdapter pagerAdapter;

    /**
     * Entry point used by the summary list. The record travels as a Serializable extra under the
     * key bindDetail reads back, so both keys must match.
     */
    public static void start(Activity activity, AccountsReceivable data) {
        Intent intent = new Intent(activity, AccountsReceivableDetailActivity.class);
        intent.putExtra("accounts_receivable", data);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accounts_receivable_detail);
        getTitleBar().setHeaderTitle("应收欠款明细");
        bindDetail();
    }

    private void bindDetail() {
        final AccountsReceivable data = (AccountsReceivable) getIntent().getSerializableExtra("accounts_receivable");
        // The header is filled only when the extra is present. With no extra, the texts keep their
        // layout defaults and the pager adapter receives null.
        if (data != null) {
            tvName.setText(data.storeName);
            tvTime.setText(data.currentTime);
            statInitialAmount.setText(UiUtils.getString(R.string.money_symbol) + data.initialAmount);
            statIncreasedAmount.setText(UiUtils.getString(R.string.money_symbol) + data.increasedAmount);
            statRetractileAmount.setText(UiUtils.getString(R.string.money_symbol) + data.retractileAmout);
            statTerminalAmount.setText(UiUtils.getString(R.string.money_symbol) + data.terminalAmount);
        }
        // The pager adapter receives the same record, including the range and time the summary
        // screen stamped on it.
        pagerAdapter = new AccountsReceivablePagerAdapter(getSupportFragmentManager(), data);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages. The listener added
        // afterwards also moves the pager when a tab is picked.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Fetches totals for one store and range and overwrites the four header amounts shown from the
     * intent. It reads the unprefixed ReceivableToal fields, not the stat-prefixed ones the
     * summary screen uses.
     */
    public void loadTotals(String startDate, String endDate, String storeId) {
        setObservable(createService(OperationApi.class).getStoreReceivableTotal(startDate, endDate, storeId),
                new ResultSubscriber<BaseResult<ReceivableToal>>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult<ReceivableToal> result) {
                        super.handleSuccess(result);
                        final ReceivableToal total = result.data;
                        statInitialAmount.setText(UiUtils.getString(R.string.money_symbol) + total.initialAmount);
                        statIncreasedAmount.setText(UiUtils.getString(R.string.money_symbol) + total.increasedAmount);
                        statRetractileAmount.setText(UiUtils.getString(R.string.money_symbol) + total.retractileAmout);
                        statTerminalAmount.setText(UiUtils.getString(R.string.money_symbol) + total.terminalAmount);
                    }
                });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager on the chosen tab's page. Unselect and reselect need no action.
        mViewPager.setCurrentItem(tab.getPosition());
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
        // Drops the detail fragments held in FragmentCache when this screen ends.
        FragmentCache.clearAccountsReceivableDetailFragments();
    }
}
