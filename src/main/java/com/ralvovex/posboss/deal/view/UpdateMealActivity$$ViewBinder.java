/*
 * Binds the four views that UpdateMealActivity marks with @Bind. bind looks each one up by id in
 * the given source and assigns it to the matching field on the target, and unbind clears those
 * fields again.
 */
package com.ralvovex.posboss.deal.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class UpdateMealActivity$$ViewBinder<T extends UpdateMealActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, so a layout missing any of these ids fails here;
     * the quoted field name is only used in that error message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave'");
        target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
        target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
        view = finder.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate'");
        target.mBtnUpdate = finder.castView(view, R.id.btn_update, "field 'mBtnUpdate'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mBtnSave = null;
        target.mBtnDelete = null;
        target.mBtnUpdate = null;
        target.mRecyclerView = null;
    }
}
