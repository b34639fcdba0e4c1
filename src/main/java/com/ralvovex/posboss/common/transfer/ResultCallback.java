/*
 * Callback for an asynchronous result: onSuccess must be implemented, and onError by default
 * ignores the throwable.
 */
package com.ralvovex.posboss.common.transfer;

public abstract class ResultCallback<T> {

    public abstract void onSuccess(T result);

    public void onError(Throwable t){

    }
}
