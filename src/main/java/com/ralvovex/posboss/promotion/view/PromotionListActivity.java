/*
 * Shows one list of promotions, whose kind comes from an int type extra: 0 is special prices, 1 is
 * coupons and 2 is full-reduction rules. onCreate reads the type, sets the title, the empty state
 * and the add button, and attaches a PromotionAdapter. onResume then fetches the matching list
 * through RuleApi and replaces the adapter's rows. Tapping a row opens the edit screen for the
 * same type with that row's id, so the screen runs in edit mode. The add button opens it without
 * an id, so it runs in create mode.
 */
package com.ralvovex.posboss.promotion.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.activity.EmptyState;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.promotion.model.CouponInfo;
import com.ralvovex.posboss.promotion.model.ReduceInfo;
import com.ralvovex.posboss.promotion.model.SpecialInfo;
import com.ralvovex.posboss.promotion.rule.RuleApi;
import com.ralvovex.posboss.promotion.view.adapter.PromotionAdapter;

import java.util.List;

public class PromotionListActivity extends CuteActivity implements BaseRecyclerAdapter.OnItemClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private PromotionAdapter adapter;
    private int promotionType;

    /**
     * Opens this screen for the given type, which travels under the "type" extra. Only 0, 1 and 2
     * get a title, an empty state and an add action.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PromotionListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_list);
        // A missing extra falls back to 0, so the screen then shows special-price promotions.
        promotionType = getIntent().getIntExtra("type", 0);
        // promotionType must be set before both setup calls, since each one branches on it and the
        // adapter is built with it.
        setupTitleBar();
        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here instead of in onCreate reloads the list each time the user returns, for
        // example after saving or deleting on an edit screen.
        loadData();
    }


    private void setupTitleBar() {
        switch (promotionType) {
            case 0:
                setEmptyType(EmptyState.EmptyType.NO_DEAL_SPECIAL);
                getTitleBar().setHeaderTitle("商品特价活动");
                break;
            case 1:
                setEmptyType(EmptyState.EmptyType.NO_DEAL_COUPON);
                getTitleBar().setHeaderTitle("发布优惠券");
                break;
            case 2:
                setEmptyType(EmptyState.EmptyType.NO_DEAL_REDUCE);
                getTitleBar().setHeaderTitle("商品满减活动");
                break;
            // Any other type keeps the default title and empty state, and the add button below
            // then does nothing.
            default:
                break;
        }
        getTitleBar().setRightButton("新增", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (promotionType) {
                    case 0:
                        BaseActivity.start(PromotionListActivity.this, UpdateSpecialPriceActivity.class);
                        break;
                    case 1:
                        BaseActivity.start(PromotionListActivity.this, UpdateCouponActivity.class);
                        break;
                    case 2:
                        BaseActivity.start(PromotionListActivity.this, UpdateMinusActivity.class);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PromotionAdapter(this, promotionType);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // Type 0 loads specials and 1 loads coupons. Every other value falls through to reduces,
        // so an unknown type still sends the reduce request.
        if (promotionType == 0) {
            setObservable(createService(RuleApi.class).listSpecials(), new ResultSubscriber<BaseResult<List<SpecialInfo>>>(getStatusView(), 1) {
                @Override
                public void onNext(BaseResult<List<SpecialInfo>> listBaseResult) {
                    super.onNext(listBaseResult);
                    // Null data leaves the rows already shown. Otherwise clear and then addAll
                    // replace the list, so repeated resumes don't append duplicates.
                    if (listBaseResult.data != null) {
                        adapter.clear();
                        adapter.addAll(listBaseResult.data);
                    }
                }
            });
        } else if (promotionType == 1) {
            setObservable(createService(RuleApi.class).listCoupons(), new ResultSubscriber<BaseResult<List<CouponInfo>>>(getStatusView(), 1) {
                @Override
                public void onNext(BaseResult<List<CouponInfo>> listBaseResult) {
                    super.onNext(listBaseResult);
                    if (listBaseResult.data != null) {
                        adapter.clear();
                        adapter.addAll(listBaseResult.data);
                    }
                }
            });
        } else {
            setObservable(createService(RuleApi.class).listReduces(), new ResultSubscriber<BaseResult<List<ReduceInfo>>>(getStatusView(), 1) {
                @Override
                public void onNext(BaseResult<List<ReduceInfo>> listBaseResult) {
                    super.onNext(listBaseResult);
                    if (listBaseResult.data != null) {
                        adapter.clear();
                        adapter.addAll(listBaseResult.data);
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(View itemView, int position, Object data) {
        switch (promotionType) {
            case 0:
                UpdateSpecialPriceActivity.launch(this, ((SpecialInfo) data).id);
                break;
            case 1:
                UpdateCouponActivity.launch(this, ((CouponInfo) data).id);
                break;
            case 2:
                UpdateMinusActivity.launch(this, ((ReduceInfo) data).id);
                break;
            default:
                break;
        }
    }
}
