// Stand-in for android.databinding.adapters.TextViewBindingAdapter (data binding adapters, not
// served): sets a bound text on a TextView.
package android.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets text, leaving the view alone when it already shows the same characters. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        String now = text == null ? "" : text.toString();
        if (old != null && now.equals(old.toString()) && !(text instanceof android.text.Spanned)) {
            return;
        }
        view.setText(text);
    }
}
