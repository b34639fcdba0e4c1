/*
 * Records a payment against one receivable document. start passes in the BillsDetails from the
 * detail screen, and initData prefills customer, arrears and the collection amount. It then
 * installs two text watchers that keep a live change amount equal to collected plus discount minus
 * arrears. A popup sets the pay type, and onConfirmClick sends the raw field texts, that type and
 * the note to the gathering call, whose success posts a refresh event and closes the screen.
 * Leaving with the back key asks for confirmation once a discount or note has been entered.
 */
package com.ralvovex.posboss.operation.accountsReceivable;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.RxBus;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.common.view.popup.CustomPopupWindow;
import com.ralvovex.posboss.home.RxBusMsg;
import com.ralvovex.posboss.operation.OperationApi;
import com.ralvovex.posboss.operation.model.BillsDetails;
import com.ralvovex.posboss.operation.model.CollectionInfo;

import java.math.BigDecimal;

public class CollectMoneyActivity extends CuteActivity {
    @Bind(R.id.item_pay_way)
    MyItemView itemView;
    @Bind(R.id.item_customer_name)
    MyItemView item_customer_name;
    @Bind(R.id.item_customer_arrears)
    MyItemView item_customer_arrears;
    @Bind(R.id.item_collection)
    ItemEditView item_collection;
    @Bind(R.id.item_discount_amount)
    ItemEditView item_discount_amount;
    @Bind(R.id.item_change_amount)
    MyItemView item_change_amount;
    @Bind(R.id.item_note)
    EditText item_note;

    /**
     * Sent with the submission; it stays null when the activity was started without details.
     */
    private String orderId;
    /**
     * The amount owed, parsed from terminalAmount. It is zero when no details were passed, so the
     * change then equals collected plus discount.
     */
    private BigDecimal arrears;
    /**
     * These start at the prefilled collection and zero, and are updated when the matching field is
     * edited. Both watchers read these cached values,
     * so each one recomputes the change with the other field's latest input.
     */
    private BigDecimal collectedAmount = new BigDecimal("0.0");
    private BigDecimal discountAmount = new BigDecimal("0.0");


    /**
     * Kept so the button listeners can dismiss it; a new popup replaces it each time the pay-way
     * row is clicked.
     */
    private CustomPopupWindow payWayPopup;

    public static void start(Activity a, BillsDetails details) {
        Intent intent = new Intent(a, CollectMoneyActivity.class);
        // The key must match the one initData reads back.
        intent.putExtra("bills_details", details);
        a.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_money);

