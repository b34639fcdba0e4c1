/*
 * Binds SaleFragment's annotated fields and its click handler to views inside an inflated layout.
 * bind looks up each required view by resource id in source, casts it to the field's type where
 * the field is narrower than View, and stores it on target. For every id that the fragment's
 * @OnClick lists, bind also attaches a DebouncingOnClickListener that forwards to target.onClick.
 * unbind nulls each of the twelve stored view fields, so bind has to run before the fragment reads
 * any of them, and unbind runs once the view is gone.
 */
package com.ralvovex.posboss.sale;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvovex.posboss.R;

/**
 * The type bound T lets the same binder serve SaleFragment and any subclass, since it only touches
 * members that SaleFragment declares.
 */
public class SaleFragment$$ViewBinder<T extends SaleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only names the member in the failure message. castView converts the found
    // View to the field's declared type, here TextView.
    view = finder.findRequiredView(source, R.id.tv_today_sale, "field 'tvTodaySale'");
    target.tvTodaySale = finder.castView(view, R.id.tv_today_sale, "field 'tvTodaySale'");
    view = finder.findRequiredView(source, R.id.tv_yesterday_sale, "field 'tvYesterdaySale'");
    target.tvYesterdaySale = finder.castView(view, R.id.tv_yesterday_sale, "field 'tvYesterdaySale'");
    view = finder.findRequiredView(source, R.id.tv_account_save, "field 'tvAccountSave'");
    target.tvAccountSave = finder.castView(view, R.id.tv_account_save, "field 'tvAccountSave'");
    // cardMonthProfit and lnyContent are declared as plain View, so the found view is stored
    // without a cast.
    view = finder.findRequiredView(source, R.id.card_month_profit, "field 'cardMonthProfit'");
    target.cardMonthProfit = view;
    view = finder.findRequiredView(source, R.id.lny_content, "field 'lnyContent'");
    target.lnyContent = view;
    view = finder.findRequiredView(source, R.id.tv_sale_dot, "field 'mTvSaleDot'");
    target.mTvSaleDot = finder.castView(view, R.id.tv_sale_dot, "field 'mTvSaleDot'");
    // img_sale_dot is both a field and a click target, so one lookup serves both, and the
    // description names both for the error text.
    view = finder.findRequiredView(source, R.id.img_sale_dot, "field 'mImgSaleDot' and method 'onClick'");
    target.mImgSaleDot = finder.castView(view, R.id.img_sale_dot, "field 'mImgSaleDot'");
    ((View) view ).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'mTvStoreName'");
    target.mTvStoreName = finder.castView(view, R.id.tv_store_name, "field 'mTvStoreName'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.ll_root, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.tv_account_withdrawal, "field 'mTvAccountWithdrawal'");
    target.mTvAccountWithdrawal = finder.castView(view, R.id.tv_account_withdrawal, "field 'mTvAccountWithdrawal'");
    view = finder.findRequiredView(source, R.id.iv_account_withdrawal, "field 'mIvAccountWithdrawal'");
    target.mIvAccountWithdrawal = finder.castView(view, R.id.iv_account_withdrawal, "field 'mIvAccountWithdrawal'");
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mPtrLayout'");
    target.mPtrLayout = finder.castView(view, R.id.ptr_layout, "field 'mPtrLayout'");
    // From here on the views are click targets only. They are not stored on target, so unbind has
    // nothing to clear for them, and every one of them routes to the same onClick, which tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_good_analyze, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sale_order, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_deal_info, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sale_vip_pay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.amount_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cash_flow, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cash_now, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_boss_pay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.withdrawal_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_que_account, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_que_withdrawal, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields set in bind are cleared; listeners stay on their views and go away with the
    // view hierarchy.
    target.tvTodaySale = null;
    target.tvYesterdaySale = null;
    target.tvAccountSave = null;
    target.cardMonthProfit = null;
    target.lnyContent = null;
    target.mTvSaleDot = null;
    target.mImgSaleDot = null;
    target.mTvStoreName = null;
    target.mLlRoot = null;
    target.mTvAccountWithdrawal = null;
    target.mIvAccountWithdrawal = null;
    target.mPtrLayout = null;
  }
}
