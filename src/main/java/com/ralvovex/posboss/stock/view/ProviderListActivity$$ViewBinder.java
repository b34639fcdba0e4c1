/*
 * Binds the views of ProviderListActivity's layout into its fields and connects their clicks. bind
 * looks up each view by resource id, casts it to the field's type and stores it on the target. Ten
 * of the views also get a click listener, and every one of those listeners forwards to the same
 * onViewClicked method, where a switch on the view id decides what happens. unbind sets the same
 * thirteen fields back to null. It only clears the fields and does not remove the listeners set in
 * bind.
 */
package com.ralvovex.posboss.stock.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

public class ProviderListActivity$$ViewBinder<T extends ProviderListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the id is not found in source. The description string names the
   * field, and the method when a click is wired, so that failure or a wrong cast points at the
   * binding that broke. The order of lookups does not matter, because each view is looked up on
   * its own.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener closes over target, not view, so reusing
    // the local does not change where later clicks go.
    View view;
    view = finder.findRequiredView(source, R.id.sl_base, "field 'mSlBase'");
    target.mSlBase = finder.castView(view, R.id.sl_base, "field 'mSlBase'");
    view = finder.findRequiredView(source, R.id.filterTabView, "field 'mFilterTabView'");
    target.mFilterTabView = finder.castView(view, R.id.filterTabView, "field 'mFilterTabView'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.rb_all_certification, "field 'mRbAllCertification' and method 'onViewClicked'");
    target.mRbAllCertification = finder.castView(view, R.id.rb_all_certification, "field 'mRbAllCertification'");
    // ButterKnife's debouncing listener drops a click that comes in right after another, so fast
    // repeated taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_certificationed, "field 'mRbCertificationed' and method 'onViewClicked'");
    target.mRbCertificationed = finder.castView(view, R.id.rb_certificationed, "field 'mRbCertificationed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_no_certification, "field 'mRbNoCertification' and method 'onViewClicked'");
    target.mRbNoCertification = finder.castView(view, R.id.rb_no_certification, "field 'mRbNoCertification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group itself is also routed to onViewClicked. That method has no case for this id,
    // so a click on the group falls to its default branch and does nothing.
    view = finder.findRequiredView(source, R.id.ll_certification, "field 'mLlCertification' and method 'onViewClicked'");
    target.mLlCertification = finder.castView(view, R.id.ll_certification, "field 'mLlCertification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_all_supper, "field 'mRbAllSupper' and method 'onViewClicked'");
    target.mRbAllSupper = finder.castView(view, R.id.rb_all_supper, "field 'mRbAllSupper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_buyed_supper, "field 'mRbBuyedSupper' and method 'onViewClicked'");
    target.mRbBuyedSupper = finder.castView(view, R.id.rb_buyed_supper, "field 'mRbBuyedSupper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_no_buy_supper, "field 'mRbNoBuySupper' and method 'onViewClicked'");
    target.mRbNoBuySupper = finder.castView(view, R.id.rb_no_buy_supper, "field 'mRbNoBuySupper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like ll_certification, this group id is handled by the default branch of onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_supper, "field 'mLlSupper' and method 'onViewClicked'");
    target.mLlSupper = finder.castView(view, R.id.ll_supper, "field 'mLlSupper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The left and right buttons live in the filter drawer. In onViewClicked the left one resets
    // the filters and the right one applies them.
    view = finder.findRequiredView(source, R.id.btn_button_left, "field 'mBtnButtonLeft' and method 'onViewClicked'");
    target.mBtnButtonLeft = finder.castView(view, R.id.btn_button_left, "field 'mBtnButtonLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_button_right, "field 'mBtnButtonRight' and method 'onViewClicked'");
    target.mBtnButtonRight = finder.castView(view, R.id.btn_button_right, "field 'mBtnButtonRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After unbind, any use of these fields, such as a late click reaching onViewClicked, would hit
   * null views.
   */
  @Override public void unbind(T target) {
    target.mSlBase = null;
    target.mFilterTabView = null;
    target.mDrawerLayout = null;
    target.mRbAllCertification = null;
    target.mRbCertificationed = null;
    target.mRbNoCertification = null;
    target.mLlCertification = null;
    target.mRbAllSupper = null;
    target.mRbBuyedSupper = null;
    target.mRbNoBuySupper = null;
    target.mLlSupper = null;
    target.mBtnButtonLeft = null;
    target.mBtnButtonRight = null;
  }
}
