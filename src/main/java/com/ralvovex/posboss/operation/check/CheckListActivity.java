/*
 * Runs a paged list screen for an ongoing stock check. It shows each product's stock before the
 * check, the counted stock, the stock after the check and the profit, plus a summary of the number
 * of counted SKUs and the total profit. Counts are entered in mCheckCountView, a panel whose
 * visibility follows the keyboard helper; it is filled either from a tapped row or from a scanned
 * product. An entered count is posted through addInventoryMulti and then triggers a reload.
 * inventoryId comes from the first row of each non-empty page and is what the submit button
 * finishes. The add popup opens on an empty list until the user picks one of its options, and
 * isScanning stops onResume from reloading while a scan result is being handled.
 */
package com.ralvovex.posboss.operation.check;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.PermissionUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.TabSelectView;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.common.view.kpswitch.util.KeyboardSwitchHelper;
import com.ralvovex.posboss.common.view.popup.CustomPopupWindow;
import com.ralvovex.posboss.deal.view.ScanActivity;
import com.ralvovex.posboss.deal.view.widget.CheckCountView;
import com.ralvovex.posboss.operation.OperationApi;
import com.ralvovex.posboss.operation.model.Inventory;
import com.ralvovex.posboss.operation.model.ProductInventory;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CheckListActivity extends BaseListActivity {

    /**
     * These fields are assigned and cleared by CheckListActivity$$ViewBinder using the ids given
     * here.
     */
    @Bind(R.id.tv_check_count)
    TextView mTvCheckCount;
    @Bind(R.id.tv_check_profit)
    TextView mTvCheckProfit;
    @Bind(R.id.tv_check_submit)
    TextView mTvCheckSubmit;
    @Bind(R.id.check_count_view)
    CheckCountView mCheckCountView;
    @Bind(R.id.fl_background)
    FrameLayout mFlBackground;
    @Bind(R.id.btn_finish)
    Button mBtnFinish;
    @Bind(R.id.lny_check_total)
    View mLnyCheckTotal;
    @Bind(R.id.slider_horizontal_scrollView)
    TabSelectView mSliderHorizontalScrollView;

    private BaseRecyclerAdapter<ProductInventory> adapter;
    private boolean shouldAutoAdd;  // 列表为空时自动弹出添加
    private CustomPopupWindow popupWindow;
    private boolean isScanning; // 正在扫码
    /**
     * Stays 0 until a non-empty page has loaded, and the submit button treats 0 as no check in
     * progress.
     */
    private int inventoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initHeader sets shouldAutoAdd to true before refreshInit requests the first page, so an
        // empty first page opens the add popup.
        setBaseAndContentView(R.layout.activity_check_list, R.layout.base_refresh_list);

        initHeader();
        initListeners();
        refreshInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Trace: starting the scanner sets isScanning to true, and onActivityResult runs before
        // this. After a successful scan the flag is still true, so the reload is skipped and the
        // scanned product's panel is not replaced; loadInventoryById clears the flag later. After
        // a cancelled scan, onActivityResult has already cleared the flag, so the list reloads.
        if (!isScanning) {
            refreshInit();
        }
        mSliderHorizontalScrollView.setVisibility(View.GONE);
        // Tapping the dimmed background closes the count panel, and the keyboard toggle listener
        // then hides the background itself.
        mFlBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardSwitchHelper.hidePanel(mCheckCountView);
            }
        });
    }

    /**
     * Puts the screen in its in-progress state: the submit text is shown, the finish button is
     * hidden, and the right header button opens the same add popup that an empty list opens.
     */
    private void initHeader() {
        shouldAutoAdd = true;
        mTvCheckSubmit.setVisibility(View.VISIBLE);
        mBtnFinish.setVisibility(View.GONE);
        getTitleBar().setHeaderTitle("盘点中");
        getTitleBar().setRightButton("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddPopup();
            }
        });
    }

    private void initListeners() {
        // A single entry sends a one-element list whose map holds afterStock set to the entered
        // count and the product's specId. On success it hides the panel and reloads, so both the
        // rows and the summary reflect the new count.
        mCheckCountView.setEnterSingleClickListener(new CheckCountView.SingleEnterListener() {
            @Override
            public void onSingleEnter(ProductInventory productInventory, int count) {
                List<Map<String, Object>> maps = new ArrayList<>();
                Map<String, Object> map = new HashMap<>();
                map.put("afterStock", count);
                map.put("specId", productInventory.specId);
                maps.add(map);
                setObservable(createService(OperationApi.class).addInventoryMulti(maps),
                        new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                            @Override
                            public void handleSuccess(BaseResult result) {
                                super.handleSuccess(result);
                                KeyboardSwitchHelper.hidePanel(mCheckCountView);
                                refreshInit();
                            }
                        });
            }
        });

        // Panel visibility follows the keyboard toggle. When shown, the panel and the dimmed
        // background appear and the totals bar is hidden; when hidden, the reverse.
        KeyboardSwitchHelper.attach(this, mCheckCountView, new KeyboardSwitchHelper.KeyboardToggleListener() {
            @Override
            public void onKeyboardToggle(boolean isShow) {
                mCheckCountView.setVisibility(isShow ? View.VISIBLE : View.GONE);
                mFlBackground.setVisibility(isShow ? View.VISIBLE : View.GONE);

                mLnyCheckTotal.setVisibility(isShow ? View.GONE : View.VISIBLE);
            }
        });

        mTvCheckSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // inventoryId is still 0 if no non-empty page has loaded, for example when the
                // list was empty, so no finish request is sent.
                if (inventoryId == 0) {
                    ToastUtils.showShortCentered("当前无盘点");
                } else {
                    setObservable(createService(OperationApi.class).finishInventory(inventoryId),
                            new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                                @Override
                                public void handleSuccess(BaseResult result) {
                                    // The screen closes only after the server accepts the finish;
                                    // on failure it stays open.
                                    super.handleSuccess(result);
                                    ToastUtils.showShortCentered("盘点成功");
                                    finish();
                                }
                            });
                }
            }
        });

    }

    /**
     * Rows use item_good_check_detail. The adapter is also kept in a field, and row taps open the
     * count panel for that row's product.
     */
    @Override
    public BaseRecyclerAdapter createAdapter() {
        adapter = new BaseRecyclerAdapter<ProductInventory>(getContext()) {
            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_good_check_detail;
            }

            /**
             * @see {@link #bindProductHolder(ViewHolder, ProductInventory, int)}
             */
            @Override
            public void onBindNormalHolder(ViewHolder holder, ProductInventory data, int position) {
                bindProductHolder(holder, data, position);
            }

            public void bindProductHolder(ViewHolder holder, ProductInventory data, int position) {
                holder.setText(R.id.tv_title, data.name);
                holder.setText(R.id.tv_barcode, data.barcode);
                // Each stock figure is the number with the unit text appended. For example, a
                // beforeStock of 12 with unit_display "件" shows as "12件".
                holder.setText(R.id.tv_stock, data.beforeStock + data.unit_display);
                holder.setText(R.id.tv_check_num, data.stockCalculation + data.unit_display);
                holder.setText(R.id.tv_num, data.afterStock + data.unit_display);

                TextView moneyTextView = (TextView) holder.getView(R.id.tv_check_money);
                // profit is a string parsed for its sign. Zero or a positive value is colored
                // cl_89 and a negative value cl_fc5; the text is the raw string after "¥".
                if (ValueUtils.parseDouble(data.profit) >= 0) {
                    // 赚钱了
                    moneyTextView.setTextColor(ContextCompat.getColor(CheckListActivity.this.getContext(), R.color.cl_89));
                } else {
                    moneyTextView.setTextColor(ContextCompat.getColor(CheckListActivity.this.getContext(), R.color.cl_fc5));
                }
                moneyTextView.setText("¥" + data.profit);
            }
        };

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ProductInventory>() {
            /**
             * @see {@link #handleItemClick(View, int, ProductInventory)}
             */
            @Override
            public void onItemClick(View view, int position, ProductInventory data) {
                handleItemClick(view, position, data);
            }

            // Opens the panel for the tapped row with the from-scan flag false, unlike
            // loadInventoryById, which passes true. Entering a count then goes through the
            // single-enter listener set in initListeners.
            public void handleItemClick(View view, int position, ProductInventory data) {
                mCheckCountView.setIsFromSQR(false);
                mFlBackground.setVisibility(View.VISIBLE);
                mCheckCountView.setVisibility(View.VISIBLE);
                mCheckCountView.setCheckListData(data);
            }
        });
        return adapter;
    }

    /**
     * The page number from the base list is passed straight to the inventory list request.
     */
    @Override
    public Observable<BaseResult<BasePage<ProductInventory>>> createObservable(int page) {
        return RetrofitClient.getInstance().create(OperationApi.class)
                .getProductInventoryList(page);
    }

    /**
     * The base class hands over untyped data, so it is cast to the page type this screen requests
     * in createObservable.
     */
    @Override
    public void handleSuccess(BaseRecyclerAdapter adapter, Object data, boolean hasMore) {
        this.onPageLoaded(adapter, (BasePage<ProductInventory>) data, hasMore);
    }

    /**
     * super runs first so the adapter receives the rows before the empty/non-empty checks below.
     * This runs for each loaded page, so an empty later page can also open the popup while
     * shouldAutoAdd is still true.
     */
    public void onPageLoaded(BaseRecyclerAdapter adapter, BasePage<ProductInventory> data, boolean hasMore) {
        super.handleSuccess(adapter, data, hasMore);

        // An empty page with shouldAutoAdd false does nothing, and inventoryId keeps its previous
        // value.
        if (data.data.size() <= 0 && shouldAutoAdd) {
            showAddPopup();
        } else if (data.data.size() != 0) {
            // All rows are taken to belong to one check, so the first row's inventoryId stands for
            // the whole list.
            inventoryId = data.data.get(0).inventoryId;
            loadProfitSummary();
        }
    }

    /**
     * Fetches the current check, passing null as its argument, and fills in the SKU count and the
     * colored profit total.
     */
    private void loadProfitSummary() {
        setObservable(RetrofitClient.getInstance().create(OperationApi.class).getCurrentInventory(null),
                new ResultSubscriber<BaseResult<Inventory>>(getStatusView()) {

                    private ForegroundColorSpan colorSpan;

                    @Override
                    public void handleSuccess(BaseResult<Inventory> result) {
                        super.handleSuccess(result);
                        mTvCheckCount.setText("盘点商品：" + result.data.inventorySKUNum + " 个");
                        SpannableString sms = new SpannableString("盈亏总额：¥" + result.data.totalIncome);
                        if (ValueUtils.parseDouble(result.data.totalIncome) >= 0) {
                            // 赚钱了
                            colorSpan = new ForegroundColorSpan(ContextCompat.getColor(CheckListActivity.this.getContext(), R.color.cl_89));
                        } else {
                            colorSpan = new ForegroundColorSpan(ContextCompat.getColor(CheckListActivity.this.getContext(), R.color.cl_fc5));
                        }
                        // The prefix "盈亏总额：" is five characters, so the span starting at 5 colors
                        // only "¥" and the amount. For example, a totalIncome of "-3.5" gives
                        // "盈亏总额：¥-3.5" (length 10), and indices 5 to 10 get cl_fc5.
                        sms.setSpan(colorSpan, 5, sms.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvCheckProfit.setText(sms);
                    }
                });

    }

    public void showAddPopup() {
        // While a popup is showing, further calls do nothing, so the header button and an empty
        // page cannot stack popups. Otherwise a new popup is built on each call.
        if (popupWindow == null || !popupWindow.isShowing()) {
            // This inflated view is used only to measure the popup layout's height for setSize;
            // the builder is given the layout id and sets up its own child views through the
            // callback.
            View view = LayoutInflater.from(this).inflate(R.layout.popup_check, null);
            CustomPopupWindow.measureView(view);
            popupWindow = new CustomPopupWindow.PopupBuilder(this)
                    .setLayout(R.layout.popup_check)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
                    .setBackgroundAlpha(0.5f)
                    .setAnimationStyle(R.style.PopupAnimUp)
                    .setOutsideTouchable(true)
                    .setChildViewCallback(new CustomPopupWindow.ChildViewCallback() {
                        @Override
                        public void getChildView(View view, int layoutResId) {
                            // The callback is keyed by layout id, and only popup_check gets
                            // listeners.
                            switch (layoutResId) {
                                case R.layout.popup_check:
                                    Button btnCheckScanning = (Button) view.findViewById(R.id.btn_check_scanning);
                                    Button btnCheckManual = (Button) view.findViewById(R.id.btn_check_manua);
                                    Button btnCheckVoice = (Button) view.findViewById(R.id.btn_check_voice);

                                    // 扫描盘点
                                    btnCheckScanning.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Each option clears shouldAutoAdd, so an empty list
                                            // loaded later, for example on returning to onResume,
                                            // does not reopen the popup.
                                            shouldAutoAdd = false;
                                            if (popupWindow != null)
                                                popupWindow.dismiss();
                                            // The scanner is started, and isScanning set, only
                                            // when the permission helper returns true; otherwise
                                            // the popup just closes.
                                            if (PermissionUtils.CameraStoragePermission.requestCameraStorage(getContext())) {
                                                isScanning = true;
                                                ScanActivity.start(CheckListActivity.this);
                                            }
                                        }
                                    });

                                    // 选货盘点
                                    btnCheckManual.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            shouldAutoAdd = false;
                                            if (popupWindow != null)
                                                popupWindow.dismiss();
                                            CheckSelect4Activity.start(CheckListActivity.this);
                                        }
                                    });

                                    // 语音盘点
                                    btnCheckVoice.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            shouldAutoAdd = false;
                                            if (popupWindow != null)
                                                popupWindow.dismiss();
                                            StatService.trackCustomEvent(CheckListActivity.this, "click_voice_check", "Click");
                                            VoiceCheckGoodActivity.launch(CheckListActivity.this);
                                        }
                                    });

                                    break;
                            }
                        }
                    })
                    .build();
            // Showing is posted to the content view's queue rather than done inline, so
            // showAtLocation runs in a later main-thread pass; this call can come from the first
            // load started in onCreate.
            findViewById(android.R.id.content).post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 70 is handled; other results only go to super.
        switch (requestCode) {
            case 70: // 扫码结果
                // Anything but RESULT_OK with an intent, such as a cancelled scan, only clears the
                // scanning flag; "id" carries the scanned product's id.
                if (resultCode == RESULT_OK && data != null)
                    loadInventoryById(data.getStringExtra("id"));
                else
                    isScanning = false;
                break;
        }
    }

    /**
     * Loads the scanned product by id and opens the panel in scan mode. "Continue" posts the
     * entered count like a single entry but then starts the scanner again instead of reloading the
     * list; if that post fails, the panel is only hidden.
     */
    private void loadInventoryById(String data) {
        setObservable(
                RetrofitClient.getInstance().create(OperationApi.class)
                        .getProductInventory(data), new ResultSubscriber<BaseResult<ProductInventory>>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult<ProductInventory> result) {
                        super.handleSuccess(result);
                        ProductInventory product = result.data;
                        mCheckCountView.setVisibility(View.VISIBLE);
                        mFlBackground.setVisibility(View.VISIBLE);
                        // This sets the panel's from-scan flag to true, and the continue listener
                        // set below handles the entered count.
                        mCheckCountView.setIsFromSQR(true);
                        mCheckCountView.setCheckListData(product);
                        mCheckCountView.setContinueClickListener(new CheckCountView.ContinueClickListener() {
                            @Override
                            public void onContinue(ProductInventory productInventory, int count) { // 继续扫描
                                List<Map<String, Object>> maps = new ArrayList<>();
                                Map<String, Object> map = new HashMap<>();
                                map.put("afterStock", count);
                                map.put("specId", productInventory.specId);
                                maps.add(map);
                                setObservable(createService(OperationApi.class).addInventoryMulti(maps),
                                        new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                                            @Override
                                            public void handleSuccess(BaseResult result) {
                                                super.handleSuccess(result);
                                                KeyboardSwitchHelper.hidePanel(mCheckCountView);
                                                ScanActivity.start(CheckListActivity.this);
                                            }

                                            @Override
                                            public void handleFail(BaseResult result) {
                                                super.handleFail(result);
                                                KeyboardSwitchHelper.hidePanel(mCheckCountView);
                                            }
                                        });
                            }
                        });
                    }

                    // Clearing the flag when the request stream completes lets the next onResume,
                    // for example after the scanner is restarted from "continue", reload the list
                    // again.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        isScanning = false;
                    }
                });
    }


    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        return false;
    }

    /**
     * Closes the count panel for a click on the dimmed background, like the listener set in
     * onResume; clicks on any other id are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_background:
                KeyboardSwitchHelper.hidePanel(mCheckCountView);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A visible dimmed background means the count panel is open, so Back closes the panel
        // first, and only a second Back leaves the screen.
        if (mFlBackground.getVisibility() == View.VISIBLE) {
            KeyboardSwitchHelper.hidePanel(mCheckCountView);
        } else {
            super.onBackPressed();
        }
    }
}
