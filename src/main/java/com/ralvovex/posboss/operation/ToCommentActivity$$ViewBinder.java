/*
 * Wires ToCommentActivity's annotated view fields and its submit handler to the inflated layout.
 * bind looks up each of the seven views by resource id and casts it to its field's type, then
 * gives the submit button a listener that calls target.onClick. unbind clears the same seven
 * fields so the activity stops holding those views.
 */
package com.ralvovex.posboss.operation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class ToCommentActivity$$ViewBinder<T extends com.ralvovex.posboss.operation.ToCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given field description if the id is absent,
    // so each id here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.sv_star, "field 'svStar'");
    target.svStar = finder.castView(view, R.id.sv_star, "field 'svStar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.hsi_imgs, "field 'hsiImgs'");
    target.hsiImgs = finder.castView(view, R.id.hsi_imgs, "field 'hsiImgs'");
    view = finder.findRequiredView(source, R.id.tv_store, "field 'tvStore'");
    target.tvStore = finder.castView(view, R.id.tv_store, "field 'tvStore'");
    view = finder.findRequiredView(source, R.id.et_other_reason, "field 'etOtherReason'");
    target.etOtherReason = finder.castView(view, R.id.et_other_reason, "field 'etOtherReason'");
    view = finder.findRequiredView(source, R.id.tv_text_num, "field 'tvTextNum'");
    target.tvTextNum = finder.castView(view, R.id.tv_text_num, "field 'tvTextNum'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    // The debouncing listener drops further taps until the current one has been handled, which
    // limits double submissions.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are released; the listener set on the submit button is left in
    // place.
    target.svStar = null;
    target.tvName = null;
    target.tvTime = null;
    target.hsiImgs = null;
    target.tvStore = null;
    target.etOtherReason = null;
    target.tvTextNum = null;
  }
}
