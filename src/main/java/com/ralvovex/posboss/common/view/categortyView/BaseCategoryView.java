/*
 * Shows a two-pane category screen: a left list of DealCategoryInfo rows and a right list whose
 * pages come from a ListInterface. initViews builds both lists and wires the pull-to-refresh and
 * scroll listeners into requestData. requestData asks the ListInterface for an Observable for one
 * page number, runs it on an IO thread and hands the result to bindResult on the main thread.
 * pageIndex and loading are shared by all of these paths: loading blocks a second request while
 * one is running, and pageIndex holds the last page bound, so the next request asks for pageIndex
 * + 1. setListInterface must be called before any load or scroll, since those paths use the list
 * adapter and the interface directly.
 */
package com.ralvovex.posboss.common.view.categortyView;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.EmptyConfig;
import com.ralvovex.posboss.common.interfaces.ListInterface;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.StatusLayout;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.ptr.PtrHTFrameLayout;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * description：分类
 */

public class BaseCategoryView<T> extends LinearLayout {
    /**
     * Number of the last page bound. A non-empty first page sets it to 1, and each non-empty later
     * page raises it by one.
     */
    public int pageIndex;
    /**
     * Set from a request's onStart until its onFinish; while it is set, requestData returns
     * without doing anything, so repeated scroll events do not start overlapping requests.
     */
    public boolean loading;

    private RecyclerView leftRecyclerView;
    private RecyclerView moreRecyclerView;
    private StatusLayout statusLayout;
    private PtrHTFrameLayout refreshLayout;
    public TextView topTitle;

    private Subscription subscription;
    private OnSwitchTabClickListener switchTabListener;
    private CategoryLeftAdapter categoryAdapter;
    /**
     * Adapter of the right list. The scroll listener and bindResult both use it, so
     * setListInterface or setMoreListAdapter must set it before data arrives or the list scrolls.
     */
    private BaseRecyclerAdapter listAdapter;
    private OnHandleSuccessListener<T> successListener;
    /**
     * Category last chosen on the left. setCategories resets it to the first entry, a left-row
     * click replaces it, and setTopTitle reads its name.
     */
    private DealCategoryInfo selectedInfo;
    private ListInterface listInterface;

    /**
     * Chooses the right-hand list: true uses the RecyclerView inside the pull-to-refresh frame,
     * and false uses a bare RecyclerView with no pull gesture.
     */
    private boolean useRefreshList;

    public BaseCategoryView(Context context) {
        super(context);
        // This constructor reads no XML attributes, so it always uses the pull-to-refresh list.
        useRefreshList = true;
        initViews(context);
    }


