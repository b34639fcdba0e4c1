/*
 * Reorders deal categories by drag and drop and saves the new order: either the top-level list or
 * the children of one category. The mode comes from the launch intent. If "is_group_tag" is true,
 * the whole list is sorted with CategoryGroupAdapter; otherwise "group_position" picks one entry,
 * whose children are sorted with CategoryChildAdapter. An ItemTouchHelper with a DragSwipeCallback
 * drives the dragging. onSaveClick sends the order to sortDealCategoriesWithResult and, on
 * success, returns both lists with RESULT_OK.
 */
package com.ralvovex.posboss.deal.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.view.adapter.CategoryChildAdapter;
import com.ralvovex.posboss.deal.view.adapter.CategoryGroupAdapter;
import com.ralvovex.posboss.deal.view.widget.DragSwipeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The group adapter reports a new order through onOrderChanged, and the child adapter through
 * onChildOrderChanged.
 */
public class CategoryDragSortActivity extends CuteActivity implements CategoryChildAdapter.OrderChangedListener,CategoryGroupAdapter.GroupOrderListener {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.btn_save)
    Button mBtnSave;

    /**
     * These lists start as the adapters' own lists and are reassigned by the adapter callbacks.
     */
    private List<DealCategoryInfo> categoryList;
    /**
     * Only one of the two lists is set per launch. The other stays null and is still put into the
     * result intent.
     */
    private List<DealCategoryInfo> childrenList;

    /**
     * Both overloads use request code 0x5000, so the caller's request code does not tell the modes
     * apart.
     */
    public static void start(Activity activity, ArrayList<DealCategoryInfo> categoryInfos, boolean isGroupTag) {
        Intent intent = new Intent(activity, CategoryDragSortActivity.class);
        intent.putExtra("category_info_list", categoryInfos);
        intent.putExtra("is_group_tag", isGroupTag);
        activity.startActivityForResult(intent, 0x5000);
    }

    /**
     * Puts no "is_group_tag" extra, so it reads as false and the screen sorts children.
     */
    public static void start(final Activity activity, ArrayList<DealCategoryInfo> categoryInfos, int groupPosition) {
        Intent intent = new Intent(activity, CategoryDragSortActivity.class);
        intent.putExtra("category_info_list", categoryInfos);
        intent.putExtra("group_position", groupPosition);
        activity.startActivityForResult(intent, 0x5000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_drag_sort);
        getTitleBar().setHeaderTitle("排序");

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        //父商品分类维护 adapter
        List<DealCategoryInfo> categoryInfos = (List<DealCategoryInfo>) intent.getSerializableExtra("category_info_list");

        // When the list extra is missing, the recycler view gets no adapter or layout manager.
        if (categoryInfos != null) {
            BaseRecyclerAdapter baseRecyclerNowAdapter;
            ItemTouchHelper touchHelper;
            boolean isGroup = intent.getBooleanExtra("is_group_tag", false);
            if (isGroup) {
                // 商品分类排序
                CategoryGroupAdapter groupAdapter = new CategoryGroupAdapter(this);
                baseRecyclerNowAdapter = groupAdapter;
                touchHelper = new ItemTouchHelper(new DragSwipeCallback(groupAdapter));
                groupAdapter.setListener(this);
                groupAdapter.addAll(categoryInfos);
                categoryList = groupAdapter.getItemList();
            } else {
                // Defaults to 0 when absent and must index into the list; for example, 2 picks the
                // third category, whose children are then sorted.
                int groupPosition = intent.getIntExtra("group_position", 0);
                // 商品子分类排序
                DealCategoryInfo groupInfo = categoryInfos.get(groupPosition);
                List<DealCategoryInfo> children = groupInfo.getChildren();

                CategoryChildAdapter childAdapter = new CategoryChildAdapter(this);
                baseRecyclerNowAdapter = childAdapter;
                touchHelper = new ItemTouchHelper(new DragSwipeCallback(childAdapter));

                childAdapter.setListener(this);
                childAdapter.addAll(children);
                childrenList = childAdapter.getItemList();
            }

            // Attaching the helper before the layout manager and adapter are set still lets
            // dragging act on the adapter set afterwards.
            touchHelper.attachToRecyclerView(mRecyclerView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(baseRecyclerNowAdapter);
        }
    }

    public void onSaveClick(View view) {
        Intent intent = getIntent();
        // Reads the list from the launch intent again instead of keeping a reference from
        // initData.
        List<DealCategoryInfo> categoryInfos = (List<DealCategoryInfo>) intent.getSerializableExtra("category_info_list");
        boolean isGroup = intent.getBooleanExtra("is_group_tag", false);
        if (isGroup) {
            // In group mode the current list from the adapter callbacks is sent as-is.
            saveCategories(categoryList);
        } else {
            if (categoryInfos != null) {
                int groupPosition = intent.getIntExtra("group_position", 0);// 点击的分组父类

                DealCategoryInfo groupInfo = categoryInfos.get(groupPosition);
                List<DealCategoryInfo> infoList = groupInfo.getChildren();
                // Clears and refills the chosen group's children in place, so the whole list goes
                // to the server with the new child order under that group. For example, with
                // groupPosition 1 only the second category's children change.
                infoList.clear();
                infoList.addAll(childrenList);
                saveCategories(categoryInfos);
            }
        }
    }

    /**
     * 保存分类排序到服务器
     */
    private void saveCategories(List<DealCategoryInfo> infos) {
        setObservable(createService(DealService.class).sortDealCategoriesWithResult(infos), new ResultSubscriber<BaseResult<List<DealCategoryInfo>>>(getStatusView(), 2) {
            @Override
            public void onNext(BaseResult<List<DealCategoryInfo>> categoryList) {
                super.onNext(categoryList);
                if (categoryList.isSuccess()) {
                    final Intent intent = getIntent();
                    // The onNext parameter hides the field of the same name, so the field is
                    // reached through CategoryDragSortActivity.this. In child mode the field is
                    // null.
                    intent.putExtra("category_info_list", (ArrayList) CategoryDragSortActivity.this.categoryList);
                    intent.putExtra("category_info_children_list", (ArrayList) childrenList );
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onOrderChanged(List<DealCategoryInfo> infos) {
        // Keeps the list reference the group adapter passes rather than a copy.
        categoryList = infos;
    }

    @Override
    public void onChildOrderChanged(List<DealCategoryInfo> infos) {
        childrenList = infos;
    }
}
