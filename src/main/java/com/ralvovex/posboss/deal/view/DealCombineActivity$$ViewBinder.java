/*
 * Finds the view with id recyclerView in the inflated layout and stores it in the combine screen's
 * mRecyclerView, then clears it on unbind. A missing view fails with the quoted field label.
 */
package com.ralvovex.posboss.deal.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class DealCombineActivity$$ViewBinder<T extends DealCombineActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field " +
				"'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");

	}

	@Override public void unbind(T target) {
		target.mRecyclerView = null;
	}

}
