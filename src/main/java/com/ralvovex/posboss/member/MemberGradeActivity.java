/*
 * Lists the store's member grades and opens the edit screen for a grade that is tapped. onCreate
 * sets up the default list views, the no-member empty state, the title and the row divider. It
 * then calls setResumeRefreshing before the first refreshInit. createAdapter supplies the row
 * binding and click handling, and createObservable fetches the whole grade list in one request.
 */
package com.ralvovex.posboss.member;

import android.os.Bundle;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseListActivity;
import com.ralvovex.posboss.common.activity.EmptyState;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.view.DividerDecoration;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.common.view.holder.ViewHolder;
import com.ralvovex.posboss.member.model.MemberGrade;

import java.util.List;

import rx.Observable;

public class MemberGradeActivity extends BaseListActivity<List<MemberGrade>> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultViews();
        setEmptyType(EmptyState.EmptyType.NO_MEMBER);
        getTitleBar().setHeaderTitle("会员等级");
        setResumeRefreshing();
        recyclerView.addItemDecoration(new DividerDecoration.Builder(this)
                .drawable(R.drawable.spacer_horizontal_list).withDefaults().build());
        refreshInit();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new BaseRecyclerAdapter<MemberGrade>(getContext()) {
            @Override
            public void onBindNormalHolder(ViewHolder holder, MemberGrade item, int pos) {
                bindGradeHolder(holder, item, pos);
            }

            @Override
            public int getNormalLayout(int viewType) {
                return R.layout.item_member_grade;
            }

            public void bindGradeHolder(ViewHolder holder, MemberGrade bean, int pos) {
                holder.setText(R.id.tv_name, bean.gradeName);
                // enable true shows the active label and false shows the not-enabled label.
                holder.setText(R.id.tv_statue, (bean.enable == true) ? "生效中" : "未启用");
                // promotionType picks the pricing label. 0 shows the discount rate as a
                // percentage, for example discountRate 85 gives 折扣率:85%. 1 shows the member-price
                // label and 2 the special-price label. Any other value sets no text on
                // tv_discount_rate.
                if (bean.promotionType == 0) {
                    holder.setText(R.id.tv_discount_rate, "折扣率:" + bean.discountRate + "%");
                } else if (bean.promotionType == 1) {
                    holder.setText(R.id.tv_discount_rate, "会员价");
                } else if (bean.promotionType == 2) {
                    holder.setText(R.id.tv_discount_rate, "特惠价");
                }
                // Shows the least growth value for the grade, for example growthValue 500 gives
                // 成长值>=500.
                holder.setText(R.id.tv_grow, "成长值>=" + bean.growthValue);
            }
        }.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<MemberGrade>() {
            @Override
            public void onItemClick(View view, int position, MemberGrade item) {
                onGradeClick(view, position, item);
            }

            public void onGradeClick(View v, int pos, MemberGrade bean) {
                // The tapped grade object is handed to EditGradeActivity.start with this screen's
                // context.
                EditGradeActivity.start(getContext(), bean);
            }
        });
    }

    @Override
    public Observable<BaseResult<List<MemberGrade>>> createObservable(int page) {
        return RetrofitClient.getInstance().create(MemberApi.class)
                .getMemberGrades();
    }
}
