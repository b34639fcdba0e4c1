/*
 * Provides a three-cell date stepper: the middle text holds the selected period, and the side
 * texts hold the periods one step before and after it. setTimeShow recomputes all three from
 * either the current time or a clicked side cell, so clicking a side cell makes it the new middle.
 * format and timeField together define one step, and setTime changes both and resets the display
 * to the current time. Listeners are called after the texts have changed, so getSelectedTime
 * already returns the new value.
 */
package com.ralvovex.posboss.operation.accountsReceivable;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.DateUtils;

import java.util.Calendar;

/**
 * 类描述：时间选择器
 */

public class DateSelectorView extends LinearLayout {
    private TextView lastTimeView;
    private TextView currentTimeView;
    private TextView nextTimeView;
    private OnTimeClickListener timeClickListener;

    // 选择的时间组件 默认yyyy-MM-dd
    private int timeField = Calendar.DATE;
    // 时间格式
    private String format = "yyyy-MM-dd";

    public DateSelectorView(Context context) {
        super(context);
        init(context);
    }

    public DateSelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setTime(String format) {
        this.format = format;
        // An unknown pattern still replaces format but leaves timeField as it was, so "yyyy/MM"
        // would keep stepping by the previous field.
        switch (format) {
            case "yyyy":
                timeField = Calendar.YEAR;
                break;
            case "yyyy-MM":
                timeField = Calendar.MONTH;
                break;
            case "yyyy-MM-dd":
                timeField = Calendar.DATE;
                break;
        }
        // Passing null resets the middle cell to the current time written in the new format.
        setTimeShow(null);
    }

    private void init(final Context context) {
        // The layout is inflated without a parent and then added with full width and wrapped
        // height, so these params decide its size inside this view.
        View viewContainer = LayoutInflater.from(context).inflate(R.layout.view_date_selector, null, false);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(viewContainer, layoutParams);

        lastTimeView = (TextView) viewContainer.findViewById(R.id.tv_last_time);
        currentTimeView = (TextView) viewContainer.findViewById(R.id.tv_current_time);
        nextTimeView = (TextView) viewContainer.findViewById(R.id.tv_next_time);

        lastTimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeShow(lastTimeView);
                // The animation starts after the text has been replaced, so it plays on the new
                // value.
                currentTimeView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
                if (timeClickListener != null)
                    timeClickListener.onLastTime();
            }
        });
        nextTimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeShow(nextTimeView);
                currentTimeView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
                if (timeClickListener != null)
                    timeClickListener.onNextTime();
            }
        });

        // Runs from both constructors, so the first display always uses the default day pattern.
        setTimeShow(null);
    }

    private void setTimeShow(TextView view) {
        // 当前时间
        String currentTime;
        if (view == null) {
            currentTime = DateUtils.getCurrentTime(format);
        } else {
            // The clicked cell's text becomes the new selection, and both neighbours are then
            // computed from it.
            currentTime = view.getText().toString().trim();
        }
        // 设置当前时间
        currentTimeView.setText(currentTime);
        // 设置上一个时间
        String lastTime = DateUtils.addTime(currentTime, -1, timeField, format);
        lastTimeView.setText(lastTime);
        // 设置下一个时间
        String nextTime = DateUtils.addTime(currentTime, 1, timeField, format);
        nextTimeView.setText(nextTime);
    }

    public String getSelectedTime() {
        return currentTimeView.getText().toString().trim();
    }

    public String getLastTime() {
        return lastTimeView.getText().toString().trim();
    }

    public String getNextTime() {
        return nextTimeView.getText().toString().trim();
    }

    public void setOnTimeClickListener(OnTimeClickListener timeClickListener) {
        this.timeClickListener = timeClickListener;
    }

    public interface OnTimeClickListener {
        void onLastTime();

        void onNextTime();
    }
}
