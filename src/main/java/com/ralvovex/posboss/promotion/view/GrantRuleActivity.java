/*
 * A form for the coupon-issuing rule that shows or hides parts of the layout as radio choices
 * change. onCreate sets the layout and title, then registers this activity as the listener of all
 * three radio groups. onCheckedChanged tells the groups apart by the checked button id alone,
 * which works only because the ids differ across groups.
 */
package com.ralvovex.posboss.promotion.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.view.MyItemView;

public class GrantRuleActivity extends CuteActivity implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.rp_grant_rule)
    RadioGroup mRpGrantRule;
    @Bind(R.id.lny_member)
    View mLnyMember;
    @Bind(R.id.lny_buy)
    View mLnyBuy;

    @Bind(R.id.edt_count)
    EditText mEdtCount;
    @Bind(R.id.rp_grant_condition)
    RadioGroup mRpGrantCondition;
    @Bind(R.id.tv_left_2)
    TextView mTvPrice;
    @Bind(R.id.line_botton)
    View mLine;
    @Bind(R.id.edt_price)
    EditText mEdtPrice;
    @Bind(R.id.tv_combine_way)
    TextView mTvCombineWay;
    @Bind(R.id.rp_deal_range)
    RadioGroup mRpDealRange;
    @Bind(R.id.item_appoint_deal)
    MyItemView mItemAppointDeal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grant_rule);
        getTitleBar().setHeaderTitle("设置出券规则");
        // Listeners are attached after setContentView, so until the user changes a choice,
        // visibility and labels are as the layout declares them.
        initListeners();

    }

    private void initListeners() {
        mRpGrantRule.setOnCheckedChangeListener(this);
        mRpGrantCondition.setOnCheckedChangeListener(this);
        mRpDealRange.setOnCheckedChangeListener(this);
    }


    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The rule buttons swap the member and purchase panels. The condition buttons relabel one
        // shared input between an amount and a count. The range buttons show the deal row and its
        // divider only for appointed deals.
        switch (i) {
            case R.id.rb__member:
                mLnyMember.setVisibility(View.VISIBLE);
                mLnyBuy.setVisibility(View.GONE);
                break;
            case R.id.rb_buy:
                mLnyMember.setVisibility(View.GONE);
                mLnyBuy.setVisibility(View.VISIBLE);
                break;
            case R.id.rb__buy_price:
                mTvPrice.setText("实付金额(元)");
                mEdtPrice.setHint("请输入金额");
                break;
            case R.id.rb_buy_count:
                mTvPrice.setText("购买数量");
                mEdtPrice.setHint("请输入数量");
                break;
            case R.id.rb__appoint_deal:
                mLine.setVisibility(View.VISIBLE);
                mItemAppointDeal.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_all_deal:
                mLine.setVisibility(View.GONE);
                mItemAppointDeal.setVisibility(View.GONE);
                break;
        }
    }
}
