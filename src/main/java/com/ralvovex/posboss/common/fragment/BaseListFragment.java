/*
 * Abstract list fragment built on the base fragment. For each new root it wires the
 * pull-to-refresh view, the RecyclerView and the subclass's adapter, then pages data through
 * createObservable. getData guards against overlapping loads with isLoading. handleSuccess resets
 * or appends a BasePage, or replaces the data with a plain List, switching the status layout to
 * its empty layer when nothing came back.
 */
package com.ralvovex.posboss.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.interfaces.ListInterface;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.StatusLayout;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.ptr.PtrHTFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import rx.Observable;

/**
 * 下拉刷新、上拉加载更多的列表Fragment(同 BaseListActivity), 布局须包含ptrHTFrameLayout和recyclerView
 */
public abstract class BaseListFragment<T> extends BaseFragment implements ListInterface<T> {

    /** 刷新控件 */
    public PtrHTFrameLayout ptrHTFrameLayout;
    /** 列表 */
    public RecyclerView recyclerView;
    /** 列表适配器 */
    public BaseRecyclerAdapter adapter;
    /** 已加载的页数 */
    public int page;
    /** 同时只请求一页 */
    public boolean isLoading;

    /**
     * The root that initList last ran on; compared by identity because the parent returns its
     * cached root on repeat calls.
     */
    private View listRoot;

    /** 使用默认的列表布局 */
    public void initListConfig() {
        setContentLayout(R.layout.base_refresh_list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Only a newly built root is set up, so listeners and the adapter are not added twice to
        // the same views.
        if (root != listRoot) {
            listRoot = root;
            initList(root);
        }
        return root;
    }

    private void initList(View root) {
        ptrHTFrameLayout = (PtrHTFrameLayout) root.findViewById(R.id.ptrHTFrameLayout);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        ptrHTFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrHTFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh starts only when the list cannot scroll further up, that is,
                // at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }
        });
        adapter = createAdapter();
        // createAdapter must give a non-null adapter; null fails here while the view is being
        // built.
        if (adapter == null)
            throw new NullPointerException("adapter不能为空");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page only while scrolling down (dy > 0), at the bottom where the
                // list cannot scroll further, with the footer shown and the adapter not at its
                // end.
                if (adapter.showFooter && !ViewCompat.canScrollVertically(recyclerView, 1) && !adapter.isEnd() && dy > 0)
                    getData(false);
            }
        });
        getStatusView().setOnReloadListener((v) -> {
            // The status layout's reload action shows loading and asks for page 1 again.
            getStatusView().showLoading();
            refreshList();
        });
    }

    /** 刷新(第一页) */
    public void refreshList() {
        getData(true);
    }

    /** 加载下一页 */
    public void loadMore() {
        getData(false);
    }

    private void getData(final boolean isRefresh) {
        // A call during a running request is dropped, not queued; isLoading is set in onStart and
        // cleared in onFinish.
        if (isLoading) return;
        // Refresh asks for page 1; otherwise it asks for the next page, so with page 3 it asks for
        // 4. page changes only in handleSuccess, so a failed load-more asks for the same page
        // number next time.
        Observable<BaseResult<T>> observable = createObservable(isRefresh ? 1 : page + 1);
        if (observable == null) throw new NullPointerException("observable不能为空");
        subscribe(observable, new ResultSubscriber<BaseResult<T>>(getStatusView(), 0) {
            @Override
            public void onStart() {
                super.onStart();
                isLoading = true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (ptrHTFrameLayout != null)
                    ptrHTFrameLayout.refreshComplete();
                isLoading = false;
            }

            @Override
            public void handleSuccess(BaseResult<T> result) {
                super.handleSuccess(result);
                BaseListFragment.this.handleSuccess(result.data, isRefresh);
            }
        });
    }

    /**
     * 处理加载成功的数据: BasePage分页, List整体替换; 其他类型须子类重写
     */
    @SuppressWarnings("unchecked")
    public void handleSuccess(T t, boolean isRefresh) {
        if (t instanceof BasePage) {
            BasePage basePage = (BasePage) t;
            if (isRefresh) {
                // Set to 1 only on a successful refresh, together with replacing the shown data.
                page = 1;
                adapter.set(basePage.data);
                // A count of 0 or less shows the empty layer over the list.
                if (basePage.count <= 0)
                    getStatusView().setViewLayer(StatusLayout.LAYER_EMPTY);
            } else {
                if (basePage.count > 0) {
                    page++;
                    adapter.addAll(basePage.data);
                } else {
                    ToastUtils.showShort("加载为空");
                }
            }
            // hasNext false marks the adapter at its end, which stops the scroll listener from
            // loading more.
            adapter.setIsEnd(!basePage.hasNext);
        } else if (t instanceof List) {
            // A plain List replaces the data on refresh and load-more alike; page and the end flag
            // are not touched.
            adapter.set((List) t);
            if (((List) t).size() == 0)
                getStatusView().setViewLayer(StatusLayout.LAYER_EMPTY);
        } else {
            throw new IllegalArgumentException("未知的数据类型, 需要自己重写handleSuccess()来处理");
        }
    }
}
