/*
 * Binds the detail fragment's expandable list and pull-to-refresh layout from its inflated view by
 * resource id. ButterKnife's findRequiredView fails when an id is absent, and castView checks that
 * the found view has the field's type.
 */
package com.ralvovex.posboss.operation.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.ptr.PtrHTFrameLayout;

public class AccountsReceivableDetailFragment$$ViewBinder<T extends AccountsReceivableDetailFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.mExpandList = (ExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.id_expand_list, "field 'mExpandList'"), R.id.id_expand_list, "field 'mExpandList'");
		target.ptrHTFrameLayout = (PtrHTFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptrHTFrameLayout, "field 'ptrHTFrameLayout'"), R.id.ptrHTFrameLayout, "field 'ptrHTFrameLayout'");
	}

	@Override
	public void unbind(T target) {
		target.mExpandList = null;
		target.ptrHTFrameLayout = null;
	}
}
