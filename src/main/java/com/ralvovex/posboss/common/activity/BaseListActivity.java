/*
 * Drives a paged pull-to-refresh list. The base-layout setters load base_refresh_list, and
 * initView wires the refresh control, the RecyclerView and the subclass adapter. Pull, reload,
 * scroll-to-bottom and resume all funnel into getData. getData asks the subclass for an Observable
 * of the requested page, runs it through setObservable with a ResultSubscriber, and passes the
 * data to handleSuccess, which fills the adapter and moves the page counter. The isLoading flag is
 * set when the subscription starts and cleared when it finishes, so getData starts nothing while a
 * request is running.
 */
package com.ralvovex.posboss.common.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.list.ListInterface;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.StatusLayout;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.ptr.PtrHTFrameLayout;
import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import rx.Observable;

/**
 * 封装上拉加载更多的列表基类, 内部包含刷新控件和加载图片以及提示文本布局
 */
public abstract class BaseListActivity<T> extends CuteActivity implements ListInterface<T> {

    /** 刷新控件 */
    public PtrHTFrameLayout ptrHTFrameLayout;
    /** 列表 */
    public RecyclerView recyclerView;
    /** 列表适配器 */
    public BaseRecyclerAdapter adapter;
    /** 页数 */
    public int page;

    /**
     * Guards getData; while it is true, further refresh or load calls are ignored.
     */
    public boolean isLoading;

    /**
     * When set through setResumeRefreshing, every resume after the first reloads page 1 with a
     * loading indicator.
     */
    private boolean resumeRefresh;

    /**
     * True from onCreate until the first onResume, so the resume that follows creation does not
     * start a second load.
     */
    private boolean isInit;

    /**
     * Goes through BaseActivity.setContentView(int), which calls the overridden
     * setBaseAndContentView below, so initView runs on this path too.
     */
    public void setDefaultViews() {
        setContentView(R.layout.base_refresh_list);
    }

    /**
     * This path bypasses setBaseAndContentView, so it repeats the view setup and reload wiring
     * itself.
     */
    public void setNoHeaderDefaultViews() {
        super.setNoHeaderContentView(R.layout.base_no_header_activity, R.layout.base_refresh_list);
        initView((PtrHTFrameLayout) findViewById(R.id.ptrHTFrameLayout), (RecyclerView) findViewById(R.id.recyclerView));  //需要先初始化
        getStatusView().setOnReloadListener((v) -> refreshInit());
    }

    public void setBaseView(@LayoutRes int baseId) {
        setBaseAndContentView(baseId, R.layout.base_refresh_list);
    }

    @Override
    public void setBaseAndContentView(@LayoutRes int baseId, @LayoutRes int contentId) {
        super.setBaseAndContentView(baseId, contentId);
        initView((PtrHTFrameLayout) findViewById(R.id.ptrHTFrameLayout), (RecyclerView) findViewById(R.id.recyclerView));  //需要先初始化
        // The status layout's reload action shows the loading layer and then refreshes from page
        // 1.
        getStatusView().setOnReloadListener((v) -> refreshInit());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInit = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, with setResumeRefreshing called, the first onResume only clears isInit;
        // coming back from another screen then reloads page 1 with the loading indicator.
        if (resumeRefresh) {
            if (isInit) {
                isInit = false;
            } else {
                refreshWithLoading();
            }
        }
    }

    public void setResumeRefreshing() {
        resumeRefresh = true;
    }

