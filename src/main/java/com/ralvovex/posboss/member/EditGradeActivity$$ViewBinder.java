/*
 * Connects EditGradeActivity's annotated fields to their views by id. It routes taps on the save
 * button to target.onClick through a debouncing listener, which drops rapid repeat clicks.
 * findRequiredView fails with the given description if a view is absent, and castView converts it
 * to the field's type. unbind clears the five view fields but leaves the button's listener in
 * place.
 */
package com.ralvovex.posboss.member;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class EditGradeActivity$$ViewBinder<T extends EditGradeActivity> implements ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.item_enable, "field 'item_enable'");
		target.item_enable = finder.castView(view, R.id.item_enable, "field 'item_enable'");
		view = finder.findRequiredView(source, R.id.itv_name, "field 'itvName'");
		target.itvName = finder.castView(view, R.id.itv_name, "field 'itvName'");
		view = finder.findRequiredView(source, R.id.rp_preferential_type, "field 'rpPreferentialType'");
		target.rpPreferentialType = finder.castView(view, R.id.rp_preferential_type, "field 'rpPreferentialType'");
		view = finder.findRequiredView(source, R.id.itv_discount_rate, "field 'itvDiscountRate'");
		target.itvDiscountRate = finder.castView(view, R.id.itv_discount_rate, "field 'itvDiscountRate'");
		view = finder.findRequiredView(source, R.id.itv_grow, "field 'itv_grow'");
		target.itv_grow = finder.castView(view, R.id.itv_grow, "field 'itv_grow'");
		// The save button is not stored in a field; only its click listener is set.
		view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
		view.setOnClickListener(
			new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View v)
				{
					target.onClick(v);
				}
			});
	}

	@Override
	public void unbind(T target)
	{
		target.item_enable = null;
		target.itvName = null;
		target.rpPreferentialType = null;
		target.itvDiscountRate = null;
		target.itv_grow = null;
	}
}