        getTitleBar().setHeaderTitle("向客户收款");
        initData();
    }

    private void initData() {
        BillsDetails billsDetails = (BillsDetails) getIntent().getSerializableExtra("bills_details");
        if (billsDetails != null) {
            orderId = String.valueOf(billsDetails.id);
            item_customer_name.setValue(billsDetails.memberName);
            item_customer_arrears.setValue(billsDetails.terminalAmount);
            // The collection watcher is attached only after this prefill, so setting the value
            // here triggers no change computation, and this method never fills the change row
            // itself.
            item_collection.setValue(billsDetails.terminalAmount);
            arrears = new BigDecimal(billsDetails.terminalAmount);
            // This mirrors the prefilled text, so a first discount edit is computed against the
            // full arrears: for arrears 100 and discount 5 the change is 100 + 5 - 100 = 5.
            collectedAmount = arrears;
        } else {
            arrears = new BigDecimal("0.0");
        }
        item_collection.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s already holds the new text here. An empty field or partial number counts as zero.
                if (s.length() != 0) {
                    try {
                        collectedAmount = new BigDecimal(s.toString());
                    } catch (NumberFormatException e) {
                        collectedAmount = new BigDecimal("0.0");
                    }
                } else {
                    collectedAmount = new BigDecimal("0.0");
                }
                // Worked example: arrears 100, typed collection 80 and cached discount 30 give 80
                // + 30 - 100 = 10. With no discount the result is 80 + 0.0 - 100 = -20.0, since
                // the 0.0 default carries one decimal place into the sum.
                BigDecimal change = collectedAmount.add(discountAmount).subtract(arrears);
                item_change_amount.setValue(UiUtils.getString(R.string.money_symbol) + change);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        item_discount_amount.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same parsing as the collection watcher, but this one updates only the cached
                // discount and reuses the cached collection amount.
                if (s.length() != 0) {
                    try {
                        discountAmount = new BigDecimal(s.toString());
                    } catch (NumberFormatException e) {
                        discountAmount = new BigDecimal("0.0");
                    }
                } else {
                    discountAmount = new BigDecimal("0.0");
                }
                BigDecimal change = collectedAmount.add(discountAmount).subtract(arrears);
                item_change_amount.setValue(UiUtils.getString(R.string.money_symbol) + change);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void onConfirmClick(View view) {
        CollectionInfo info = new CollectionInfo();
        // The strings are sent as typed, not as the parsed BigDecimals, so text the watchers
        // counted as zero still reaches the server unchanged.
        info.dealAmount = item_collection.getValue();
        info.giftAmount = item_discount_amount.getValue();
        info.orderId = orderId;
        info.payType = payType;
        info.remark = item_note.getText().toString().trim();
        submitCollection(info);
    }

    public void submitCollection(CollectionInfo info) {
        setObservable(createService(OperationApi.class).gathering(info)
                , new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult result) {
                        super.handleSuccess(result);
                        // Only a successful result posts the event and closes the screen; the
                        // server message is toasted in both cases.
                        if (result.isSuccess()) {
                            // Lets listeners on the bus learn that a collection was recorded for a
                            // receivable.
                            RxBus.getInstance().post(new RxBusMsg.AccountsReceivableDetailEvent());
                            CollectMoneyActivity.this.finish();
                        }
                        ToastUtils.showShortCentered(result.msg);
                    }
                });
    }

    public void onPaymentMethodClick(View view) {
        // This inflated copy is used only for its measured height; the builder is given the layout
        // id, not this view.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_pay_way, null);
        CustomPopupWindow.measureView(contentView);
        // A width of -1 is MATCH_PARENT, so the sheet spans the screen at the measured height and
        // is later shown at the bottom of the content view.
        payWayPopup = new CustomPopupWindow.PopupBuilder(this)
                .setLayout(R.layout.popup_pay_way)
                .setSize(-1, contentView.getMeasuredHeight())
                .setBackgroundAlpha(0.5f)
                .setAnimationStyle(R.style.PopupAnimUp)
                .setOutsideTouchable(true)
                .setChildViewCallback(new CustomPopupWindow.ChildViewCallback() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        // The callback receives the layout id of the inflated view, and only the
                        // pay-way layout is wired up.
                        switch (layoutResId) {
                            case R.layout.popup_pay_way:
                                Button btnCashPay = (Button) view.findViewById(R.id.btn_cash_pay);
                                Button btnBankCardPay = (Button) view.findViewById(R.id.btn_bank_card_pay);
                                Button btnOtherPay = (Button) view.findViewById(R.id.btn_other_pay);

                                btnCashPay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        itemView.setValue("现金");
                                        // Each button writes the label shown in the pay-way row
                                        // and the matching code, then closes the sheet.
                                        payType = 1;
                                        if (payWayPopup != null) {
                                            payWayPopup.dismiss();
                                        }
                                    }
                                });
                                btnBankCardPay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        itemView.setValue("银行卡");
                                        payType = 2;
                                        if (payWayPopup != null) {
                                            payWayPopup.dismiss();
                                        }
                                    }
                                });
                                btnOtherPay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        itemView.setValue("其他");
                                        payType = 3;
                                        if (payWayPopup != null) {
                                            payWayPopup.dismiss();
                                        }
                                    }
                                });
                                break;
                        }
                    }
                })
                .build();
        payWayPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        String discount = item_discount_amount.getValue();
        String note = item_note.getText().toString().trim();
        // The prefilled collection amount is not checked, so editing only that field still leaves
        // without asking.
        if (TextUtils.isEmpty(discount) && TextUtils.isEmpty(note)) {
            super.onBackPressed();
        } else {
            confirmExit();
        }
    }

    /**
     * Pay type sent on confirm: 1 for cash, 2 for bank card and 3 for other, as set by the popup
     * buttons. It starts at 1.
     */
    private int payType = 1;

    private void confirmExit() {
        // The positive button has no listener and only closes the dialog, keeping the user on the
        // screen; the negative button finishes the activity without submitting.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前收款未结束，是否继续？")
                .setPositiveButton("确认", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
