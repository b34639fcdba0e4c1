// Stand-in for android.databinding.a.a (data binding runtime, not served; obfuscated name of the
// TextView binding adapter): sets a bound text on a TextView.
package android.databinding.a;

import android.widget.TextView;

public class a {

    /** Sets text, leaving the view alone when it already shows the same characters. */
    public static void a(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        String now = text == null ? "" : text.toString();
        if (old != null && now.equals(old.toString()) && !(text instanceof android.text.Spanned)) {
            return;
        }
        view.setText(text);
    }
}
