/*
 * Concrete subscriber that ties a request's lifecycle to an optional StatusLayout and a
 * ProgressDialog. onStart shows the chosen loading UI. The handlers then move the layout to
 * content or to an error layer. The dialog is dismissed on completion, on error and again in
 * onFinish. Whether a failure becomes a layer or a toast depends on whether the layout is still on
 * its loading layer at that moment. A request that did not put the layout into loading therefore
 * only toasts and leaves the shown content in place.
 */
package com.ralvovex.posboss.common.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.StatusLayout;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 结合状态布局的订阅者
 * mode: 0 不显示加载, 1 状态布局显示加载层, 2 显示加载对话框.
 * 成功回到内容层; 失败提示服务器返回的msg; 出错时若正在显示加载层则换成对应的错误层, 否则提示.
 * 状态布局可以为空(此时只做提示).
 */
public class ResultSubscriber<T extends BaseResult> extends BaseResultSubscriber<T> {

    protected StatusLayout statusLayout;
    protected int mode;
    /** 失败时是否提示msg */
    protected boolean showFailToast;

    private ProgressDialog loadingDialog;

    public ResultSubscriber(StatusLayout statusLayout) {
        this(statusLayout, 0);
    }

    public ResultSubscriber(StatusLayout statusLayout, int mode) {
        this(statusLayout, mode, true);
    }

    public ResultSubscriber(StatusLayout statusLayout, int mode, boolean showFailToast) {
        this.statusLayout = statusLayout;
        this.mode = mode;
        this.showFailToast = showFailToast;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a layout nothing is shown in any mode, including the dialog in mode 2, because
        // the dialog takes its context from the layout.
        if (statusLayout == null) return;
        if (mode == 1) {
            statusLayout.showLoading();
        } else if (mode == 2) {
            showLoadingDialog();
        }
    }

    @Override
    public void onCompleted() {
        // The dismiss runs before super, so the dialog is gone before onFinish. onFinish dismisses
        // a second time, which does nothing because of the isShowing check.
        dismissLoadingDialog();
        super.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoadingDialog();
        super.onError(e);
    }

    @Override
    public void handleSuccess(T t) {
        if (statusLayout != null)
            statusLayout.showContent();
    }

    @Override
    public void handleFail(T t) {
        // A null or empty msg from the server falls back to a generic text.
        String msg = TextUtils.isEmpty(t.msg) ? "请求失败" : t.msg;
        if (statusLayout != null && statusLayout.getViewLayer() == StatusLayout.LAYER_LOADING) {
            statusLayout.showError(msg);
        } else if (showFailToast) {
            ToastUtils.showShortCentered(msg);
        }
    }

    @Override
    public void handleError(Throwable e) {
        e.printStackTrace();
        boolean loadingLayer = statusLayout != null && statusLayout.getViewLayer() == StatusLayout.LAYER_LOADING;
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // A 401 starts a background re-login. Because 401 is below 500, the same call still
            // shows the network error layer or toast.
            if (code == 401) {
                retryLogin();
            }
            // Status codes of 500 and above, such as 503, count as server errors. Any other HTTP
            // code, such as 404, is reported as a network failure.
            if (code >= 500) {
                if (loadingLayer) statusLayout.showServerError();
                else ToastUtils.showShortCentered("连接服务器失败,请重试");
            } else {
                if (loadingLayer) statusLayout.showNetworkError();
                else ToastUtils.showShortCentered("连接网络失败,请重试");
            }
        } else if (e instanceof IOException) {
            if (loadingLayer) statusLayout.showNetworkError();
            else ToastUtils.showShortCentered("网络无法连接");
        } else {
            if (loadingLayer) statusLayout.showContentError();
            else ToastUtils.showShortCentered("数据加载失败");
        }
    }

    @Override
    public void onFinish() {
        dismissLoadingDialog();
    }

    private void showLoadingDialog() {
        Context context = statusLayout.getContext();
        // No dialog is shown over an activity that is already finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        // The dialog is created once and reused if onStart runs again on this subscriber.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // 界面已销毁, 窗口已不在
            }
        }
    }
}
