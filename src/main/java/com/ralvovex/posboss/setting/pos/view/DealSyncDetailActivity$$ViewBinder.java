/*
 * Binds ten TextViews of DealSyncDetailActivity to its fields by id and releases them on unbind.
 * Each pair of lines in bind first finds a required view. If the layout lacks that view, it throws
 * with the quoted field name in the message. It then casts the view to the field's TextView type.
 * The single view local is reused as scratch for every lookup. Any field added to or removed from
 * the activity's @Bind list needs the same change in both bind and unbind.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class DealSyncDetailActivity$$ViewBinder<T extends com.ralvovex.posboss.setting.pos.view.DealSyncDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_deal_name, "field 'mTvDealName'");
		target.mTvDealName = finder.castView(view, R.id.tv_deal_name, "field 'mTvDealName'");
		view = finder.findRequiredView(source, R.id.tv_deal_code, "field 'mTvDealCode'");
		target.mTvDealCode = finder.castView(view, R.id.tv_deal_code, "field 'mTvDealCode'");
		view = finder.findRequiredView(source, R.id.tv_single_price, "field 'mTvSinglePrice'");
		target.mTvSinglePrice = finder.castView(view, R.id.tv_single_price, "field 'mTvSinglePrice'");
		// The id tv_left_2 feeds mTvNewPrice, so the id and field names do not match; renaming
		// either one means keeping it in step with the @Bind annotation in the activity.
		view = finder.findRequiredView(source, R.id.tv_left_2, "field 'mTvNewPrice'");
		target.mTvNewPrice = finder.castView(view, R.id.tv_left_2, "field 'mTvNewPrice'");
		view = finder.findRequiredView(source, R.id.tv_deal_unit, "field 'mTvDealUnit'");
		target.mTvDealUnit = finder.castView(view, R.id.tv_deal_unit, "field 'mTvDealUnit'");
		view = finder.findRequiredView(source, R.id.tv_hot_keyboard, "field 'mTvHotKeyBoard'");
		target.mTvHotKeyBoard = finder.castView(view, R.id.tv_hot_keyboard, "field 'mTvHotKeyBoard'");
		view = finder.findRequiredView(source, R.id.tv_modify_time, "field 'mTvModifyTime'");
		target.mTvModifyTime = finder.castView(view, R.id.tv_modify_time, "field 'mTvModifyTime'");
		view = finder.findRequiredView(source, R.id.tv_send_status, "field 'mTvSendStatus'");
		target.mTvSendStatus = finder.castView(view, R.id.tv_send_status, "field 'mTvSendStatus'");
		view = finder.findRequiredView(source, R.id.tv_success_time, "field 'mTvSuccessTime'");
		target.mTvSuccessTime = finder.castView(view, R.id.tv_success_time, "field 'mTvSuccessTime'");
		view = finder.findRequiredView(source, R.id.tv_execute_pos, "field 'mTvExecutePos'");
		target.mTvExecutePos = finder.castView(view, R.id.tv_execute_pos, "field 'mTvExecutePos'");
	}

	/**
	 * Sets all ten fields to null so the activity no longer refers to its views after unbinding;
	 * every field bound above must also appear here.
	 */
	@Override
	public void unbind(T target) {
		target.mTvDealName = null;
		target.mTvDealCode = null;
		target.mTvSinglePrice = null;
		target.mTvNewPrice = null;
		target.mTvDealUnit = null;
		target.mTvHotKeyBoard = null;
		target.mTvModifyTime = null;
		target.mTvSendStatus = null;
		target.mTvSuccessTime = null;
		target.mTvExecutePos = null;
	}
}
