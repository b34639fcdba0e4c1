/*
 * Binds the operations fragment's navigation header text and its RecyclerView by resource id. A
 * missing id or a wrong view type makes the binding fail.
 */
package com.ralvovex.posboss.operation.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class MyOperationFragment$$ViewBinder<T extends MyOperationFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.mNavHeader = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nav_detail_header, "field 'mNavHeader'"), R.id.nav_detail_header, "field 'mNavHeader'");
		target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
	}

	@Override
	public void unbind(T target) {
		target.mNavHeader = null;
		target.recyclerView = null;
	}
}
