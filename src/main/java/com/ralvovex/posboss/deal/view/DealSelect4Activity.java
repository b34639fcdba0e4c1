/*
 * Lets the user pick deals from a category-tabbed list and returns them to the caller that started
 * it with request code 8. The mode extra decides: 1 returns a tapped deal under "deal_info"; 2 and
 * 4 toggle specs with a circle icon and show a count, 4 listing one spec per deal; 3 sets spec
 * quantities with a stepper. Choices live in selectedDeals as deals whose specs hold
 * productNumber, and mergeSpecs puts those specs onto each loaded page. The category view gets its
 * adapter and page requests from this class through ListInterface, using keyword and categoryId.
 * Confirming returns selectedDeals under "deal_info_list".
 */
package com.ralvovex.posboss.deal.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.list.ListInterface;
import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.categortyView.BaseCategoryView;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.deal.api.DealService;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.stock.view.contract.CountChangeListener;
import com.ralvovex.posboss.stock.view.widget.CountMinusView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 支持单选和多选
 */
public class DealSelect4Activity extends CuteActivity implements ListInterface {
    @Bind(R.id.category_view)
    BaseCategoryView categoryView;
    @Bind(R.id.rv_select_deal)
    View mRvSelectDeal;
    @Bind(R.id.btn_select_single)
    Button mSelectSingle;//按钮
    @Bind(R.id.tv_select_count)
    TextView mTvSelectCount;//已选数量

    private DealSelect4Activity self;
    private ArrayList<DealInfo> selectedDeals;
    /**
     * From the "mode" extra, 0 when absent; mode 0 shows no selection controls and gives rows no
     * tap action.
     */
    private int mode;
    /**
     * Sent with every page request; set to the first category once categories load and to the
     * tapped tab afterwards.
     */
    private int categoryId;
    private int selectedIndex;
    /**
     * Null until a search; createObservable also sends empty text as null.
     */
    private String keyword;

