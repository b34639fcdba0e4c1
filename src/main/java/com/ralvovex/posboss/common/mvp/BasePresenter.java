/*
 * Gives presenters a weakly held view and a list of Rx subscriptions that last from attachView to
 * detachView. attachView creates a fresh list. subscribe runs a request on an IO thread, delivers
 * the result on the main thread through an ErrorHandlingSubscriber and records the subscription.
 * detachView clears the view and unsubscribes everything recorded, and getService returns a
 * Retrofit service from the shared client.
 */
package com.ralvovex.posboss.common.mvp;

import com.ralvovex.posboss.common.network.ApiCallback;
import com.ralvovex.posboss.common.network.ErrorHandlingSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

public abstract class BasePresenter<T> implements MvpPresenter<T> {
    /**
     * Held weakly, so this reference alone does not stop the view from being garbage collected.
     */
    private WeakReference<T> viewRef;
    private SubscriptionList subscriptions;

    @Override
    public void attachView(T view) {
        viewRef = new WeakReference<T>(view);
        // A new list on every attach, because an RxJava SubscriptionList stays unsubscribed once
        // unsubscribed and would cancel anything added to it later at once.
        subscriptions = new SubscriptionList();
    }


    /**
     * Get the attached view, or null if no view is attached.
     * Throws if the referenced view has already been released.
     */
    public T getView() {
        T view = null;
        if (viewRef != null) {
            if (viewRef.get() != null) {
                view = viewRef.get();
            } else {
                // Reached only when the view was collected while viewRef is still set; detachView
                // sets viewRef to null, so after a detach this method returns null instead of
                // throwing.
                throw new RuntimeException("View has been detach by detachView method. Ensure calling detach method inside activity destroy method");
            }
        }
        return view;
    }


    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        // Unsubscribing cancels every request started through subscribe since the last attach.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onResume() {

    }

    /**
     * 订阅observable，结果交给apiCallback处理，detachView时统一取消订阅
     */
    public Subscription subscribe(Observable observable, ApiCallback apiCallback) {
        // subscribeOn moves the work to the IO scheduler and observeOn moves delivery to the main
        // thread; their order in the chain does not change that.
        Subscription subscription = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorHandlingSubscriber(apiCallback));
        // Before any attachView the list is null, so the request still runs but detachView will
        // not cancel it.
        if (subscriptions != null) {
            subscriptions.add(subscription);
        }
        return subscription;
    }

    /**
     * 依靠泛型给出具体的service实例
     */
    public <V> V getService(Class<V> service) {
        // Each call goes through RetrofitClient.getInstance() and create, so the presenter itself
        // caches no service.
        RetrofitClient client = RetrofitClient.getInstance();
        return client.create(service);
    }


}
