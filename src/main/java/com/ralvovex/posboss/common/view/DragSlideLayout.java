/*
 * A relative layout whose last child can be dragged with ViewDragHelper anywhere inside the
 * padding. On release the child slides to the left padding or the right edge, whichever half its x
 * falls in, and keeps its current y. computeScroll keeps invalidating until the helper finishes
 * that slide. Touches reach the helper through onInterceptTouchEvent and onTouchEvent.
 */
package com.ralvovex.posboss.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;

public class DragSlideLayout extends RelativeLayout {
    private ViewDragHelper dragHelper;
    private View dragChild;

    public DragSlideLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public DragSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public DragSlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    private void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the child picked in onFinishInflate can be grabbed.
            return child == dragChild;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - dragChild.getHeight() - getPaddingBottom();
            // Example: height 500, child height 100 and top and bottom padding of 10 keep the
            // child's top between 10 and 390.
            final int newTop = Math.min(Math.max(top, topBound), bottomBound);
            return newTop;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            final int leftBound = getPaddingLeft();// 可以是负数-dragChild.getWidth()
            final int rightBound = getWidth() - dragChild.getWidth() - getPaddingRight();
            final int newLeft = Math.min(Math.max(left, leftBound), rightBound);
            return newLeft;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A positive range lets the helper treat vertical moves as drags of this child.
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Also used on release as the left position of the right-hand snap.
            return getMeasuredWidth() - child.getMeasuredWidth() - getPaddingRight();
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            // 反弹效果
            int finalLeft = getPaddingLeft();
            final int rightBound = getViewHorizontalDragRange(releasedChild);
            Logger.i("child x = "+releasedChild.getX()+"--- border = "+(getMeasuredWidth() / 2 - releasedChild.getMeasuredWidth() / 2));
            // Example: width 400 and child width 100 give a border of 150, so a child released at
            // x 200 goes right and one released at 100 goes left.
            if (releasedChild.getX() > getMeasuredWidth() / 2 - releasedChild.getMeasuredWidth() / 2) {
                finalLeft = rightBound;// 把按钮置右（出现反弹，仍作为缺点）
            }
            dragHelper.settleCapturedViewAt(finalLeft, (int) releasedChild.getY());
            // Starts the redraw cycle in which computeScroll advances the slide.
            invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        // Runs once the XML children are inflated, so the last of them can be picked as the
        // draggable child.
        super.onFinishInflate();
        // 子view的个数
        int count = getChildCount();
        // 最后一个子View作为可拖动的View
        dragChild = getChildAt(count - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        // The helper is reset at the end of each gesture, and the event is left to the children.
        if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here so the helper can follow it.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }
}
