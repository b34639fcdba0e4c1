/*
 * Lists product categories from the server in one adapter, with behaviour chosen by the mode
 * extra. Mode 0 manages the categories: the title bar creates new ones, taps edit or delete, the
 * sort button opens sorting, and the list reloads on every resume. Mode 2 toggles each category's
 * isSelect flag and returns the adapter's selection from the confirm button. Mode 3, and any other
 * non-zero mode, returns the tapped category at once. The selection modes load once in onCreate
 * and reapply the previous choice after the load.
 */
package com.ralvovex.posboss.deal.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.DividerDecoration;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.view.adapter.DealCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类（单层）。mode 0: 管理（新建、编辑、删除、排序）；mode 2: 多选，返回
 * "deal_category_info_list"；mode 3: 单选，返回 "deal_category_info"。选择结果的 requestCode 是 9。
 */
public class DealCategoryActivity extends CuteActivity implements DealCategoryAdapter.OnCategoryClickListener {

    /**
     * Used by all three starters that expect a result.
     */
    private static final int REQUEST_CODE_CATEGORY = 9;

    private RecyclerView mRecyclerView;
    /*排序，mode 0*/
    private Button mBtnSort;
    /*全选，mode 2*/
    private Button mBtnSelectAll;

    private DealCategoryAdapter adapter;
    /**
     * Read once in onCreate from the "mode" extra, defaulting to 0, and checked by every handler.
     */
    private int mode;
    /*mode 3 已选分类的id*/
    private int selectedId;
    /*mode 2 已选分类*/
    private ArrayList<DealCategoryInfo> selectedCategories;

    /**
     * Plain start, used for mode 0.
     */
    public static void start(Context context, int mode) {
        // Uses startActivity, so no result comes back. This suits mode 0, which never calls
        // setResult.
        Intent intent = new Intent(context, DealCategoryActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int mode) {
        Intent intent = new Intent(activity, DealCategoryActivity.class);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE_CATEGORY);
    }

    /**
     * For mode 3: onCreate reads selected_id, and the load marks that category through selectById.
     */
    public static void startWithId(Activity activity, int mode, int selectedId) {
        Intent intent = new Intent(activity, DealCategoryActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("selected_id", selectedId);
        activity.startActivityForResult(intent, REQUEST_CODE_CATEGORY);
    }

    /**
     * For mode 2: the previous choice travels under "deal_category_info_list", the same key the
     * confirm button returns.
     */
    public static void startWithList(Activity activity, int mode, ArrayList<DealCategoryInfo> selected) {
        Intent intent = new Intent(activity, DealCategoryActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("deal_category_info_list", selected);
        activity.startActivityForResult(intent, REQUEST_CODE_CATEGORY);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_category);
        mode = getIntent().getIntExtra("mode", 0);
        // 0 when absent; only mode 3 uses it.
        selectedId = getIntent().getIntExtra("selected_id", 0);
        // Null when the caller passed no list; loadCategories checks for that before marking.
        selectedCategories = (ArrayList<DealCategoryInfo>) getIntent().getSerializableExtra("deal_category_info_list");
        setupViews();
        // 管理模式在onResume中刷新，新建、编辑、排序后回来时列表是最新的
        if (mode != 0) {
            loadCategories();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also covers the first show, since onResume follows onCreate.
        if (mode == 0) {
            loadCategories();
        }
    }

    private void setupViews() {
        // Mode 0 gets a "new" button, mode 2 a confirm button, and other modes no right button.
        getTitleBar().setHeaderTitle(mode == 0 ? "商品分类" : "选择分类");
        if (mode == 0) {
            getTitleBar().setRightButton("新建", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddDealCategoryActivity.start(DealCategoryActivity.this);
                }
            });
        } else if (mode == 2) {
            getTitleBar().setRightButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent data = new Intent();
                    // Returns the adapter's current selection under the key callers also use to
                    // pass in the previous one.
                    data.putExtra("deal_category_info_list", adapter.getSelectedItems());
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration.Builder(this).drawable(R.drawable.spacer_horizontal_list)
                .horizontal().build());
        adapter = new DealCategoryAdapter(this, mode);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        mBtnSort = (Button) findViewById(R.id.btn_sort);
        // The sort button shows only in mode 0 and select-all only in mode 2, but both listeners
        // are set in every mode.
        mBtnSort.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        mBtnSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(DealCategoryActivity.this, SortCateActivity.class);
            }
        });

        mBtnSelectAll = (Button) findViewById(R.id.btn_select_all);
        mBtnSelectAll.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        mBtnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles as a whole: if every item is selected, all are cleared; otherwise all
                // are selected. The label is refreshed afterwards.
                adapter.selectAll(!adapter.isAllSelected(adapter.getItemList()));
                updateSelectAll();
            }
        });
    }

    private void loadCategories() {
        setObservable(createService(DealService.class).getProductCategories(0),
                new ResultSubscriber<BaseResult<List<DealCategoryInfo>>>(getStatusView(), 1) {
                    @Override
                    public void handleSuccess(BaseResult<List<DealCategoryInfo>> result) {
                        super.handleSuccess(result);
                        // Null data leaves the list as it was.
                        if (result.data != null) {
                            // The marks are applied after set so that they land on the newly
                            // loaded items.
                            adapter.set(result.data);
                            if (DealCategoryActivity.this.mode == 3) {
                                adapter.selectById(selectedId);
                            } else if (DealCategoryActivity.this.mode == 2) {
                                if (selectedCategories != null) {
                                    adapter.markSelected(selectedCategories);
                                }
                                // Runs even without a passed list, so the label matches the fresh
                                // items.
                                updateSelectAll();
                            }
                        }
                    }
                });
    }

    private void updateSelectAll() {
        // An empty list shows 全选, so the button never offers to clear a selection when there are
        // no items.
        mBtnSelectAll.setText(adapter.getItemList().size() > 0 && adapter.isAllSelected(adapter.getItemList())
                ? "取消全选" : "全选");
    }

    /**
     * type 0: name clicked, 1: icon clicked (delete in mode 0, the selection circle otherwise).
     */
    @Override
    public void onCategoryClick(DealCategoryInfo category, int type) {
        if (mode == 0) {
            // The delete check comes first, so a standard category still reaches the delete
            // dialog; only editing is blocked.
            if (type == 1) {
                confirmDelete(category);
            } else if (category.is_standard) {
                ToastUtils.showShortCentered("标准分类不能编辑");
            } else {
                AddDealCategoryActivity.start(this, category);
            }
        } else if (mode == 2) {
            // Flips the flag on the tapped object itself and redraws everything. Nothing is
            // returned until the confirm button is pressed.
            category.isSelect = !category.isSelect;
            adapter.notifyDataSetChanged();
            updateSelectAll();
        } else {
            adapter.selectById(category.id);
            Intent data = new Intent();
            data.putExtra("deal_category_info", category);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void confirmDelete(final DealCategoryInfo category) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要删除该分类吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes by id; the list reloads only after the server confirms.
                setObservable(createService(DealService.class).deleteDealCategory(category.id),
                        new ResultSubscriber<BaseResult<DealCategoryInfo>>(getStatusView(), 2) {
                            @Override
                            public void handleSuccess(BaseResult<DealCategoryInfo> result) {
                                super.handleSuccess(result);
                                ToastUtils.showShortCentered("删除成功");
                                loadCategories();
                            }
                        });
            }
        });
        builder.show();
    }
}
