/*
 * Third step of a new-store wizard: the user picks one dealer category for the store passed in the
 * intent, and the store is then forwarded to the next step. onCreate reads the store, binds views,
 * builds the list and title-bar button, then requests categories from the server; a non-empty
 * reply fills the adapter and preselects the first entry. The selection lives in three places that
 * selectCategory keeps in step: each item's isSelect flag, the text of mItemStoreClassify and
 * selectedCategoryId. The next button rebuilds a DealerCategory from the last two and stores it in
 * store.industry.
 */
package com.ralvovex.posboss.user.newshop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.DividerDecoration;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.core.NewShopNavigator;
import com.ralvovex.posboss.setting.other.api.SettingService;
import com.ralvovex.posboss.setting.other.model.DealerCategory;
import com.ralvovex.posboss.user.model.NewStore;

import java.util.List;

public class NewShop4Activity extends CuteActivity {

    @Bind(R.id.item_store_classify)
    MyItemView mItemStoreClassify;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Store being built across the wizard steps. This step fills only its industry field before
     * passing it on.
     */
    private NewStore store;
    private CategoryAdapter adapter;
    /**
     * Id of the chosen category. It stays 0 until selectCategory runs, which happens automatically
     * after a non-empty load.
     */
    private int selectedCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        store = (NewStore) intent.getSerializableExtra("newstore");
        setContentView(R.layout.activity_new_shop4);
        // Must follow setContentView, because binding looks views up in the inflated layout. Must
        // precede initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
        // Runs after initViews because the success handler fills the adapter created there.
        loadCategories();
    }


    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are gray and 0.5dp thick, with the remaining two arguments at 15dp and 0. The
        // line under the last row is suppressed.
        DividerDecoration dividerDecoration = new DividerDecoration(Color.GRAY,
                ScreenUtils.dpToPx(this, 0.5f),
                ScreenUtils.dpToPx(this, 15.0f), 0);
        dividerDecoration.setDrawLastItem(false);
        mRecyclerView.addItemDecoration(dividerDecoration);
        adapter = new CategoryAdapter(this);
        mRecyclerView.setAdapter(adapter);
        getTitleBar().setHeaderTitle("选择商家分类（3/4）");
        setupNextButton(new SpanUtils().append("下一步").create());
    }

    private void setupNextButton(SpannableStringBuilder builder) {
        getTitleBar().setRightButton(builder.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String categoryName = mItemStoreClassify.getValue();
                // Rejects a missing or blank value and the literal placeholder 请选择类型. A successful
                // load preselects the first category, so this mainly triggers when loading failed
                // or returned nothing.
                if (categoryName == null || categoryName.trim().length() <= 0 || categoryName.equals("请选择类型")) {
                    ToastUtils.showShort("您未选择门店类型！");
                    return;
                }
                // The fresh object carries only name and id, so other fields of the server's
                // category are not forwarded.
                DealerCategory category = new DealerCategory();
                category.name = categoryName;
                category.id = selectedCategoryId;
                store.industry = category;
                NewShopNavigator.StepNavigator.startShop5(NewShop4Activity.this, store);
            }
        });
        // The row listener is also registered here, so rows become selectable only after
        // setupNextButton has run.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, Object data) {
                onDealerCategoryClick(itemView, viewType, (DealerCategory) data);
            }

            public void onDealerCategoryClick(View itemView, int viewType, DealerCategory data) {
                selectCategory(data);
            }
        });
    }

    /**
     * Marks the item whose id matches and clears all others. For example, with ids 7, 9 and 12 and
     * a tap on 9, only the middle row gets isSelect true and shows the check icon once
     * notifyDataSetChanged redraws every row. Duplicate ids would all be marked.
     */
    private void selectCategory(DealerCategory category) {
        List<DealerCategory> list = adapter.getItemList();
        for (DealerCategory option : list) {
            option.isSelect = option.id == category.id;
        }
        adapter.notifyDataSetChanged();
        mItemStoreClassify.setValue(category.name);
        selectedCategoryId = category.id;
    }


    public void loadCategories() {
        SettingService service = RetrofitClient.getInstance().create(SettingService.class);
        setObservable(service.getDealerCategories(), new ResultSubscriber<BaseResult<List<DealerCategory>>>(
                getStatusView()) {
            @Override
            public void handleSuccess(BaseResult<List<DealerCategory>> result) {
                super.handleSuccess(result);
                // On a non-empty list the rows are added and the first one is preselected, so next
                // works without a tap. A null or empty list only shows a centered toast and leaves
                // selectedCategoryId at 0.
                if (result.data != null && result.data.size() > 0) {
                    adapter.addAll(result.data);
                    selectCategory((DealerCategory) adapter.getItem(0));
                } else {
                    ToastUtils.showShortCentered("分类数据为空");
                }
            }
        });
    }


    /**
     * Static, so it holds no reference to the activity. Every row uses one layout and shows the
     * name, plus a check icon when isSelect is set.
     */
    private static class CategoryAdapter extends BaseRecyclerAdapter {

        public CategoryAdapter(Context context) {
            super(context);
        }

        @Override
        public int getNormalLayout(int viewType) {
            return R.layout.item_store_classify;
        }

        @Override
        public void onBindNormalHolder(ViewHolder holder, Object objects, int position) {
            bindItem(holder, (DealerCategory) objects, position);
        }

        public void bindItem(ViewHolder holder, DealerCategory category, int position) {
            TextView tvTitle = (TextView) holder.getView(R.id.tv);
            ImageView img = (ImageView) holder.getView(R.id.img);
            tvTitle.setText(category.name);
            // Resource id 0 clears the image, so unselected rows show no icon. Setting the image
            // on every bind keeps a recycled row from showing a stale check mark.
            img.setImageResource(category.isSelect ? R.mipmap.ic_confirm : 0);
        }
    }
}
