/*
 * Shows the receivables summary: four totals for a date range, a paged list of per-store records,
 * and a popup for switching between day, month and year ranges. The range lives in startDate,
 * endDate and dateFormat. onClick (mode change) and the DateSelectorView callbacks onLastTime and
 * onNextTime recompute it from the selector. loadTotals then refetches the totals, and refreshInit
 * restarts the list, whose pages come from createObservable reading the same fields. Tapping a
 * list item copies the current range into that record and opens AccountsReceivableDetailActivity.
 */
package com.ralvovex.posboss.operation.accountsReceivable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.activity.EmptyState;
import com.ralvovex.posboss.common.network.ErrorHandlingSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.DateUtils;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.operation.OperationApi;
import com.ralvovex.posboss.operation.adapter.AccountsReceivableAdapter;
import com.ralvovex.posboss.operation.model.AccountsReceivable;
import com.ralvovex.posboss.operation.model.ReceivableToal;

import rx.Observable;

/**
 * 应收欠款->应收欠款汇总
 */
public class AccountsReceivableActivity extends BaseListActivity<BasePage<AccountsReceivable>>
        implements DateSelectorView.OnTimeClickListener {

    @Bind(R.id.popup_layout)
    LinearLayout popupLayout;
    @Bind(R.id.time_layout)
    DateSelectorView timeLayout;
    @Bind(R.id.tv_stat_initial)
    TextView statInitialAmount;
    @Bind(R.id.tv_stat_increased)
    TextView statIncreasedAmount;
    @Bind(R.id.tv_stat_retractile)
    TextView statRetractileAmount;
    @Bind(R.id.tv_stat_terminal)
    TextView statTerminalAmount;

    private String keyword;
    /**
     * Inclusive range sent to both the totals request and the list request. onClick and
     * refreshDateRange rewrite both ends together, so they stay in the selected mode.
     */
    private String startDate;
    private String endDate;
    /**
     * Current range mode, one of the three patterns matched in refreshDateRange. It starts as the
     * day pattern to agree with the initial range set in initData.
     */
    private String dateFormat = "yyyy-MM-dd";

    private AccountsReceivableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout and empty state are set before initTitleBar and initData, which use the bound
        // popupLayout and timeLayout fields.
        setBaseView(R.layout.activity_accounts_receivable);
        setEmptyType(EmptyState.EmptyType.NO_ARREARS_RECORD);
        initTitleBar();
        initData();
    }

    private void initTitleBar() {
        getTitleBar().setHeaderTitle("应收欠款");
        getTitleBar().setRightIcon(R.mipmap.ic_menu, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The menu icon toggles the popup. A GONE popup expands; anything else, including
                // a popup still collapsing, starts a collapse.
                if (popupLayout.getVisibility() == View.GONE) {
                    showPopup(popupLayout);
                } else {
                    hidePopup(popupLayout);
                }
            }
        });
    }

    private void initData() {
        // The default range is today only, formatted with the same pattern as day mode, so
        // startDate equals endDate.
        startDate = DateUtils.formatCurrentDate("yyyy-MM-dd");
        endDate = startDate;
        // Registering this activity as the time listener routes the selector's previous and next
        // steps to onLastTime and onNextTime.
        timeLayout.setOnTimeClickListener(this);
        // refreshInit runs after the range is set because createObservable reads startDate and
        // endDate for each page.
        refreshInit();
        loadTotals(startDate, endDate);
    }

    /**
     * Requests summary totals for the given range and writes each into its TextView, prefixed by
     * the money symbol string. This screen reads the stat-prefixed fields of ReceivableToal, while
     * the detail screen reads the unprefixed ones.
     */
    private void loadTotals(String startDate, String endDate) {
        setObservable(createService(OperationApi.class).getReceivableTotal(startDate, endDate),
                new ErrorHandlingSubscriber<>(new WeakApiCallback<BaseResult<ReceivableToal>>() {
                    @Override
                    public void onSuccess(BaseResult<ReceivableToal> result) {
                        super.onSuccess(result);
                        final ReceivableToal total = result.data;
                        statInitialAmount.setText(UiUtils.getString(R.string.money_symbol) + total.statInitialAmount);
                        statIncreasedAmount.setText(UiUtils.getString(R.string.money_symbol) + total.statIncreasedAmount);
                        statRetractileAmount.setText(UiUtils.getString(R.string.money_symbol) + total.statRetractileAmount);
                        statTerminalAmount.setText(UiUtils.getString(R.string.money_symbol) + total.statTerminalAmount);
                    }
                }));
    }

    @OnClick({R.id.tv_day, R.id.tv_month, R.id.tv_year})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_day:
                // Day mode switches the selector to the day pattern and uses its selected value as
                // both ends of the range.
                dateFormat = "yyyy-MM-dd";
                timeLayout.setTime(dateFormat);
                startDate = timeLayout.getSelectedTime();
                endDate = startDate;
                break;
            case R.id.tv_month:
                dateFormat = "yyyy-MM";
                timeLayout.setTime(dateFormat);
                // Month mode turns a selected value in yyyy-MM form into yyyy-MM-1 as the start.
                // DateUtils.getMonthLastDay gives the end from the same value.
                startDate = timeLayout.getSelectedTime() + "-1";
                endDate = DateUtils.getMonthLastDay(timeLayout.getSelectedTime());
                break;
            case R.id.tv_year:
                dateFormat = "yyyy";
                timeLayout.setTime(dateFormat);
                // Year mode spans the whole year: yyyy becomes yyyy-1-1 through yyyy-12-31.
                startDate = timeLayout.getSelectedTime() + "-1-1";
                endDate = timeLayout.getSelectedTime() + "-12-31";
                break;
            default:
                break;
        }
        // After any mode change, the totals and the list both reload with the new range, then the
        // popup collapses.
        loadTotals(startDate, endDate);
        refreshInit();
        hidePopup(popupLayout);
    }

    @OnClick({R.id.period_layout, R.id.stat_increased_layout, R.id.stat_retractile_layout, R.id.stat_terminal_layout})
    public void onTipClick(View v) {
        // Each row shows, in a plain dialog, the trimmed text currently displayed for its amount.
        // The period row uses the initial amount.
        switch (v.getId()) {
            case R.id.period_layout:
                showDetailDialog(statInitialAmount.getText().toString().trim());
                break;
            case R.id.stat_increased_layout:
                showDetailDialog(statIncreasedAmount.getText().toString().trim());
                break;
            case R.id.stat_retractile_layout:
                showDetailDialog(statRetractileAmount.getText().toString().trim());
                break;
            case R.id.stat_terminal_layout:
                showDetailDialog(statTerminalAmount.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    private void showDetailDialog(String message) {
        // The dialog has a message and no buttons, so the user closes it with back or by touching
        // outside.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .show();
    }

    private void showPopup(final View v) {
        // The popup is made visible first so the animation, which starts at height 0, can be seen
        // growing toward the value ScreenUtils.getDisplayWidth returns.
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = animateHeight(v, 0, ScreenUtils.getDisplayWidth(this));
        animator.start();
    }

    private void hidePopup(final View v) {
        // Collapses from the current measured height to 0. Visibility turns GONE only when the
        // animation ends, so the shrink is seen and the menu toggle then finds GONE.
        ValueAnimator animator = animateHeight(v, v.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                v.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Builds an unstarted animator that writes each animated int into the view's layout height and
     * reassigns the params so layout reruns. It returns unstarted so hidePopup can add its end
     * listener first. The parameter named View is a view instance, so View inside this method
     * refers to it, not to the class.
     */
    private ValueAnimator animateHeight(final View View, int startHeight, int endHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = View.getLayoutParams();
                params.height = value;
                View.setLayoutParams(params);
            }
        });
        return animator;
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        adapter = new AccountsReceivableAdapter(this, true);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object data) {
                openDetail(itemView, position, (AccountsReceivable) data);
            }

            // Stamps the clicked record with the current range and the selector's displayed time
            // before passing it to the detail screen, which shows currentTime in its header.
            public void openDetail(View view, int position, AccountsReceivable accountsReceivable) {
                accountsReceivable.startDate = startDate;
                accountsReceivable.endDate = endDate;
                accountsReceivable.currentTime = timeLayout.getSelectedTime();
                AccountsReceivableDetailActivity.start(AccountsReceivableActivity.this, accountsReceivable);
            }
        });
        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<AccountsReceivable>>> createObservable(int page) {
        return RetrofitClient.getInstance().create(OperationApi.class)
                .getAccountsReceivable(startDate, endDate, keyword, page);
    }

    @Override
    public void onLastTime() {
        refreshDateRange();
        refreshInit();
    }

    @Override
    public void onNextTime() {
        refreshDateRange();
        refreshInit();
    }

    private void refreshDateRange() {
        // Mirrors the cases in onClick but keeps dateFormat and does not call setTime; it only
        // rereads the selected value. An unmatched format leaves the range as it was, but the
        // totals still reload.
        switch (dateFormat) {
            case "yyyy-MM-dd":
                startDate = timeLayout.getSelectedTime();
                endDate = startDate;
                break;
            case "yyyy-MM":
                startDate = timeLayout.getSelectedTime() + "-1";
                endDate = DateUtils.getMonthLastDay(timeLayout.getSelectedTime());
                break;
            case "yyyy":
                startDate = timeLayout.getSelectedTime() + "-1-1";
                endDate = timeLayout.getSelectedTime() + "-12-31";
                break;
            default:
                break;
        }
        loadTotals(startDate, endDate);
    }
}
