/*
 * Shows the store's total member count and yesterday's new members above a menu of management
 * screens. onCreate swaps the shared title bar for its own header, then picks wording and visible
 * rows by UserSession.isNotCategoryOne. One case uses member wording with grade,
 * recharge-promotion and points-rule rows; the other uses customer wording with those three
 * hidden. createObservable requests MemberApi.getStoreStat and onDataLoaded writes both counts.
 * The fetch runs from reloadData in onCreate and again from onResume, and onClick maps each menu
 * row to the screen it opens.
 */
package com.ralvovex.posboss.member;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseRefreshActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.common.view.StatusLayout;
import com.ralvovex.posboss.member.model.StoreStat;
import com.ralvovex.posboss.operation.RechargePromotionActivity;
import com.ralvovex.posboss.user.UserSession;

import rx.Observable;

public class MemberManageActivity extends BaseRefreshActivity<StoreStat> {
    @Bind(R.id.tv_sum_num)
    TextView tvSumNum;

    @Bind(R.id.tv_yesterday_add_num)
    TextView tvYesterdayAddNum;

    @Bind(R.id.tv_sum_name)
    TextView tvSumName;

    @Bind(R.id.item_member_list)
    MyItemView itemMemberList;

    @Bind(R.id.item_member_comment)
    MyItemView itemMemberComment;

    @Bind(R.id.item_recharge_promotion)
    MyItemView itemRechargePromotion;

    @Bind(R.id.item_member_grade_set)
    MyItemView itemMemberGradeSet;

    @Bind(R.id.item_points_rule_set)
    MyItemView itemPointsRuleSet;

    @Bind(R.id.iv_back2)
    ImageView ivBack2;

    @Bind(R.id.tv_title2)
    TextView tvTitle2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_manage);
        getTitleBar().hide();
        ivBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // True shows member wording and all five rows, with the divider of the last row,
        // itemPointsRuleSet, hidden. False shows customer wording with only the list and comment
        // rows left.
        if (UserSession.getInstance().isNotCategoryOne()) {
            tvTitle2.setText("会员管理");
            tvSumName.setText("会员总数");
            itemMemberList.setKey("会员列表");
            itemMemberComment.setKey("会员评论");
            itemMemberGradeSet.setVisibility(View.VISIBLE);
            itemRechargePromotion.setVisibility(View.VISIBLE);
            itemPointsRuleSet.setVisibility(View.VISIBLE);
            itemPointsRuleSet.setLineVisible(View.GONE);
        } else {
            tvTitle2.setText("客户管理");
            tvSumName.setText("客户总数");
            itemMemberList.setKey("客户列表");
            itemMemberComment.setKey("客户评论");
            itemMemberGradeSet.setVisibility(View.GONE);
            itemRechargePromotion.setVisibility(View.GONE);
            itemPointsRuleSet.setVisibility(View.GONE);
        }
        reloadData();
    }

    /**
     * onResume runs on first display and on every return to this screen, so counts changed on
     * another screen are fetched again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Switches the status view to its loading layer before fetching. onResume calls refreshData
     * directly, without this switch.
     */
    @Override
    public void reloadData() {
        getStatusView().setViewLayer(StatusLayout.LAYER_LOADING);
        refreshData();
    }

    @OnClick({R.id.item_member_list,
            R.id.item_member_comment,
            R.id.item_recharge_promotion,
            R.id.item_member_grade_set,
            R.id.item_points_rule_set})
    public void onClick(View v) {
        // Rows set to GONE under customer wording cannot be tapped, so those cases are reached
        // only under member wording.
        switch (v.getId()) {
            case R.id.item_member_list:
                start(this, MemberSearchActivity.class);
                break;
            case R.id.item_member_comment:
                start(this, CommentSearchActivity.class);
                break;
            case R.id.item_member_grade_set:
                start(this, MemberGradeActivity.class);
                break;
            case R.id.item_recharge_promotion:
                start(this, RechargePromotionActivity.class);
                break;
            case R.id.item_points_rule_set:
                start(this, PointRuleActivity.class);
                break;
        }
    }

    @Override
    public void onDataLoaded(StoreStat data) {
        // Appending "" makes each count a String, so setText shows it as text rather than taking
        // it as a string resource id.
        tvSumNum.setText(data.totalMemberCount + "");
        tvYesterdayAddNum.setText(data.yesterdayRegNum + "");
    }

    @Override
    public Observable<BaseResult<StoreStat>> createObservable() {
        return RetrofitClient.getInstance().create(MemberApi.class)
                .getStoreStat();
    }
}
