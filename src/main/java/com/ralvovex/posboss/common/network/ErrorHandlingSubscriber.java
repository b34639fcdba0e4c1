/*
 * Forwards the outcome of an API subscription to an ApiCallback, sorting HTTP failures by status
 * code first. handleError picks one of four overridable hooks from the code of an HttpException,
 * then passes the throwable to listener.onError. Both success and fail results reach
 * listener.onSuccess.
 */
package com.ralvovex.posboss.common.network;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.ToastUtils;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 功能：错误处理订阅者
 *
 */

public class ErrorHandlingSubscriber<T extends BaseResult> extends BaseResultSubscriber<T> {
    private final ApiCallback<T> listener;

    public ErrorHandlingSubscriber(ApiCallback<T> listener) {
        this.listener = listener;
    }

    /**
     * 401：未授权
     *
     * @param throwable
     */
    public void onUnauthorized(Throwable throwable) {
        retryLogin();
    }

    /**
     * 4xx：客户端请求错误
     */
    public void onClientError(Throwable throwable) {
        ToastUtils.showShortCentered("连接网络失败,请重试");
    }

    /**
     * 5xx: 服务器错误
     */
    public void onServerError(Throwable throwable) {
        ToastUtils.showShortCentered("连接服务器失败,请重试");
    }

    /**
     * 其它错误
     */
    public void onOtherError(Throwable throwable) {
    }


    @Override
    public void onStart() {
        super.onStart();
        listener.onComplete();
    }

    @Override
    public void handleError(Throwable t) {
        // The try covers only the choice of hook, so an exception thrown by a hook is logged and
        // swallowed and listener.onError below still runs.
        try {
            // Throwables that are not HTTP errors, such as I/O failures, skip every hook and go
            // straight to listener.onError.
            if (t instanceof HttpException) {
                int errorCode = ((HttpException) t).code();
                // 401 is tested before the 4xx range, so it reaches onUnauthorized and not
                // onClientError. Codes outside 400 to 599, such as 302, fall through to
                // onOtherError.
                if (errorCode == 401) {
                    onUnauthorized(t);
                } else if (errorCode >= 400 && errorCode < 500) {
                    onClientError(t);
                } else if (errorCode >= 500 && errorCode < 600) {
                    onServerError(t);
                } else {
                    onOtherError(t);
                }
            }
        } catch (Exception e) {
            com.orhanobut.logger.Logger.d(e.getMessage());
        }
        listener.onError(t);
    }

    @Override
    public void handleSuccess(T t) {
        listener.onSuccess(t);
    }

    @Override
    public void handleFail(T t) {
        listener.onSuccess(t);
    }

    @Override
    public void onFinish() {
        listener.onStart();
    }

}
