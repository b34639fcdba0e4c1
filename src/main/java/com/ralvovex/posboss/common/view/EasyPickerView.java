/*
 * Draws a vertical wheel of strings centred on curIndex and shifted by offsetY. Touch moves feed
 * moveBy, which turns the offset into index steps; releasing starts either a Scroller fling or a
 * settle. computeScroll drives both, feeding scroller deltas into moveBy, turning a finished fling
 * into a settle and ending a finished settle by zeroing the offset and calling onScrollFinished;
 * state records which run is active.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.ralvovex.posboss.common.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 滚轮选择器：上下滑动，居中的一项为当前项。
 * onScrollChanged reports each item that reaches the centre while scrolling; onScrollFinished
 * reports the item the wheel settles on.
 */
public class EasyPickerView extends View {
    private static final int VISIBLE_ROWS = 5;
    private static final int STATE_IDLE = 0;
    private static final int STATE_FLING = 1;
    private static final int STATE_SETTLE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int itemHeight;
    private final float textSize;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;

    private ArrayList<String> dataList = new ArrayList<>();
    private int curIndex;
    /** How far the current item is moved from the centre, in px (downwards positive). */
    private float offsetY;
    private float lastTouchY;
    private int lastScrollY;
    private int state = STATE_IDLE;
    private ScrollListener scrollListener;

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        textSize = ScreenUtils.spToPx(context, 18);
        // Each row is twice the text size; if 18 sp comes to 36 px, rows are 72 px.
        itemHeight = (int) (textSize * 2);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(ArrayList<String> dataList) {
        this.dataList = dataList == null ? new ArrayList<String>() : dataList;
        // Re-clamps the current index against the new list and recentres it.
        setCurIndex(curIndex);
    }

    /**
     * An index outside the list is moved to its nearest end.
     */
    public void setCurIndex(int index) {
        // Stops any fling or settle, so computeScroll neither moves the new index nor reports
        // onScrollFinished for it.
        scroller.forceFinished(true);
        state = STATE_IDLE;
        // An empty list gives max(0, min(-1, index)) = 0, so curIndex stays 0 with nothing to
        // draw.
        curIndex = Math.max(0, Math.min(dataList.size() - 1, index));
        offsetY = 0;
        invalidate();
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setOnScrollChangedListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus padding; resolveSize lets the parent's spec override it.
        int height = resolveSize(itemHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // half is 3, so seven rows are drawn, one beyond each visible edge, so rows scrolling in
        // show at the edges.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = curIndex + i;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = cy + i * itemHeight + offsetY;
            // Distance from the centre, scaled so 2.5 rows away is 1; the next row with offsetY 0
            // gives 0.4, so text at 0.88 of full size and alpha 255*0.72 = 183.
            float distance = Math.min(1f, Math.abs(y - cy) / (itemHeight * (VISIBLE_ROWS / 2f)));
            paint.setTextSize(textSize * (1 - 0.3f * distance));
            paint.setColor(Color.argb((int) (255 * (1 - 0.7f * distance)), 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the mean of ascent and descent centres the glyphs on y instead of
            // resting them on it.
            canvas.drawText(dataList.get(index), cx, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            // With no items the view declines the gesture.
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                state = STATE_IDLE;
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Pixels per second, positive downward.
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // computeScroll works from differences against lastScrollY, so each scroller
                    // run starts from 0; the fling bounds allow one full list length either way.
                    lastScrollY = 0;
                    scroller.fling(0, 0, 0, velocity, 0, 0, -itemHeight * dataList.size(), itemHeight * dataList.size());
                    state = STATE_FLING;
                    invalidate();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            moveBy(y - lastScrollY);
            lastScrollY = y;
            invalidate();
        } else if (state == STATE_FLING) {
            settle();
        } else if (state == STATE_SETTLE) {
            // Zeroed here to drop any remainder the rounding in settle left behind.
            state = STATE_IDLE;
            offsetY = 0;
            invalidate();
            if (scrollListener != null) {
                scrollListener.onScrollFinished(curIndex);
            }
        }
    }

    /**
     * Moves the wheel so the current item sits in the centre.
     */
    private void settle() {
        lastScrollY = 0;
        // Scrolls the rounded offset back to 0 over 200 ms; offsetY -12 scrolls by +12.
        scroller.startScroll(0, 0, 0, -Math.round(offsetY), 200);
        state = STATE_SETTLE;
        invalidate();
    }

    private void moveBy(float dy) {
        offsetY += dy;
        // Passing half a row makes the neighbour current; with 100 px rows, offsetY 0 plus dy 70
        // gives 70, so curIndex drops by one and offsetY becomes -30. A large dy can step several
        // times, calling onScrollChanged for each step.
        while (offsetY > itemHeight / 2f && curIndex > 0) {
            curIndex--;
            offsetY -= itemHeight;
            notifyChanged();
        }
        while (offsetY < -itemHeight / 2f && curIndex < dataList.size() - 1) {
            curIndex++;
            offsetY += itemHeight;
            notifyChanged();
        }
        // The first and last items don't move past the centre.
        if ((curIndex == 0 && offsetY > 0) || (curIndex == dataList.size() - 1 && offsetY < 0)) {
            offsetY = 0;
        }
        invalidate();
    }

    private void notifyChanged() {
        if (scrollListener != null) {
            scrollListener.onScrollChanged(curIndex);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);
    }
}
