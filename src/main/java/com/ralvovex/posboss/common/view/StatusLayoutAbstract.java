/*
 * Subclasses supply the six status views through the create methods; getStatusView builds each one
 * on first request, caches it in statusViews and adds it as a hidden child. setViewLayer walks all
 * children, showing the chosen status view or, for the content layer, every child not in the
 * cache. Any child missing from statusViews counts as content, including children inflated from
 * XML.
 */
package com.ralvovex.posboss.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态布局: 内容、加载、缺省、错误等各层叠放在一起, 同一时刻只显示一层.
 * 各状态视图在第一次显示(或被查找)时才创建, 所以创建前设置的监听可以带到视图上.
 * 层号: 2 内容, 3 加载, 4 缺省, 5 错误(带提示文字), 6 内容加载失败, 7 服务器错误, 8 网络错误.
 */
public abstract class StatusLayoutAbstract extends FrameLayout {

    public static final int LAYER_CONTENT = 2;
    public static final int LAYER_LOADING = 3;
    public static final int LAYER_EMPTY = 4;
    public static final int LAYER_ERROR = 5;
    public static final int LAYER_CONTENT_ERROR = 6;
    public static final int LAYER_SERVER_ERROR = 7;
    public static final int LAYER_NETWORK_ERROR = 8;

    /** 已创建的状态视图(不含内容) */
    private final SparseArray<View> statusViews = new SparseArray<>();
    /** 当前显示的层 */
    private int viewLayer = LAYER_CONTENT;
    /** 错误层的提示文字 */
    private String errorMessage = "加载失败";

    public StatusLayoutAbstract(Context context) {
        super(context);
    }

    public StatusLayoutAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract View createLoadingView();

    protected abstract View createEmptyView();

    protected abstract View createErrorView(String errorMessage);

    protected abstract View createServerErrorView();

    protected abstract View createContentErrorView();

    protected abstract View createNetworkErrorView();

    /** 往状态布局添加内容视图 */
    public void addContentView(View contentView) {
        // Visibility follows the current layer, so content added while another layer shows stays
        // hidden until showContent.
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setVisibility(viewLayer == LAYER_CONTENT ? VISIBLE : GONE);
    }

    /** 替换内容视图 */
    public void setContentView(View contentView) {
        // Walks backwards because each removal shifts later children down; every non-status child
        // is removed, not just the last one added.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!isStatusView(getChildAt(i)))
                removeViewAt(i);
        }
        addContentView(contentView);
    }

    /** 当前显示的层 */
    public int getViewLayer() {
        return viewLayer;
    }

    /**
     * 显示某一层, 其余的隐藏. 内容层显示所有非状态视图的子视图.
     */
    public void setViewLayer(int layer) {
        // Fetched before the loop so a newly created view is already a child and gets its
        // visibility in the same pass. A layer with no view, such as 9, hides every child.
        View statusView = layer == LAYER_CONTENT ? null : getStatusView(layer);
        viewLayer = layer;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isStatusView(child)) {
                child.setVisibility(child == statusView ? VISIBLE : GONE);
            } else {
                child.setVisibility(layer == LAYER_CONTENT ? VISIBLE : GONE);
            }
        }
    }

    /**
     * 取得某一层的状态视图, 还没有时先创建; 内容层和未知的层返回null.
     */
    public View getStatusView(int layer) {
        View view = statusViews.get(layer);
        // A null from the subclass is not cached, so its create method runs again on the next
        // request.
        if (view == null) {
            view = createStatusView(layer);
            if (view != null) {
                statusViews.put(layer, view);
                // Added hidden; setViewLayer decides what shows.
                view.setVisibility(GONE);
                addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return view;
    }

    private View createStatusView(int layer) {
        switch (layer) {
            case LAYER_LOADING:
                return createLoadingView();
            case LAYER_EMPTY:
                return createEmptyView();
            case LAYER_ERROR:
                return createErrorView(errorMessage);
            case LAYER_CONTENT_ERROR:
                return createContentErrorView();
            case LAYER_SERVER_ERROR:
                return createServerErrorView();
            case LAYER_NETWORK_ERROR:
                return createNetworkErrorView();
            default:
                return null;
        }
    }

    private boolean isStatusView(View child) {
        // SparseArray.indexOfValue compares with == and searches the created views one by one.
        return statusViews.indexOfValue(child) >= 0;
    }

    public void showContent() {
        setViewLayer(LAYER_CONTENT);
    }

    public void showLoading() {
        setViewLayer(LAYER_LOADING);
    }

    /** 加载层显示时回到内容层 */
    public void hideLoading() {
        // Any other layer shown meanwhile, such as an error, is left in place.
        if (viewLayer == LAYER_LOADING)
            setViewLayer(LAYER_CONTENT);
    }

    public void showEmpty() {
        setViewLayer(LAYER_EMPTY);
    }

    public void showError() {
        // The no-argument form shows the content-error layer, not LAYER_ERROR.
        setViewLayer(LAYER_CONTENT_ERROR);
    }

    /** 显示带提示文字的错误层, 文字变了就重新创建该层 */
    public void showError(String message) {
        // A null or unchanged message reuses the cached view; a new one drops the old view from
        // the cache and the children, so setViewLayer rebuilds it through createErrorView with the
        // new text, as happens on a first call with any message other than the default.
        if (message != null && !message.equals(errorMessage)) {
            errorMessage = message;
            View old = statusViews.get(LAYER_ERROR);
            if (old != null) {
                statusViews.remove(LAYER_ERROR);
                removeView(old);
            }
        }
        setViewLayer(LAYER_ERROR);
    }

    public void showContentError() {
        setViewLayer(LAYER_CONTENT_ERROR);
    }

    public void showServerError() {
        setViewLayer(LAYER_SERVER_ERROR);
    }

    public void showNetworkError() {
        setViewLayer(LAYER_NETWORK_ERROR);
    }
}
