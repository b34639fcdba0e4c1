package com.ralvovex.posboss.common.view.banner;

import android.content.Context;
import android.view.View;

/**
 * One banner page: builds its view once and fills it with the item at its position.
 */
public interface Holder<T> {
    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
