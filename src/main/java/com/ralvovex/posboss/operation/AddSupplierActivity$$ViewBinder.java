/*
 * Connects the layout views of an AddSupplierActivity to its fields, and sends clicks from three
 * buttons to its onClick method. The enter button is both stored and wired. The delete and save
 * buttons only get listeners and have no fields. unbind nulls the five stored fields and leaves
 * the listeners in place.
 */
package com.ralvovex.posboss.operation;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.ItemEditView;

@SuppressWarnings("unchecked")
public class AddSupplierActivity$$ViewBinder<T extends AddSupplierActivity> implements ButterKnife.ViewBinder<T> {
    @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the description text names the field in
    // the error.
    view = finder.findRequiredView(source, R.id.itv_supplier_name, "field 'itvSupplierName'");
    target.itvSupplierName = finder.castView(view, R.id.itv_supplier_name, "field 'itvSupplierName'");
    view = finder.findRequiredView(source, R.id.itv_contact, "field 'itvContact'");
    target.itvContact = finder.castView(view, R.id.itv_contact, "field 'itvContact'");
    view = finder.findRequiredView(source, R.id.lny_edit, "field 'lnyEdit'");
    // No cast is needed here, because the target field is declared as a plain View.
    target.lnyEdit = view;
    view = finder.findRequiredView(source, R.id.itv_phone, "field 'itvPhone'");
    target.itvPhone = finder.castView(view, R.id.itv_phone, "field 'itvPhone'");
    view = finder.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'onClick'");
    target.btnEnter = finder.castView(view, R.id.btn_enter, "field 'btnEnter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Delete and save have no fields, so the looked-up view is used only to attach the debounced
    // listener.
    view = finder.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields set in bind are cleared; delete and save were never stored, so there is
   * nothing of theirs to null.
   */
  @Override
  public void unbind(T target) {
    target.itvSupplierName = null;
    target.itvContact = null;
    target.lnyEdit = null;
    target.itvPhone = null;
    target.btnEnter = null;
  }
}
