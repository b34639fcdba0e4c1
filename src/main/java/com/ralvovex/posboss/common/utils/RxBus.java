/*
 * A process-wide publish/subscribe event bus built on a single RxJava subject. Subscribers pick
 * events by class with observeType, and post pushes an event to whoever is subscribed at that
 * moment. A PublishSubject keeps no history, so events posted before a subscription are never seen
 * by it.
 */
package com.ralvovex.posboss.common.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

@Deprecated
public class RxBus {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RxBus instance = null;
    private Subject<Object, Object> subject;

    private RxBus() {
        // SerializedSubject lets post be called from several threads while observers still receive
        // events one at a time.
        this.subject = new SerializedSubject<Object, Object>(PublishSubject.create());
    }

    public static RxBus getInstance() {
        // 先检查实例是否存在，如果不存在才进入下面的同步块
        if (instance == null) {
            // 同步块，线程安全的创建实例
            synchronized (RxBus.class) {
                // 再次检查实例是否存在，如果不存在才真正的创建实例
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object object) {
        // With no subscribers the event is dropped.
        if (hasObservers()) {
            subject.onNext(object);
        }
    }

    public <T> Observable<T> observeType(Class<T> type) {
        // ofType filters and casts, so subclasses of type also pass through.
        return subject.ofType(type);
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }

}
