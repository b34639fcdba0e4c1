/*
 * Connects the barcode scale screen's eight view fields (four item views, two edit fields and two
 * buttons) to views found by id in a source, and clears them again. The activity can use these
 * fields only between bind and unbind.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class UpdateScaleSettingActivity$$ViewBinder<T extends UpdateScaleSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each pair below looks a view up by id, failing with the quoted field description if it
        // is missing, then casts it to the field's declared type.
        View view;
        view = finder.findRequiredView(source, R.id.tv_type_name, "field 'mTvTypeName'");
        target.mTvTypeName = finder.castView(view, R.id.tv_type_name, "field 'mTvTypeName'");
        view = finder.findRequiredView(source, R.id.edt_print_name, "field 'mEdtPrintName'");
        target.mEdtPrintName = finder.castView(view, R.id.edt_print_name, "field 'mEdtPrintName'");
        view = finder.findRequiredView(source, R.id.edt_print_ip, "field 'mEdtPrintIp'");
        target.mEdtPrintIp = finder.castView(view, R.id.edt_print_ip, "field 'mEdtPrintIp'");
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
        target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
        view = finder.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate'");
        target.mBtnUpdate = finder.castView(view, R.id.btn_update, "field 'mBtnUpdate'");
        view = finder.findRequiredView(source, R.id.item_size, "field 'mItemSize'");
        target.mItemSize = finder.castView(view, R.id.item_size, "field 'mItemSize'");
        view = finder.findRequiredView(source, R.id.item_formart, "field 'mItemFormart'");
        target.mItemFormart = finder.castView(view, R.id.item_formart, "field 'mItemFormart'");
        view = finder.findRequiredView(source, R.id.item_wiget, "field 'mItemWiget'");
        target.mItemWiget = finder.castView(view, R.id.item_wiget, "field 'mItemWiget'");
    }

    @Override
    public void unbind(T target) {
        // Resetting every field to null drops the references to the views, so any use of these
        // fields after unbind sees null.
        target.mTvTypeName = null;
        target.mEdtPrintName = null;
        target.mEdtPrintIp = null;
        target.mBtnDelete = null;
        target.mBtnUpdate = null;
        target.mItemSize = null;
        target.mItemFormart = null;
        target.mItemWiget = null;
    }
}
