/*
 * Lets the user reorder product categories by long-press dragging and send the new order to the
 * server. onCreate builds the list and its drag helper before loadCategories fills the adapter.
 * Each drag swaps entries in categories and moves the matching rows. The title bar's save button
 * posts categories through sortDealCategories and closes the screen on success, while the status
 * view's reload action repeats the load.
 */
package com.ralvovex.posboss.deal.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.DividerDecoration;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;

import java.util.Collections;
import java.util.List;

/**
 * 分类排序
 *
 */
public class SortCateActivity extends CuteActivity {

    /**
     * Assigned by the generated SortCateActivity$$ViewBinder in the same package, which is why the
     * field has no access modifier.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The order that onMove changes and save uploads. It is assigned from adapter.getItemList() on
     * each successful load and is null until then.
     */
    private List<DealCategoryInfo> categories;
    private BaseRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_cate);
        //初始化标题
        getTitleBar().setHeaderTitle("选择分类");
        getTitleBar().setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        // The adapter must exist before loadCategories runs, because the success callback both
        // reads its item list and fills it.
        setupRecyclerView();
        loadCategories();

        // Retrying from the status view reruns the same request, which shows the loading state
        // again.
        getStatusView().setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCategories();
            }
        });
    }

    private void setupRecyclerView() {
        // adapter
        adapter = new BaseRecyclerAdapter(getContext()) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, Object item, int position) {
                bindItem(holder, (DealCategoryInfo) item, position);
            }

            public void bindItem(ViewHolder holder, DealCategoryInfo t, int position) {
                holder.setText(R.id.tv_name, t.name);
                ImageView iv = (ImageView) holder.getView(R.id.iv_icon);
                iv.setImageResource(R.mipmap.ic_notice);
            }

            @Override
            public int getNormalLayout(int position) {
                return R.layout.item_deal_category;
            }


        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration.Builder(this).drawable(R.drawable.spacer_horizontal_list)
                .horizontal().build());

        // Drag-only callback: a long press starts a vertical drag. Swiping never starts because
        // isItemViewSwipeEnabled returns false, even though getMovementFlags reports START and END
        // swipe flags.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;  // 拖拽的标识
                int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END; // 滑动的标识
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Example: dragging the row at adapter position 2 one step up gives from=2 and
                // to=1. Swapping those two list entries and calling notifyItemMoved(2, 1) keeps
                // the data and the visible rows in the same order. A drag across several rows
                // arrives as successive onMove calls, each applied as a swap.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                Collections.swap(categories, fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking
                // the dragged view at its new position.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }

    /**
     * Shows the loading state, then requests the categories. On success, the adapter's item list
     * is captured into categories before adapter.set replaces the contents with the server data.
     */
    private void loadCategories() {
        getStatusView().showLoading();
        setObservable(createService(DealService.class).getProductCategories(0),
                new ResultSubscriber<BaseResult<List<DealCategoryInfo>>>(getStatusView()) {
                    @Override
                    public void handleSuccess(BaseResult<List<DealCategoryInfo>> donor) {
                        super.handleSuccess(donor);
                        categories = adapter.getItemList();
                        adapter.set(donor.data);
                    }
                });
    }

    /**
     * Uploads the current categories order. The toast and finish are called only from
     * handleSuccess, so the screen closes only after the server reports success.
     */
    private void save() {
        setObservable(createService(DealService.class).sortDealCategories(categories),
                new ResultSubscriber<BaseResult<List<DealCategoryInfo>>>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult<List<DealCategoryInfo>> donor) {
                        super.handleSuccess(donor);
                        ToastUtils.showShortCentered("保存成功");
                        finish();
                    }
                });
    }
}
