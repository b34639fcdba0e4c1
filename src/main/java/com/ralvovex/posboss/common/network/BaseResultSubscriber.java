/*
 * Base RxJava subscriber for server replies. onNext sorts each non-null result into handleSuccess
 * or handleFail by its success flag, and onError goes to handleError. Both completion and error
 * then end in onFinish, so a subclass gets one cleanup call per stream whichever way it ends.
 * retryLogin lets a subclass log in again in the background using the details kept in UserSession.
 */
package com.ralvovex.posboss.common.network;

import android.app.Activity;

import com.ralvovex.posboss.common.activity.ActivityStack;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.utils.DesUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.user.LoginActivity;
import com.ralvovex.posboss.user.StoreApi;
import com.ralvovex.posboss.user.UserSession;
import com.ralvovex.posboss.user.model.User;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseResultSubscriber<T extends BaseResult> extends Subscriber<T> {
    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        handleError(e);
        onFinish();
    }

    @Override
    public void onNext(T t) {
        // A null result reaches neither handler, so the user only sees a toast; onFinish still
        // runs when the stream completes.
        if (t != null) {
            if (t.isSuccess()) {
                handleSuccess(t);
            } else {
                handleFail(t);
            }
        } else
            ToastUtils.showShortCentered("空数据异常");
    }

    abstract public void handleError(Throwable e);

    abstract public void handleSuccess(T t);

    abstract public void onFinish();

    abstract public void handleFail(T t);

    /**
     * Builds the login form from the last store number, the last telephone and the stored password
     * passed through DesUtils.decrypt. It sends the request on an IO thread and handles the reply
     * on the main thread.
     */
    protected void retryLogin() {
        try {
            Map<String, String> param = new HashMap<>();
            param.put("storeNo", UserSession.getInstance().getLastStoreNo());
            param.put("telephone", UserSession.getInstance().getLastTelephone());
            param.put("password", DesUtils.decrypt(UserSession.getInstance().getPassword()));
            RetrofitClient.getInstance().create(StoreApi.class).login(param)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseResultSubscriber<BaseResult<User>>() {
                        @Override
                        public void handleError(Throwable e) {
                            // Both an error and a failed reply send the user to the login screen.
                            // This only happens when a top activity is known and is not finishing.
                            Activity activity = ActivityStack.getInstance().getTopActivity();
                            if (activity != null && !activity.isFinishing())
                                LoginActivity.start(activity, LoginActivity.class);
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void handleSuccess(BaseResult<User> userBaseResult) {
                            // The new token is saved before RetrofitClient.reset is called, so the
                            // reset happens only after the session already holds the token.
                            UserSession.getInstance().updateToken(userBaseResult.data.token);
                            RetrofitClient.reset();
                        }

                        @Override
                        public void handleFail(BaseResult<User> userBaseResult) {
                            Activity activity = ActivityStack.getInstance().getTopActivity();
                            if (activity != null && !activity.isFinishing())
                                LoginActivity.start(activity, LoginActivity.class);
                        }
                    });
        } catch (Exception e) {
            // An exception while building the request is only printed, for example one from
            // decrypt or from the session getters. No login screen is shown in that case.
            e.printStackTrace();
        }

    }

}
