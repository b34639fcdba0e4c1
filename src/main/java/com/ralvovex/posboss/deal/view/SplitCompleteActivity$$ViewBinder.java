/*
 * Butter Knife binder that assigns SplitCompleteActivity's mLnyView from the R.id.rv_view layout
 * in bind and sets it back to null in unbind. The field string only appears in errors for a
 * missing or mistyped view.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

// Generated code from Butter Knife. Do not modify!
public class SplitCompleteActivity$$ViewBinder<T extends com.ralvovex.posboss.deal.view.SplitCompleteActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rv_view, "field 'mLnyView'");
		target.mLnyView = (LinearLayout) finder.castView(view, R.id.rv_view, "field 'mLnyView'");
	}

	@Override public void unbind(T target) {
		target.mLnyView = null;
	}
}
