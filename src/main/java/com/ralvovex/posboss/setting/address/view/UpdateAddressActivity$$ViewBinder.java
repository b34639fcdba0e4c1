/*
 * Wires the address edit screen to its layout. bind looks up six views by id and stores them in
 * the activity's fields, then attaches click handlers to the community row and the save button;
 * unbind clears those fields again. Every lookup goes through findRequiredView, so a layout that
 * lacks any of these ids fails during bind rather than later, when a field is first used.
 */
package com.ralvovex.posboss.setting.address.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class UpdateAddressActivity$$ViewBinder<T extends UpdateAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back2, "field 'ivBack2'");
    target.ivBack2 = finder.castView(view, R.id.iv_back2, "field 'ivBack2'");
    view = finder.findRequiredView(source, R.id.tv_village, "field 'tvVillage'");
    target.tvVillage = finder.castView(view, R.id.tv_village, "field 'tvVillage'");
    view = finder.findRequiredView(source, R.id.et_build, "field 'etBuild'");
    target.etBuild = finder.castView(view, R.id.et_build, "field 'etBuild'");
    // The et_contacts view fills the field named etNick, so the layout id and the field name
    // differ here.
    view = finder.findRequiredView(source, R.id.et_contacts, "field 'etNick'");
    target.etNick = finder.castView(view, R.id.et_contacts, "field 'etNick'");
    view = finder.findRequiredView(source, R.id.rp_sex, "field 'rpSex'");
    target.rpSex = finder.castView(view, R.id.rp_sex, "field 'rpSex'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
    target.etTel = finder.castView(view, R.id.et_tel, "field 'etTel'");
    // Both click targets call the same onViewClicked, which tells them apart by view id.
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on save runs it only
    // once.
    view = finder.findRequiredView(source, R.id.ll_village, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivBack2 = null;
    target.tvVillage = null;
    target.etBuild = null;
    target.etNick = null;
    target.rpSex = null;
    target.etTel = null;
  }
}
