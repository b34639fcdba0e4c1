package com.ralvovex.posboss.stock.view;

import android.view.View;

import com.ralvovex.posboss.ServerTest;

/** Base of the purchasing tests: finds the list row that shows a text. */
public abstract class CartServerTest extends ServerTest {

    /** The list row (a RecyclerView's child) that holds a text view showing this text. */
    protected static View row(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)
                && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
