/*
 * Shows a category screen with a StockCategoryAdapter tree on the left, holding parent categories
 * and their children, and a list paged through a ListInterface on the right. Clicks on the left
 * update the adapter's selection and selectedName, then forward the chosen category to an
 * OnLeftViewClickListener. The right list loads through requestData: it builds an Observable for
 * page 1 or for pageIndex + 1, runs it off the main thread, and bindResult replaces or appends
 * rows, while the loading flag blocks overlapping requests. setListInterface must come before any
 * load or scroll, and setCategories must come before any left click, since those paths read the
 * adapter, the interface and the category list directly.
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
import com.ralvovex.posboss.common.interfaces.ListInterface;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.StatusLayout;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.category.base.CategoryItem;
import com.ralvovex.posboss.common.view.category.base.CategoryItemListener;
import com.ralvovex.posboss.common.view.ptr.PtrHTFrameLayout;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.stock.view.adapter.StockCategoryAdapter;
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

public class BaseSuperCategoryView<T> extends LinearLayout {
    /**
     * Last page bound. A non-empty first page resets it to 1, and each non-empty later page raises
     * it by one.
     */
    public int pageIndex;
    /**
     * Set between a request's onStart and onFinish; requestData does nothing while it is true.
     */
    public boolean loading;

    private RecyclerView leftRecyclerView;
    private RecyclerView listView;
    public TextView topTitle;
    private StatusLayout statusLayout;
    private PtrHTFrameLayout refreshLayout;
    private StockCategoryAdapter leftAdapter;
    private BaseRecyclerAdapter listAdapter;
    private OnHandleSuccessListener<T> successListener;
    /**
     * The list passed to setCategories. handleLeftClick walks it to clear other selections, so it
     * must be set before the first click.
     */
    private List<DealCategoryInfo> categories;

    private Subscription subscription;
    private ListInterface listInterface;

    private boolean useRefreshList;

    /**
     * Name shown by setTopTitle. setCategories sets it from the first entry or that entry's first
     * child, and later clicks set it from the clicked parent or child.
     */
    private String selectedName;
    private OnLeftViewClickListener leftClickListener;

    public BaseSuperCategoryView(Context context) {
        super(context);
        // Null attributes give the styled lookup no XML values, so useRefreshList comes from the
        // theme or the default of true.
        readAttributes(context, null);
    }


    public BaseSuperCategoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }


    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CategoryView,
                0, 0);
        // Reads index 0 of the CategoryView styleable, defaulting to true. It must be read before
        // initViews, which picks listView from it.
        useRefreshList = a.getBoolean(0, true);
        a.recycle();
        initViews(context);
    }

    private void initViews(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View frame = inflater.inflate(R.layout.view_base_super_category, this, true);
        leftRecyclerView = (RecyclerView) frame.findViewById(R.id.left_list_view);
        statusLayout = (StatusLayout) frame.findViewById(R.id.sl_base);
        topTitle = (TextView) frame.findViewById(R.id.top_title);

        // The refresh frame only becomes visible when useRefreshList is true; otherwise its pull
        // handler is attached, but the frame is never added to the layout.
        View moreListFrame = inflater.inflate(R.layout.base_refresh_list, null, false);
        refreshLayout = (PtrHTFrameLayout) moreListFrame.findViewById(R.id.ptrHTFrameLayout);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        if (useRefreshList) {
            listView = (RecyclerView) moreListFrame.findViewById(R.id.recyclerView);
            statusLayout.setContentView(moreListFrame);
        } else {
            listView = new RecyclerView(context);
            statusLayout.setContentView(listView);
        }
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the right list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });

        // Both lists are set up only after listView is chosen, because initMoreList configures
        // whichever RecyclerView was picked.
        initLeftList(context);
        initMoreList(context);
    }

    private void initLeftList(final Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        leftRecyclerView.setLayoutManager(linearLayoutManager);
        leftAdapter = new StockCategoryAdapter();
        leftRecyclerView.setAdapter(leftAdapter);
        // Every CategoryItem the adapter reports is cast to DealCategoryInfo, so the adapter must
        // hold only DealCategoryInfo objects.
        leftAdapter.setItemListener(new CategoryItemListener() {
            @Override
            public void onLeftClick(CategoryItem item) {
                handleLeftClick((DealCategoryInfo) item);
            }

            @Override
            public void onChildClick(CategoryItem father, Object child) {
                handleChildClick((DealCategoryInfo) father, (DealCategoryInfo) child);
            }

            // Both check callbacks delegate to helpers that always return false, so checking and
            // multi-selection stay off.
            @Override
            public boolean onCheckChange(CategoryItem father, boolean isChecked) {
                return isCheckable((DealCategoryInfo) father, isChecked);
            }

            @Override
            public boolean onCheckItem(CategoryItem item) {
                return isSelectable((DealCategoryInfo) item);
            }

            /**
             * 是否允许某项多选
             */
            public boolean isSelectable(DealCategoryInfo item) {
                return false;
            }

            /**
             * 是否允许点击多选按钮
             */
            public boolean isCheckable(DealCategoryInfo item, boolean isChecked) {
                return false;
            }

            /**
             * 处理点击左边栏事件
             */
            public void handleLeftClick(DealCategoryInfo item) {
                //单选
                int length = categories.size();
                // Single selection: every other top-level category, compared by identity, is
                // unselected before the clicked one is selected below.
                for (int i = 0; i < length; i++) {
                    DealCategoryInfo itemInfo = categories.get(i);
                    if (item == itemInfo) {
                        continue;
                    }
                    leftAdapter.unselectItem(itemInfo);
                }
                if (leftClickListener != null) {
                    // A category with children is reported through its first child, so the host
                    // receives a leaf; a category without children is reported as itself. Example:
                    // clicking Drinks with children [Tea, Coffee] passes Tea to onLeftClick.
                    if (item.children.size() == 0) {
                        leftClickListener.onLeftClick(leftRecyclerView, item);

                    } else {
                        DealCategoryInfo itemChild = item.getChildren().get(0);
                        leftClickListener.onLeftClick(leftRecyclerView, itemChild);
                    }
                }
                leftAdapter.selectItem(item);
                // selectedName takes the clicked category's own name, even when the listener was
                // given its first child.
                selectedName = item.getName();

            }

            /**
             * 处理点击子列表事件
             */
            public void handleChildClick(DealCategoryInfo father, DealCategoryInfo item) {
                // The adapter handles the child's selection, and the host receives both the parent
                // and the child.
                leftAdapter.selectChild(item);
                if (leftClickListener != null) {
                    leftClickListener.onChildClick(leftRecyclerView, father, item);
                }
                selectedName = item.getName();
            }
        });
    }


    private void initMoreList(Context context) {
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //当配置显示Footer时,根据是否还有下一页来判断刷新
                if (listAdapter.showFooter) {
                    // Loads more only at the bottom, only while the adapter is not ended, and only
                    // on downward scrolls (dy > 0).
                    if (isScrolledToBottom(recyclerView) && !listAdapter.isEnd() && dy > 0) {
                        loadNextPage();
                    }
                }
            }

            //判断列表是否已经滑到底部
            private boolean isScrolledToBottom(RecyclerView recyclerView) {
                // Example: range 1500, extent 600 and offset 900 give 600 + 900 >= 1500, so the
                // list is at its end.
                return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange();
            }
        });
    }


    public void setListInterface(ListInterface listInterface) {
        this.listInterface = listInterface;
        listAdapter = listInterface.createAdapter();
        // Replaces any earlier right-list adapter with one created by the interface.
        listView.setAdapter(listAdapter);
    }


    /**
     * 刷新数据
     */
    public void reload() {
        // Shows the loading layer before asking for page 1, unlike a pull, which skips it.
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
            // Page 1 for a first-page request, otherwise pageIndex + 1; after pages 1 and 2 are
            // bound, the next request asks for page 3.
            final int page = isFirstPage ? 1 : pageIndex + 1;
            Observable<? extends BaseResult<T>> observable = listInterface.createObservable(page);

            if (observable == null) {
                // A null Observable from the interface aborts the request with an exception.
                throw new NullPointerException("observable不能为空");
            }
            // Stored so cancelRequest can stop it; a newer request replaces it.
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
                                // Stops the pull animation and clears loading so the next page can
                                // be requested.
                                refreshLayout.refreshComplete();
                                loading = false;
                            }
                        }


                        @Override
                        public void handleSuccess(BaseResult<T> result) {
                            super.handleSuccess(result);
                            if (successListener != null) {
                                // The listener runs before the default binding, and both always
                                // run when the listener is set.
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
        // A first page replaces the rows; if its count is 0, the empty layer is shown. A later
        // page is appended only when its count is above 0, and pageIndex advances with it.
        // Example: pageIndex 2 and a page with count 0 leave pageIndex at 2 and show a toast.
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
            // hasNext false marks the adapter as ended, which stops further scroll loads.
            adapter.setIsEnd(!basePage.hasNext);
        } else if (data instanceof List) {
            // A plain List replaces all rows and does not change pageIndex; an empty list shows
            // the empty layer.
            List resultData = (List) data;
            adapter.set(resultData);
            if (resultData.size() == 0) {
                statusLayout.setViewLayer(StatusLayout.LAYER_EMPTY);
            }

        } else {
            // Only BasePage and List data can be bound here.
            throw new IllegalArgumentException("未知的数据类型, 需要自己重写handleSuccess()来处理");
        }
    }

    public void setTopTitle(int countSize) {
        topTitle.setVisibility(VISIBLE);
        // Builds HTML with selectedName, then the count in grey. Name "Tea" and count 5 give
        // "Tea<font color='#666666'>   (5)</font>".
        String topTitleStr = selectedName + "<font color='#666666'>   (" + countSize + ")</font>";
        topTitle.setText(Html.fromHtml(topTitleStr));

    }


    public void setCategories(List<DealCategoryInfo> lists) {

        if (lists != null) {
            // Keeps the reference itself, which handleLeftClick later walks.
            this.categories = lists;
            leftAdapter.setCategories(lists);
            // Makes the first category the adapter's selected item. If it has no children, it is
            // selected and named; otherwise its first child is selected, and the child's name
            // becomes selectedName.
            leftAdapter.setSelectedItem(lists.get(0));
            if (categories != null) {
                DealCategoryInfo super_left = categories.get(0);
                if (super_left.getChildren().size() == 0) {
                    leftAdapter.selectItem(super_left);
                    selectedName = super_left.name;

                } else {
                    DealCategoryInfo childInfo = super_left.getChildren().get(0);
                    leftAdapter.selectChild(childInfo);
                    selectedName = childInfo.name;
                }
            }
        }

    }

    /**
     * 设置左边列表左右点击数据监听接口
     */
    public interface OnLeftViewClickListener {
        void onLeftClick(View view, DealCategoryInfo item);

        void onChildClick(View view, DealCategoryInfo itemFather, DealCategoryInfo item);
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

    /**
     * 设置左边列表点击数据监听
     */
    public void setOnLeftViewClickListener(OnLeftViewClickListener listener) {
        // Receives onLeftClick and onChildClick after each left-side click.
        leftClickListener = listener;
    }

    /**
     * 取消API请求
     */
    public void cancelRequest() {
        if (subscription != null) {
            // Stops only the latest request, since each request overwrites subscription.
            subscription.unsubscribe();
        }
    }


}