    public BaseCategoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public BaseCategoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CategoryView,
                0, 0);
        // Reads index 0 of the CategoryView styleable and falls back to true when it is unset. It
        // must be read before initViews, which picks the right list from it.
        useRefreshList = a.getBoolean(0, true);
        a.recycle();
        initViews(context);
    }

    private void initViews(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View frame = inflater.inflate(R.layout.view_base_category, this, true);
        leftRecyclerView = (RecyclerView) frame.findViewById(R.id.recyclerView);
        statusLayout = (StatusLayout) frame.findViewById(R.id.sl_base);
        topTitle = (TextView) frame.findViewById(R.id.top_title);

        // The refresh frame is inflated without a parent and only enters the layout when
        // useRefreshList is true; otherwise its handler is attached, but the frame is not shown.
        View moreListFrame = inflater.inflate(R.layout.base_refresh_list, null, false);
        refreshLayout = (PtrHTFrameLayout) moreListFrame.findViewById(R.id.ptrHTFrameLayout);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        if (useRefreshList) {
            moreRecyclerView = (RecyclerView) moreListFrame.findViewById(R.id.recyclerView);
            statusLayout.setContentView(moreListFrame);
        } else {
            moreRecyclerView = new RecyclerView(context);
            statusLayout.setContentView(moreRecyclerView);
        }
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads page 1 without switching to the loading layer.
                loadFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the right list cannot scroll further up, so the
                // gesture does not take over normal scrolling.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, moreRecyclerView, header);
            }
        });

        //初始化分类左边列表
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        categoryAdapter = new CategoryLeftAdapter(context);
        leftRecyclerView.setAdapter(categoryAdapter);
        // Highlights the first row even before any categories are set.
        categoryAdapter.setSelectedPosition(0);
        categoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DealCategoryInfo>() {
            @Override
            public void onItemClick(View view, int position, DealCategoryInfo data) {
                handleItemClick(view, position, data);
            }

            public void handleItemClick(View view, int position, DealCategoryInfo data) {
                categoryAdapter.setSelectedPosition(position);
                // Redraws every row, so the old row loses its highlight colours and the new one
                // gains them.
                categoryAdapter.notifyDataSetChanged();
                selectedInfo = data;
                if (switchTabListener != null) {
                    // The host is told after selectedInfo is updated, so it can read the new
                    // selection when it reacts.
                    switchTabListener.onSwitchTab(view, position, data);
                }
            }
        });

        //初始化右边列表
        moreRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        moreRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //当配置显示Footer时,根据是否还有下一页来判断刷新
                if (listAdapter.showFooter) {
                    // Asks for the next page only when three things hold: the list is at the
                    // bottom, the adapter is not marked as ended, and the user is scrolling down
                    // (dy > 0).
                    if (isScrolledToBottom(recyclerView) && !listAdapter.isEnd() && dy > 0) {
                        loadNextPage();
                    }
                }
            }

            //判断列表是否已经滑到底部
            private boolean isScrolledToBottom(RecyclerView recyclerView) {
                // Bottom check example: with range 2000, extent 800 and offset 1200, 800 + 1200 >=
                // 2000, so the list counts as scrolled to the end.
                return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange();
            }
        });

    }


    /**
     * 刷新数据
     */
    public void reload() {
        // Unlike a pull, reload first switches the status layout to its loading layer.
        statusLayout.showLoading();
        loadFirstPage();
    }

    /**
     * 加载第一页
     */
    public void loadFirstPage() {
        requestData(true, false);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        requestData(false, false);
    }

    /**
     * 请求数据
     *
     * @param isFirstPage 是否首页
     */
    public void requestData(final boolean isFirstPage, final boolean useLoadingView) {
        if (!loading) {
            // A first-page request always asks for page 1; any other request asks for the page
            // after pageIndex, so pageIndex 3 asks for page 4.
            final int page = isFirstPage ? 1 : pageIndex + 1;
            Observable<? extends BaseResult<T>> observable = listInterface.createObservable(page);

            if (observable == null) {
                // The interface must return an Observable for every page number it is given; null
                // stops the load with an exception.
                throw new NullPointerException("observable不能为空");
            }
            // Keeps the subscription so cancelRequest can unsubscribe it; each new request
            // overwrites the previous one.
            subscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber<BaseResult<T>>(statusLayout,
                            useLoadingView ? 1 : 0) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            loading = true;
                        }

                        @Override
                        public void onFinish() {
                            if (statusLayout == null) {
                                Logger.i("baseList", "3 StatusLayout == null ");
                            } else {
                                // Ends the pull animation and frees the view for the next request.
                                refreshLayout.refreshComplete();
                                loading = false;
                            }
                        }


                        @Override
                        public void handleSuccess(BaseResult<T> result) {
                            super.handleSuccess(result);
                            if (successListener != null) {
                                // The listener sees the raw data first. bindResult still runs
                                // afterwards, so the listener adds to the default binding rather
                                // than replacing it.
                                successListener.onSuccess(listAdapter, result.data, isFirstPage);
                            }
                            bindResult(listAdapter, result.data, isFirstPage);
                        }
                    });
        }
    }

    /**
     * 处理请求的数据
     *
     * @param adapter     列表适配器
     * @param data        数据
     * @param isFirstPage 是否是第一页
     */
    public void bindResult(BaseRecyclerAdapter adapter, T data, boolean isFirstPage) {
        // Binds paged results. A first page replaces the rows and sets pageIndex to 1, or shows
        // the empty layer when count is 0. A later page with count > 0 is appended and raises
        // pageIndex, while an empty later page only shows a toast. Example: with pageIndex 1, page
        // 2 arrives with count 10 and hasNext false, so ten rows are appended, pageIndex becomes 2
        // and the adapter is marked as ended.
        if (data instanceof BasePage) {
            BasePage basePage = (BasePage) data;
            if (isFirstPage) {
                if (basePage.count > 0) {
                    pageIndex = 1;
                    adapter.set(basePage.data);
                } else {
                    adapter.set(basePage.data);
                    statusLayout.setViewLayer(StatusLayout.LAYER_EMPTY);
                }
            } else {
                if (basePage.count > 0) {
                    pageIndex = pageIndex + 1;
                    adapter.addAll(basePage.data);
                } else {
                    ToastUtils.showShort("加载为空");
                }
            }
            // Set for every paged result, first or later, so scroll paging stops once the result
            // reports no next page.
            adapter.setIsEnd(!basePage.hasNext);
        } else if (data instanceof List) {
            List resultData = (List) data;
            adapter.set(resultData);
            if (resultData.size() == 0) {
                statusLayout.setViewLayer(StatusLayout.LAYER_EMPTY);
            }
        } else {
            // Rejects any data type that is neither a BasePage nor a List.
            throw new IllegalArgumentException("未知的数据类型, 需要自己重写handleSuccess()来处理");
        }
    }

    public void setCategories(List<DealCategoryInfo> lists) {
        if (lists != null) {
            // An empty list clears the categories and leaves no selected category.
            // null is ignored and keeps the current categories.
            selectedInfo = lists.isEmpty() ? null : lists.get(0);
            categoryAdapter.clear();
            categoryAdapter.addAll(lists);
        }
    }

    /**
     * 设置右边列表适配器
     */
    public void setMoreListAdapter(BaseRecyclerAdapter adapter) {
        // Replaces the right adapter but keeps listInterface, so loads still use the interface set
        // earlier.
        listAdapter = adapter;
        moreRecyclerView.setAdapter(adapter);
    }

    /**
     * 设置Tab切换监听
     */
    public void setOnSwitchTabClickListener(OnSwitchTabClickListener listener) {
        switchTabListener = listener;
    }


    /**
     * 获取状态布局
     */
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }


    /**
     * 左边列表切换Tab的监听接口
     */
    public interface OnSwitchTabClickListener {
        void onSwitchTab(View view, int position, DealCategoryInfo data);
    }






    public void setListInterface(ListInterface listInterface) {
        this.listInterface = listInterface;
        listAdapter = listInterface.createAdapter();
        // Creates the right list's adapter from the interface and attaches it, replacing any
        // adapter set before.
        moreRecyclerView.setAdapter(listAdapter);
    }


    /**
     * 设置左边列表的显示隐藏
     *
     * @param v 可见性
     */
    public void setLeftLayoutVisibility(int v) {
        leftRecyclerView.setVisibility(v);
    }

    /**
     * 设置空布局类型可以参考EmptyType中的类型
     */
    public void setEmptyType(EmptyConfig.EmptyType emptyType) {
        // Switches to the empty layer and fills its tip text and icon from the given type.
        if (statusLayout != null) {
            statusLayout.setViewLayer(StatusLayout.LAYER_EMPTY);
            statusLayout.setTipsText(4, emptyType.getTipsText());
            statusLayout.setTipsIcon(4, emptyType.getTipsIcon());
        }
    }

    /**
     * 自行处理数据结果的接口
     *
     * @param <T> 数据类型
     */
    public interface OnHandleSuccessListener<T> {
        void onSuccess(BaseRecyclerAdapter adapter, T data, boolean isFirstPage);
    }

    /**
     * 设置自行处理数据结果的监听
     */
    public void setOnHandleSuccessListener(OnHandleSuccessListener<T> listener) {
        this.successListener = listener;
    }

    public void setTopTitle(int countSize) {
        topTitle.setVisibility(VISIBLE);
        // Builds HTML from the category name followed by the count in grey. Name "Fruit" and count
        // 12 give "Fruit<font color='#666666'>   (12)</font>". selectedInfo must already be set by
        // setCategories or a click.
        String topTitleStr = selectedInfo.name + "<font color='#666666'>   (" + countSize + ")</font>";
        topTitle.setText(Html.fromHtml(topTitleStr));

    }


    /**
     * 取消API请求
     */
    public void cancelRequest() {
        if (subscription != null) {
            // Only the most recent request is cancelled, because each request overwrites
            // subscription.
            subscription.unsubscribe();
        }
    }
}
