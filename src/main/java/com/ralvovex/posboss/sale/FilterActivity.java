/*
 * Lets the user pick a filter and returns it to the caller through setResult: one type from a
 * three-column grid, a payment button, and a start and end date. start opens the screen for a
 * result with a filter_type extra. Type 1 fills the grid with two fixed entries, and any other
 * value loads payment types from the server. Dates are kept as six int fields, where a year of 0
 * means unset. The quick-pick buttons fill both ends at once, while the date pickers fill one end
 * after checking order, and syncRadioGroup then re-checks the matching quick-pick. onConfirmClick
 * sends the selected bean, the dates as year-month-day strings or null, and payType.
 */
package com.ralvovex.posboss.sale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.DatePickerDialog;
import com.ralvovex.posboss.common.utils.DateUtils;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.adapter.decoration.SpaceItemDecoration;
import com.ralvovex.posboss.sale.adapter.PaymentTypeAdapter;
import com.ralvovex.posboss.sale.model.PaymentTypeBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FilterActivity extends CuteActivity implements View.OnClickListener {


    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.botton_layout)
    LinearLayout bottonLayout;
    @Bind(R.id.rb_today)
    RadioButton rbToday;
    @Bind(R.id.rb_yesterday)
    RadioButton rbYesterday;
    @Bind(R.id.rb_nearly_7_days)
    RadioButton rbNearly7Days;
    @Bind(R.id.rb_wxinpay)
    RadioButton rbWxinPay;
    @Bind(R.id.rb_zhifubaopay)
    RadioButton rbZhifubaoPay;
    @Bind(R.id.rg_layout)
    RadioGroup rgLayout;
    @Bind(R.id.arrow_right)
    ImageView arrowRight;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.arrow_right2)
    ImageView arrowRight2;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.type_name)
    TextView typeName;
    /**
     * Holds the grid entries and the single selection that onConfirmClick reads.
     */
    private PaymentTypeAdapter paymentTypeAdapter;
    /**
     * One dialog serves both date fields. Each click re-seeds its date and replaces its listener,
     * so a pick goes only to the field opened last.
     */
    private DatePickerDialog datePicker;
    /**
     * Start and end date parts. The month is 1-based, matching Calendar.MONTH + 1 below, and a
     * year of 0 means that end is unset.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    /**
     * 0 when no payment button has been pressed; onClick sets 4 or 3 depending on the button.
     */
    private int payType;

    /**
     * The caller's requestCode comes back to its onActivityResult, and filterType is read later by
     * initFilterType.
     */
    public static void start(Activity activity, int requestCode, int filterType) {
        Intent intent = new Intent(activity, FilterActivity.class);
        intent.putExtra("filter_type", filterType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // The views must be bound before the init methods below use them.
        ButterKnife.bind(this);
        getTitleBar().setHeaderTitle("筛选");
        initRecyclerView();
        initAdapter();
        initFilterType();
    }

    /**
     * Besides the grid layout, this creates the date picker and routes all five radio buttons to
     * onClick.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        datePicker = new DatePickerDialog(this);
        rbToday.setOnClickListener(this);
        rbYesterday.setOnClickListener(this);
        rbNearly7Days.setOnClickListener(this);
        rbWxinPay.setOnClickListener(this);
        rbZhifubaoPay.setOnClickListener(this);
    }

    private void initAdapter() {
        paymentTypeAdapter = new PaymentTypeAdapter(this);
        mRecyclerView.setAdapter(paymentTypeAdapter);
        // Spacing of 10 dp between grid cells, converted to pixels for the current screen.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(ScreenUtils.dpToPx(getContext(), 10.0F));
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    private void initFilterType() {
        Intent intent = getIntent();
        int filterType = intent.getIntExtra("filter_type", 0);
        // Only 1 selects the fixed list; 0 and every other value fall to the server-loaded list.
        switch (filterType) {
            case 1:
                fillDistributionTypes();
                break;
            default:
                typeName.setText("收款类型");
                loadPaymentTypes();
                break;
        }
    }

    private void fillDistributionTypes() {
        typeName.setText("分润类型");
        List<PaymentTypeBean> list = new ArrayList<>();
        PaymentTypeBean paymentTypeBean = new PaymentTypeBean();
        paymentTypeBean.type = 0;
        paymentTypeBean.name = "门店采购";
        list.add(paymentTypeBean);
        PaymentTypeBean paymentTypeBean2 = new PaymentTypeBean();
        paymentTypeBean2.type = 1;
        paymentTypeBean2.name = "供货商销售";
        list.add(paymentTypeBean2);
        // The entries are built locally with types 0 and 1, so no request is made for this filter
        // type.
        paymentTypeAdapter.addAll(list);
    }

    private void loadPaymentTypes() {
        setObservable(createService(SaleService.class).getPaymentTypes(),
                new ResultSubscriber<BaseResult<List<PaymentTypeBean>>>(getStatusView(), 2) {
                    @Override
                    public void onNext(BaseResult<List<PaymentTypeBean>> result) {
                        super.onNext(result);
                        // Entries are added only on a successful result. A failed result leaves
                        // the grid empty.
                        if (result.isSuccess()) {
                            List<PaymentTypeBean> data = result.data;
                            paymentTypeAdapter.addAll(data);
                        }
                    }
                });
    }

    /**
     * Returns every choice to unset: the grid selection, rgLayout and the group holding rbWxinPay,
     * payType 0, and all six date parts 0. As a result onConfirmClick then sends no date range.
     */
    public void onResetClick(View view) {
        paymentTypeAdapter.clearSelection();
        rgLayout.clearCheck();
        ((RadioGroup) rbWxinPay.getParent()).clearCheck();
        payType = 0;
        tvStartTime.setText("请选择");
        tvEndTime.setText("请选择");
        startYear = endYear = startMonth = endMonth = startDay = endDay = 0;
    }

    public void onConfirmClick(View view) {
        // Reuses the launching intent, so its filter_type extra travels back with the result.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // Null when no grid entry is selected, which the list screen takes as no type filter.
        bundle.putSerializable("paymentTypeBean", paymentTypeAdapter.getSelectedItem());
        // A range is sent only when both ends are set; with just one end chosen, both are sent as
        // null. The parts are not zero-padded, so a month of 5 is written as 5, not 05.
        if (startYear > 0 && endYear > 0) {
            String startTime = startYear + "-" + startMonth + "-" + startDay;
            String endTime = endYear + "-" + endMonth + "-" + endDay;
            bundle.putString("startTime", startTime);
            bundle.putString("endTime", endTime);
        } else {
            bundle.putString("startTime", null);
            bundle.putString("endTime", null);
        }
        bundle.putInt("payType", payType);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 开始时间
     */
    public void onStartTimeClick(View view) {
        // Seeds the dialog with the current start, which is all zeros when unset.
        datePicker.setDate(startYear, startMonth, startDay);
        datePicker.setOnDateSelectListener(new DatePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The order check runs only when an end is set. A compareDate result of 1 rejects
                // a start after the end and keeps the old start.
                if (endYear > 0) {
                    String startTime = year + "-" + month + "-" + day;
                    String endTime = endYear + "-" + endMonth + "-" + endDay;
                    if (DateUtils.compareDate(startTime, endTime) == 1) {
                        ToastUtils.showShortCentered("开始时间不能大于结束时间");
                    } else {
                        startYear = year;
                        startMonth = month;
                        startDay = day;
                        // Called after the fields change, so the quick-pick buttons match the new
                        // range.
                        syncRadioGroup(startYear, startMonth, startDay, endYear, endMonth, endDay);
                        String dateStr = startYear + "-" + startMonth + "-" + startDay;
                        tvStartTime.setText(dateStr);
                    }
                } else {
                    startYear = year;
                    startMonth = month;
                    startDay = day;
                    syncRadioGroup(startYear, startMonth, startDay, endYear, endMonth, endDay);
                    String dateStr = startYear + "-" + startMonth + "-" + startDay;
                    tvStartTime.setText(dateStr);
                }
            }
        });
        datePicker.show();
    }

    /**
     * 结束时间
     */
    public void onEndTimeClick(View view) {
        datePicker.setDate(endYear, endMonth, endDay);
        datePicker.setOnDateSelectListener(new DatePickerDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // This check always runs, including when no start is set. In that case the start
                // string is built from zeros and compareDate decides.
                String startTime = startYear + "-" + startMonth + "-" + startDay;
                String endTime = year + "-" + month + "-" + day;
                int dateCompare = DateUtils.compareDate(startTime, endTime);
                if (dateCompare == 1) {
                    ToastUtils.showShortCentered("开始事件不能大于结束时间");
                } else {
                    endYear = year;
                    endMonth = month;
                    endDay = day;
                    syncRadioGroup(startYear, startMonth, startDay, endYear, endMonth, endDay);
                    String dateStr = endYear + "-" + endMonth + "-" + endDay;
                    tvEndTime.setText(dateStr);
                }
            }
        });
        datePicker.show();
    }

    /**
     * Sets both ends to today's date from Calendar, with the month shifted to 1-based.
     */
    public void selectToday() {
        startYear = endYear = Calendar.getInstance().get(Calendar.YEAR);
        startMonth = endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        startDay = endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        tvStartTime.setText(startYear + "-" + startMonth + "-" + startDay);
        tvEndTime.setText(startYear + "-" + startMonth + "-" + startDay);
    }

    /**
     * Splits DateUtils' yesterday string on "-" as year, month and day. Integer.valueOf drops any
     * leading zero, so 05 becomes 5.
     */
    public void selectYesterday() {
        String yesterday = DateUtils.getYesterday();
        String yesterdays[] = yesterday.split("-");
        startYear = endYear = Integer.valueOf(yesterdays[0]);
        startMonth = endMonth = Integer.valueOf(yesterdays[1]);
        startDay = endDay = Integer.valueOf(yesterdays[2]);
        tvStartTime.setText(startYear + "-" + startMonth + "-" + startDay);
        tvEndTime.setText(startYear + "-" + startMonth + "-" + startDay);
    }

    /**
     * The end is today, and the start comes from DateUtils.getLast7DaysDate, parsed the same way
     * as yesterday.
     */
    public void selectLast7Days() {
        endYear = Calendar.getInstance().get(Calendar.YEAR);
        endMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String date = DateUtils.getLast7DaysDate();
        String split[] = date.split("-");
        startYear = Integer.valueOf(split[0]);
        startMonth = Integer.valueOf(split[1]);
        startDay = Integer.valueOf(split[2]);
        tvStartTime.setText(startYear + "-" + startMonth + "-" + startDay);
        tvEndTime.setText(endYear + "-" + endMonth + "-" + endDay);
    }

    /**
     * Checks the quick-pick that matches a range. A daysBetween result of exactly 7 checks the
     * 7-day button, and a one-day range equal to today or yesterday checks that button. Anything
     * else clears the group. Example: both ends equal to yesterday's parts checks rbYesterday.
     */
    public void syncRadioGroup(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        String startDateC = startYear + "-" + startMonth + "-" + startDay;
        String endDateC = endYear + "-" + endMonth + "-" + endDay;
        int days = DateUtils.daysBetween(startDateC, endDateC);
        if (days == 7) {
            rgLayout.check(rbNearly7Days.getId());
        } else if (startYear == endYear && startMonth == endMonth && startDay == endDay) {
            String[] yesterday = DateUtils.getYesterday()
                    .split("-");
            Calendar today = Calendar.getInstance();
            if (startYear == today.get(Calendar.YEAR) && startMonth == today.get(Calendar.MONTH) + 1
                    && startDay == today.get(Calendar.DAY_OF_MONTH)) {
                rgLayout.check(rbToday.getId());
            } else if (startYear == Integer.valueOf(yesterday[0]) && startMonth == Integer.valueOf(yesterday[1])
                    && startDay == Integer.valueOf(yesterday[2])) {
                rgLayout.check(rbYesterday.getId());
            }else{
                rgLayout.clearCheck();
            }
        }else{
            rgLayout.clearCheck();
        }
    }

    @Override
    public void onClick(View view) {
        // The three date buttons fill both date ends, and the two payment buttons only set
        // payType. Any other id has no effect.
        switch (view.getId()) {
            case R.id.rb_today:
                selectToday();
                break;
            case R.id.rb_yesterday:
                selectYesterday();
                break;
            case R.id.rb_nearly_7_days:
                selectLast7Days();
                break;
            case R.id.rb_wxinpay:
                payType = 4;
                break;
            case R.id.rb_zhifubaopay:
                payType = 3;
                break;
        }
    }
}
