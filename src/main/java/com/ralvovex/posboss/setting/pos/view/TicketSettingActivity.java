/*
 * Edits the shop's receipt settings: store name, endnote text and its print position, and eight
 * on/off rows. onCreate binds the views, retitles the screen and asks the PosTicketPresenter to
 * load the current PosTicketInfo, which arrives through showTicketInfo and fills the rows. The
 * endnote is edited in ModifyPosActivity and comes back through onActivityResult, and the position
 * is picked from a bottom popup. btn_submit copies every row back into ticketInfo for
 * saveTicketInfo, and onSaved then closes the screen. Between load and save the position is kept
 * only as text, with 0, 1 and 2 mapped to 居中, 居左 and 居右.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.mvp.MvpBaseActivity;
import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.common.view.popup.CustomPopupWindow;
import com.ralvovex.posboss.setting.pos.model.PosTicketInfo;
import com.ralvovex.posboss.setting.pos.presenter.PosTicketPresenter;
import com.ralvovex.posboss.setting.pos.presenter.PosTicketPresenterImpl;
import com.ralvovex.posboss.user.UserSession;

/**
 * 功能：小票设置
 */

public class TicketSettingActivity extends MvpBaseActivity implements PosTicketView {

    @Bind(R.id.item_preview)
    MyItemView mItemPreview;
    @Bind(R.id.item_store_name)
    MyItemView mItemStoreName;
    @Bind(R.id.item_order_num)
    MyItemView mItemOrderNum;
    @Bind(R.id.item_order_time)
    MyItemView mItemOrderTime;
    @Bind(R.id.item_cashier)
    MyItemView mItemCashier;
    @Bind(R.id.item_discount)
    MyItemView mItemDiscount;
    @Bind(R.id.item_pay)
    MyItemView mItemPay;
    @Bind(R.id.item_member_info)
    MyItemView mMnmberStoreInfo;
    @Bind(R.id.item_barcode)
    MyItemView mItemBarcode;
    @Bind(R.id.item_endnote)
    MyItemView mItemEndnote;
    @Bind(R.id.item_endnote_location)
    MyItemView mItemEndnoteLocation;
    @Bind(R.id.item_ad)
    MyItemView mItemAd;

    /**
     * Full endnote text; the row shows only a shortened form, so save reads this field rather than
     * the row.
     */
    private String endnote;
    /**
     * The object that save fills in and sends; showTicketInfo replaces it with the presenter's
     * object.
     */
    private PosTicketInfo ticketInfo;
    /**
     * Kept so that a second tap while the popup is open is ignored and so the option listeners can
     * dismiss it.
     */
    private CustomPopupWindow popupWindow;


