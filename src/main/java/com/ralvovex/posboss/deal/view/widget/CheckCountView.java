/*
 * A panel for entering a counted quantity during a stock check, filled from either a DealInfo or a
 * ProductInventory. The count lives in a number-only edit box; plus and minus re-read the text,
 * change it by one and write it back, with minus stopping at zero. Enter and cancel send the count
 * to one of three listeners: scan mode, set by setIsFromSQR, relabels the buttons to continue or
 * finish scanning, while normal mode prefers the single-enter listener over the enter listener.
 * The panel consumes every touch so that touches do not reach the views behind it.
 */
package com.ralvovex.posboss.deal.view.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;
import com.ralvovex.posboss.common.view.kpswitch.util.KeyboardUtil;
import com.ralvovex.posboss.common.view.kpswitch.widget.KPSwitchFSPanelRelativeLayout;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.operation.model.ProductInventory;

public class CheckCountView extends KPSwitchFSPanelRelativeLayout implements View.OnClickListener{

    private ImageView imageView, minusView, addView, arrowView;
    private TextView nameView, barcodeView, stockView;
    private Button cancelButton, enterButton;
    private EditText countEdit;

    /**
     * Last value parsed from the edit box; each action parses the text again before using it, so
     * typed edits are not lost.
     */
    private int count ;

    /**
     * Scan mode flag, false until setIsFromSQR(true) is called.
     */
    private boolean fromSqr;
    private EnterClickListener enterClickListener;
    private SingleEnterListener singleEnterListener;
    private ContinueClickListener continueClickListener;
    private DealInfo dealInfo;
    private ProductInventory inventory;

    public CheckCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setEnterClickListener(EnterClickListener enterClickListener) {
        this.enterClickListener = enterClickListener;
    }

    public void setEnterSingleClickListener(SingleEnterListener enterClickListener) {
        this.singleEnterListener = enterClickListener;
    }

    public void setContinueClickListener(ContinueClickListener continueClickListener) {
        this.continueClickListener = continueClickListener;
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_check_count, this, true);
        imageView = (ImageView) view.findViewById(R.id.iv_deal);

        nameView = (TextView) view.findViewById(R.id.tv_name);
        barcodeView = (TextView) view.findViewById(R.id.tv_barcode);
        stockView = (TextView) view.findViewById(R.id.tv_stock);
        minusView = (ImageView) view.findViewById(R.id.iv_minus);
        addView = (ImageView) view.findViewById(R.id.iv_add);
        arrowView = (ImageView) view.findViewById(R.id.img_arrrow);
        countEdit = (EditText) view.findViewById(R.id.edt_count);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        enterButton = (Button) view.findViewById(R.id.btn_enter);

        countEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        minusView.setOnClickListener(this);
        addView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        arrowView.setOnClickListener(this);
    }

    /**
     * The edit box shows the earlier checked count when it is above zero, otherwise the stock; for
     * example checkCount 0 with stock 12 shows 12, and checkCount 7 shows 7. It then takes focus,
     * opens the keyboard and puts the cursor at the end. A null deal is replaced with an empty
     * DealInfo, and no fields are filled.
     */
    public void setDealInfoData(DealInfo deal) {
        dealInfo = deal;
        if (dealInfo != null) {
            count = ValueUtils.parseInt(deal.getSpecsIndex().stock);
            ImageLoader.loadImage(getContext(), deal.image, imageView);
            nameView.setText(dealInfo.name);
            barcodeView.setText(dealInfo.barcode);

            stockView.setText("库存数量："+dealInfo.getSpecsIndex().stock);
            countEdit.setText((dealInfo.checkCount > 0 ? dealInfo.checkCount : dealInfo.getSpecsIndex().stock) + "");
            countEdit.requestFocus();
            KeyboardUtil.showKeyboard(countEdit);
            UiUtils.moveCursorToEnd(countEdit);
        } else {
            dealInfo = new DealInfo();
        }
    }

    /**
     * Same as setDealInfoData, but the edit box always starts at the stock value, since there is
     * no earlier count.
     */
    public void setCheckListData(ProductInventory stockInfo) {
        inventory = stockInfo;
        if (inventory != null) {
            count = ValueUtils.parseInt(stockInfo.stock);
            ImageLoader.loadImage(getContext(), stockInfo.image, imageView);
            nameView.setText(stockInfo.name);
            barcodeView.setText(stockInfo.barcode);

            stockView.setText("库存数量："+stockInfo.stock);
            countEdit.setText(stockInfo.stock + "");
            countEdit.requestFocus();
            KeyboardUtil.showKeyboard(countEdit);
            UiUtils.moveCursorToEnd(countEdit);
        } else {
            inventory = new ProductInventory();
        }
    }


    /**
     * Returning true consumes every touch that reaches the panel itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enter:
                // In scan mode enter means continue scanning: the keyboard stays open and
                // continueClickListener must be set, since it is called without a null check.
                if (fromSqr) {
                    count = ValueUtils.parseInt(countEdit.getText().toString());
                    continueClickListener.onContinue(inventory,count);
                } else {
                    // In normal mode the keyboard closes, and a set single-enter listener takes
                    // precedence; if it is set but inventory is null, nothing is reported and the
                    // enter listener is not tried.
                    KeyboardUtil.hideKeyboard(this);
                    if (singleEnterListener != null) {
                        if (inventory != null) {
                            count = ValueUtils.parseInt(countEdit.getText().toString());
                            singleEnterListener.onSingleEnter(inventory, count);
                        }
                    } else {
                        if (enterClickListener != null && dealInfo != null) {
                            count = ValueUtils.parseInt(countEdit.getText().toString());
                            enterClickListener.onEnter(dealInfo, count);
                        }
                    }
                }
                break;
            case R.id.iv_add:
                // Example: text 3 becomes 4 and is written back.
                count = ValueUtils.parseInt(countEdit.getText().toString().trim());
                count += 1;
                countEdit.setText(count + "");
                break;
            case R.id.btn_cancel:
                // In scan mode cancel means finish scanning and reports the current count through
                // the single-enter listener; in normal mode it only hides the keyboard.
                if (fromSqr) {
                    if (singleEnterListener != null) {
                        if (inventory != null) {
                            count = ValueUtils.parseInt(countEdit.getText().toString());
                            singleEnterListener.onSingleEnter(inventory, count);
                        }
                    }
                } else {
                    KeyboardUtil.hideKeyboard(this);
                }
                break;
            case R.id.iv_minus:
                // Example: text 0 gives -1, which is raised back to 0.
                count = ValueUtils.parseInt(countEdit.getText().toString().trim());
                count--;
                if (count < 0) {
                    count = 0;
                }
                countEdit.setText(count + "");
                break;
            case R.id.img_arrrow:
                KeyboardUtil.hideKeyboard(this);
                break;
        }

    }

    /**
     * Replaces this view's own arrow handler, so the arrow no longer hides the keyboard unless the
     * new listener does so.
     */
    public void setImgArrowClickListener(OnClickListener onClickListener) {
        arrowView.setOnClickListener(onClickListener);
    }


    /**
     * Scan mode shows the arrow and labels the buttons finish scanning and continue scanning;
     * normal mode hides the arrow and uses cancel and confirm.
     */
    public void setIsFromSQR(boolean fromSQR) {
        fromSqr = fromSQR;
        if (fromSQR) {
            arrowView.setVisibility(VISIBLE);
            cancelButton.setText("完成扫描");
            enterButton.setText("继续扫描");
        } else {
            arrowView.setVisibility(GONE);
            cancelButton.setText("取消");
            enterButton.setText("确定");
        }
    }


    public interface EnterClickListener {
        void onEnter(DealInfo dealInfo, int count);
    }

    public interface SingleEnterListener {
        void onSingleEnter(ProductInventory dealInfo, int count);
    }

    public interface ContinueClickListener {
        void onContinue(ProductInventory stockInfo, int count);
    }


}
