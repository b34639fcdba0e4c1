// Stand-in for antistatic.spinnerwheel.a.c_2 (spinner wheel library, not served; obfuscated name
// of its array text adapter): gives the wheel one TextView per array element.
package antistatic.spinnerwheel.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class c_2<T> {

    private final Context context;
    private final T[] items;
    private Typeface typeface = Typeface.DEFAULT;
    private int textSize = 24;

    public c_2(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /** Typeface of the item texts. */
    public void a(Typeface typeface) {
        this.typeface = typeface;
    }

    /** Text size of the items, in sp. */
    public void a(int size) {
        this.textSize = size;
    }

    /** Styles one item's TextView. */
    protected void a(TextView view) {
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTypeface(typeface);
        view.setLines(1);
    }

    /** The view of item index, reusing convertView when it is a TextView. */
    public View a(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(items[index] == null ? "" : items[index].toString());
        a(view);
        return view;
    }

    public int getItemsCount() {
        return items.length;
    }
}
