/*
 * Shows the detail screen for a product sync. onCreate inflates activity_deal_sync_detail and sets
 * the header title. The @Bind fields point at that layout's text views for name, code, prices,
 * unit, hot key, times, send status and supported POS.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;

public class DealSyncDetailActivity extends CuteActivity
{

	/**
	 * Each id must exist in activity_deal_sync_detail, because the binder looks these up as
	 * required views.
	 */
	@Bind(R.id.tv_deal_name)
	TextView mTvDealName; // 商品名称

	@Bind(R.id.tv_deal_code)
	TextView mTvDealCode; // 商品编码

	@Bind(R.id.tv_single_price)
	TextView mTvSinglePrice; // 商品售价

	/**
	 * Bound to tv_left_2, so the adjusted price sits under an id that is not named after it.
	 */
	@Bind(R.id.tv_left_2)
	TextView mTvNewPrice; // 调整售价

	@Bind(R.id.tv_deal_unit)
	TextView mTvDealUnit; // 重量单位

	@Bind(R.id.tv_hot_keyboard)
	TextView mTvHotKeyBoard; // 快捷键绑定

	@Bind(R.id.tv_modify_time)
	TextView mTvModifyTime; // 修改时间

	@Bind(R.id.tv_send_status)
	TextView mTvSendStatus; // 发送状态

	@Bind(R.id.tv_success_time)
	TextView mTvSuccessTime; // 更新成功时间

	@Bind(R.id.tv_execute_pos)
	TextView mTvExecutePos; // 支持的pos机

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deal_sync_detail);
		getTitleBar().setHeaderTitle("商品同步详情");
	}

	public void onClick(View view)
	{
	}
}
