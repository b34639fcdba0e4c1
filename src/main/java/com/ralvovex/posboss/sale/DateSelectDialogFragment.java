/*
 * Shows a month calendar in a dialog so the hosting activity can pick the current date or an
 * earlier one. onCreateDialog preselects the date passed under the "date" argument, or today when
 * there are no arguments, and caps the range at today. The first tap on a day writes it to the
 * header text, hands it to the activity through DateSelectListener and closes the dialog.
 */
package com.ralvovex.posboss.sale;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateSelectDialogFragment extends AppCompatDialogFragment
        implements OnDateSelectedListener {

    /**
     * Shared by all instances, this formatter uses the default locale's date style for the header
     * text.
     */
    private static final DateFormat dateFormat = SimpleDateFormat.getDateInstance();
    private TextView dateTextView;
    private AlertDialog dialog;

    public interface DateSelectListener {
        void onDateSelected(CalendarDay date);
    }

    private CalendarDay selectedDay;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_calendar, null);
        dateTextView = (TextView) view.findViewById(R.id.textView);
        MaterialCalendarView materialCalendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        Calendar instance = Calendar.getInstance();
        Bundle arguments = getArguments();
        if (arguments != null) {
            materialCalendarView.setSelectedDate((CalendarDay) arguments.getParcelable("date"));
        } else {
            materialCalendarView.setSelectedDate(instance.getTime());
        }
        // The maximum is the current moment, so days after today cannot be selected.
        materialCalendarView.state().edit().setMaximumDate(instance.getTime()).commit();
        materialCalendarView.setOnDateChangedListener(this);
        dialog = new AlertDialog.Builder(getActivity()).setView(view)
                        .create();
        return dialog;
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // The hosting activity must implement DateSelectListener, otherwise the cast that follows
        // fails with a ClassCastException.
        selectedDay = date;
        dateTextView.setText(dateFormat.format(date.getDate()));
        ((DateSelectListener) getActivity()).onDateSelected(selectedDay);
        dialog.dismiss();
    }
}
