// Stand-in for com.bigkoo.pickerview.TimePickerView (picker library, not served), with the
// builder members the app calls: a bottom dialog with year / month / day / hour / minute /
// second wheels (each one on or off) that calls back with the picked Date on confirm.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends PickerDialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean centerLabel = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * true: each label is shown once, beside the centre of its wheel; false: every value of
         * the wheel carries its label.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /** Builds the picker, set to the current time. */
        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final OnTimeSelectListener listener;
    private final NumberPicker[] columns = new NumberPicker[6];
    private final Calendar calendar = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        super(builder.context, null, Color.BLACK);
        this.listener = builder.listener;
        for (int i = 0; i < 6; i++) {
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            final String label = builder.labels[i] == null ? "" : builder.labels[i];
            NumberPicker column = addWheel();
            column.setMinValue(MIN[i]);
            column.setMaxValue(MAX[i]);
            column.setValue(i == 1 ? calendar.get(FIELDS[i]) + 1 : calendar.get(FIELDS[i]));
            if (builder.centerLabel) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                wheels.addView(labelView);
            } else {
                final boolean pad = i != 0;
                column.setFormatter(value -> (pad && value < 10 ? "0" + value : String.valueOf(value)) + label);
            }
            columns[i] = column;
        }
        NumberPicker.OnValueChangeListener dayRange = (picker, oldVal, newVal) -> fitDays();
        if (columns[0] != null) columns[0].setOnValueChangedListener(dayRange);
        if (columns[1] != null) columns[1].setOnValueChangedListener(dayRange);
        fitDays();
    }

    /** Keeps the day wheel within the days of the picked month. */
    private void fitDays() {
        if (columns[2] == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, columns[0] != null ? columns[0].getValue() : calendar.get(Calendar.YEAR));
        c.set(Calendar.MONTH, (columns[1] != null ? columns[1].getValue() : calendar.get(Calendar.MONTH) + 1) - 1);
        columns[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The picked time; a field without a wheel is 0 for the time of day, today for the date. */
    private Date picked() {
        Calendar c = Calendar.getInstance();
        c.clear();
        for (int i = 0; i < 6; i++) {
            int value;
            if (columns[i] != null) {
                value = columns[i].getValue();
                if (i == 1) value -= 1;
            } else {
                value = i < 3 ? calendar.get(FIELDS[i]) : 0;
            }
            c.set(FIELDS[i], value);
        }
        return c.getTime();
    }

    @Override
    protected void onConfirm(View confirmButton) {
        if (listener != null) {
            listener.onTimeSelect(picked(), confirmButton);
        }
    }

    /** Shows the picker. */
    public void show() {
        showDialog();
    }
}
