/*
 * Lets the user pick a start and end time on hour and minute wheels and returns the chosen span,
 * as text like 09:00-18:30, to the caller. The intent's tag sets the mode: change pre-fills from
 * oldTime and adds a delete action, while add starts from defaults. Four strings in timeParts hold
 * the span; each wheel change rewrites one part and rebuilds the submit button's label, and submit
 * reads the time back by parsing that label. readIntent must run before initViews, which branches
 * on mode, and initData must fill the arrays and timeParts before showStartTime uses them.
 */
package com.ralvovex.posboss.setting.store.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.utils.DateUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;

import java.util.ArrayList;

public class AddNewDeliveryTimeActivity extends BaseActivity{

    private TextView startTimeButton;
    private TextView endTimeButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_delivery_time);
        readIntent();
        initViews();
        initData();
        bindListeners();

    }

    private void initViews(){
        startTimeButton = (TextView)findViewById(R.id.tv_wheel_start_time);
        endTimeButton = (TextView)findViewById(R.id.tv_wheel_end_time);
        startTimeLayout = (LinearLayout)findViewById(R.id.ll_start_time);
        endTimeLayout = (LinearLayout)findViewById(R.id.ll_end_time);
        startHourWheel = (WheelVerticalView) findViewById(R.id.start_hour);
        startMinuteWheel = (WheelVerticalView) findViewById(R.id.start_minute);
        endHourWheel = (WheelVerticalView) findViewById(R.id.end_hour);
        endMinuteWheel = (WheelVerticalView) findViewById(R.id.end_minute);
        submitButton = (Button) findViewById(R.id.btn_submit_time);




        // mode comes from the intent's tag extra; a null tag throws on this call, and any value
        // other than change gets the new-span title.
        if(mode.equals("change")){
            getTitleBar().setHeaderTitle("修改营业时间段");
        }else{
            getTitleBar().setHeaderTitle("新增营业时间段");
        }

        if(mode.equals("change")){
            // Delete returns result code 2 with type delete and the span's position; add and
            // change use the same code, so only the type extra tells the three outcomes apart.
            getTitleBar().setRightButton("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    intent.putExtra("type","delete");
                    setResult(2, intent);
                    finish();
                }
            });
        }
    }

    private void readIntent(){
        Intent intent = getIntent();
        mode = intent.getStringExtra("tag");

        // position is -1 when the extra is absent, and oldTime is then null, which the try block
        // in initData absorbs.
        position = intent.getIntExtra("position",-1);
        oldTime = intent.getStringExtra("oldTime");
    }

    private String[] hours;
    private String[] minutes;
    private WheelVerticalView startHourWheel;
    private WheelVerticalView endHourWheel;
    private WheelVerticalView startMinuteWheel;
    private WheelVerticalView endMinuteWheel;
    private LinearLayout startTimeLayout;
    private LinearLayout endTimeLayout;
    private Button submitButton;
    /**
     * Four parts, each with its separator: start hour plus colon, start minute plus dash, end hour
     * plus colon, and end minute bare, so joining them in order gives HH:mm-HH:mm.
     */
    private ArrayList<String> timeParts;
    private String mode;
    private int position;
    private String oldTime;

    /**
     * 初始化数据
     */
    private void initData() {
        hours = new String[]{"00", "01", "02", "03", "04", "05", "06",
                "07", "08", "09", "10", "11", "12", "13", "14", "15",
                "16", "17", "18", "19", "20", "21", "22", "23"};

        // Minutes step by half hours, so the minute wheels have only indexes 0 and 1.
        minutes = new String[]{"00", "30"};
        timeParts = new ArrayList<>();
        // Defaults come from the wheels' current indexes before any adapter is set, and they are
        // overwritten when oldTime parses.
        timeParts.add(hours[startHourWheel.getCurrentItem()]+":");
        timeParts.add(minutes[endMinuteWheel.getCurrentItem()]+"-");
        timeParts.add(hours[endHourWheel.getCurrentItem()]+":");
        timeParts.add(minutes[endMinuteWheel.getCurrentItem()]);
        try {
            // The regex splits on a colon or a dash, so 09:00-18:30 gives 09, 00, 18 and 30, which
            // are re-joined with their separators. A null oldTime, as in add mode, throws before
            // any part is replaced and is caught, leaving the defaults. A string with too few
            // pieces replaces only the parts before the missing one.
            String[] times = oldTime.split(":|-");
            timeParts.set(0, times[0]+":");
            timeParts.set(1, times[1]+"-");
            timeParts.set(2, times[2]+":");
            timeParts.set(3, times[3]+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label seeds what submit will parse; in change mode it is the old span itself.
        if(mode.equals("change")){
            submitButton.setText("确认：" + oldTime);
        }else{
            submitButton.setText("确认：" + "00:00-00:00");
        }
        showStartTime();
    }

    private void bindListeners() {
        startTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartTime();
            }
        });

        endTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndTime();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                String string = null;
                String[] times = new String[0];
                try {
                    // The label is split on the full-width colon after 确认, so 确认：09:00-18:30
                    // yields 09:00-18:30 and then the pair 09:00 and 18:30. A label without that
                    // colon throws and is caught, leaving string null, which the check below
                    // reports as no time chosen.
                    string = submitButton.getText().toString().split("：")[1];
                    times = string.split("-");
                }catch(Exception e){
                    e.printStackTrace();
                }
                if(string==null || string.length()<=0){
                    ToastUtils.showShort("未选择时间");
                }else{
                    // DateUtils.compareTime compares the two HH:mm values; only a result of 1
                    // blocks the submit with the start-not-before-end toast, and any other result
                    // goes ahead.
                    int flag = DateUtils.compareTime(times[0], times[1], "HH:mm");
                    if(flag==1){
                        ToastUtils.showShort("开始时间不能大于等于结束时间");
                    }else{
                        Intent intent= new Intent();
                        // Change returns the new span with its position, and add returns only the
                        // span; any other mode sets no result before finishing.
                        if(mode.equals("change")){
                            intent.putExtra("type","change");
                            intent.putExtra("newtime",string);
                            intent.putExtra("position",position);
                            setResult(2, intent);
                        }else if(mode.equals("add")){
                            intent.putExtra("type","add");
                            intent.putExtra("newtime",string);
                            setResult(2, intent);
                        }

                        finish();
                    }
                }
            }});
    }
    private interface OnPartChangeListener{
        public void onPartChanged(String content,int position);
    }

    private OnPartChangeListener wheelListener=new OnPartChangeListener() {
        @Override
        public void onPartChanged(String content, int index) {
            // Each call replaces one part and rebuilds the whole label. For example, parts 09:,
            // 00-, 18: and 30, with index 1 set to 30-, give 确认：09:30-18:30.
            StringBuilder builder = new StringBuilder();
            timeParts.set(index, content);
            for (String part : timeParts) {
                builder.append(part);
            }
            submitButton.setText("确认："+builder);
        }
    };

    /**
     * Shows the start wheels, hides the end ones, and loads both start wheels from parts 0 and 1.
     * The hour index equals the parsed hour, because hours[i] is i written with two digits; the
     * minute index is 0 for 00 and 1 for anything else. Change listeners are added on every call,
     * and each pushes its new value, with its separator, to wheelListener.
     */
    public void showStartTime() {
        startTimeButton.setSelected(true);
        endTimeButton.setSelected(false);
        endTimeLayout.setVisibility(View.GONE);
        startTimeLayout.setVisibility(View.VISIBLE);
        startHourWheel.setViewAdapter(new TimeWheelAdapter(this, hours));
        String[] time1 = timeParts.get(0).split(":");
        startHourWheel.setCurrentItem(ValueUtils.parseInt(time1[0]));

        startMinuteWheel.setViewAdapter(new TimeWheelAdapter(this,minutes));
        String[] time2 = timeParts.get(1).split("-");
        startMinuteWheel.setCurrentItem(time2[0].equals("00") ? 0:1);
        startHourWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                wheelListener.onPartChanged(hours[newValue]+":",0);
            }
        });
        startMinuteWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                wheelListener.onPartChanged(minutes[newValue]+"-",1);
            }
        });

    }

    /**
     * Does the same as showStartTime for the end span using parts 2 and 3. The end minute part
     * carries no separator, so it is compared to 00 directly and pushed back bare.
     */
    public void showEndTime() {
        startTimeButton.setSelected(false);
        endTimeButton.setSelected(true);
        endTimeLayout.setVisibility(View.VISIBLE);
        startTimeLayout.setVisibility(View.GONE);

        endHourWheel.setViewAdapter(new TimeWheelAdapter(this, hours));
        String[] time3 = timeParts.get(2).split(":");
        // Integer.parseInt throws NumberFormatException if the hour part is not numeric.
        endHourWheel.setCurrentItem(Integer.parseInt(time3[0]));
        endMinuteWheel.setViewAdapter(new TimeWheelAdapter(this,minutes));
        endMinuteWheel.setCurrentItem(timeParts.get(3).equals("00") ? 0:1);
        endHourWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                wheelListener.onPartChanged(hours[newValue]+":",2);
            }
        });
        endMinuteWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                wheelListener.onPartChanged(minutes[newValue]+"",3);
            }
        });


    }

    /**
     * Wheel adapter over a fixed string array that renders items as sans-serif text at size 14.
     */
    private static class TimeWheelAdapter extends ArrayWheelAdapter<String> {

        public TimeWheelAdapter(Context context, String[] items) {
            super(context, items);
            setTextTypeface(Typeface.SANS_SERIF);
            setTextSize(14);
        }

        @Override
        protected void configureTextView(final TextView view) {
            // The typeface is set again after the base configuration so that it is the one left on
            // each item view.
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View view, ViewGroup parent) {
            return super.getItem(index, view, parent);
        }


    }


}
