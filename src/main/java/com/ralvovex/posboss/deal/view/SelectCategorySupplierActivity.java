/*
 * Lets the user pick a product category and returns it to the caller. Categories load from
 * DealService into an expandable list whose groups are all expanded. Tapping a group without
 * children, or any child, finishes with that category in the "deal_category_info" extra. The add
 * button opens a creation screen under the same request code 4096, and a positive return from it
 * reloads the list.
 */
package com.ralvovex.posboss.deal.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.view.adapter.SelectCategoryExpandableAdapter;

import java.util.List;

public class SelectCategorySupplierActivity extends CuteActivity {

    @Bind(R.id.elv)
    ExpandableListView mElv;

    private SelectCategoryExpandableAdapter categoryAdapter;
    /**
     * The last list from the server; null until the first load, and clicks are ignored while it is
     * null.
     */
    private List<DealCategoryInfo> categories;

    /**
     * Starts the picker for a result with request code 4096.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SelectCategorySupplierActivity.class);
        activity.startActivityForResult(intent, 4096);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category_supplier);
        getTitleBar().setHeaderTitle("选择分类");
        initViews();

        loadCategories();
    }

    private void initViews() {
        getTitleBar().setRightButton("新增", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also uses 4096, so onActivityResult here reloads the list after a category is
                // added.
                AddDealCategorySupplierActivity.start(SelectCategorySupplierActivity.this,
                        4096);
            }
        });

        categoryAdapter = new SelectCategoryExpandableAdapter();
        mElv.setAdapter(categoryAdapter);
        mElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Only a group without children can be picked directly; a group with children
                // waits for a child tap.
                if (categories != null) {
                    DealCategoryInfo dealCategoryInfo = categories.get(groupPosition);
                    if (dealCategoryInfo.getChildren().size() <= 0) {
                        finishWithCategory(dealCategoryInfo);
                    }
                }

                // Returning true marks the tap as handled, so ExpandableListView does not collapse
                // or expand the group; groups stay as loadCategories expanded them.
                return true;
            }
        });
        mElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (categories != null) {
                    DealCategoryInfo dealCategoryInfo = categories.get(groupPosition);
                    // Swaps the group for its child at the tapped position, and that child is
                    // returned.
                    dealCategoryInfo = dealCategoryInfo.getChildren().get(childPosition);
                    finishWithCategory(dealCategoryInfo);
                }
                return false;
            }
        });
    }


    private void finishWithCategory(DealCategoryInfo dealCategoryInfo) {
        // The launching Intent is reused as the result, so any extras it carried go back along
        // with the category.
        Intent intent = getIntent();
        intent.putExtra("deal_category_info", dealCategoryInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only on a positive return that carries data from request 4096.
        if (requestCode == 4096 && data != null
                && resultCode == RESULT_OK) {
            loadCategories();
        }
    }

    private void loadCategories() {
        // Requests the product categories with argument 1. Each response replaces the stored list
        // and the adapter's data, then expands every group so the children show without a tap,
        // which the group-click handler would otherwise block.
        setObservable(createService(DealService.class).getProductCategories(1),
              new ResultSubscriber<BaseResult<List<DealCategoryInfo>>>(getStatusView(),
                        2) {
                    @Override
                    public void onNext(BaseResult<List<DealCategoryInfo>> result) {
                        super.onNext(result);
                        // If data is null, categories becomes null again and the click handlers
                        // ignore taps.
                        categories = result.data;
                        categoryAdapter.setCategories(categories);
                        for (int i = 0, count = categoryAdapter.getGroupCount(); i < count; i++)
                            mElv.expandGroup(i);
                    }
                }
        );
    }
}
