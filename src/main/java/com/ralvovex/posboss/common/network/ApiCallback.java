/*
 * Callback for one API call: start, then success with data or an error, then completion.
 */
package com.ralvovex.posboss.common.network;

public interface ApiCallback<T> {
    void onStart();

    void onSuccess(T data);

    void onError(Throwable error);

    void onComplete();
}
