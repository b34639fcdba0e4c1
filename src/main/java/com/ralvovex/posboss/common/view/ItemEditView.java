/*
 * Builds a form row from the view_item_edit layout: a title label and an EditText, plus optional
 * left text, right image, arrow, question icon and top and bottom divider lines. The constructors
 * chain into initAttributes, which copies the ItemEdit styleable values into fields. initView then
 * inflates the layout, looks up the child views and calls applyConfig to push those fields onto
 * them, and only then adds the inflated tree as a child. After construction the public methods act
 * directly on the child views, mostly the EditText, and several return this so calls can be
 * chained.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ScreenUtils;

/**
 * 带字段名的EditView
 */
public class ItemEditView extends FrameLayout {

    /**
     * Overlay view that stays hidden until setOnClickListener is called; clicks registered on this
     * row are attached to it rather than to the layout itself.
     */
    private View clickMask;
    private TextView titleView;
    public EditText input;

    private ImageView arrowView;
    private ImageView rightImage;
    private TextView  leftTextView;
    private ImageView questionIcon;
    private View      bottomLine;
    private View      topLine;

    private String title;
    private String leftText;
    private int    rightImageRes;
    private int    titleWidth;     // 标题宽度, 单位 dp
    private String content;
    private String hintText;
    /**
     * Read as a plain int and passed to EditText.setTextSize(float), which treats the value as sp;
     * the default is 14.
     */
    private int    textSize;
    private int    textColor;
    private boolean editable;       // 是否可编辑
    private boolean rightAlign;
    /**
     * Defaults to 100 and is applied first in applyConfig, so a positive maxInputLength or
     * inputType 4, 5 or 6 replaces its filter.
     */
    private int     maxLength;

    /**
     * Zero, the default, means no extra length filter is installed.
     */
    private int maxInputLength;


    /**
     * 设置输入内容类型
     * 0  自由输入, 全键盘
     * 1  数字输入
     * 2  数字输入, 带小数点
     * 3  密码输入
     * 4  数字输入, 11位数字
     * 5  数字输入, 12位数字
     * 6  数字输入, 带小数点, 保留小数点后两位
     */
    private int inputType;

    /**
     * For these three fields, 0 hides the view and any other value shows it; the defaults leave
     * the arrow hidden, the bottom line shown and the top line hidden.
     */
    private int arrowVisible;
    private int bottomLineVisible;
    private int topLineVisible;
    private boolean questionVisible;

    public ItemEditView(Context context) {
        this(context, null);
    }

    public ItemEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Indices are positions in the R.styleable.ItemEdit array, so each literal index must
        // match the attribute declared at that position.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ItemEdit, 0, 0);
        rightImageRes = a.getResourceId(0, 0);
        leftText = a.getString(1);
        title = a.getString(2);
        // Width in dp; 60 is both the default and the value that applyConfig treats as "keep the
        // width from the layout file".
        titleWidth = a.getInt(3, 60);
        content = a.getString(5);
        hintText = a.getString(6);
        textColor = a.getColor(8, getResources().getColor(R.color.cl_33));
        textSize = a.getInt(7, 14);
        editable = a.getBoolean(9, true);
        rightAlign = a.getBoolean(10, true);
        maxInputLength = a.getInt(11, 0);
        inputType = a.getInt(13, 0);
        arrowVisible = a.getInt(14, 0);
        bottomLineVisible = a.getInt(15, 1);
        topLineVisible = a.getInt(16, 0);
        maxLength = a.getInt(4, 100);
        questionVisible = a.getBoolean(12, false);
        // Recycled before initView runs, because every needed value has already been copied into
        // fields.
        a.recycle();

        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot false the inflated root itself is returned, so it can be configured
        // first and attached by addView at the end of this method.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_edit, this, false);

        clickMask = view.findViewById(R.id.v_click);
        // Starts hidden; only setOnClickListener makes it visible.
        clickMask.setVisibility(GONE);

        titleView = (TextView) view.findViewById(R.id.tv_title);

