/*
 * Base activity for screens that call the network. It builds API services from the shared
 * RetrofitClient and subscribes request observables so work runs on the io scheduler and results
 * arrive on the main thread. Every subscription goes into one composite, which is emptied in
 * onDestroy.
 */
package com.ralvovex.posboss.common.activity;

import com.ralvovex.posboss.common.network.RetrofitClient;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 带网络请求的基类: 创建接口服务, 订阅请求(io线程执行, 主线程回调), 界面销毁时取消所有请求
 */
public class CuteActivity extends BaseActivity {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * 依靠泛型给出具体的service实例
     */
    public <S> S createService(Class<S> service) {
        return RetrofitClient.getInstance().create(service);
    }

    /**
     * 订阅observable, 在io线程请求、主线程回调; 返回的Subscription在界面销毁时一并取消
     */
    @SuppressWarnings("unchecked")
    public Subscription setObservable(Observable observable, Subscriber subscriber) {
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        subscriptions.add(subscription);
        return subscription;
    }

    @Override
    protected void onDestroy() {
        // clear unsubscribes every pending request, so no result is delivered after destruction,
        // and it leaves the composite usable.
        subscriptions.clear();
        super.onDestroy();
    }
}
