/*
 * A reusable search bar that inflates its own search text and scan icon and passes a tap on each
 * to one of two optional callbacks. The constructors chain into the three-argument form, which
 * inflates the layout, so the child views exist before any setter runs. setText and
 * setIvScanVisible change those children directly. The two listener setters only store callbacks,
 * which onClick reads at tap time.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;

/**
 * 通用平台， 通用的搜索框
 */

public class SearchView extends LinearLayout implements View.OnClickListener {
    private Context context;

    private TextView searchText;
    private ImageView scanIcon;
    private OnScanClickListener scanListener;
    private OnStartActivityListener startActivityListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView(context);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        // Because this is the root and attachToRoot is true, the layout's children are added to
        // the bar itself, so view is the bar and the lookups search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        searchText = (TextView) view.findViewById(R.id.tv_search);
        scanIcon = (ImageView) view.findViewById(R.id.iv_scan);

        //设置监听
        searchText.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
    }

    /**
     * 设置搜索框提示文字
     */
    public void setText(CharSequence text) {
        // This sets the hint, not the text, so it shows only while the field is empty.
        searchText.setHint(text);
    }

    @Override
    public void onClick(View v) {
        // Both children share this listener, so the view id picks the callback, and a tap with no
        // callback set does nothing.
        switch (v.getId()) {
            case R.id.tv_search: //搜索框
                if (startActivityListener != null) {
                    startActivityListener.onStartActivity();
                }
                break;

            case R.id.iv_scan:  //扫描二维码
                if (scanListener != null) {
                    scanListener.onScanClick();
                }
                break;
        }
    }

    /**
     * 扫描点击监听
     */
    public void setOnScanClickListener(OnScanClickListener listener) {
        this.scanListener = listener;
    }

    /**
     * 搜索框点击响应
     */
    public void setOnStartActivityListener(OnStartActivityListener listener) {
        this.startActivityListener = listener;
    }

    /**
     * 设置扫码图标的可见性
     */
    public void setIvScanVisible(int visibility) {
        // Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        scanIcon.setVisibility(visibility);
    }


    /**
     * 扫描监听事件
     */
    public interface OnScanClickListener {
        void onScanClick();
    }

    /**
     * 搜索文本点击监听
     */
    public interface OnStartActivityListener {
        void onStartActivity();
    }
}
