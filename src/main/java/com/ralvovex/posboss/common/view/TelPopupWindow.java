/*
 * A centered popup that shows a phone number with cancel and confirm buttons. A confirm tap closes
 * it and then notifies OnEnterListener. The setters return this so the listener and text can be
 * chained before show.
 */
package com.ralvovex.posboss.common.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvovex.posboss.R;

/**
 * 显示电话号码及取消、确认按钮的弹窗
 *
 */
public class TelPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private TextView telTextView;
    private Button cancelButton;
    private Button enterButton;

    private OnEnterListener listener;

    public TelPopupWindow(Activity activity) {
        super(activity);
        initViews();
    }

    /**
     * A listener must be set before the confirm button is tapped, since onClick calls it without a
     * check.
     */
    public TelPopupWindow setListener(OnEnterListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Safe to call before show, because initViews has already bound telTextView in the
     * constructor.
     */
    public TelPopupWindow setTelText(String content){
        telTextView.setText(content);
        return this;
    }

    private void initViews() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_tel, null);
        telTextView = (TextView) view.findViewById(R.id.tv_tel);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        enterButton = (Button) view.findViewById(R.id.btn_enter);
        cancelButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        setContentView(view);
    }

    /**
     * Centered over the parent's window with no offset.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_enter:
                // Dismisses first, so the listener runs after the popup is gone.
                dismiss();
                listener.onEnter();
                break;
        }
    }


    public interface OnEnterListener {
        void onEnter();
    }
}
