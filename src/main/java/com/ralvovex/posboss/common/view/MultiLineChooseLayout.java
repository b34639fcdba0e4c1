/*
 * Lays out clickable text items in left-to-right rows that wrap when the next item would pass the
 * right padding edge, and tracks which items are selected. setList removes all children and
 * creates one ChooseItemView per string, all sharing one ItemClickHandler. The handler sets each
 * item's own selected flag, and every getter finds selections by scanning the children in order.
 * onMeasure and onLayout apply the same wrapping rule to the measured child sizes. Each item
 * redraws its rounded, stroked background from the shared color and radius fields, and the item
 * texts and the first selected index are kept through state save and restore.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralvovex.posboss.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Android自定义ViewGroup,子View按行展示（自动换行）
 */
public class MultiLineChooseLayout extends ViewGroup {

    public static interface OnItemClickListener {
        public void onItemSelected(int index, String item);
    }

    /**
     * Defaults used when the matching XML attribute is absent: green text on white for normal
     * items, and white text on green for selected ones.
     */
    private final int accentColor = Color.rgb(73, 193, 32);
    private final int disabledColor = Color.WHITE;
    private final int disabledTextColor = Color.WHITE;
    private final int selectedColor = Color.rgb(73, 193, 32);

    // 为false时，onDraw会刷新背景色
    private boolean needsRefresh = false;
    // 默认为直角，可通过xml设置各角圆角：左上角、右上角、右下角、左下角
    private float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    private int normalTextColor;
    private int normalBgColor;
    private int selectedTextColor;
    private int selectedBgColor;
    /**
     * In pixels; 0 here is also the fallback when the XML gives no stroke width.
     */
    private int strokeWidth = 0;
    private ColorStateList normalStrokeColors;
    private ColorStateList selectedStrokeColors;
    /**
     * One handler instance is shared by every item, so its onClick finds the clicked item from the
     * view argument.
     */
    private ItemClickHandler clickHandler = new ItemClickHandler();
    private OnItemClickListener itemClickListener;

    /**
     * 为true时点击切换各项的选中状态（可多选），为false时单选
     */
    private boolean singleChoice;
    /**
     * 是否单行
     */
    private boolean singleLine;
    /**
     * 子元素文字大小
     */
    private float textSize;
    /**
     * 子元素文字padding大小
     */
    private int itemPaddingX;
    private int itemPaddingY;
    /**
     * 子元素宽高
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * 子元素之间的水平间距
     */
    private int itemSpacingH;
    /**
     * 子元素的行margin
     */
    private int lineSpacing;
    /**
     * -1 means no ems limit; it is forced to -1 whenever itemWidth is a layout constant rather
     * than a size.
     */
    private int maxEms;

    /**
     * These initialisers run after the super constructor returns, so getResources is already
     * usable here.
     */
    final float defaultTextSize = spToPx(13);
    final float defaultItemSpacingH = dpToPx(8);
    final float defaultLineSpacing = dpToPx(4);
    final float defaultPaddingX = dpToPx(0);
    final float defaultPaddingY = dpToPx(0);

