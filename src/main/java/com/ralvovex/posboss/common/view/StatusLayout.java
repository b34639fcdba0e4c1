/*
 * Builds the loading, empty, error, server-error, content-error and network-error views that the
 * StatusLayoutAbstract overrides return. Each one is a fresh copy of base_status_layout with its
 * own icon, message and button setup. The error variants wire their button to reloadListener,
 * which setOnReloadListener stores. setTipsIcon and setTipsText later change the icon or message
 * of a view obtained through getStatusView.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvovex.posboss.R;

/**
 * 通用平台， 创建各状态视图并设置重新加载的点击
 */

public class StatusLayout extends StatusLayoutAbstract {

    /**
     * Each create method reads this field when it builds its view, so a listener set after a view
     * has been built does not reach that view's button.
     */
    protected OnClickListener reloadListener;

    public StatusLayout(Context context, AttributeSet attrs) throws IllegalAccessException {
        super(context, attrs);
    }

    public StatusLayout(Context context) throws IllegalAccessException {
        super(context);
    }

    public void setOnReloadListener(OnClickListener l) {
        this.reloadListener = l;
    }

    @Override
    protected View createLoadingView() {
        // With a null root, the layout is inflated detached, and the caller attaches the returned
        // view.
        View mLoadingLayout = inflate(getContext(), R.layout.base_status_layout, null);

        LinearLayout llTips = (LinearLayout) mLoadingLayout.findViewById(R.id.tips);
        ProgressBar pbProgress = (ProgressBar) mLoadingLayout.findViewById(R.id.progressBar);
        ImageView ivIcon = (ImageView) mLoadingLayout.findViewById(R.id.tips_icon);
        TextView tvText = (TextView) mLoadingLayout.findViewById(R.id.tips_text);
        // The loading view shows the progress bar in place of the icon, hides the button and
        // removes the tips padding, so the spinner and text sit centered.
        pbProgress.setVisibility(VISIBLE);
        ivIcon.setVisibility(GONE);
        tvText.setText("加载中...");
        llTips.setPadding(0,0,0,0);
        llTips.setGravity(Gravity.CENTER);
        mLoadingLayout.findViewById(R.id.tips_btn).setVisibility(GONE);
        return mLoadingLayout;
    }

    @Override
    protected View createEmptyView() {
        View mEmptyLayout = inflate(getContext(), R.layout.base_status_layout, null);
        ((ImageView) mEmptyLayout.findViewById(R.id.tips_icon))
                .setImageResource(R.mipmap.ic_empty_nodata);
        ((TextView) mEmptyLayout.findViewById(R.id.tips_text)).setText("暂无数据");
        Button btn = ((Button) mEmptyLayout.findViewById(R.id.tips_btn));
        // The empty view keeps its button hidden, so it shows only the no-data icon and text.
        btn.setVisibility(GONE);
        btn.setOnClickListener(reloadListener);
        return mEmptyLayout;
    }

    @Override
    protected View createErrorView(String errorMessage) {
        View mErrorLayout = inflate(getContext(), R.layout.base_status_layout, null);
        ((ImageView) mErrorLayout.findViewById(R.id.tips_icon)).setImageResource(R.mipmap.ic_404);
        ((TextView) mErrorLayout.findViewById(R.id.tips_text)).setText(errorMessage);
        Button btn = (Button) mErrorLayout.findViewById(R.id.tips_btn);
        // Every error variant relabels the button to reload and points it at the same
        // reloadListener, so one callback serves all error states.
        btn.setText("重新加载");
        btn.setOnClickListener(reloadListener);
        return mErrorLayout;
    }

    @Override
    protected View createServerErrorView() {
        View mServerErrorLayout = inflate(getContext(), R.layout.base_status_layout, null);
        ((ImageView) mServerErrorLayout.findViewById(R.id.tips_icon)).setImageResource(R.mipmap.ic_404);
        ((TextView) mServerErrorLayout.findViewById(R.id.tips_text)).setText("系统开了点小差, 请稍后再试");
        Button btn = (Button) mServerErrorLayout.findViewById(R.id.tips_btn);
        btn.setText("重新加载");
        btn.setOnClickListener(reloadListener);
        return mServerErrorLayout;
    }

    @Override
    protected View createContentErrorView() {
        View mContentErrorLayout = inflate(getContext(), R.layout.base_status_layout, null);
        ((ImageView) mContentErrorLayout.findViewById(R.id.tips_icon)).setImageResource(R.mipmap.ic_404);
        ((TextView) mContentErrorLayout.findViewById(R.id.tips_text)).setText("内容加载失败，请重新加载~");
        Button btn = (Button) mContentErrorLayout.findViewById(R.id.tips_btn);
        btn.setText("重新加载");
        btn.setOnClickListener(reloadListener);
        return mContentErrorLayout;
    }

    @Override
    protected View createNetworkErrorView() {
        // This view differs from the server and content error views only in its message.
        View mNetworkErrorLayout = inflate(getContext(), R.layout.base_status_layout, null);
        ((ImageView) mNetworkErrorLayout.findViewById(R.id.tips_icon)).setImageResource(R.mipmap.ic_404);
        ((TextView) mNetworkErrorLayout.findViewById(R.id.tips_text)).setText("网络无法连接");
        Button btn = (Button) mNetworkErrorLayout.findViewById(R.id.tips_btn);
        btn.setText("重新加载");
        btn.setOnClickListener(reloadListener);
        return mNetworkErrorLayout;
    }

    public void setTipsIcon(int tabIndex, int resId) {
        // tabIndex is passed straight to getStatusView, and the new icon replaces the one set by
        // the create method that built that view.
        ImageView tipsIcon = (ImageView) getStatusView(tabIndex).findViewById(R.id.tips_icon);
        tipsIcon.setImageResource(resId);
    }

    public void setTipsText(int tabIndex, String text) {
        // Like setTipsIcon, this overrides the message set by the create method for the view that
        // getStatusView returns.
        TextView tipsText = (TextView) getStatusView(tabIndex).findViewById(R.id.tips_text);
        tipsText.setText(text);
    }
}
