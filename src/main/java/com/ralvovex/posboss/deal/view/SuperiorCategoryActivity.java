/*
 * Lets the user pick a parent category and returns it to the caller. start opens the screen for a
 * result. onCreate sets up the list, and loadCategories fetches the categories, puts a placeholder
 * entry named "无" first and hands the list to the adapter. Clicking a standard category only shows
 * a toast. Any other click returns the clicked category as the category_info extra with RESULT_OK.
 */
package com.ralvovex.posboss.deal.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;

import java.util.List;

/**
 * 上级分类
 */
public class SuperiorCategoryActivity extends CuteActivity {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * The same list the adapter is filled from, including the inserted first entry, so a click
     * position indexes it directly. It stays null until the load succeeds.
     */
    private List<DealCategoryInfo> categories;
    private BaseRecyclerAdapter adapter;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SuperiorCategoryActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_superior_category);

        getTitleBar().setHeaderTitle("上级分类");
        setupRecyclerView();
        loadCategories();
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter(this) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, Object item, int position) {
                bindItem(holder, (DealCategoryInfo) item, position);
            }

            // Standard categories hide the arrow icon, which matches the click handler refusing
            // them. The 5dp separator line is hidden on every row.
            public void bindItem(ViewHolder holder, DealCategoryInfo category, int position) {
                holder.setText(R.id.tv_name, category.getName());
                ImageView img = (ImageView) holder.getView(R.id.ic_arrow_logo);
                holder.getView(R.id.line_5dp).setVisibility(View.GONE);
                img.setVisibility(category.is_standard?View.GONE:View.VISIBLE);
            }

            @Override
            public int getNormalLayout(int position) {
                return R.layout.item_category_group;
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position, Object item) {
                // Example: with server data [A, B], categories is [无, A, B]. A click at position 0
                // returns the placeholder, and a click at position 2 returns B.
                DealCategoryInfo categoryInfo = categories.get(position);
                if (categoryInfo.is_standard) {
                    ToastUtils.showShortCentered("标准分类下不能添加自定义分类");
                } else {
                    // The launching intent is reused as the result data, so any extras it carried
                    // go back together with category_info.
                    Intent data = getIntent();
                    DealCategoryInfo category = categories.get(position);
                    data.putExtra("category_info", category);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    private void loadCategories() {
        setObservable(createService(DealService.class).getProductCategories(0),
                new ResultSubscriber<BaseResult<List<DealCategoryInfo>>>(getStatusView(), 2) {
                    @Override
                    public void onNext(BaseResult<List<DealCategoryInfo>> donor) {
                        super.onNext(donor);
                        categories = donor.data;
                        // The placeholder is built with only its name set. It is inserted into
                        // donor.data itself before the adapter receives the list.
                        DealCategoryInfo parent = new DealCategoryInfo();
                        parent.name = "无";
                        categories.add(0, parent);
                        adapter.addAll(categories);
                    }
                });
    }
}
