/*
 * Runs a task on the Android main thread by emitting it through an RxJava Observable observed on
 * the main-thread scheduler; an exception from the task has its stack trace printed.
 */
package com.ralvovex.posboss.common.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainThreadRunner {
    public interface Task<T>{
        public void run();
    }

    public static <T> void runOnMainThread(final Task<T> task){
        Observable.just(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Task<T>>() {
                    @Override
                    public void call(Task<T> dataSource) {
                        // The task runs later on the main looper, so run has not happened yet when
                        // runOnMainThread returns.
                        task.run();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
