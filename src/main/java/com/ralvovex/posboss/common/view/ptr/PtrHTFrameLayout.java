/*
 * Extends the pull-to-refresh frame layout with a classic header and a touch filter, so a
 * horizontal swipe, or a touch on a chosen child view, does not start a pull. Each constructor
 * builds the header and touch slop through initViews. dispatchTouchEvent then follows each gesture
 * from ACTION_DOWN, locks it as horizontal or vertical once movement passes the slop, and picks
 * the dispatch path.
 */
package com.ralvovex.posboss.common.view.ptr;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrHTFrameLayout extends PtrFrameLayout {

    /**
     * Built in initViews and registered as both header view and UI handler, so it receives the
     * layout's pull-state callbacks.
     */
    private PtrClassicDefaultHeader header;

    public PtrHTFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        header = new PtrClassicDefaultHeader(getContext());
        header.setHeaderView(android.R.attr.type);
        setHeaderView(header);
        addPtrUIHandler(header);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Paging touch slop is the distance either axis must pass before dispatchTouchEvent locks
        // a direction.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    public PtrClassicDefaultHeader getHeader() {
        return header;
    }

    public void setLastUpdateTimeKey(String key) {
        if (header != null) {
            header.setLastUpdateTimeKey(key);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (header != null) {
            header.setLastUpdateTimeRelateObject(object);
        }
    }

    /**
     * 解决与childView左右滑动的冲突
     */
    private float downX;
    private float downY;
    private View childView;
    private boolean isDragging;
    private boolean directionLocked;
    private boolean childTouched;
    private int touchSlop;

    public void setChildView(View childView) {
        this.childView = childView;
    }

    /**
     * Hit-tests raw screen coordinates against the view's on-screen box, edges included; a null
     * view returns false, so without setChildView only the direction lock decides routing.
     */
    private boolean isTouchInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        //view 的四个角的坐标
        return !(y < viewY || y > (viewY + view.getMeasuredHeight())
                || x < viewX || x > (viewX + view.getMeasuredWidth()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new gesture clears the lock and flags, so no direction carries over from
                // the last one.
                downY = e.getY();
                downX = e.getX();
                isDragging = false;
                directionLocked = false;
                childTouched = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!directionLocked) {
                    // Until a direction locks, every move bypasses pull handling; a move with no
                    // displacement gives deltaX == deltaY == 0 and leaves the gesture undecided.
                    isDragging = true;
                    float curY = e.getY();
                    float deltaX = Math.abs(e.getX() - downX);
                    float deltaY = Math.abs(curY - downY);
                    // Recomputed only while undecided, so after locking it keeps the value from
                    // the move that locked.
                    childTouched = isTouchInView(childView, (int) e.getRawX(), (int) e.getRawY());

                    if (deltaX == deltaY) {
                        break;
                    }
                    // 水平方向上大于垂直方向上:
                    if (deltaX > touchSlop && deltaX > deltaY) {
                        // With a slop of 16, deltaX 20 and deltaY 5 lock horizontal; deltaX 3 and
                        // deltaY 20 skip this and lock vertical below.
                        isDragging = true;
                        directionLocked = true;
                        break;
                    }

                    if (deltaY > touchSlop) {
                        isDragging = false;
                        directionLocked = true;
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                childTouched = false;
                directionLocked = false;
            default:
                break;
        }

        // dispatchTouchEventSupper skips the pull-to-refresh handling; super.dispatchTouchEvent
        // runs the full pull logic.
        return isDragging || childTouched ? dispatchTouchEventSupper(e) : super.dispatchTouchEvent(e);
    }
}