    @Override
    public MvpPresenter createPresenter() {
        // getPresenter is cast to PosTicketPresenter elsewhere, so the presenter built here must
        // implement that interface.
        return createTicketPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_setting);
        // Must follow setContentView, because binding looks the ids up in the inflated layout, and
        // the setup after it uses the bound rows.
        ButterKnife.bind(this);
        setupTitle();
        loadTicketInfo();
    }

    public PosTicketPresenter createTicketPresenter() {
        return new PosTicketPresenterImpl();
    }

    public void setupTitle() {

        // Only users for whom isCategoryTwoOrThree is true get the cashier row relabelled "收银员";
        // all others keep the layout's label.
        if (UserSession.getInstance().isCategoryTwoOrThree()) {
            mItemCashier.setKey("收银员");
        }
        getTitleBar().setHeaderTitle("小票设置");
    }

    public void loadTicketInfo() {
        // Set to an empty PosTicketInfo before the request, so save and the preview click have an
        // object to work on if the load has not answered yet.
        ticketInfo = new PosTicketInfo();
        ((PosTicketPresenter) getPresenter()).loadTicketInfo();
    }

    @Override
    public void showTicketInfo(PosTicketInfo ticketInfo) {
        this.ticketInfo = ticketInfo;
        mItemStoreName.setValue(ticketInfo.storeName);
        endnote = ticketInfo.endnote;
        // The row shows at most five characters: "ABCDEFG" becomes "ABCDE...", while a
        // five-character endnote is shown whole.
        if (endnote.length() > 5) {
            String endnote1 = endnote.substring(0, 5);
            mItemEndnote.setValue(endnote1 + "...");
        } else {
            mItemEndnote.setValue(endnote);
        }


        // Any other position value leaves the location row's current text unchanged.
        if (ticketInfo.endnotePrintPosition == 0) {
            mItemEndnoteLocation.setValue("居中");
        } else if (ticketInfo.endnotePrintPosition == 1) {
            mItemEndnoteLocation.setValue("居左");
        } else if (ticketInfo.endnotePrintPosition == 2) {
            mItemEndnoteLocation.setValue("居右");
        }

        // Each field sets one row's switch, and save reads the same rows back into the same
        // fields.
        mItemOrderNum.setSwitch(ticketInfo.orderNo);
        mItemOrderTime.setSwitch(ticketInfo.orderTime);
        mItemCashier.setSwitch(ticketInfo.storeMember);
        mItemDiscount.setSwitch(ticketInfo.promotionDetails);
        mItemPay.setSwitch(ticketInfo.payDetails);
        mMnmberStoreInfo.setSwitch(ticketInfo.memberInfo);
        mItemBarcode.setSwitch(ticketInfo.storeQrcode);
        mItemAd.setSwitch(ticketInfo.advertising);
    }

    @Override
    public void onSaved() {
        finish();
    }

    @OnClick({R.id.btn_submit, R.id.item_preview, R.id.item_endnote, R.id.item_endnote_location})
    public void onViewClicked(View view) {
        // All four clickable ids arrive here through the binder's listeners and are told apart by
        // view id.
        switch (view.getId()) {

            case R.id.btn_submit:
                save();
                break;
            case R.id.item_preview:
                // Opens the template page in a web view, using the templateUrl from the current
                // ticketInfo.
                BaseWebViewActivity.start(this, ticketInfo.templateUrl, "小票设置");
                break;
            case R.id.item_endnote:
                // Hands over the full endnote, not the shortened text in the row.
                ModifyPosActivity.launchForResult(this, endnote);
                break;
            case R.id.item_endnote_location:
                showEndnoteLocationPopup();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 1 with RESULT_OK and non-null data replaces endnote; a
        // cancelled edit keeps the old text.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            endnote = data.getStringExtra("content");

            // Same five-character shortening as in showTicketInfo.
            if (endnote.length() > 5) {
                String endnote1 = endnote.substring(0, 5);
                mItemEndnote.setValue(endnote1 + "...");
            } else {
                mItemEndnote.setValue(endnote);
            }
        }
    }

    private void save() {
        ticketInfo.storeName = mItemStoreName.getValue();
        ticketInfo.endnote = endnote;
        // Reverses the mapping in showTicketInfo. A label that matches none of the three keeps the
        // previous endnotePrintPosition, so the popup's option texts must equal these labels
        // exactly.
        if (mItemEndnoteLocation.getValue().equals("居中")) {
            ticketInfo.endnotePrintPosition = 0;
        } else if (mItemEndnoteLocation.getValue().equals("居左")) {
            ticketInfo.endnotePrintPosition = 1;
        } else if (mItemEndnoteLocation.getValue().equals("居右")) {
            ticketInfo.endnotePrintPosition = 2;
        }
        ticketInfo.orderNo = mItemOrderNum.getSwitch();
        ticketInfo.orderTime = mItemOrderTime.getSwitch();
        ticketInfo.storeMember = mItemCashier.getSwitch();
        ticketInfo.promotionDetails = mItemDiscount.getSwitch();
        ticketInfo.payDetails = mItemPay.getSwitch();
        ticketInfo.memberInfo = mMnmberStoreInfo.getSwitch();
        ticketInfo.storeQrcode = mItemBarcode.getSwitch();
        ticketInfo.advertising = mItemAd.getSwitch();

        ((PosTicketPresenter) getPresenter()).saveTicketInfo(ticketInfo);
    }

    public void showEndnoteLocationPopup() {
        // Returns early while a popup is showing, so repeated taps do not stack windows.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Inflated only to measure its height, which becomes the popup's height, while the width
        // matches the parent.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_ticket_info, null);
        CustomPopupWindow.measure(contentView);
        popupWindow = new CustomPopupWindow.PopupBuilder(this)
                .layout(R.layout.popup_ticket_info)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight())
                .backgroundAlpha(0.5f)
                .animationStyle(R.style.PopupAnimUp)
                .outsideTouchable(true)
                .childViewCallback(new CustomPopupWindow.ChildViewCallback() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        // The callback checks the layout id before looking up the three option
                        // views.
                        if (layoutResId == R.layout.popup_ticket_info) {
                            final TextView item_01 = (TextView) view.findViewById(R.id.item_01);
                            final TextView item_02 = (TextView) view.findViewById(R.id.item_02);
                            final TextView item_03 = (TextView) view.findViewById(R.id.item_03);
                            item_01.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                    // The chosen option's own text becomes the row value, and save
                                    // later turns that text back into a number.
                                    mItemEndnoteLocation.setValue(item_01.getText().toString());
                                }
                            });

                            item_02.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                    mItemEndnoteLocation.setValue(item_02.getText().toString());

                                }
                            });
                            item_03.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                    mItemEndnoteLocation.setValue(item_03.getText().toString());
                                }
                            });
                        }
                    }
                })
                .build();
        // Shows the popup from a Runnable posted to the content view, so showAtLocation runs after
        // this method returns; the popup is anchored at the bottom with no offset.
        findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
            }
        });
    }
}
