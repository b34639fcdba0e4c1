/*
 * Shows a two-level tree of product categories in an expandable list. The tree is loaded through
 * DealService.getProductCategories(0) on create and again on each pull-down refresh. Taps and long
 * presses open the editor or the drag-sort screen with a request code. onActivityResult then
 * patches the in-memory categories list to match the returned data and hands that list back to the
 * adapter with replaceItems instead of reloading. Click handlers record group positions in fields
 * that the result handling reads later, so a child edit or child sort result is applied to the
 * group last clicked or long-pressed.
 */
package com.ralvovex.posboss.deal.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.ptr.PtrHTFrameLayout;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.view.adapter.CategoryExpandableAdapter;
import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DealCategorySupplierActivity extends CuteActivity {

    @Bind(R.id.elv)
    ExpandableListView mElv;


    @Bind(R.id.ptrHTFrameLayout)
    PtrHTFrameLayout ptrHTFrameLayout;


    /**
     * Starts this screen with a plain intent; onCreate reads no extras from it.
     */
    public static void launch(Context context) {

        Intent intent = new Intent(context, DealCategorySupplierActivity.class);

        context.startActivity(intent);
    }

    /**
     * Working list that every result branch edits before passing it to replaceItems; each load and
     * each top-level sort result replace it wholesale.
     */
    private CategoryExpandableAdapter categoryAdapter;
    private List<DealCategoryInfo> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_category_supplier);

        getTitleBar().setHeaderTitle("商品分类");

        getTitleBar().setRightButton("新增", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 28672 sends the created category to the add branch of
                // onActivityResult, which files it as a new group or under its parent.
                AddDealCategorySupplierActivity.start(DealCategorySupplierActivity.this, 28672);

            }
        });

        setupViews();

        loadCategories();

    }

    private void setupViews() {


        categoryAdapter = new CategoryExpandableAdapter();

        mElv.setAdapter(categoryAdapter);


        ptrHTFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrHTFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadCategories();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a refresh only when the list cannot scroll further up, so a downward drag
                // in the middle of the list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mElv, header);
            }
        });

        setupListeners();
    }

    /**
     * Group of the last child long press; a sort result that carries a children list replaces that
     * group's children.
     */
    private int groupPosition;
    private int childPosition;

    private void setupListeners() {

        // Long-pressing a group opens the sort screen with the list the adapter passes in, rather
        // than with categories.
        categoryAdapter.setGroupLongClickListener(new CategoryExpandableAdapter.OnGroupLongClickListener() {
            @Override public void onGroupLongClick(View view, List<DealCategoryInfo> dealCategoryInfos, int
                    groupPosition) {
                Logger.e("setOnGroupLongClickListener-groupPosition" + groupPosition);
                CategoryDragSortActivity.start(DealCategorySupplierActivity.this, (ArrayList) dealCategoryInfos,
                        true);

            }
        });

        categoryAdapter.setChildLongClickListener(new CategoryExpandableAdapter.OnChildLongClickListener() {
            @Override public void onChildLongClick(View view, List<DealCategoryInfo> dealCategoryInfos, int
                    groupPosition, int childPosition) {
                Logger.e("setOnChildLongClickListener-childPosition" + childPosition);

                DealCategorySupplierActivity.this.groupPosition = groupPosition;
                DealCategorySupplierActivity.this.childPosition = childPosition;

                // A child long press passes the whole categories list plus the group index, and
                // stores the index first so the sort result can find the group again.
                CategoryDragSortActivity.start(DealCategorySupplierActivity.this, (ArrayList) categories,
                        groupPosition);

            }

        });

        categoryAdapter.setGroupClickListener(new CategoryExpandableAdapter.OnGroupClickListener() {

            @Override public void onGroupClick(View view, int groupPosition) {

                // Group positions map straight into categories because every replaceItems call in
                // this class passes that same list.
                DealCategoryInfo dealCategoryInfo = categories.get(groupPosition);

                // Standard categories are read-only here: a toast is shown instead of the editor.
                if (dealCategoryInfo.is_standard) {
                    ToastUtils.showShortCentered("标准分类不能编辑");

                } else {
                    // Editable groups open the editor with request code 28673, whose result either
                    // deletes or renames a top-level entry.
                    AddDealCategorySupplierActivity.start(DealCategorySupplierActivity.this, 28673, 1,
                            dealCategoryInfo);

                }
            }
        });

        categoryAdapter.setChildClickListener(new CategoryExpandableAdapter.OnChildClickListener() {
            @Override public void onChildClick(View view, int groupPosition, int childPosition) {

                // Saved for case 28674, which looks up this group's children when the editor
                // returns.
                groupIndex = groupPosition;
                childIndex = childPosition;

                DealCategoryInfo dealCategoryInfo = categories.get(groupPosition).getChildren().get(childPosition);

                if (dealCategoryInfo.is_standard) {
                    ToastUtils.showShortCentered("标准分类是不能编辑");
                } else {
                    AddDealCategorySupplierActivity.start(DealCategorySupplierActivity.this, 28674, 2,
                            dealCategoryInfo);
                }

            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            //一级分类 的增删改

            case 28672:

                if (resultCode == RESULT_OK && data != null) {

                    DealCategoryInfo category = (DealCategoryInfo) data.getSerializableExtra("deal_category_info");

                    // A parent of zero or less marks a top-level category, which is appended as a
                    // new group. Otherwise the category is appended to the children of the group
                    // whose id equals parent, so parent 5 lands under group id 5. With no matching
                    // group the list stays unchanged.
                    if (category.parent <= 0) {
                        categories.add(category);
                        categoryAdapter.replaceItems(categories);

                    } else {

                        for (DealCategoryInfo categoryInfo : categories) {
                            if (category.parent == categoryInfo.getId()) {
                                categoryInfo.getChildren().add(category);
                                categoryAdapter.replaceItems(categories);
                                break;
                            }
                        }

                    }

                }

                break;


            case 28673:

                // Result code 24577 means the group was deleted: the entry with the same id is
                // removed and the method returns, so the rename branch below is skipped. Breaking
                // right after remove stops the for-each before it touches the changed list again.
                if (resultCode == 24577 && data != null) {
                    DealCategoryInfo category = (DealCategoryInfo) data.getSerializableExtra("category_info");

                    for (DealCategoryInfo categoryInfo : categories) {
                        if (categoryInfo.id == category.id) {
                            categories.remove(categoryInfo);
                            categoryAdapter.replaceItems(categories);
                            break;
                        }
                    }

                    return;
                }


                // Any other result that carries data is treated as an edit and copies only the new
                // name onto the group with the same id.
                if (data != null) {

                    DealCategoryInfo category = (DealCategoryInfo) data.getSerializableExtra("deal_category_info");

                    for (DealCategoryInfo categoryInfo : categories) {
                        if (categoryInfo.id == category.id) {
                            categoryInfo.setName(category.name);
                            break;
                        }
                    }

                    categoryAdapter.replaceItems(categories);
                }

                break;


            case 20480:

                // Sort result: a returned group list replaces categories outright, and a returned
                // children list replaces, in place, the children of the group at groupPosition
                // from the last child long press.
                if (resultCode == RESULT_OK && data != null) {

                    List<DealCategoryInfo> temp = (List<DealCategoryInfo>) data.getSerializableExtra
                            ("category_info_list");

                    List<DealCategoryInfo> tempChild = (List<DealCategoryInfo>) data.getSerializableExtra
                            ("category_info_children_list");

                    if (temp != null) {
                        categories = temp;
                        categoryAdapter.replaceItems(categories);
                    }

                    // Runs after the group list swap, so when both lists come back, groupPosition
                    // indexes the new list.
                    if (tempChild != null) {
                        List<DealCategoryInfo> children = categories.get(groupPosition).getChildren();
                        children.clear();
                        children.addAll(tempChild);
                        categoryAdapter.replaceItems(categories);

                    }
                }

                break;



//  二级分类 的增删改 角标

            case 28674:


                // Fetched before the result code is checked, from the group at groupIndex recorded
                // by the last child click.
                List<DealCategoryInfo> childrenList = categories.get(groupIndex).getChildren();


                // 24577 again signals deletion, here of a child from that group, followed by an
                // early return.
                if (resultCode == 24577 && data != null) {

                    DealCategoryInfo category = (DealCategoryInfo) data.getSerializableExtra("category_info");

                    for (DealCategoryInfo categoryInfo : childrenList) {
                        if (categoryInfo.id == category.id) {
                            childrenList.remove(categoryInfo);
                            categoryAdapter.replaceItems(categories);
                            break;
                        }
                    }

                    return;

                }

                // Other results that carry data are edits, matched by id within the same group's
                // children.
                if (data != null) {

                    DealCategoryInfo category = (DealCategoryInfo) data.getSerializableExtra("deal_category_info");

                    for (DealCategoryInfo categoryInfo : childrenList) {
                        if (categoryInfo.id == category.id) {

                            //修改了父类
                            if (categoryInfo.parent != category.parent) {

                                // When the parent changed, the edited category is appended to the
                                // group whose id equals its new parent and removed from the
                                // current group. For example, a move from group 3 to group 7 adds
                                // it under 7 and drops it from 3. If no group matches, it is only
                                // removed. The labeled break leaves just the group loop.
                                outer:
                                for (DealCategoryInfo dealCategoryInfo : categories) {

                                    if (dealCategoryInfo.id == category.parent) {
                                        dealCategoryInfo.getChildren().add(category);
                                        break outer;
                                    }
                                }

                                // Removal happens after the search loop and is followed by break,
                                // so the children loop does not continue over the shortened list.
                                childrenList.remove(categoryInfo);

                                break;
                            } else {

                                // Same parent: only the name is updated in place.
                                categoryInfo.setName(category.name);
                                break;
                            }
                        }
                    }


                    // Refreshes the adapter once after either path, even when no id matched.
                    categoryAdapter.replaceItems(categories);
                }


                break;

            default:
                break;

        }


    }

    /**
     * Written by the child click handler and read by case 28674; both fields start at 0.
     */
    private int groupIndex = 0;
    private int childIndex = 0;

    private void loadCategories() {

        setObservable(createService(DealService.class).getProductCategories(0), new
                ResultSubscriber<BaseResult<List<DealCategoryInfo>>>(getStatusView(), 2) {

                    @Override
                    public void onNext(BaseResult<List<DealCategoryInfo>> t) {
                        super.onNext(t);
                        // A successful response replaces categories with t.data outright, dropping
                        // any local edits, and feeds it to the adapter.
                        categories = t.data;

                        categoryAdapter.replaceItems(categories);

                        // Expands every group after each load so children show without tapping;
                        // the count is read after replaceItems so it matches the new data.
                        for (int i = 0, length = categoryAdapter.getGroupCount(); i < length; i++) {
                            mElv.expandGroup(i);

                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Retracts the pull-to-refresh header once the request finishes, which
                        // ends a refresh started by pulling.
                        ptrHTFrameLayout.refreshComplete();
                    }
                });
    }


}
