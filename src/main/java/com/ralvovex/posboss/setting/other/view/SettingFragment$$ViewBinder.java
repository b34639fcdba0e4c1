/*
 * Wires the fragment's navigation header and grid list to views found by ID in the inflated
 * layout, and clears both references again on unbind.
 */
package com.ralvovex.posboss.setting.other.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView takes the field description to use in its error when the ID is not
        // present in the layout.
        target.mNavHeader = (View) finder.findRequiredView(source, R.id.nav_detail_header, "field 'mNavHeader'");
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mNavHeader = null;
        target.mRecyclerView = null;
    }
}
