/*
 * Lists the shop's meals in a vertical RecyclerView, loaded from DealService.getMeals() on every
 * resume and again when the status view's reload is tapped. Tapping a row opens UpdateMealActivity
 * for that meal, and the title bar's right button opens it with no meal to create a new one.
 */
package com.ralvovex.posboss.deal.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.activity.EmptyConfig;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.MealInfo;
import com.ralvovex.posboss.deal.view.adapter.MealAdapter;

import java.util.List;

public class MealListActivity extends CuteActivity implements BaseRecyclerAdapter.OnItemClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MealAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recyclerview);
        setEmptyType(EmptyConfig.EmptyType.NO_DEAL_MEAL);
        getStatusView().setOnReloadListener(v -> loadMeals());
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first load happens here; it also refreshes the
        // list when the user comes back from UpdateMealActivity.
        loadMeals();
    }

    private void initViews() {
        getTitleBar().setHeaderTitle("套餐列表");
        getTitleBar().setRightButton("新建", v -> BaseActivity.start(this, UpdateMealActivity.class));

        adapter = new MealAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void loadMeals() {
        setObservable(createService(DealService.class).getMeals(), new ResultSubscriber<BaseResult<List<MealInfo>>>(getStatusView(), 1) {
            @Override
            public void onNext(BaseResult<List<MealInfo>> result) {
                super.onNext(result);
                // Only a non-empty list replaces the rows, and clearing first keeps repeated loads
                // from stacking duplicates; a null or empty list leaves the current rows shown.
                if (result.data != null && result.data.size() > 0) {
                    adapter.clear();
                    adapter.addAll(result.data);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // The adapter hands back a plain Object, which is cast here on the basis that MealAdapter
        // holds MealInfo items.
        editMeal(view, position, (MealInfo) item);
    }

    public void editMeal(View view, int position, MealInfo item) {
        // A null item is ignored, so nothing opens.
        if(item!=null) {
            UpdateMealActivity.start(this,item);
        }
    }
}
