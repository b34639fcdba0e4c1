/*
 * Looks up four required views in the source by id and stores each, cast to its field's type, in
 * the activity's fields, and unbind clears the same fields. A missing id or a view of the wrong
 * type makes the lookup fail, and the quoted field name is the text used in that failure.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class DoListActivity$$ViewBinder<T extends DoListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
		target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");

		view = finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd'");
		target.mBtnAdd = finder.castView(view, R.id.btn_add, "field 'mBtnAdd'");

		view = finder.findRequiredView(source, R.id.flowLayout, "field 'mFlowLayout'");
		target.mFlowLayout = finder.castView(view, R.id.flowLayout, "field 'mFlowLayout'");

		view = finder.findRequiredView(source, R.id.panel_root, "field 'mPanelRoot'");
		target.mPanelRoot = finder.castView(view, R.id.panel_root, "field 'mPanelRoot'");
	}

	@Override
	public void unbind(final T target) {

		// Nulling the fields drops the activity's references to the view tree.
		target.mRecyclerView = null;
		target.mBtnAdd = null;
		target.mFlowLayout = null;
		target.mPanelRoot = null;
	}
}
