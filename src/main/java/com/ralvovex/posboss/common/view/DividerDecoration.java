package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线
 * Draws a line under each row of a vertical list, inset by the left and right margins. A
 * builder's decoration leaves the last row without a line unless showLastDivider() is called.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private int size;
    private int marginLeft;
    private int marginRight;
    private boolean drawLastItem;

    /**
     * @param color        line colour
     * @param height       line height in px
     * @param marginLeft   left inset in px
     * @param marginRight  right inset in px
     */
    public DividerDecoration(int color, int height, int marginLeft, int marginRight) {
        this.divider = new ColorDrawable(color);
        this.size = height;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.drawLastItem = true;
    }

    private DividerDecoration(Builder builder) {
        this.divider = builder.drawableRes != 0 ? ContextCompat.getDrawable(builder.context, builder.drawableRes)
                : new ColorDrawable(0xFFEEEEEE);
        int defaultSize = divider.getIntrinsicHeight();
        this.size = builder.size > 0 ? builder.size : defaultSize > 0 ? defaultSize : 1;
        this.marginLeft = builder.margin;
        this.marginRight = builder.margin;
        this.drawLastItem = builder.showLastDivider;
    }

    public void setDrawLastItem(boolean drawLastItem) {
        this.drawLastItem = drawLastItem;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        return drawLastItem || position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(parent.getPaddingLeft() + marginLeft, top,
                    parent.getWidth() - parent.getPaddingRight() - marginRight, top + size);
            divider.draw(c);
        }
    }

    public static class Builder {
        private Context context;
        private int drawableRes;
        private int size;
        private int margin;
        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder drawable(int drawableRes) {
            this.drawableRes = drawableRes;
            return this;
        }

        public Builder setDrawable(int drawableRes) {
            return drawable(drawableRes);
        }

        /**
         * Line thickness in px; without it the drawable's own height (or 1px) is used.
         */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder setSize(int size) {
            return size(size);
        }

        /**
         * Inset in px at both ends of the line.
         */
        public Builder margin(int margin) {
            this.margin = margin;
            return this;
        }

        public Builder showLastDivider() {
            this.showLastDivider = true;
            return this;
        }

        public Builder setNoLastDivider() {
            this.showLastDivider = false;
            return this;
        }

        /**
         * Keeps the defaults: no margin, the drawable's own size, no line after the last row.
         */
        public Builder withDefaults() {
            return this;
        }

        public Builder applyDefaults() {
            return withDefaults();
        }

        public Builder configure() {
            return withDefaults();
        }

        /**
         * Horizontal lines, i.e. between the rows of a vertical list.
         */
        public Builder horizontal() {
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(this);
        }
    }
}