    public MultiLineChooseLayout(Context context) {
        this(context, null);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Indices are positions in the MultiLineChooseItemTags styleable array; the finally block
        // recycles the array even if a read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiLineChooseItemTags, defStyleAttr, 0);

        try {
            normalTextColor = a.getColor(6, accentColor);
            normalBgColor = a.getColor(0, disabledColor);
            selectedTextColor = a.getColor(7, disabledTextColor);
            selectedBgColor = a.getColor(1, selectedColor);
            textSize = a.getDimension(8, defaultTextSize);
            itemSpacingH = (int) a.getDimension(2, defaultItemSpacingH);
            lineSpacing = (int) a.getDimension(3, defaultLineSpacing);
            itemPaddingX = (int) a.getDimension(4, defaultPaddingX);
            itemPaddingY = (int) a.getDimension(5, defaultPaddingY);
            singleChoice = a.getBoolean(17, true);
            singleLine = a.getBoolean(18, false);

            // Width and height are read as plain numbers: a value of 0 or more is taken as sp and
            // converted to pixels, while negative values such as the WRAP_CONTENT default stay
            // layout constants. Example: 60 becomes 60 sp in pixels, and -2 stays WRAP_CONTENT.
            itemWidth = a.getInt(19, LayoutParams.WRAP_CONTENT);
            if (itemWidth >= 0) {
                itemWidth = spToPx(itemWidth);
            }
            itemHeight = a.getInt(20, LayoutParams.WRAP_CONTENT);
            if (itemHeight >= 0) {
                itemHeight = spToPx(itemHeight);
            }
            maxEms = a.getInt(21, -1);

            // An ems limit is used only together with a fixed width, so it is switched off here.
            if (itemWidth < 0) {
                maxEms = -1;
            }

            float defaultCornerRadius = a.getDimension(9, 0);
            float radiusTopLeft = a.getDimension(12, 0);
            float radiusTopRight = a.getDimension(13, 0);
            float radiusBottomLeft = a.getDimension(10, 0);
            float radiusBottomRight = a.getDimension(11, 0);

            // 默认圆角可设置了单独的角时，不使用默认圆角
            if (radiusTopLeft == 0 && radiusTopRight == 0 && radiusBottomLeft == 0 && radiusBottomRight == 0) {
                // The shared radius is applied, to every corner, only when all four single corners
                // are unset; if any one corner is set, the unset corners stay square.
                radiusTopLeft = radiusTopRight = radiusBottomLeft = radiusBottomRight = defaultCornerRadius;
            }

            // GradientDrawable.setCornerRadii takes an x/y pair per corner in the order top-left,
            // top-right, bottom-right, bottom-left, so each radius fills two slots with equal x
            // and y.
            cornerRadii[0] = cornerRadii[1] = radiusTopLeft;
            cornerRadii[2] = cornerRadii[3] = radiusTopRight;
            cornerRadii[4] = cornerRadii[5] = radiusBottomRight;
            cornerRadii[6] = cornerRadii[7] = radiusBottomLeft;

            // Either may be null; updateStrokeColor supplies the fallbacks when drawing.
            normalStrokeColors = a.getColorStateList(14);
            selectedStrokeColors = a.getColorStateList(15);

            strokeWidth = (int) a.getDimension(16, strokeWidth);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthTotalSize = 0;
        int heightTotalSize = 0;
        int currentLineHeight = 0;  // 每行当前高度
        int totalRow = 0;

        // Children are measured with this layout's own specs before the row pass, which then only
        // reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // widthTotalSize already includes the spacing after each earlier item, so a new row
            // starts when those plus this child's width exceed the padded width. Example: with 300
            // available and items 100 wide with spacing 8, the total after two items is 216, and
            // 216 + 100 > 300 sends the third to a new row. A first item wider than the row also
            // takes this branch, adding only lineSpacing above it.
            if (widthTotalSize + childWidth > widthSpecSize - getPaddingLeft() - getPaddingRight()) {
                heightTotalSize += currentLineHeight + lineSpacing;
                totalRow++;
                widthTotalSize = 0;
                currentLineHeight = childHeight;
            } else {
                currentLineHeight = Math.max(currentLineHeight, childHeight);
            }

            widthTotalSize += childWidth + itemSpacingH;
        }
        // Adds the last row, which the loop never closes, plus the vertical padding.
        heightTotalSize += currentLineHeight + (getPaddingTop() + getPaddingBottom());  // 加上最后一行

        // A single row is as wide as its items, including the trailing spacing, plus horizontal
        // padding; after any wrap the full spec width is reported.
        if (totalRow == 0) {
            widthTotalSize += getPaddingLeft() + getPaddingRight();
        } else {
            widthTotalSize = widthSpecSize;
        }


        // These variables now hold final sizes, not specs: EXACTLY keeps the parent's size, and
        // any other mode uses the computed content size.
        widthMeasureSpec = widthMode == MeasureSpec.EXACTLY ? widthSpecSize : widthTotalSize;
        heightMeasureSpec = heightMode == MeasureSpec.EXACTLY ? heightSpecSize : heightTotalSize;
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Repeats onMeasure's row rule against the actual bounds, starting each row at the left
        // padding.
        final int leftEdge = getPaddingLeft();  // 控件内容距控件最左边的距离
        final int rightEdge = r - l - getPaddingRight();  // 控件内容距控件最右边的距离
        int startX = leftEdge;              // 子元素开始X点
        final int topEdge = getPaddingTop();    // 控件内容距控件最上面的距离
        final int bottomEdge = b - t - getPaddingBottom();  // 控件内容距控件最下面的距离
        int startY = topEdge;               // 子元素开始Y点
        int currentRowHeight = 0;           // 子元素所在此时行的高度

        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (startX + childWidth > rightEdge) {
                startX = leftEdge;
                startY += currentRowHeight + lineSpacing;
                currentRowHeight = childHeight;
            } else {
                currentRowHeight = Math.max(currentRowHeight, childHeight);
            }

            // Each child is placed at the top of its row, so shorter items in a taller row line up
            // at the top.
            child.layout(startX, startY, startX + childWidth, startY + childHeight);
            startX += childWidth + itemSpacingH;
        }
    }


    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.items = getAllItemText();
        // Only the first selected index is stored, so after a restore at most one item is checked,
        // even if several were selected.
        ss.selectedIndex = getSelectedIndex();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not produced by onSaveInstanceState goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Rebuilds the items from the saved texts; a saved -1 for "nothing selected" gives null
        // here, because getChildAt returns null outside the child range.
        setList(ss.items);
        ChooseItemView selectedView = getItemAt(ss.selectedIndex);
        if (selectedView != null)
            selectedView.setChecked(true);
    }

    public String[] getAllItemText() {
        int childCount = getChildCount();
        List<String> items = new ArrayList<String>();
        for (int index = 0; index < childCount; index++) {
            // Each child is cast to ChooseItemView, so every child must have been added through
            // addItem.
            ChooseItemView view = getItemAt(index);
            items.add(view.getText().toString());
        }
        return items.toArray(new String[items.size()]);
    }

    public void setList(List<String> items) {
        setList(items.toArray(new String[items.size()]));
    }

    /**
     * Removes every child, selections included, before adding the new items in order.
     */
    public void setList(String... items) {
        removeAllViews();
        for (String item : items) {
            addItem(item);
        }
    }

    /**
     * 选中
     */
    public int select(int index) {
        // An index past the last child returns -1; a valid index is checked without clearing the
        // other items and without calling the item listener.
        if (index >= getChildCount()) {
            return -1;
        }
        getItemAt(index).setChecked(true);
        return index;
    }

    protected ChooseItemView getItemAt(int index) {
        // getChildAt gives null for an index outside the children, and that null is passed
        // through.
        return (ChooseItemView) getChildAt(index) == null ? null : (ChooseItemView) getChildAt(index);
    }

    protected ChooseItemView getSelectedItem() {
        // Gives the first selected item in child order, or null when none is selected.
        int selectedIndex = getSelectedIndex();
        if (selectedIndex != -1) {
            return getItemAt(selectedIndex);
        }
        return null;
    }

    protected String getSelectedItemText() {
        return getSelectedItem() != null ? getSelectedItem().getText().toString() : null;
    }

    /**
     * Texts of all selected items in child order; the array is empty when nothing is selected.
     */
    public String[] getAllItemSelectedTextWithStringArray() {
        int childCount = getChildCount();

        List<String> items = new ArrayList<String>();
        for (int index = 0; index < childCount; index++) {
            ChooseItemView chooseItemView = getItemAt(index);
            if (chooseItemView.selected) {
                items.add(chooseItemView.getText().toString());
            }
        }
        return items.toArray(new String[items.size()]);
    }

    public ArrayList<String> getAllItemSelectedTextWithListArray() {
        int childCount = getChildCount();

        ArrayList<String> items = new ArrayList<>();
        for (int index = 0; index < childCount; index++) {
            ChooseItemView chooseItemView = getItemAt(index);
            if (chooseItemView.selected) {
                items.add(chooseItemView.getText().toString());
            }
        }
        return items;
    }


    /**
     * The first match wins, so when several items are selected only the lowest index is returned.
     */
    public int getSelectedIndex() {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            ChooseItemView chooseItemView = getItemAt(index);
            if (chooseItemView.selected) {
                return index;
            }
        }
        return -1;
    }

    public ArrayList<Integer> getAllItemSelectedIndex() {
        int childCount = getChildCount();
        ArrayList<Integer> indexArray = new ArrayList<>();

        for (int index = 0; index < childCount; index++) {
            ChooseItemView chooseItemView = getItemAt(index);
            if (chooseItemView.selected) {
                indexArray.add(index);
            }
        }
        return indexArray;
    }

    /**
     * New items start unselected and all share the one clickHandler.
     */
    private void addItem(CharSequence text) {
        ChooseItemView choice = new ChooseItemView(getContext(), text);
        choice.setOnClickListener(clickHandler);
        addView(choice);
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Truncates toward zero, unlike dpToPx, which keeps the fraction.
     */
    private int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives children declared in XML this layout's params type, built from their attributes.
        return new ChooseLayoutParams(getContext(), attrs);
    }

    class ItemClickHandler implements OnClickListener {
        @Override
        public void onClick(View v) {
            // addItem is the only place the handler is registered, and only on ChooseItemView
            // instances, so the cast holds.
            ChooseItemView clickChoice = (ChooseItemView) v;
            ChooseItemView lastSelectedItem = getSelectedItem();

            int index = -1;
            // With singleChoice false the click is exclusive: the first selected item is cleared
            // and the clicked one is checked, so index becomes the clicked item's position if at
            // most one item was selected before. Clicking the item that is already selected
            // unchecks it and checks it again, so it stays selected. With singleChoice true the
            // clicked item toggles and index stays -1.
            if (!singleChoice) {
                if (lastSelectedItem != null) {
                    lastSelectedItem.setChecked(false);  // 取消上一个选择
                }
                clickChoice.setChecked(true);  // 选择点击的item
                index = getSelectedIndex();
            } else {
                clickChoice.setChecked(clickChoice.selected ? false : true);  // 切换点击的item的选中状态
            }

            // The listener gets the index from above, -1 in toggle mode, and the clicked text,
            // whether the item ended up selected or not.
            if (itemClickListener != null) {
                itemClickListener.onItemSelected(index, clickChoice.getText().toString());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 每个子元素的内容
     */
    class ChooseItemView extends AppCompatTextView {
        /**
         * Per-item selection flag that the outer layout's getters read directly.
         */
        private boolean selected = false;
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Rect hitRect = new Rect();
        private Context context;

        public ChooseItemView(Context context, CharSequence text) {
            super(context);
            this.paint.setStyle(Paint.Style.FILL);
            this.context = context;
            // Padding, size, text size and single-line settings are copied from the outer layout's
            // fields when the item is created.
            setPadding(itemPaddingX, itemPaddingY, itemPaddingX, itemPaddingY);
            setLayoutParams(new ChooseLayoutParams(itemWidth, itemHeight));
            setGravity(Gravity.CENTER);
            // textSize was read with getDimension, so it is already in pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            setSingleLine(singleLine);

            if (singleLine && maxEms >= 0) {
                // valueOf("END") resolves to TruncateAt.END; the ellipsis is applied only with a
                // single line and a non-negative maxEms.
                setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                setMaxEms(maxEms);
            }

            setText(text);
            setClickable(true);
            // Applies the initial unselected text color.
            refreshState();
        }

        public void setChecked(boolean selected) {
            this.selected = selected;
            refreshState();
        }

        /**
         * 返回false，表示不可编辑
         */
        @Override
        protected boolean getDefaultEditable() {
            // Keeps this TextView from acting as editable text.
            return false;
        }

        /**
         * 改变ItemView的选择状态  字体颜色，背景色 改变
         */
        private void refreshState() {
            // Sets the outer needsRefresh to false; nothing in this class sets it to true, so
            // every onDraw rebuilds the background. The drawn background color itself comes from
            // applyStroke.
            needsRefresh = false;
            if (selected) {
                paint.setColor(selectedBgColor);
                setTextColor(selectedTextColor);
            } else {
                paint.setColor(normalBgColor);
                setTextColor(normalTextColor);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // needsRefresh为false时更新背景
            if (!needsRefresh) {
                updateStrokeColor();
            }
            super.onDraw(canvas);
        }

        /**
         * 设置xml上定义的stroke颜色
         */
        private void updateStrokeColor() {
            // The fallbacks are written back into outer fields shared by all items: a missing
            // normal stroke becomes color 0, which is fully transparent, and a missing selected
            // stroke reuses the normal one. Only each list's default color is used, not its
            // per-state colors.
            normalStrokeColors = normalStrokeColors == null ? ColorStateList.valueOf(0) : normalStrokeColors;
            selectedStrokeColors = selectedStrokeColors == null ? normalStrokeColors : selectedStrokeColors;
            int newColor = selected ? selectedStrokeColors.getDefaultColor() : normalStrokeColors.getDefaultColor();
            applyStroke(newColor);
        }

        /**
         * 设置背景色、圆角和描边
         */
        private void applyStroke(int strokeColor) {
            int bgColor = selected ? selectedBgColor : normalBgColor;
            // A new drawable is built on every call, so the corners, fill and stroke follow the
            // current selection.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadii(cornerRadii);
            gradientDrawable.setColor(bgColor);
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            // setBackground exists only from API 16 onward, so older versions use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                setBackgroundDrawable(gradientDrawable);
            } else {
                setBackground(gradientDrawable);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Records the item's local bounds at press time so that ACTION_MOVE can tell
                    // when the finger leaves the item.
                    getDrawingRect(hitRect);
                    // refreshState does not change selected; it reapplies the colors for the
                    // current state, and invalidate leads to the onDraw that rebuilds the
                    // background.
                    refreshState();
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!hitRect.contains((int) event.getX(), (int) event.getY())) {
                        refreshState();
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    refreshState();
                    invalidate();
                    break;
            }
            // Click handling still happens in the superclass, which calls ItemClickHandler when
            // the press completes as a click.
            return super.onTouchEvent(event);
        }
    }

    static class SavedState extends BaseSavedState {
        String[] items;
        int count;
        int selectedIndex;

        /**
         * Fields are read in the order writeToParcel writes them: count, then the strings, then
         * the selected index. The count comes first so the array can be allocated at the exact
         * length that readStringArray expects to fill.
         */
        public SavedState(Parcel in) {
            super(in);
            count = in.readInt();
            items = new String[count];
            in.readStringArray(this.items);
            selectedIndex = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // count is refreshed from items here, so it matches the array written next.
            count = items.length;
            out.writeInt(count);
            out.writeStringArray(items);
            out.writeInt(selectedIndex);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Parcelable requires this creator so the framework can rebuild a SavedState from a
         * parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Carries only the standard width and height; items get one built from itemWidth and
     * itemHeight.
     */
    public static class ChooseLayoutParams extends LayoutParams {

        public ChooseLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public ChooseLayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
