/*
 * Butter Knife binder for the sync-choice screen. bind looks up each required view in the source
 * and casts it into the matching activity field. It gives the two option rows, the third row and
 * the next button a debouncing click listener that passes the clicked view to onViewClicked, which
 * tells them apart by id. unbind nulls the eleven stored fields but leaves the listeners in place.
 */
package com.ralvovex.posboss.setting.exchange;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

//Generated code from Butter Knife. Do not modify!
public class SyncWaimaiActivity$$ViewBinder<T extends SyncWaimaiActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted description if the layout has no view with that
    // id, so layout ids and field names must stay in step.
    view = finder.findRequiredView(source, R.id.tv1, "field 'mTv1'");
    target.mTv1 = finder.castView(view, R.id.tv1, "field 'mTv1'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'mIv1'");
    target.mIv1 = finder.castView(view, R.id.iv1, "field 'mIv1'");
    // This view is both stored and wired. The listener is set on the looked-up view before the
    // variable is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.rv_item1, "field 'mRvItem1' and method 'onViewClicked'");
    target.mRvItem1 = finder.castView(view, R.id.rv_item1, "field 'mRvItem1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_2, "field 'mTv2'");
    target.mTv2 = finder.castView(view, R.id.tv_2, "field 'mTv2'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'mIv2'");
    target.mIv2 = finder.castView(view, R.id.iv2, "field 'mIv2'");
    view = finder.findRequiredView(source, R.id.rv_item2, "field 'mRvItem2' and method 'onViewClicked'");
    target.mRvItem2 = finder.castView(view, R.id.rv_item2, "field 'mRvItem2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3, "field 'mTv3'");
    target.mTv3 = finder.castView(view, R.id.tv3, "field 'mTv3'");
    view = finder.findRequiredView(source, R.id.iv3, "field 'mIv3'");
    target.mIv3 = finder.castView(view, R.id.iv3, "field 'mIv3'");
    // The next button shares onViewClicked with the rows; the switch there sends it to the
    // submit-or-skip branch.
    view = finder.findRequiredView(source, R.id.bt_next, "field 'mBtNext' and method 'onViewClicked'");
    target.mBtNext = finder.castView(view, R.id.bt_next, "field 'mBtNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_desc1, "field 'mTvDesc1'");
    target.mTvDesc1 = finder.castView(view, R.id.tv_desc1, "field 'mTvDesc1'");
    view = finder.findRequiredView(source, R.id.tv_desc2, "field 'mTvDesc2'");
    target.mTvDesc2 = finder.castView(view, R.id.tv_desc2, "field 'mTvDesc2'");
    // The third row gets no field, only a click listener, so the activity reaches it only through
    // its id in onViewClicked.
    view = finder.findRequiredView(source, R.id.rv_item3, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTv1 = null;
    target.mIv1 = null;
    target.mRvItem1 = null;
    target.mTv2 = null;
    target.mIv2 = null;
    target.mRvItem2 = null;
    target.mTv3 = null;
    target.mIv3 = null;
    target.mBtNext = null;
    target.mTvDesc1 = null;
    target.mTvDesc2 = null;
  }
}