    /**
     * Starts without an earlier selection, so selectedDeals stays null until the first pick; the
     * result reaches the caller's onActivityResult with request code 8.
     */
    public static void launchForResult(Activity activity, int mode) {
        Intent intent = new Intent(activity, DealSelect4Activity.class);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 8);
    }

    /**
     * Also passes the earlier selection, which restores spec states through mergeSpecs and the
     * starting count in setupViews.
     */
    public static void launchForResultWithDeals(Activity activity, int mode, ArrayList<DealInfo> selected) {
        Intent intent = new Intent(activity, DealSelect4Activity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("deal_info_list", selected);
        activity.startActivityForResult(intent, 8);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_select4);
        self = this;
        keyword = null;
        selectedIndex = -1;
        // loadExtras must run first, because setupViews reads mode and selectedDeals to choose the
        // visible controls and the starting count.
        loadExtras();
        setupViews();
    }

    public void loadExtras() {
        if (getIntent().hasExtra("mode")) {
            mode = getIntent().getIntExtra("mode", 0);
        }
        // selectedDeals is created here only when this extra is present. Without it the list stays
        // null until the first selection, and the count label and mergeSpecs skip it.
        if (getIntent().hasExtra("deal_info_list")) {
            selectedDeals = (ArrayList<DealInfo>) getIntent().getSerializableExtra("deal_info_list");
            if (selectedDeals == null) {
                selectedDeals = new ArrayList<>();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (categoryView != null) {
            categoryView.cancelRequest();
        }
    }

    private void setupViews() {
        //是否显示按钮
        mRvSelectDeal.setVisibility(mode == 2 || mode == 4 ? View.VISIBLE : View.INVISIBLE);
        mSelectSingle.setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
        // Counts specs, not deals: one deal with specs at productNumber 1 and 3 plus another with
        // one spec at 2 gives "已选3件".
        if ((mode == 2 || mode == 4) && selectedDeals != null) {
            int count = 0;
            for (DealInfo dealInfo : selectedDeals) {
                if (dealInfo.specs != null) {
                    for (DealInfo.Spec spec : dealInfo.specs) {
                        if (spec.productNumber > 0) {
                            count++;
                        }
                    }
                }
            }
            mTvSelectCount.setText("已选" + count + "件");
        }

        setSearchTitle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = mEdtContent.getText().toString();
                // Reloading makes the category view call createObservable again with the new
                // keyword and the current categoryId.
                categoryView.reload();
            }
        });
        loadCategories();
        categoryView.setListInterface(this);
        categoryView.setOnSwitchTabClickListener(new BaseCategoryView.OnSwitchTabClickListener() {
            @Override
            public void onSwitchTab(View view, int position, DealCategoryInfo categoryInfo) {
                // categoryId must be set before reload, since createObservable reads it for the
                // request.
                categoryId = categoryInfo.id;
                categoryView.reload();
            }
        });
        categoryView.setOnHandleSuccessListener(new BaseCategoryView.OnHandleSuccessListener<BasePage<DealInfo>>() {
            @Override
            public void onSuccess(BaseRecyclerAdapter adapter, BasePage<DealInfo> page, boolean isRefresh) {
                //合并分类下的商品信息和选中的规格信息
                if (mode == 2 || mode == 4 || mode == 3) {
                    if (page.data != null && page.data.size() > 0) {
                        mergeSpecs(page.data);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 70:
                if (resultCode == RESULT_OK && data != null) {
                    keyword = data.getStringExtra("id");
                    categoryView.reload();
                }
                break;

            default:
                break;
        }
    }

    private void loadCategories() {
        setObservable(createService(DealService.class).getDealCategories(0, true),
                new ResultSubscriber<BaseResult<List<DealCategoryInfo>>>(getStatusView(), 1) {
                    @Override
                    public void handleSuccess(BaseResult<List<DealCategoryInfo>> result) {
                        super.handleSuccess(result);
                        // Only a non-empty list sets categories; the first category's id is stored
                        // before the first reload, so no deal page loads until categories arrive.
                        if (null != result && result.data.size() > 0) {
                            categoryView.setCategories(result.data);
                            List<DealCategoryInfo> dataList = result.data;
                            categoryId = dataList.get(0).id;
                            categoryView.reload();
                        }
                    }
                });
    }


    /**
     * 合并分类下商品和已选商品信息
     *
     * @param data 分类下的商品列表
     * @return 返回合并后的商品列表
     */
    private List<DealInfo> mergeSpecs(List<DealInfo> data) {
        // A matching deal receives the selected deal's own spec list, not a copy, so later
        // productNumber changes on the page also change the selection. The list is changed in
        // place and then returned.
        if (selectedDeals != null && selectedDeals.size() > 0) {
            for (DealInfo selectedDeal : selectedDeals) {
                for (DealInfo deal : data) {
                    if (selectedDeal.id == deal.id) {
                        deal.specs = selectedDeal.specs;
                    }
                }
            }
        }
        return data;
    }

    private void updateSelection(DealInfo dealInfo) {
        // If the same id appears more than once, index ends at the last match.
        int index = -1;
        if (selectedDeals != null && selectedDeals.size() > 0) {
            for (int i = 0; i < selectedDeals.size(); i++) {
                if (dealInfo.id == selectedDeals.get(i).id) {
                    index = i;
                }
            }
        }
        // Requires dealInfo.specs to be non-null; any spec with a quantity above zero counts as
        // selected.
        boolean hasSelectedSpec = false;
        for (DealInfo.Spec spec : dealInfo.specs) {
            if (spec.productNumber > 0) {
                hasSelectedSpec = true;
            }
        }

        // Used by the stepper in mode 3: a new deal with a quantity goes to the front of
        // selectedDeals, while a known deal is replaced, or removed once all its quantities are
        // zero. The count label is not updated here.
        if (index == -1) {//不在集合汇总
            if (hasSelectedSpec) {
                if (selectedDeals == null) {
                    selectedDeals = new ArrayList<>();
                }
                selectedDeals.add(0, dealInfo);
            }
        } else {
            if (!hasSelectedSpec) {
                selectedDeals.remove(index);
            } else {
                selectedDeals.set(index, dealInfo);
            }
        }

    }


    /**
     * 刷新已选商品数量
     */
    private void updateSelectionAndCount(DealInfo dealInfo) {
        int index = -1;
        if (selectedDeals != null && selectedDeals.size() > 0) {
            for (int i = 0; i < selectedDeals.size(); i++) {
                if (dealInfo.id == selectedDeals.get(i).id) {
                    index = i;
                }
            }
        }
        boolean hasSelectedSpec = false;
        for (DealInfo.Spec spec : dealInfo.specs) {
            if (spec.productNumber > 0) {
                hasSelectedSpec = true;
            }
        }

        // Used by the circle icons in modes 2 and 4; unlike updateSelection a new deal is
        // appended, and the list is created even when nothing is selected, so the count loop below
        // always has a list to walk.
        if (index == -1) {//不在集合汇总
            if (selectedDeals == null) {
                selectedDeals = new ArrayList<>();
            }
            if (hasSelectedSpec) {
                selectedDeals.add(dealInfo);
            }
        } else {
            if (!hasSelectedSpec) {
                selectedDeals.remove(index);
            } else {
                selectedDeals.set(index, dealInfo);
            }
        }

        // Recounts every selected spec from scratch; for example, deals with ticked specs [1, 0]
        // and [1] show "已选2件".
        int count = 0;
        for (DealInfo deal : selectedDeals) {//收集选中商品数量
            for (DealInfo.Spec spec : deal.specs) {
                if (spec.productNumber > 0) {
                    count++;
                }
            }
        }

        mTvSelectCount.setText("已选" + count + "件");//已选商品数量
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        BaseRecyclerAdapter<DealInfo> adapter = new BaseRecyclerAdapter<DealInfo>(this, true) {
            @Override
            public int getNormalLayout(int position) {
                return R.layout.item_net_order_detail;
            }

            @Override
            public void onBindNormalHolder(ViewHolder holder, DealInfo dealInfo, int position) {
                bindDealView(holder, dealInfo, position);
            }


            public void bindDealView(ViewHolder viewHolder, final DealInfo dealInfo, int position) {
                ImageView ivIcon = (ImageView) viewHolder.getView(R.id.iv_icon);
                ImageView ivShelves = (ImageView) viewHolder.getView(R.id.iv_shelves);
                ImageLoader.loadThumbnail(self, dealInfo.image, ivIcon);
                if (dealInfo.status == 0) {
                    ivShelves.setVisibility(View.GONE);
                } else {
                    ivShelves.setVisibility(View.VISIBLE);
                }
                if (dealInfo.recommend) {
                    viewHolder.setText(R.id.tv_title, new SpanUtils().append(dealInfo.name).appendImage(R.mipmap.recommended, 2).create());
                } else {
                    viewHolder.setText(R.id.tv_title, dealInfo.name);
                }

                LinearLayout lnySpecs = (LinearLayout) viewHolder.getView(R.id.lny_deal_spec);
                // Holders are reused, so spec rows left from the previous binding are cleared
                // before new ones are added.
                if (lnySpecs.getChildCount() > 0) {
                    lnySpecs.removeAllViews();
                }
                for (final DealInfo.Spec spec : dealInfo.specs) {
                    View specView = View.inflate(DealSelect4Activity.this, R.layout.item_select_spec, null);
                    TextView textLeft1 = (TextView) specView.findViewById(R.id.tv_left_1);
                    TextView textLeft2 = (TextView) specView.findViewById(R.id.tv_left_2); // 价格

                    //规格
                    textLeft1.setText(spec.unit);
                    //价格
                    textLeft2.setText("¥" + spec.sale_price);

                    if (mode == 2 || mode == 4) {
                        ImageView ivIcon1 = (ImageView) specView.findViewById(R.id.iv_icon);
                        ivIcon1.setVisibility(View.VISIBLE);
                        ivIcon1.setImageResource(spec.productNumber > 0 ? R.drawable.ic_circle_selected : R.drawable.ic_circle_unselect);
                        ivIcon1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Toggles between 0 and 1; any other nonzero count, such as 3,
                                // also becomes 0.
                                spec.productNumber = (spec.productNumber == 0 ? 1 : 0);
                                // Rebinds the rows so the circle icon shows the new state before
                                // the selection and count are updated.
                                notifyDataSetChanged();
                                updateSelectionAndCount(dealInfo);
                            }
                        });
                    } else if (mode == 3) {
                        // Seeded with the spec's stock and current quantity; each change writes
                        // the count back into the spec before updateSelection records the deal.
                        final CountMinusView countView = (CountMinusView) specView.findViewById(R.id.count_minus_view);
                        countView.setIsNormalFrom(true);
                        countView.setVisibility(View.VISIBLE);
                        countView.setStock(spec.stock);//库存
                        countView.setCount(spec.productNumber);//加减器的数量

                        countView.setNotifyChangeListener(new CountChangeListener() {
                            @Override
                            public void onChanged() {
                                spec.productNumber = countView.getCount();
                                updateSelection(dealInfo);
                            }
                        });
                    }

                    // In mode 4 only the first spec is added; the loop breaks at the second, which
                    // works because the layout was emptied above.
                    if (mode != 4) {
                        lnySpecs.addView(specView);
                    } else {
                        if (lnySpecs.getChildCount() < 1) {//只展示一个规格
                            lnySpecs.addView(specView);
                        } else {
                            break;
                        }
                    }
                }
            }


        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<DealInfo>() {
            @Override
            public void onItemClick(View view, int position, DealInfo dealInfo) {
                // Only mode 1 reacts to row taps: it returns the tapped deal under "deal_info" and
                // closes the screen.
                if (mode == 1) {
                    Intent data = new Intent();
                    data.putExtra("deal_info", dealInfo);
                    setResult(RESULT_OK, data);
                    finish();

                }
            }
        });
        return adapter;
    }

    @Override
    public Observable<BaseResult<BasePage<DealInfo>>> createObservable(int offset) {
        // An empty keyword is sent as null, and the last argument is true in mode 1 and null in
        // every other mode.
        return RetrofitClient.getInstance().create(DealService.class)
                .searchDeals(TextUtils.isEmpty(keyword) ? null : keyword,
                        null, categoryId, null, offset, mode == 1 ? true : null);
    }


    private void confirmSelection() {
        // Reuses the launching intent as result data, so its extras such as "mode" come back too.
        // "deal_info_list" is replaced by the current selection, which can be null when no list
        // was passed in and nothing was chosen.
        Intent intent = getIntent();
        intent.putExtra("deal_info_list", selectedDeals);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onClick(View view) {
        // Both the single-select button and btn_select_enter confirm the selection; any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.btn_select_single:
            case R.id.btn_select_enter://已选
                confirmSelection();
                break;
        }
    }
}