    /**
     * The adapter is created here, so it exists only after one of the view setters has run; a null
     * adapter from createAdapter throws NullPointerException.
     */
    public void initView(PtrHTFrameLayout ptrHTFrameLayout, RecyclerView recyclerView) {
        this.ptrHTFrameLayout = ptrHTFrameLayout;
        this.recyclerView = recyclerView;

        this.ptrHTFrameLayout.setLastUpdateTimeRelateObject(this);
        this.ptrHTFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list is scrolled to its top, judged on the
                // RecyclerView field rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, BaseListActivity.this.recyclerView, header);
            }
        });
        adapter = createAdapter();
        if (adapter == null)
            throw new NullPointerException("adapter不能为空");
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(adapter);

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page only while scrolling down (dy above zero), with the footer
                // shown, the list unable to scroll further down and the adapter not marked as
                // ended. The isLoading check in getData drops repeats from successive scroll
                // events.
                if (adapter.showFooter && isAtBottom(recyclerView) && !adapter.isEnd() && dy > 0)
                    load();
            }

            private boolean isAtBottom(RecyclerView recyclerView) {
                return !ViewCompat.canScrollVertically(recyclerView, 1);
            }
        });

    }

    /** 刷新 */
    public void refresh() {
        getData(true , false);
    }

    /** 重新加载(当状态布局显示失败/缺省的时候) */
    public void refreshInit() {
        // Shows the loading layer first, because this runs from the failure or empty state, then
        // refreshes as a pull would.
        getStatusView().showLoading();
        refresh();
    }

    /** 刷新并显示加载框 */
    public void refreshWithLoading() {
        getData( true, true);
    }

    /** 加载更多 */
    public void load() {
        getData(false , false);
    }

    /**
     * 获取数据
     * @param isRefresh 是否刷新标识
     * @param isShowLoading 是否显示加载对话框
     */
    public void getData(boolean isRefresh, boolean isShowLoading) {
        if (!isLoading) {
            // A refresh always requests page 1; a load requests the page after the last one
            // loaded, so with page 2 it asks for 3. page itself changes only in handleSuccess.
            Observable<BaseResult<T>> observable = createObservable(isRefresh ? 1 : page + 1);
            if (observable == null) throw new NullPointerException("observable不能为空");
            // The ResultSubscriber receives the status layout, plus 2 when a loading indicator is
            // wanted and 0 otherwise.
            setObservable(observable, new ResultSubscriber<BaseResult<T>>(
                    getStatusView(), isShowLoading ? 2 : 0) {

                @Override
                public void onStart() {
                    super.onStart();
                    // Set at subscription start rather than before subscribing.
                    isLoading = true;
                    start();
                }

                @Override
                public void onFinish() {
                    // When the status layout is gone, only a log line is written; the refresh
                    // control is not completed and isLoading keeps its value.
                    if (getStatusView() == null) {
                        Logger.i("baseList", "3 StatusLayout == null ");
                    } else {
                        ptrHTFrameLayout.refreshComplete();
                        isLoading = false;

                    }
                }

                @Override
                public void handleSuccess(BaseResult<T> baseResult) {
                    super.handleSuccess(baseResult);
                    // Forwards to the activity's handleSuccess with the isRefresh flag captured
                    // from this getData call.
                    BaseListActivity.this.handleSuccess(adapter, baseResult.data, isRefresh);
                }
            });
        }
    }

    /**
     * 当加载数据开始时会回调此方法
     */
    public void start() {
    }

    /***
     *  处理加载成功数据
     * @param adapter 适配器
     * @param t 数据
     * @param isRefresh 是否是刷新
     */
    public void handleSuccess(BaseRecyclerAdapter adapter, T t, boolean isRefresh) {
        // For paged data: a refresh with count 12 sets page to 1 and replaces the list. A load
        // with count 12 and page 1 moves page to 2 and appends. A refresh with count 0 keeps page,
        // replaces the list with page.data and shows the empty layer. A load with count 0 only
        // shows a toast. In each paged case the end flag then comes from hasNext.
        if (t instanceof BasePage) {
            BasePage page = (BasePage) t;
            if (isRefresh) {
                if (page.count > 0) {
                    this.page = 1;
                    adapter.set(page.data);
                } else {
                    adapter.set(page.data);
                    getStatusView().setViewLayer(StatusLayout.LAYER_EMPTY);
                }
            } else {
                if (page.count > 0) {
                    this.page++;
                    adapter.addAll(page.data);
                } else {
                    ToastUtils.showShort("加载为空");
                }
            }
            adapter.setIsEnd(!page.hasNext);
        } else if (t instanceof List) {
            adapter.set((List) t);
            if (((List) t).size() == 0)
                getStatusView().setViewLayer(StatusLayout.LAYER_EMPTY);
        } else {
            // Any other data type needs an override of this method.
            throw new IllegalArgumentException("未知的数据类型, 需要自己重写handleSuccess()来处理");
        }
    }

}
