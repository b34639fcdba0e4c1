/*
 * ButterKnife binder for DeskQrCodeActivity's @Bind field. bind looks up R.id.viewpager, fails if
 * it is missing, casts it to CardViewPager and stores it in cardViewPager. unbind sets the field
 * back to null so the activity no longer references the view.
 */
package com.ralvovex.posboss.setting.desk;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.cardSlideView.CardViewPager;

public class DeskQrCodeActivity$$ViewBinder<T extends DeskQrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'cardViewPager'");
    target.cardViewPager = finder.castView(view, R.id.viewpager, "field 'cardViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.cardViewPager = null;
  }
}
