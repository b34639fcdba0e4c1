// Stand-in for com.bigkoo.pickerview.OptionsPickerView (picker library, not served), with the
// builder members the app calls: a bottom dialog with two linked wheels (e.g. province and city)
// that calls back with the selected positions on confirm.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView extends PickerDialog {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int titleColor = Color.BLACK;
        private int textSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Title shown between the cancel and confirm buttons. */
        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Colour of the title. */
        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        /** Text size of the wheels, in sp. */
        public Builder setContentTextSize(int size) {
            this.textSize = size;
            return this;
        }

        /** Builds the picker. */
        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<? extends List<?>> options2Items;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.title, builder.titleColor);
        this.listener = builder.listener;
        int textSize = builder.textSize;
        wheel1 = addWheel();
        wheel2 = addWheel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics());
            wheel1.setTextSize(px);
            wheel2.setTextSize(px);
        }
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond(newVal));
    }

    /** First-level items, and for each of them its second-level items. */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        this.options2Items = options2Items;
        setValues(wheel1, texts(options1Items));
        fillSecond(wheel1.getValue());
    }

    private void fillSecond(int first) {
        List<?> items = options2Items != null && first < options2Items.size() ? options2Items.get(first) : null;
        setValues(wheel2, texts(items));
        wheel2.setValue(0);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    @Override
    protected void onConfirm(View confirmButton) {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, confirmButton);
        }
    }

    /** Shows the picker. */
    public void show() {
        showDialog();
    }
}
