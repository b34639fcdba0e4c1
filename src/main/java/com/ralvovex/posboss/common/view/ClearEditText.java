/*
 * An edit text with a clear icon in its right compound-drawable slot. The icon shows only while
 * the field is focused and holds text. A tap is matched to the icon by its position, and such a
 * tap empties the field and notifies the clear listener. Losing focus hides the icon and the soft
 * keyboard, and an optional line limit set by setMaxLineCount trims input that wraps past it. Text
 * and focus changes are also passed on to the optional listeners.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvovex.posboss.R;

public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {
    // 控件是否有焦点
    private boolean focused;

    private Drawable clearDrawable;

    private int maxLines = -1;

    private OnTextChangeListener textChangeListener;
    private OnFocusChangedListener focusListener;
    private OnClearClickListener clearClickListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化view的必要参数，比如监听者和删除按钮图标
     */
    private void initView(Context context) {
        clearFocus();
        // Index 2 is the right drawable, so an icon set in layout XML is used, with ic_close as
        // the fallback; setCompoundDrawables draws with each drawable's own bounds, so the bounds
        // are set once below before the icon is ever shown.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.mipmap.ic_close);
        }
        // 设置绘图边界
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // 一开始未获得焦点，所以删除按钮不显示
        setClearIconVisible(false);
        // 设置焦点改变监听
        setOnFocusChangeListener(this);
        // 设置输入框输入文本改变事件监听
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because the icon is removed while hidden, the null check means taps count only while it
        // is visible.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area is the strip between the total right padding, which includes the icon,
            // and the plain right padding; with width 400, total padding 60 and padding 10, a tap
            // at x 350 clears the text.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable) {
                this.setText("");
                if (clearClickListener != null) {
                    clearClickListener.onClear();
                }
            }
        }
        // The event is still passed on, so normal cursor handling runs as well.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        this.focused = focus;
        if (focusListener != null) {
            focusListener.onFocusChanged(focus);
        }
        if (focus) {
            // On gaining focus the icon comes back only if text is already present.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        // The focused view is looked up from this view's window, so any context works.
        View clickView = getRootView().findFocus();
        if (clickView != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(clickView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // The left, top and bottom drawables are passed back as they are, so only the right one
        // changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public OnTextChangeListener getmTextChangerListener() {
        return textChangeListener;
    }

    public void setmTextChangerListener(OnTextChangeListener mTextChangerListener) {
        this.textChangeListener = mTextChangerListener;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // The focused flag keeps text that is set while the field is unfocused from showing the
        // icon.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
        if (textChangeListener != null)
            textChangeListener.onTextChange(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (maxLines > 0) {// 大于0才限制显示行数
            if (getLineCount() > maxLines) {
                String str = s.toString();
                int selectionStart = getSelectionStart();
                int selectionEnd = getSelectionEnd();
                // When the line count exceeds maxLines, one character is removed: the one before a
                // collapsed cursor that sits inside the text, otherwise the last one. Example:
                // "abcd" with the cursor at 2 becomes "acd", and the cursor then moves to the end.
                if (selectionStart == selectionEnd && selectionStart < str.length() && selectionStart >= 1) {
                    str = str.substring(0, selectionStart - 1) + str.substring(selectionStart);
                } else {
                    str = str.substring(0, s.length() - 1);
                }
                setText(str);
                setSelection(getText().length());
            }
        }
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    /**
     * 多行输入框
     */
    public void setMaxLineCount(int maxLines) {
        // Switches to multi-line, top-aligned input; a negative value also leaves input untrimmed,
        // because afterTextChanged trims only above 0.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setGravity(Gravity.TOP);
        setSingleLine(false);
        setHorizontallyScrolling(false);
        this.maxLines = maxLines;// 0代表不限制最大行数
    }

    public OnFocusChangedListener getmFocusListener() {
        return focusListener;
    }

    public void setmFocusListener(OnFocusChangedListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setOnClickClearListener(OnClearClickListener onClickClearListener) {
        this.clearClickListener = onClickClearListener;
    }

    public interface OnFocusChangedListener {
        void onFocusChanged(boolean focused);
    }

    public interface OnTextChangeListener {
        void onTextChange(CharSequence s);
    }

    public interface OnClearClickListener {
        void onClear();
    }
}
