package com.ralvovex.posboss.common.view.banner;

public interface OnPageChangeListener {
    /**
     * position is the index into the banner's list, also while looping.
     */
    void onPageSelected(int position);
}
