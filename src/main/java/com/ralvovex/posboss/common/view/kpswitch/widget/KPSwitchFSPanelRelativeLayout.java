package com.ralvovex.posboss.common.view.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 与软键盘一起显示的面板的根布局。
 * Its visibility is switched by the toggle listener given to KeyboardSwitchHelper or
 * PanelSwitchHelper together with this panel.
 */
public class KPSwitchFSPanelRelativeLayout extends RelativeLayout {

    public KPSwitchFSPanelRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
