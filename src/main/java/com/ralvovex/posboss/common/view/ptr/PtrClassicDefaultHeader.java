package com.ralvovex.posboss.common.view.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新的头部：ultra-ptr 的经典头部（箭头、提示文字、上次刷新时间）
 */
public class PtrClassicDefaultHeader extends in.srain.cube.views.ptr.PtrClassicDefaultHeader {

    public PtrClassicDefaultHeader(Context context) {
        super(context);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The classic header has a single look, so whatever type the frame passes shows the same
     * views.
     */
    public void setHeaderView(int headerType) {
    }
}
