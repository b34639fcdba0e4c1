/*
 * Attaches NewShopIdVerify2Activity's views to it. It finds the image view and its progress
 * overlay in the source, stores the image view in the target's mImg field, and sends clicks on
 * both views to the target's one click handler. Unbinding clears only the stored field.
 */
package com.ralvovex.posboss.user.newshop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class NewShopIdVerify2Activity$$ViewBinder<T extends NewShopIdVerify2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'mImg' and method 'onViewClicked'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    // A debouncing listener means a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_progress, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mImg = null;
  }
}
