/*
 * Shows one member's or customer's details: avatar, name, source, phone and four summary rows.
 * launch passes the member id as the "id" extra, and onCreate reads it into memberId.
 * createObservable uses memberId to request MemberApi.getMemberDetail. The loaded MemberDetail
 * arrives in onDataLoaded, which fills the bound views and rebuilds the rows in llItemContainer
 * through addInfoRow. A custom header with a back arrow replaces the shared title bar.
 */
package com.ralvovex.posboss.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseRefreshActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.member.model.MemberDetail;

import rx.Observable;

public class MemberDetailActivity extends BaseRefreshActivity<MemberDetail> {

    @Bind(R.id.iv_icon)
    ImageView ivIcon;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.tv_source)
    TextView tvSource;

    @Bind(R.id.ll_item_container)
    LinearLayout llItemContainer;

    @Bind(R.id.iv_back2)
    ImageView ivBack2;

    @Bind(R.id.tv_title2)
    TextView tvTitle;

    @Bind(R.id.tv_tel)
    TextView mTvTel;

    @Bind(R.id.tv_source_vip)
    TextView mTvSourceVip;

    @Bind(R.id.tv_num2_vip)
    TextView mTvNum2Vip;
    @Bind(R.id.tv_num1_vip)
    TextView mTvNum1Vip;

    private int memberId;

    public static void launch(Context context, int memberId) {
        Intent intent = new Intent(context, MemberDetailActivity.class);
        intent.putExtra("id", memberId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detai_supplier);
        // Binding has to come after setContentView so the layout's views exist; ivBack2 and
        // tvTitle are used right after it.
        ButterKnife.bind(this);
        getTitleBar().hide();
        ivBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read before reloadData below so that the request built in createObservable carries this
        // id; the field stays 0 when the intent has no "id" extra.
        memberId = getIntent().getIntExtra("id", 0);
        tvTitle.setText("客户详情");
        reloadData();
    }

    @Override
    public void onDataLoaded(MemberDetail data) {
        // A null or empty avatar URL is turned into "" so the image loader never receives null;
        // R.mipmap.ic_header is passed along with it.
        if (TextUtils.isEmpty(data.memberTypeUrl)) {
            data.memberTypeUrl = "";
        }
        ImageLoader.loadCircle(getContext(), ivIcon, data.memberTypeUrl, R.mipmap.ic_header);
        // Clearing the container first keeps a repeated load from stacking a second set of rows
        // under the first.
        llItemContainer.removeAllViews();
        tvName.setText(data.memberName);
        tvSource.setText("客户来源：" + data.clientSource);
        mTvTel.setText(data.telephone);
        // Only the last row passes true, which hides its bottom divider. The amount gets a ¥
        // prefix, for example totalAmount 128.5 shows as ¥128.5.
        addInfoRow("下单总数", data.orderCount + "", false);
        addInfoRow("订单总额", "¥" + data.totalAmount, false);
        addInfoRow("首次下单时间", data.firstOrderDate, false);
        addInfoRow("最近订单时间", data.lastOrderDate, true);
    }

    /**
     * Inflates one row against llItemContainer without attaching it, so the container's layout
     * params apply, then adds it at the end. key goes into tv_name and value into tv_key, and gone
     * controls only the row's line_botton divider.
     */
    private void addInfoRow(String key, String value, boolean gone) {
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.inflate_item_simple, llItemContainer, false);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
        TextView tvKey = (TextView) itemView.findViewById(R.id.tv_key);
        itemView.findViewById(R.id.line_botton).setVisibility(gone ? View.GONE : View.VISIBLE);
        tvName.setText(key);
        tvKey.setText(value);
        llItemContainer.addView(itemView);
    }

    @Override
    public Observable<BaseResult<MemberDetail>> createObservable() {
        return RetrofitClient.getInstance().create(MemberApi.class)
                .getMemberDetail(memberId);
    }
}
