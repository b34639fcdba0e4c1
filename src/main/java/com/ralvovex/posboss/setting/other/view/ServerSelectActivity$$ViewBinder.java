/*
 * Binds the server radio group and the address input of ServerSelectActivity by id, and clears
 * both on unbind.
 */
package com.ralvovex.posboss.setting.other.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class ServerSelectActivity$$ViewBinder<T extends ServerSelectActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView fails with the quoted field description when its id is missing, so
        // both fields are non-null once bind returns.
        view = finder.findRequiredView(source, R.id.rb_server, "field 'mRpServer'");
        target.mRpServer = finder.castView(view, R.id.rb_server, "field 'mRpServer'");
        view = finder.findRequiredView(source, R.id.edt_input, "field 'mEdtInput'");
        target.mEdtInput = finder.castView(view, R.id.edt_input, "field 'mEdtInput'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields releases the views after unbind.
        target.mRpServer = null;
        target.mEdtInput = null;
    }
}
