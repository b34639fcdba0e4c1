/*
 * Binds TempleActivity's required iv_temple view into mIvTemple on bind and sets that field back
 * to null on unbind.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class TempleActivity$$ViewBinder<T extends com.ralvovex.posboss.setting.pos.view.TempleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Fails with the quoted description if the layout lacks iv_temple.
    view = finder.findRequiredView(source, R.id.iv_temple, "field 'mIvTemple'");
    target.mIvTemple = finder.castView(view, R.id.iv_temple, "field 'mIvTemple'");
  }

  @Override
  public void unbind(T target) {
    target.mIvTemple = null;
  }
}
