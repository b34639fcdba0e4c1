/*
 * A settings-style row with a left icon, a key label, a right value, an optional arrow, top and
 * bottom divider lines and an image-based on/off switch. The constructor reads the XML attributes
 * into fields, inflates the row layout into this frame, then pushes those fields onto the child
 * views. The switch state lives in switchOn, and only setSwitch changes it, so the flag and the
 * on/off image stay in step. Unless customSwitch is set, a click on the switch toggles it. Callers
 * may instead install their own switch click handler, which replaces that toggle.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ScreenUtils;

/**
 * 自定义允许控制左边图标/文字和右边的Value的视图
 */
public class MyItemView extends FrameLayout {

    private int arrowResId;//向右的箭头
    private int iconResId;//左侧的图标
    private int keyColor;//key的颜色
    private String keyText;//key的文字
    private int nameDrawableResId;//key的文字图标
    private int valueColor;//value的颜色
    private String valueText;//value的文字
    private int arrowMode;//向右的箭头控制显示True/False
    private int bottomLineVisible;//底部分隔线控制显示True/False
    private int topLineVisible;//顶部分隔线控制显示True/False
    private int switchVisible;//Switch控制显示True/False
    /**
     * Text sizes are plain numbers passed to TextView.setTextSize(float), which reads them as
     * scaled pixels, so the default 14 gives 14sp.
     */
    private int valueTextSize;
    private int keyTextSize;
    private boolean customSwitch;//自定义的Switch控制显示True/False
    private boolean valueAlignLeft;//Value左对齐
    private boolean switchDefault;
    /**
     * The state the switch image shows; it is read by getSwitch and by the toggle handlers to
     * compute the next state.
     */
    private boolean switchOn;
    private ImageView arrowView;
    private ImageView iconView;
    private TextView keyView;
    private View bottomLineView;
    private View topLineView;
    private ImageView switchView;
    private TextView valueView;

