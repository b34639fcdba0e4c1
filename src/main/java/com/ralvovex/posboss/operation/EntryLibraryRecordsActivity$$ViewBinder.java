/*
 * Connects the stock-record screen's eight views to the fields of an EntryLibraryRecordsActivity
 * and releases them in unbind. The views run from the date and category labels to the custom-time
 * row, the QR icon, the search button and the keyword box.
 */
package com.ralvovex.posboss.operation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.ClearEditText;

public class EntryLibraryRecordsActivity$$ViewBinder<T extends EntryLibraryRecordsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is looked up with findRequiredView, so a missing id stops binding with an error
   * that names the field. castView then casts the found view to the field's declared type, such as
   * LinearLayout for dateLayout or ClearEditText for edtKeyword.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_classify, "field 'tvClassify'");
    target.tvClassify = finder.castView(view, R.id.tv_classify, "field 'tvClassify'");
    view = finder.findRequiredView(source, R.id.date_layout, "field 'dateLayout'");
    target.dateLayout = finder.castView(view, R.id.date_layout, "field 'dateLayout'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.iv_qrCode, "field 'ivQrCode'");
    target.ivQrCode = finder.castView(view, R.id.iv_qrCode, "field 'ivQrCode'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.edt_keyword, "field 'edtKeyword'");
    target.edtKeyword = finder.castView(view, R.id.edt_keyword, "field 'edtKeyword'");
  }

  /**
   * Clears the eight bound fields, matching bind one for one.
   */
  @Override public void unbind(T target) {
    target.tvDate = null;
    target.tvClassify = null;
    target.dateLayout = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.ivQrCode = null;
    target.tvSearch = null;
    target.edtKeyword = null;
  }
}
