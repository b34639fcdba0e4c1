/*
 * Binds the tag flex layout and the two text inputs of UpdateDoActivity by id, casting each to its
 * field type, and nulls all three on unbind. The field mEdtInput is bound to the edt_profile id.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class UpdateDoActivity$$ViewBinder<T extends UpdateDoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.flt_tag, "field 'mFltTag'");
        target.mFltTag = finder.castView(view, R.id.flt_tag, "field 'mFltTag'");
        view = finder.findRequiredView(source, R.id.edt_profile, "field 'mEdtInput'");
        target.mEdtInput = finder.castView(view, R.id.edt_profile, "field 'mEdtInput'");
        view = finder.findRequiredView(source, R.id.edt_tag, "field 'mEdtTag'");
        target.mEdtTag = finder.castView(view, R.id.edt_tag, "field 'mEdtTag'");
    }

    @Override
    public void unbind(T target) {
        target.mFltTag = null;
        target.mEdtInput = null;
        target.mEdtTag = null;
    }
}
