/*
 * A dialog that lets the user pick a date on a DatePicker and reports it through
 * OnDateSelectListener. setDate must be called before show, because only setDate inflates the
 * layout and wires the picker and the cancel and confirm buttons. Callers see 1-based months at
 * both ends, while inside they are 0-based, as DatePicker expects. Confirm reads the picker, calls
 * the listener if one is set, and dismisses; cancel only dismisses.
 */
package com.ralvovex.posboss.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ralvovex.posboss.R;

import java.util.Calendar;

public class DatePickerDialog extends Dialog {

    /**
     * Kept for initView, which runs later from setDate.
     */
    private Context context;

    private int year;
    private int month;
    private int dayOfMonth;

    private OnDateSelectListener listener;

    public DatePickerDialog(@NonNull Context context) {
        super(context, R.style.PhotoPickDialog);
        this.context = context;
    }

    public void setDate(int year, int month, int dayOfMonth) {
        this.year = year;
        // Stored 0-based because DatePicker months run from 0 to 11, so a caller passing 3 stores
        // 2.
        this.month = month - 1;
        this.dayOfMonth = dayOfMonth;
        // Each call inflates a new view and replaces the content, so calling it again resets the
        // picker and the button listeners.
        initView(context);
    }


    private void initView(Context context){
        View datePickerView = LayoutInflater.from(context).inflate(R.layout.dialog_date_selector,null,false);
        TextView tvCancel = (TextView) datePickerView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) datePickerView.findViewById(R.id.tv_confirm);
        final DatePicker dataPicker = (DatePicker) datePickerView.findViewById(R.id.date_picker);
        setContentView(datePickerView);

        // Missing values fall back to today's. This covers a year or day of 0 or below, and a
        // month of 0 or below from the caller, which is stored as -1 or less. For example,
        // setDate(0, 3, 0) opens at the current year, month index 2 and today's day of month.
        if (year<=0){
            year = Calendar.getInstance().get(Calendar.YEAR);
        }
        if(month<0){
            month = Calendar.getInstance().get(Calendar.MONTH);

        }
        if (dayOfMonth<=0){
            dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }
        // The change callback does nothing; the date is read only when confirm is tapped.
        dataPicker.init(year, month,dayOfMonth, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog.this.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int y = dataPicker.getYear();
                int m = dataPicker.getMonth();
                int d = dataPicker.getDayOfMonth();
                if (listener!=null){
                    // Adds one back so the listener gets a 1-based month. The log line below
                    // prints the raw 0-based value.
                    listener.onDateSelected(y,m+1,d);
                }
                com.orhanobut.logger.Logger.e(",year="+y+",month="+m+",day="+d);
                DatePickerDialog.this.dismiss();
            }
        });
    }

    /**
     * The listener is read at click time, so it can be set before or after setDate.
     */
    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // The window attributes are applied after super.show(). They make the dialog full width,
        // content height and centred, with the PopupAnimUp animation.
        super.show();
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.PopupAnimUp);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public interface OnDateSelectListener {
        void onDateSelected(int year, int month, int dayOfMonth);
    }

}
