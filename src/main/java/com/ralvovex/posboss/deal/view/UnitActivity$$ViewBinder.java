/*
 * Butter Knife binder that assigns UnitActivity's mRecyclerView from the R.id.recyclerView view in
 * bind and sets it back to null in unbind. The quoted string only labels errors for a missing or
 * mistyped view.
 */
package com.ralvovex.posboss.deal.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

// Generated code from Butter Knife. Do not modify!
public class UnitActivity$$ViewBinder<T extends com.ralvovex.posboss.deal.view.UnitActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
		target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
	}

	@Override public void unbind(T target) {
		target.mRecyclerView = null;
	}
}
