/*
 * Lists stock-out and stock-in records per product, filtered by a keyword, a product category and
 * a date range. Tapping a row opens that product's statistics for the same range. The filters live
 * in fields that createObservable reads on every page request, and the controls that change a
 * filter update its field and then call refreshWithLoading. The category popup is built only after
 * the category list arrives. The start and end pickers share one dialog and are told apart by
 * pickingStartTime.
 */
package com.ralvovex.posboss.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.activity.EmptyState;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ErrorHandlingSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.network.WeakApiCallback;
import com.ralvovex.posboss.common.utils.DateUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.ClearEditText;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.view.ScanActivity;
import com.ralvovex.posboss.operation.model.EntryLibraryRecords;
import com.ralvovex.posboss.sale.DateSelectDialogFragment;
import com.ralvovex.posboss.user.UserSession;
import com.orhanobut.logger.Logger;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

public class EntryLibraryRecordsActivity extends BaseListActivity<BasePage<EntryLibraryRecords>>
        implements View.OnClickListener, DateSelectDialogFragment.DateSelectListener {

    private BaseRecyclerAdapter adapter;
    private PopupWindow datePopup;                // 日期popup
    private ListPopupWindow classifyPopup;               // 分类popup

    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_classify)
    TextView tvClassify;                // 分类
    /**
     * Null until a search or a scan result sets it. afterTextChanged checks it for non-null to
     * decide whether clearing the box must reload the list.
     */
    private String keyword = null;               // 关键字
    /**
     * Starts at 0 and changes only when a category is picked from the popup.
     */
    private int categoryId;                 // 商品分类ID
    /**
     * Both dates are year-month-day strings built by concatenation and passed unchanged to the
     * request and to the statistics screen.
     */
    private String startDate;               // 开始时间
    private String endDate;                 // 结束时间
    @Bind(R.id.date_layout)
    LinearLayout dateLayout;                // 时间布局
    /**
     * Set just before the date dialog opens, so onDateSelected knows which end of the range the
     * picked day replaces.
     */
    private boolean pickingStartTime;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.edt_keyword)
    ClearEditText edtKeyword;           // 搜索关键字
    @Bind(R.id.iv_qrCode)
    ImageView ivQrCode;                 // 二维码
    @Bind(R.id.tv_search)
    TextView tvSearch;                  // 搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseView(R.layout.activity_entry_library_records);
        setEmptyType(EmptyState.EmptyType.NO_DATA);
        initViews();
        // initViews runs first, so the filter fields hold their defaults before the list is set
        // up.
        refreshInit();
    }

    private void initViews() {

        // 设置标题
        getTitleBar().setHeaderTitle("出入库记录");

        // 默认显示本月时间
        startDate = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-1";
        // The end is today's day of the month, so this default range is the same one the
        // this-month button sets in onClick.
        endDate = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-" + DateUtils.getDay();

        // 关键字监听事件
        tvSearch.setVisibility(UserSession.getInstance().isCategoryTwoOrThree() ? View.VISIBLE : View.GONE);
        // Users for whom isCategoryTwoOrThree is true always see the search button and never the
        // QR icon. Other users see the QR icon until they type, because afterTextChanged swaps the
        // two.
        ivQrCode.setVisibility(UserSession.getInstance().isCategoryTwoOrThree() ? View.GONE : View.VISIBLE);
        edtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the other users get the search/QR swap, so the first group keeps the layout
                // set above.
                if (!UserSession.getInstance().isCategoryTwoOrThree()) {
                    tvSearch.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                    ivQrCode.setVisibility(editable.length() > 0 ? View.GONE : View.VISIBLE);
                }
                // Clearing the box reloads only if a keyword was in force, so emptying a box that
                // was never searched sends no request. For example, after a search for "abc",
                // deleting the text resets keyword to null and reloads without it.
                if (editable.length() <= 0 && keyword != null) {
                    keyword = null;
                    refreshWithLoading();
                }
            }
        });

        // 初始化日期面板PopUpWindows
        View dateView = getLayoutInflater().inflate(R.layout.popup_date_layout, null);
        // All five preset buttons share this activity's onClick, which tells them apart by view
        // id.
        dateView.findViewById(R.id.btn_today).setOnClickListener(this);
        dateView.findViewById(R.id.btn_yesterdays).setOnClickListener(this);
        dateView.findViewById(R.id.btn_this_month).setOnClickListener(this);
        dateView.findViewById(R.id.btn_last_month).setOnClickListener(this);
        dateView.findViewById(R.id.btn_other_times).setOnClickListener(this);
        datePopup = new PopupWindow(dateView);
        datePopup.setFocusable(true);
        // A background is set because PopupWindow on older Android versions needs one for outside
        // touches to dismiss it.
        datePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_search_bg));

        // 加载分类列表
        loadCategories();
    }

    /**
     * Fetches the category list and, on success, builds the category popup from it. Until then
     * classifyPopup stays null and onClassifyClick does nothing.
     */
    public void loadCategories() {
        setObservable(createService(DealService.class).getDealCategories
                (0, true), new ErrorHandlingSubscriber<>(new WeakApiCallback<BaseResult<List<DealCategoryInfo>>>() {
            @Override
            public void onSuccess(BaseResult<List<DealCategoryInfo>> result) {
                super.onSuccess(result);
                final List<DealCategoryInfo> list = result.data;
                // Names are copied in list order, so popup row i maps back to list.get(i) in the
                // click listener.
                String[] categoryArray = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    categoryArray[i] = list.get(i).name;
                }
                tvClassify.setText(list.get(0).name);
                classifyPopup = new ListPopupWindow(EntryLibraryRecordsActivity.this);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(EntryLibraryRecordsActivity.this, android.R.layout.simple_list_item_1,
                        categoryArray);
                classifyPopup.setAdapter(adapter);
                classifyPopup.setModal(true);
                classifyPopup.setBackgroundDrawable(EntryLibraryRecordsActivity.this.getResources()
                        .getDrawable(R.drawable.shape_search_bg));
                classifyPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The row position indexes the same list the names came from. The chosen
                        // category's id becomes the filter and the list reloads.
                        DealCategoryInfo dealCategoryInfo = list.get(i);
                        categoryId = dealCategoryInfo.id;
                        tvClassify.setText(dealCategoryInfo.name);
                        classifyPopup.dismiss();
                        refreshWithLoading();
                    }
                });
            }
        }));

    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        adapter = new BaseRecyclerAdapter<EntryLibraryRecords>(this, true) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, EntryLibraryRecords item, int pos) {
                bindRecord(holder, item, pos);
            }

            // Each count is shown after its label, so an out_stock of 3 displays as 出库：3.
            public void bindRecord(ViewHolder holder, EntryLibraryRecords item, int pos) {
                holder.setImage(R.id.iv_img, item.image);// 图片
                holder.setText(R.id.tv_name, item.name);// 商品名称
                holder.setText(R.id.tv_out_storage, "出库：" + item.out_stock);// 出库
                holder.setText(R.id.tv_in_storage, "入库：" + item.in_stock);// 入库
            }

            @Override
            public int getNormalLayout(int pos) {
                return R.layout.item_entry_library_records;
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<EntryLibraryRecords>() {
            @Override
            public void onItemClick(View view, int position, EntryLibraryRecords data) {
                onRecordClick(view, position, data);
            }

            // Passes the row together with the current range, so the statistics screen covers the
            // same dates as the list.
            public void onRecordClick(View view, int position, EntryLibraryRecords data) {
                EntryLibraryStatisticsActivity.start(EntryLibraryRecordsActivity.this, data, startDate, endDate);
            }
        });
        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<EntryLibraryRecords>>> createObservable(int page) {
        // All four filter fields are read at request time, so any change made before
        // refreshWithLoading shows up in the next page. keyword may be null when no search is
        // active.
        return RetrofitClient.getInstance().create(OperationApi.class).getEntryLibraryRecords
                (keyword, categoryId, startDate, endDate, page);
    }

    public void onDateClick(View view) {
        if (datePopup != null) {
            // Sizes the date popup to the anchor's measured width so it drops down directly under
            // the tapped control.
            datePopup.setWidth(view.getMeasuredWidth());
            datePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        showPopup(view, datePopup);
    }

    /**
     * 分类点击
     */
    public void onClassifyClick(View view) {
        // 分类列表尚未加载完成
        if (classifyPopup == null) {
            return;
        }
        // A second tap on the anchor closes the open popup instead of reopening it.
        if (classifyPopup.isShowing()) {
            classifyPopup.dismiss();
        } else {
            // Width and anchor are taken from the tapped view each time before showing.
            classifyPopup.setWidth(view.getMeasuredWidth());
            classifyPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            classifyPopup.setAnchorView(view);
            classifyPopup.show();
        }
    }

    public void showPopup(View anchor, PopupWindow pw) {
        // Touch flags are set on every call, so a tap outside closes the popup. A tap on the
        // anchor while the popup is showing toggles it shut.
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        if (pw.isShowing()) {
            pw.dismiss();
        } else {
            pw.showAsDropDown(anchor);
        }
    }

    /**
     * 日期点击
     */
    @Override
    public void onClick(View v) {
        // The preset cases each dismiss the popup and set both dates, then all of them reach the
        // single reload after the switch. Only the other-times choice shows the custom start/end
        // row.
        switch (v.getId()) {
            case R.id.btn_today:            // 今日
                datePopup.dismiss();
                tvDate.setText("今日");
                startDate = DateUtils.getToday();
                endDate = startDate;
                dateLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_yesterdays:           // 昨日
                datePopup.dismiss();
                tvDate.setText("昨日");
                startDate = DateUtils.getYesterday();
                endDate = startDate;
                dateLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_this_month:           // 本月
                datePopup.dismiss();
                startDate = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-1";
                endDate = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-" + DateUtils.getDay();
                tvDate.setText("本月");
                dateLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_last_month:           // 上月
                datePopup.dismiss();
                // The year comes from a calendar moved back one month, so when this runs in month
                // 1 the year also steps back by one. The month part comes from getLastMonth.
                Calendar lastMonth = Calendar.getInstance();
                lastMonth.add(Calendar.MONTH, -1);
                startDate = lastMonth.get(Calendar.YEAR) + "-" + DateUtils.getLastMonth() + "-1";
                // The end date is derived from the start through getMonthEnd rather than from
                // today.
                endDate = DateUtils.getMonthEnd(startDate);
                tvDate.setText("上月");
                dateLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_other_times:          // 其他时间
                datePopup.dismiss();
                tvDate.setText("其他时间");
                dateLayout.setVisibility(View.VISIBLE);
                // Both ends reset to today, so the custom row and the request agree before any day
                // is picked.
                startDate = DateUtils.getToday();
                endDate = startDate;
                tvStartTime.setText("开始时间" + "  " + DateUtils.getToday());
                tvEndTime.setText("结束时间" + "  " + DateUtils.getToday());
                break;
        }
        Logger.e("开始时间：" + startDate + ",结束时间：" + endDate);
        // Reloads with whatever range the chosen case left in startDate and endDate.
        refreshWithLoading();
    }

    /*
     * 获取日期数据返回
     */
    public void onStartTimeClick(View view) {
        // The start and end clicks open the same dialog under the tag "calendar". The flag set
        // first tells onDateSelected which end to replace.
        pickingStartTime = true;
        new DateSelectDialogFragment().show(getSupportFragmentManager(), "calendar");
    }

    public void onEndTimeClick(View view) {
        pickingStartTime = false;
        new DateSelectDialogFragment().show(getSupportFragmentManager(), "calendar");
    }

    public void onQrCodeClick(View v) {
        ScanActivity.start(this);
    }

    public void onSearchClick(View v) {
        // Surrounding spaces are trimmed before the text becomes the keyword sent with the next
        // request.
        keyword = edtKeyword.getText().toString().trim();
        Logger.e("onSearchClick-mKeyWord=" + keyword);
        refreshWithLoading();
    }

    @Override
    public void onDateSelected(CalendarDay date) {
        if (date != null) {
            // CalendarDay months count from zero, hence the +1, so a month value of 2 appears as 3
            // in the string. Because the parts are plain ints, month and day carry no leading
            // zero.
            String selectedDate = date.getYear() + "-" + (date.getMonth() + 1) + "-" + date.getDay();
            if (pickingStartTime) {         // 选择开始时间
                // A pick that would put the start after the end is refused with a toast and
                // returns before anything changes or reloads. The end branch below makes the same
                // check with the roles swapped.
                if (DateUtils.compareDate(selectedDate, endDate, "yyyy-MM-dd") == 1) {
                    ToastUtils.showShortCentered("开始时间不能大于结束时间");
                    return;
                }
                startDate = selectedDate;
                tvStartTime.setText("开始时间" + "  " + selectedDate);
            } else {            // 选择结束时间
                if (DateUtils.compareDate(startDate, selectedDate, "yyyy-MM-dd") == 1) {
                    ToastUtils.showShortCentered("开始时间不能大于结束时间");
                    return;
                }
                endDate = selectedDate;
                tvEndTime.setText("结束时间" + "  " + selectedDate);
            }
            // Reloads only after a valid pick. A null date changes nothing.
            refreshWithLoading();
        }
    }

    /**
     * Activity Result
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 70 is handled. Its result's "id" extra becomes the keyword, replacing
        // any typed search, and the list reloads.
        switch (requestCode) {
            case 70:
                // A result that is not OK, or one with no intent, leaves the filters untouched.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    keyword = data.getStringExtra("id");
                    Logger.e("mKeyWord=" + keyword);
                    refreshWithLoading();
                }
                break;
        }
    }

}
