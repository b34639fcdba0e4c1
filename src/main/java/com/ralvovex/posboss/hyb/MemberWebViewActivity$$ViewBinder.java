/*
 * Attaches the four views of MemberWebViewActivity. bind looks up each id in source through the
 * ButterKnife Finder, casts the view to the field's type and stores it on target, and unbind sets
 * the same fields back to null. findRequiredView fails with an exception when an id is absent, and
 * the description strings only label that error with the field's name.
 */
package com.ralvovex.posboss.hyb;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;

public class MemberWebViewActivity$$ViewBinder<T extends MemberWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_nar_back, "field 'mIvBack'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.iv_nar_back, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose'");
    target.mTvClose = (TextView) finder.castView(view, R.id.tv_close, "field 'mTvClose'");
    view = finder.findRequiredView(source, R.id.paysdk_toolbar_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.paysdk_toolbar_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.paysdk_webview, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.paysdk_webview, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvClose = null;
    target.mTvTitle = null;
    target.mWebView = null;
  }
}
