/*
 * Looks up the category screen's expandable list and pull-to-refresh layout in the inflated view
 * and assigns them to the activity's fields, then nulls both on unbind. findRequiredView and
 * castView fail with the quoted field label if a view is absent or has another type.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.ptr.PtrHTFrameLayout;

public class DealCategorySupplierActivity$$ViewBinder<T extends DealCategorySupplierActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mElv = finder.castView((View) finder.findRequiredView(source, R.id.elv, "field 'mElv'"), R.id.elv,
                "field 'mElv'");

        target.ptrHTFrameLayout = finder.castView((View) finder.findRequiredView(source, R.id.ptrHTFrameLayout,
                "field 'ptrHTFrameLayout'"), R.id.ptrHTFrameLayout, "field 'ptrHTFrameLayout'");

    }

    @Override public void unbind(T target) {
        target.mElv = null;
        target.ptrHTFrameLayout = null;
    }

}
