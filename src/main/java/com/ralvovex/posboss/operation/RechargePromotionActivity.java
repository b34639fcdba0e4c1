/*
 * Lists recharge promotion rules and links to AddRuleActivity. Once refreshInit runs at the end of
 * onCreate, the base list class loads data through createObservable and draws rows through
 * createAdapter. The title bar's add button opens AddRuleActivity with nothing attached, while
 * tapping a row opens it with that row's Promotion.
 */
package com.ralvovex.posboss.operation;

import android.os.Bundle;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.operation.model.Promotion;

import java.util.List;

import rx.Observable;

/**
 * The type argument is a plain List<Promotion>, unlike OutStockActivity's BasePage response, so
 * one response carries the whole rule list.
 */
public class RechargePromotionActivity extends BaseListActivity<List<Promotion>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultViews();
        setResumeRefreshing();
        getTitleBar().setHeaderTitle("充值促销");
        getTitleBar().setRightTextColorByResID(R.color.cl_89);
        getTitleBar().setRightButton("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddRuleActivity.launch(RechargePromotionActivity.this);
            }
        });
        refreshInit();
    }

    @Override
    public Observable<BaseResult<List<Promotion>>> createObservable(int offset) {
        // The offset argument is ignored, so any offset returns the same full rule list.
        return RetrofitClient.getInstance().create(OperationApi.class).getRechargeRules();
    }


    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter(this) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, Object model, int position) {
                // The cast requires every item in the list to be a Promotion.
                bindPromotion(holder, (Promotion) model, position);
            }

            @Override
            public int getNormalLayout(int position) {
                return R.layout.item_recharge_promotion;
            }

            // Amounts are concatenated exactly as the model holds them, after a yuan sign, with no
            // number formatting.
            public void bindPromotion(ViewHolder holder, Promotion model, int position) {
                holder.setText(R.id.tv_title, model.activityName);
                holder.setText(R.id.tv_recharge_num, "充值金额: ¥" + model.rechargeAmount);
                holder.setText(R.id.tv_give_remain, "¥" + model.giftAmount);
            }
        }.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object o) {
                Promotion promotion = (Promotion) o;
                onPromotionClick(v, position, promotion);
            }

            public void onPromotionClick(View v, int position, Promotion model) {
                // The tapped Promotion is handed to AddRuleActivity, unlike the add button, which
                // launches it without one.
                AddRuleActivity.launchWithPromotion(RechargePromotionActivity.this, model);
            }
        });
    }
}
