// Stand-in for antistatic.spinnerwheel.adapters.ArrayWheelAdapter (spinner wheel library, not
// served): gives the wheel one TextView per array element.
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ArrayWheelAdapter<T> {

    private final Context context;
    private final T[] items;
    private Typeface typeface = Typeface.DEFAULT;
    private int textSize = 24;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /** Typeface of the item texts. */
    public void setTextTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** Text size of the items, in sp. */
    public void setTextSize(int size) {
        this.textSize = size;
    }

    /** Styles one item's TextView. */
    protected void configureTextView(TextView view) {
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTypeface(typeface);
        view.setLines(1);
    }

    /** The view of item index, reusing convertView when it is a TextView. */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(items[index] == null ? "" : items[index].toString());
        configureTextView(view);
        return view;
    }

    public int getItemsCount() {
        return items.length;
    }
}
