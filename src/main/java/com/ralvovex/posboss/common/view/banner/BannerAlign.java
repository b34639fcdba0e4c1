/*
 * Three horizontal placements for the banner's indicator dots, applied by setIndicatorAlign.
 */
package com.ralvovex.posboss.common.view.banner;

/**
 * 指示器的水平位置
 */
public enum BannerAlign {
    ALIGN_PARENT_LEFT, CENTER_HORIZONTAL, ALIGN_PARENT_RIGHT
}
