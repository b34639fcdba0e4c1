package com.ralvovex.posboss.common.network;

import android.support.annotation.NonNull;

import com.ralvovex.posboss.common.mvp.MvpView;

import java.lang.ref.WeakReference;

public class WeakApiCallback<T> implements ApiCallback<T> {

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
        error.printStackTrace();
        if (viewRef != null) {
            viewRef.get().showError();
        }
    }

    @Override
    public void onSuccess(T data) {
        if (viewRef != null) {
            viewRef.get().showLoading();
        }
    }

    @Override
    public void onComplete() {
        if (viewRef != null) {
            viewRef.get().showEmpty();
        }
    }
}
