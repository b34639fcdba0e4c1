/*
 * Links the export screen's email field to the activity: bind finds the required edt_mail view,
 * casts it to an EditText and stores it, and unbind clears that field.
 */
package com.ralvovex.posboss.deal.view;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class ExportDealActivity$$ViewBinder<T extends ExportDealActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_mail, "field 'mEdtEmail'");
    target.mEdtEmail = finder.castView(view, R.id.edt_mail, "field 'mEdtEmail'");
  }

  @Override public void unbind(T target) {
    target.mEdtEmail = null;
  }
}
