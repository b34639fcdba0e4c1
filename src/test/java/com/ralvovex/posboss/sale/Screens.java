package com.ralvovex.posboss.sale;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** What the tests of area F read off a screen and click on it. */
public final class Screens {

    private Screens() {
    }

    /** The row at this adapter position, once the list has been laid out. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the first text view, shown or not, that shows exactly this text and takes the click;
     * for PromotionForm, which is no ServerTest and so cannot reach ServerTest's clickText.
     */
    public static boolean clickTextView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickTextView(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
