/*
 * A horizontal scroll view that lets short taps fall through: if a touch is released less than 5
 * pixels horizontally from where it went down, the up event is not passed to the scroll view and
 * false is returned.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ClickHorizontalScrollView extends HorizontalScrollView {

    private float downX = 0;
    private float upX = 0;

    public ClickHorizontalScrollView(Context context) {
        super(context);
    }

    public ClickHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickHorizontalScrollView(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                if (Math.abs(downX - upX) < 5) {
                    return false;
                } else {
                    // The positions are reset only after a real drag; a tap keeps them until the
                    // next down overwrites downX.
                    downX = 0;
                    upX = 0;
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }
}
