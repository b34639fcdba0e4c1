/*
 * ApiCallback that holds its MvpView only weakly and forwards each callback to a view method while
 * the view is still alive.
 */
package com.ralvovex.posboss.common.network;

import android.support.annotation.NonNull;

import com.ralvovex.posboss.common.mvp.MvpView;

import java.lang.ref.WeakReference;

public class WeakApiCallback<T> implements ApiCallback<T> {

    /**
     * Null when built with the no-argument constructor; then callbacks only print errors.
     */
    private WeakReference<MvpView> viewRef;

    public WeakApiCallback() {
    }

    public WeakApiCallback(@NonNull MvpView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(Throwable error) {
        // The stack trace is printed even when the view is already gone.
        error.printStackTrace();
        MvpView view = view();
        if (view != null) {
            view.showError();
        }
    }

    @Override
    public void onSuccess(T data) {
        MvpView view = view();
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onComplete() {
        MvpView view = view();
        if (view != null) {
            view.showEmpty();
        }
    }

    /** The view, or null when none was given or it has been collected. */
    private MvpView view() {
        return viewRef != null ? viewRef.get() : null;
    }
}
