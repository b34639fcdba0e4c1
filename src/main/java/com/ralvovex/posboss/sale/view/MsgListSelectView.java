/*
 * Two-tab selector inflated from a layout into this frame. Tapping either caption marks it
 * selected, swaps the caption colours and passes its tag index, 0 or 1, to the registered
 * listener. The tag set on each caption is the same index setCurrSelected uses to pick which child
 * of the container to select, so the tags and the layout's child order must stay in step. A dot
 * view beside the second caption starts hidden and is handed out through getTvDot2 for callers to
 * show.
 */
package com.ralvovex.posboss.sale.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;

/**
 * Des：消息中心选择弹窗
 */

public class MsgListSelectView extends FrameLayout implements View.OnClickListener {
    private ViewGroup    container;
    private TextView     tvCap1;
    private TextView     tvCap2;
    private TextView     tvDot2;
    private OnSelectListener listener;

    public MsgListSelectView(Context context) {
        this(context, null);
    }

    public MsgListSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgListSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView(){
        // Given a root, inflate attaches the layout to this view and returns that root, so
        // container is this view itself and its children are whatever the layout adds.
        container = (ViewGroup) View.inflate(getContext(), R.layout.popup_msg_list_select, this);
        tvCap1 = (TextView) container.findViewById(R.id.tv_cap_1);
        tvCap2 = (TextView) container.findViewById(R.id.tv_cap_2);
        tvDot2 = (TextView) container.findViewById(R.id.tv_dot_2);
        // These tags are the indices read back in onClick and reported to the listener.
        tvCap1.setTag(0);
        tvCap2.setTag(1);
        tvCap1.setOnClickListener(this);
        tvCap2.setOnClickListener(this);
        // Starts on the first caption; no listener is set yet, so nothing is notified.
        setCurrSelected(0);
        tvDot2.setVisibility(GONE);
    }

    /**
     * Selects only the container child whose position equals index; any index other than 0 is
     * coloured as the second caption being active.
     */
    private void setCurrSelected(int index){
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setSelected(index == i);
        }
        if(index == 0){
            tvCap1.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_33));
            tvCap2.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_99));
        }else {
            tvCap1.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_99));
            tvCap2.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_33));
        }
    }

    public void setOnSelectListener(OnSelectListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The cast works because only the two captions register this listener, and both carry
        // Integer tags.
        int index = (int) v.getTag();
        setCurrSelected(index);
        // The selection changes even when no listener is registered.
        if(listener != null){
            listener.onSelected(index);
        }
    }

    /**
     * Callers use this dot to show or hide the marker on the second caption.
     */
    public TextView getTvDot2() {
        return tvDot2;
    }

    public interface OnSelectListener{
        void onSelected(int index);
    }
}