        input = (EditText) view.findViewById(R.id.et_content);
        arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
        rightImage = (ImageView) view.findViewById(R.id.img_right);
        leftTextView = (TextView) view.findViewById(R.id.tv_left_2);
        bottomLine = view.findViewById(R.id.line_botton);
        topLine = view.findViewById(R.id.line_top);
        questionIcon = (ImageView) view.findViewById(R.id.iv_question);
        // Must run after every findViewById above, because it dereferences each of these child
        // views.
        applyConfig();
        addView(view);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is set on the mask, not on this layout, so the view passed to onClick is
        // the mask; the mask's tag carries this layout's id at call time, so one shared listener
        // can tell the rows apart.
        clickMask.setVisibility(VISIBLE);
        clickMask.setOnClickListener(l);
        clickMask.setTag(this.getId());
    }

    /**
     * 应用属性
     */
    private void applyConfig() {
        titleView.setText(title);
        leftTextView.setText(leftText);
        input.setTextSize(textSize);
        input.setTextColor(textColor);
        input.setHint(hintText);
        // setMaxLength replaces the whole filter array; the maxInputLength and inputType branches
        // below call setFilters again, and the last call wins.
        setMaxLength(maxLength);
        if (rightImageRes == 0) {
            rightImage.setVisibility(GONE);
        } else {
            rightImage.setImageResource(rightImageRes);
            rightImage.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(leftText)) {
            leftTextView.setVisibility(GONE);
        } else {
            leftTextView.setVisibility(VISIBLE);
        }

        // Only a width other than the default 60 dp is converted to pixels and written into the
        // title's existing layout params.
        if (titleWidth != 60) {
            titleView.getLayoutParams().width = ScreenUtils.dpToPx(getContext(), titleWidth);
        }

        // Empty or null content leaves the EditText's text as the layout set it.
        if (!TextUtils.isEmpty(content)) {
            input.setText(content);
        }

        // Editable is the default, so only the false case changes focus; an unfocusable EditText
        // still shows its text but cannot take typing.
        if (!editable) {
            input.setFocusable(false);
            input.setFocusableInTouchMode(false);
        }

        // A positive value replaces the maxLength filter set just above.
        if (maxInputLength > 0)
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputLength)});

        // Types 4, 5 and 6 install their own filter, replacing both the maxLength and
        // maxInputLength limits; types 1 to 3 keep whichever length filter was set last.
        if (inputType == 1) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputType == 2) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (inputType == 3) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else if (inputType == 4) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else if (inputType == 5) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        } else if (inputType == 6) {
            input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            input.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    String result = null;
                    if (source.equals(".") && dest.toString().length() == 0) {
                        return "0.";
                    }
                    if (dest.toString().contains(".")) {
                        int index = dest.toString().indexOf(".");
                        int pre = dest.toString().substring(index).length();
                        if (pre == 3 && dstart > index) {
                            return "";
                        }
                    }
                    return result;
                }
            }});
        }

        // Right alignment is the default.
        input.setGravity(rightAlign ? Gravity.CENTER_VERTICAL | Gravity.RIGHT : Gravity.CENTER_VERTICAL | Gravity.LEFT);
        arrowView.setVisibility(arrowVisible == 0 ? GONE : VISIBLE);
        bottomLine.setVisibility(bottomLineVisible == 0 ? GONE : VISIBLE);
        topLine.setVisibility(topLineVisible == 0 ? GONE : VISIBLE);
        questionIcon.setVisibility(questionVisible ? VISIBLE : GONE);
    }

    public ItemEditView setValue(String value) {
        input.setText(value);
        return this;
    }

    public ItemEditView setEditable(boolean editable) {
        input.setFocusable(editable);
        input.setFocusableInTouchMode(editable);
        // Only the non-editable case changes the color, to cl_99; passing true restores focus but
        // keeps the current text color.
        if (!editable) input.setTextColor(getResources().getColor(R.color.cl_99));
        return this;
    }

    public String getValue() {
        // Leading and trailing whitespace is removed, so a field that holds only spaces reads as
        // empty.
        return input.getText().toString().trim();
    }

    public void setKey(CharSequence title) {
        titleView.setText(title);
    }

    public ItemEditView moveCursorToEnd() {
        // The position comes from the trimmed value, so surrounding spaces are not counted: for
        // "ab  " the cursor is placed at 2.
        int selection = TextUtils.isEmpty(getValue()) ? 0 : getValue().length();
        input.setSelection(selection);
        return this;
    }

    public void setRightImgClick(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }

    public void hideRightImage() {
        rightImage.setVisibility(View.GONE);
    }

    public void setOnItemFocusChangeListener(OnFocusChangeListener listener) {
        input.setOnFocusChangeListener(listener);
    }

    /**
     * 限制输入字符串大小
     */
    public void setMaxLength(int maxLength) {
        // Replaces every filter on the EditText, including a decimal filter installed by inputType
        // 6 or setDecimalInput.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Installs the same keyboard type and two-decimal filter as inputType 6, and like it replaces
     * any length filter.
     */
    public void setDecimalInput() {
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = null;
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int pre = dest.toString().substring(index).length();
                    if (pre == 3 && dstart > index) {
                        return "";
                    }
                }
                return result;
            }
        }});
    }

    public void setNumberInput() {
        // Unlike setDecimalInput, this changes only the keyboard type; no filter limits the
        // decimal places.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    }

    public void setDigitsOnly() {
        // The key listener accepts only the ten digit characters, so a dot, plus or minus is
        // dropped even though a phone keyboard is requested; setting it also replaces the input
        // type chosen earlier.
        input.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[] {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
    }


    public void addTextWatcher(TextWatcher textWatcher) {
        // Watchers accumulate; each call adds one more to the EditText.
        input.addTextChangedListener(textWatcher);
    }

    public void setQuestionClickListener(OnClickListener clickListener) {
        // The icon's visibility comes only from the questionVisible attribute; this method sets
        // only its click handler.
        questionIcon.setOnClickListener(clickListener);
    }
}
