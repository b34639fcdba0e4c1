package com.ralvovex.posboss.common.view.cardSlideView;

import android.content.Context;
import android.view.View;

/**
 * Builds the card shown for one item of a {@link CardViewPager}.
 */
public interface CardSlideViewFactory<T> {
    View createView(Context context, T item, int position);
}
