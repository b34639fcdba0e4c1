// Stand-in for antistatic.spinnerwheel.AbstractWheel (spinner wheel library, not served): a
// vertical wheel showing the current item in the middle of five rows. A drag moves it one row per
// row height, a tap on a row selects that row; every change of the current item is told to the
// listeners added with addChangingListener.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

public abstract class AbstractWheel extends LinearLayout {

    /**
     * Five rows are fixed here, whereas the library lets the number of visible items be set.
     */
    private static final int VISIBLE_ROWS = 5;

    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    private final FrameLayout[] rows = new FrameLayout[VISIBLE_ROWS];
    private final int touchSlop;
    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    private float lastY;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            final int offset = i - VISIBLE_ROWS / 2;
            FrameLayout row = new FrameLayout(context);
            row.setOnClickListener(v -> setCurrentItem(currentItem + offset));
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            rows[i] = row;
        }
    }

    /**
     * Takes only an ArrayWheelAdapter here, whereas the library's wheel takes any
     * WheelViewAdapter.
     */
    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        fillRows();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (count() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count() - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        fillRows();
        for (OnWheelChangedListener listener : new ArrayList<>(changedListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /** Adds a listener told of every change of the current item. */
    public void addChangingListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void fillRows() {
        for (int i = 0; i < VISIBLE_ROWS; i++) {
            int index = currentItem + i - VISIBLE_ROWS / 2;
            FrameLayout row = rows[i];
            View old = row.getChildCount() > 0 ? row.getChildAt(0) : null;
            View item = index >= 0 && index < count() ? adapter.getItem(index, old, row) : null;
            if (item != old) {
                row.removeAllViews();
                if (item != null) {
                    row.addView(item, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            if (item != null) {
                item.setAlpha(index == currentItem ? 1f : 0.4f);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - lastY) > touchSlop) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * A drag moves the current item in whole rows, with no scroll offset, fling or animation,
     * unlike the library's wheel, which scrolls smoothly and can fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int rowHeight = rows[0].getHeight();
                if (rowHeight > 0) {
                    int steps = (int) ((lastY - ev.getY()) / rowHeight);
                    if (steps != 0) {
                        setCurrentItem(currentItem + steps);
                        lastY -= steps * rowHeight;
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