    public MyItemView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors go through here, so every instance reads attributes, inflates and applies
     * them in that order.
     */
    public MyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    //获取自定义属性
    private void initAttributes(Context context, AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();
        int nullIndex = 0;
        // With zero default style attribute and resource, values come only from the XML attributes
        // and the theme.
        TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.MyItem, nullIndex, nullIndex);
        // The numeric indices are positions in the R.styleable.MyItem array, so they must follow
        // the attribute order declared there.
        iconResId = array.getResourceId(0, 0);
        keyText = array.getString(2);
        nameDrawableResId = array.getResourceId(1, 0);
        valueText = array.getString(3);
        keyColor = array.getColor(4, getResources().getColor(R.color.cl_33));
        valueColor = array.getColor(5, getResources().getColor(R.color.cl_99));
        valueTextSize = array.getInt(7, 14);
        keyTextSize = array.getInt(8, 14);
        valueAlignLeft = array.getBoolean(9, false);
        arrowResId = array.getResourceId(6, 0);
        // Defaults used when an attribute is absent: the arrow and bottom line are shown, the top
        // line and switch are hidden, and the switch starts off.
        arrowMode = array.getInt(10, 1);
        switchVisible = array.getInt(13, 0);
        bottomLineVisible = array.getInt(11, 1);
        topLineVisible = array.getInt(12, 0);
        customSwitch = array.getBoolean(14, false);
        switchDefault = array.getBoolean(15, false);
        // The TypedArray is recycled before inflating, which is fine because every value has
        // already been copied into fields.
        array.recycle();
        // This must run after the fields are read, because applyAttributes uses them, and before
        // bindSwitchToggle, which needs switchView assigned.
        initViews(context);
        //没有自定义Switch控制时，绑定内部的Switch打开/关闭
        if (!customSwitch) {
            bindSwitchToggle();
        }
    }

    //创建布局
    private void initViews(Context context) {
        // With attachToRoot true the returned view is this frame, so the children are looked up
        // inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_my_item, this, true);
        iconView = (ImageView) view.findViewById(R.id.iv_icon);
        arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
        switchView = (ImageView) view.findViewById(R.id.iv_switch);
        keyView = (TextView) view.findViewById(R.id.tv_name);
        valueView = (TextView) view.findViewById(R.id.tv_value);
        topLineView = view.findViewById(R.id.line_top);
        bottomLineView = view.findViewById(R.id.line_botton);
        applyAttributes();
    }

    //使用自定义属性设置默认赋值
    private void applyAttributes() {
        // Only arrowMode 1 keeps the arrow. When no arrow resource is given, the image from the
        // layout stays; any other mode removes the arrow from layout.
        if (arrowMode == 1) {
            if (arrowResId != 0) {
                arrowView.setImageResource(arrowResId);
            }
        } else {
            arrowView.setVisibility(View.GONE);
        }
        if (iconResId == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(iconResId);
            iconView.setVisibility(View.VISIBLE);
        }
        keyView.setText(keyText);
        keyView.setTextColor(keyColor);
        // For example, keyTextSize 16 gives 16sp.
        keyView.setTextSize(keyTextSize);
        valueView.setText(valueText);
        valueView.setTextSize(valueTextSize);
        valueView.setTextColor(valueColor);
        valueView.setGravity(valueAlignLeft ? Gravity.LEFT : Gravity.RIGHT);
        // Only 0 hides a line or the switch; any other value, for example 2, shows it.
        bottomLineView.setVisibility(bottomLineVisible == 0 ? View.GONE : View.VISIBLE);
        switchView.setVisibility(switchVisible == 0 ? View.GONE : View.VISIBLE);
        topLineView.setVisibility(topLineVisible == 0 ? View.GONE : View.VISIBLE);
        if (nameDrawableResId != 0) {
            Drawable drawable = getResources().getDrawable(nameDrawableResId);
            // The drawable needs bounds for setCompoundDrawables. Its intrinsic minimum size is
            // used, and it is drawn to the right of the key text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            keyView.setCompoundDrawables(null, null, drawable, null);
        }
        // Sets both switchOn and the matching image, so the first state comes from switchDefault.
        setSwitch(switchDefault);
    }

    /**
     * 内部的Switch开关
     */
    public void bindSwitchToggle() {
        // A view keeps one click listener, so a later setSwitchClick or setOnSwitchClickListener
        // call replaces this toggle.
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View unused) {
                setSwitch(!switchOn);
            }
        });
    }

    public void setArrowVisibility(boolean visibility) {
        arrowView.setVisibility(visibility ? View.VISIBLE : View.GONE);//箭头status
    }

    /**
     * 自定义Switch
     */
    public void setSwitchClick(View.OnClickListener clickListener) {
        // This listener does not change switchOn or the image; the caller must call setSwitch to
        // show a new state.
        switchView.setOnClickListener(clickListener);
    }

    public void setSwitch(boolean isOn) {
        switchOn = isOn;
        switchView.setImageResource(switchOn ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
    }

    public boolean getSwitch() {
        return switchOn;
    }

    /**
     * Also makes the value visible when the layout had hidden it.
     */
    public void setValue(String strUnpaid) {
        valueView.setText(strUnpaid);
        valueView.setVisibility(View.VISIBLE);
    }

    public TextView getValueView() {
        return valueView;
    }

    public void setValuePromotion(String promotionName) {
        // A fixed 100dp width with a single ellipsized line means a long promotion name shows as
        // its start followed by an ellipsis. TruncateAt.valueOf("END") is TruncateAt.END.
        valueView.setWidth(ScreenUtils.dpToPx(getContext(), 100.0F));
        valueView.setSingleLine();
        valueView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        valueView.setText(promotionName);
        valueView.setVisibility(View.VISIBLE);
    }

    public void setSwitchEnable(boolean enable) {
        switchView.setEnabled(enable);
    }

    public String getValue() {
        // Surrounding whitespace is trimmed, so "  5.00 " is returned as "5.00".
        return valueView.getText().toString().trim();
    }

    public void setKey(CharSequence key) {
        keyView.setText(key);
    }

    public String getKey() {
        return keyView.getText().toString().trim();
    }

    public void setColor(int color) {
        keyView.setTextColor(color);
        valueView.setTextColor(color);
    }

    public TextView getName() {
        return keyView;
    }

    public void setName(String name) {
        keyView.setText(name);
    }

    /**
     * Takes View visibility constants (VISIBLE, INVISIBLE, GONE) and applies them to the bottom
     * line only.
     */
    public void setLineVisible(int visible) {
        bottomLineView.setVisibility(visible);
    }

    /**
     * 自定义的Switch监听开关
     */
    public void setOnSwitchClickListener(final OnSwitchChangeListener listener) {
        // The state flips before the callback, so a click on an off switch reports true.
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSwitch(!switchOn);
                listener.onSwitchChanged(switchOn);
            }
        });
    }

    //自定义开关接口回调
    public interface OnSwitchChangeListener {
        void onSwitchChanged(boolean isOn);
    }

}
