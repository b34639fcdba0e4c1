/*
 * Connects the layout views of an AddRuleActivity to its five view fields, and sends clicks on the
 * delete and save buttons to its onViewClicked method. bind must run after the content view is
 * set, because every lookup is required. unbind clears the same fields afterwards.
 */
package com.ralvovex.posboss.operation;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.ItemEditView;

@SuppressWarnings("unchecked")
public class AddRuleActivity$$ViewBinder<T extends AddRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the text names the field
    // in that error; castView fails in the same way when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.itv_name, "field 'itvName'");
    target.itvName = finder.castView(view, R.id.itv_name, "field 'itvName'");
    view = finder.findRequiredView(source, R.id.itv_recharge_num, "field 'itvRechargeNum'");
    target.itvRechargeNum = finder.castView(view, R.id.itv_recharge_num, "field 'itvRechargeNum'");
    view = finder.findRequiredView(source, R.id.itv_give_money, "field 'itvGiveMoney'");
    target.itvGiveMoney = finder.castView(view, R.id.itv_give_money, "field 'itvGiveMoney'");
    // One lookup serves both the field and the listener, so the same view object is both stored
    // and wired.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a fast double tap cannot send two requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * unbind only nulls the fields; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.itvName = null;
    target.itvRechargeNum = null;
    target.itvGiveMoney = null;
    target.mBtnDelete = null;
    target.mBtnSave = null;
  }
}
