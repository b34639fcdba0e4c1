/*
 * Connects PointRuleActivity's three point fields and its save button to views looked up by id in
 * the given source. unbind clears the fields again.
 */
package com.ralvovex.posboss.member;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class PointRuleActivity$$ViewBinder<T extends PointRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout in
    // use, so every bound id must exist there.
    view = finder.findRequiredView(source, R.id.et_store_point, "field 'etStorePoint'");
    target.etStorePoint = (EditText) finder.castView(view, R.id.et_store_point, "field 'etStorePoint'");
    view = finder.findRequiredView(source, R.id.et_sale_point, "field 'etSalePoint'");
    target.etSalePoint = (EditText) finder.castView(view, R.id.et_sale_point, "field 'etSalePoint'");
    view = finder.findRequiredView(source, R.id.et_comment_point, "field 'etCommentPoint'");
    target.etCommentPoint = (EditText) finder.castView(view, R.id.et_comment_point, "field 'etCommentPoint'");
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so quick taps on save do not
    // each start a separate update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are cleared; the click listener stays attached to the save button.
    target.etStorePoint = null;
    target.etSalePoint = null;
    target.etCommentPoint = null;
  }
}
