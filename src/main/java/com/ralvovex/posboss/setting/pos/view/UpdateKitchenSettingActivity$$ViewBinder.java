/*
 * Connects the kitchen printer screen's eight view fields to views found by id in a source, and
 * clears them again. bind must run before the activity touches any of these fields, and unbind
 * sets every one of them back to null, so the fields can only be used between the two calls.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class UpdateKitchenSettingActivity$$ViewBinder<T extends UpdateKitchenSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each pair below looks a view up by id, failing with the quoted field description if it
        // is missing, then casts it to the field's declared type before assigning it to the
        // target.
        View view;
        view = finder.findRequiredView(source, R.id.edt_print_name, "field 'mEdtPrintName'");
        target.mEdtPrintName = finder.castView(view, R.id.edt_print_name, "field 'mEdtPrintName'");
        view = finder.findRequiredView(source, R.id.edt_print_ip, "field 'mEdtPrintIp'");
        target.mEdtPrintIp = finder.castView(view, R.id.edt_print_ip, "field 'mEdtPrintIp'");
        view = finder.findRequiredView(source, R.id.btn_enter, "field 'mBtnEnter'");
        target.mBtnEnter = finder.castView(view, R.id.btn_enter, "field 'mBtnEnter'");
        view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
        target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
        view = finder.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate'");
        target.mBtnUpdate = finder.castView(view, R.id.btn_update, "field 'mBtnUpdate'");
        view = finder.findRequiredView(source, R.id.rg_layout, "field 'rgLayout'");
        target.rgLayout = finder.castView(view, R.id.rg_layout, "field 'rgLayout'");
        view = finder.findRequiredView(source, R.id.rb_one, "field 'rbOne'");
        target.rbOne = finder.castView(view, R.id.rb_one, "field 'rbOne'");
        view = finder.findRequiredView(source, R.id.rb_many, "field 'rbMany'");
        target.rbMany = finder.castView(view, R.id.rb_many, "field 'rbMany'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every reference lets the views be released once the target is done with them;
        // any later use of these fields sees null.
        target.mEdtPrintName = null;
        target.mEdtPrintIp = null;
        target.mBtnEnter = null;
        target.mBtnDelete = null;
        target.mBtnUpdate = null;
        target.rgLayout = null;
        target.rbOne = null;
        target.rbMany = null;
    }
}
