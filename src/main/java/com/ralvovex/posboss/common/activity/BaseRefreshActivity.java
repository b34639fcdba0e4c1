/*
 * Adds pull-to-refresh around a single, non-paged content view. Its addContentView override,
 * called by the base-layout setters, nests the subclass view inside a refresh layout before that
 * layout enters the status layout, and wires the pull gesture to refreshData. Pull, reload from
 * the status layout and resume all reach loadData. loadData subscribes to the subclass Observable,
 * passes the data to onDataLoaded and then ends the refresh animation.
 */
package com.ralvovex.posboss.common.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.view.ptr.PtrHTFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import rx.Observable;

/**
 * 封装上下拉刷新的基类(内部包含刷新控件)
 */
@Deprecated
public abstract class BaseRefreshActivity<T> extends CuteActivity {

    /** 刷新控件 */
    private PtrHTFrameLayout ptrFrameLayout;

    /**
     * Read in onResume with isInit; when true, each resume after the one that follows creation
     * reloads with a loading indicator.
     */
    private boolean resumeRefresh;

    private boolean isInit;

    @Override
    public void setBaseAndContentView(@LayoutRes int baseId, @LayoutRes int contentId) {
        super.setBaseAndContentView(baseId, contentId);
        //父类的setContentView执行之后才能正常查找控件
        getStatusView().setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInit = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeRefresh) {
            if (isInit) {
                isInit = false;
            } else {
                refreshWithLoading();
            }
        }
    }

    @Override
    public void addContentView(View contentView) {
        // The refresh layout, not the subclass view, becomes the status layout's content, and the
        // subclass view is placed inside its fl_container.
        View refreshView = View.inflate(getContext(), R.layout.base_refresh, null);
        //子类的View加入到FrameLayout之中
        super.addContentView(refreshView);
        ((ViewGroup) refreshView.findViewById(R.id.fl_container)).addView(contentView);
        ptrFrameLayout = (PtrHTFrameLayout) refreshView.findViewById(R.id.ptrHTFrameLayout);

        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when the view from getScrollableView is at its top; a
                // subclass whose content holds an inner scroller overrides that method to return
                // it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, getScrollableView(contentView), header);
            }
        });
    }

    /**
     * 返回刷新控件因为滑动需要处理的View
     */
    public View getScrollableView(View contentView) {
        return contentView;
    }

    /** 重新加载 */
    public void reloadData() {
        getStatusView().showLoading();
        refreshData();
    }

    /** 刷新 */
    public void refreshData() {
        loadData(false);
    }

    /** 刷新并显示加载框 */
    public void refreshWithLoading() {
        loadData( true);
    }

    /** 刷新/加载 */
    public void loadData(boolean isShowLoading) {
        // Each call subscribes a new Observable from createObservable; the subscriber gets 2 when
        // a loading indicator is wanted and 0 otherwise.
        setObservable(createObservable(), new ResultSubscriber<BaseResult<T>>(getStatusView(),
                isShowLoading ? 2 : 0) {

            @Override
            public void handleSuccess(BaseResult<T> result) {
                super.handleSuccess(result);
                onDataLoaded(result.data);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull animation after the base finish handling has run.
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * 当数据加载时会回调此方法
     */
    public abstract void onDataLoaded(T t);

    /**
     * 创建Observable
     */
    public abstract Observable<BaseResult<T>> createObservable();

}
