/*
 * Builds a form block for an activity or a coupon: a name field, three on/off items, and start and
 * end times. It is inflated from view_promotion and exposed through paired setters and getters
 * that read and write the child views directly. The attribute at styleable index 0 picks the
 * labels once, at construction. Tapping either clock icon opens an hour-precision date picker
 * whose callback checks the choice before writing it into its text field. The end check parses the
 * start field, so it depends on that field already holding a time in the form formatHour writes.
 */
package com.ralvovex.posboss.promotion.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.DateUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.MyItemView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromotionView extends LinearLayout implements View.OnClickListener {

    /**
     * Read once from the layout attribute; 0 gives activity wording, any other value gives coupon
     * wording, and it is not consulted after init.
     */
    private int type; /*1: 优惠劵 0：活动*/

    private EditText validInput;
    private EditText invalidInput;
    private ImageView validIcon;
    private ImageView invalidIcon;

    private TextView nameLabel;
    private EditText nameInput;

    private MyItemView memberItem;
    private MyItemView entityItem;
    private MyItemView storeItem;

    /**
     * Kept for the picker builders in onClick, which need a Context long after construction.
     */
    private Context context;

    public PromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){
        // Index 0 is the first attribute of the PromotionView styleable; with no attribute set,
        // the default 0 selects activity labels. The TypedArray is recycled right after the read,
        // as the framework requires.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PromotionView, 0, 0);
        type = a.getInteger(0, 0);
        a.recycle();

        // Inflated with attachToRoot false and added at the end of init, so the layout becomes a
        // single child of this LinearLayout and every findViewById lookup runs against it first.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_promotion, this, false);
        nameLabel = itemView.findViewById(R.id.tv_key_name);
        nameInput = itemView.findViewById(R.id.edt_name);
        memberItem = itemView.findViewById(R.id.item_member);
        entityItem = itemView.findViewById(R.id.item_entity);
        storeItem = itemView.findViewById(R.id.item_store);
        validInput = itemView.findViewById(R.id.edt_valid);
        invalidInput = itemView.findViewById(R.id.edt_invalid);
        validIcon = itemView.findViewById(R.id.iv_valid);
        invalidIcon = itemView.findViewById(R.id.iv_invalid);

        nameLabel.setText(type == 0 ? "活动名称" : "优惠券名称");
        nameInput.setHint(type == 0 ? "请输入活动名称" : "请输入优惠券名称");
        // All three items start switched on; callers that load saved data override them through
        // the setters.
        memberItem.setSwitch(true);
        entityItem.setSwitch(true);
        storeItem.setSwitch(true);

        validIcon.setOnClickListener(this);
        invalidIcon.setOnClickListener(this);

        this.addView(itemView);
    }

    public void setName(String name){
        nameInput.setText(name);
    }

    /**
     * Only checks that name is non-empty; the argument's text is not used, and the field keeps
     * whatever setName put there before nameInput and the value 16 go to UiUtils.setCursorLimited.
     */
    public void setSelection(String name){
        if(!TextUtils.isEmpty(name))
           UiUtils.setCursorLimited(nameInput,16);
    }

    public String getName(){
        return nameInput.getText().toString();
    }

    public void setMember(boolean choose){
        memberItem.setSwitch(choose);
    }

    public boolean getMember(){
        return memberItem.getSwitch();
    }

    public void setEntity(boolean choose){
        entityItem.setSwitch(choose);
    }

    public boolean getEntity(){
        return entityItem.getSwitch();
    }

    public void setStore(boolean choose){
        storeItem.setSwitch(choose);
    }

    public boolean getStore(){
        return storeItem.getSwitch();
    }

    /**
     * Expects text in the yyyy-MM-dd HH:00 form that formatHour writes, because the end-time check
     * parses this field.
     */
    public void setValid(String valid){
        validInput.setText(valid);
    }

    public String getValid(){
        return validInput.getText().toString();
    }

    public void setInvalid(String invalid){
        invalidInput.setText(invalid);
    }

    public String getInvalid(){
        return invalidInput.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_valid:
                // Start picker: the boolean array turns on the year, month, day and hour wheels
                // only, and the empty labels hide unit text.
                TimePickerView effective = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Both sides are cut to hour precision before comparing, so a start within
                        // the current hour is accepted; only a result of -1 from DateUtils.compare
                        // rejects the choice with a toast and leaves the field unchanged.
                        if(DateUtils.compare(new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault()).format(date),DateUtils.getCurrentTime(),"yyyy-MM-dd HH")==-1){
                            ToastUtils.showShort("开始日期不能小于当前日期");
                        }else {
                            setValid(formatHour(date));
                        }
                    }
                }).setType(new boolean[]{true, true, true, true, false, false}).setLabel("", "", "", "", "", "").isCenterLabel(false).build();
                effective.show();
                break;

            case R.id.iv_invalid:
                TimePickerView invalid = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        try {
                            // Parses the start field with the pattern yyyy-MM-dd HH; parse stops
                            // after the hour, so the trailing :00 written by formatHour is
                            // ignored. An end equal to the start passes, since before is strict.
                            // If the start field is empty, the parse throws and the pick is
                            // dropped with only a stack trace.
                            if(date.before(new SimpleDateFormat("yyyy-MM-dd HH").parse(getValid()))){
                                ToastUtils.showShort("结束日期不能小于开始日期");
                            }else {
                                setInvalid(formatHour(date));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }).setType(new boolean[]{true, true, true, true, false, false}).setLabel("", "", "", "", "", "").isCenterLabel(false).build();
                invalid.show();
                break;
        }
    }

    /**
     * Minutes are fixed to 00 because the pickers offer no minute wheel; the default locale is
     * used.
     */
    private String formatHour(Date date){
        return new SimpleDateFormat("yyyy-MM-dd HH:00").format(date);
    }
}
