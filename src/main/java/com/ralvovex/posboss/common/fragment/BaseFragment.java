/*
 * Base fragment that wraps a content layout inside the status layout found by id sl_base in a base
 * layout, caches that root until onDestroyView, and binds ButterKnife to it. It also registers
 * annotated subclasses with the event bus for the fragment's lifetime and runs requests on io with
 * main-thread callbacks, cancelling them all in onDestroy. It sets the host activity's status bar
 * colour as well. Many methods are alternative names that forward to one implementation.
 */
package com.ralvovex.posboss.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.eventbus.EventBusManager;
import com.ralvovex.posboss.common.eventbus.EventBusSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.view.StatusLayout;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment基类: 内容布局放在StatusLayout(加载、失败、缺省等状态)中.
 * onCreateView只创建一次根视图, 再次调用返回同一个(子类可以先ButterKnife.bind再返回), onDestroyView后重建.
 */
public class BaseFragment extends Fragment {

    /** 基类布局(须包含sl_base) */
    private int baseLayoutId = R.layout.base_no_header_activity;
    /** 内容布局 */
    private int contentLayoutId;

    /**
     * Non-null means the view tree already exists, and onCreateView then returns it as is. Layout
     * ids set afterwards take effect only after onDestroyView clears it.
     */
    private View rootView;
    private StatusLayout statusLayout;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /** 状态栏颜色 */
    protected final StatusBar statusBar = new StatusBar();
    /**
     * Same object as statusBar, so a colour set through either name is shared.
     */
    protected final StatusBar titleBar = statusBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() is the runtime subclass and the annotation is not @Inherited, so only a class
        // that is annotated itself is registered. Unregistration uses the same check, keeping the
        // two balanced.
        if (getClass().isAnnotationPresent(EventBusSubscriber.class))
            EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(EventBusSubscriber.class))
            EventBusManager.getInstance().unregister(this);
        // Requests are cancelled here rather than in onDestroyView, so they keep running across a
        // view rebuild and end only with the fragment.
        subscriptions.clear();
    }

    /** 设置内容布局 */
    public void setContentLayout(@LayoutRes int layoutId) {
        this.contentLayoutId = layoutId;
    }

    public void setLayoutId(@LayoutRes int layoutId) {
        setContentLayout(layoutId);
    }

    /** 设置基类布局(须包含sl_base)和内容布局 */
    public void setBaseAndContentLayout(@LayoutRes int baseLayoutId, @LayoutRes int contentLayoutId) {
        this.baseLayoutId = baseLayoutId;
        this.contentLayoutId = contentLayoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // A content id of 0 leaves the status layout without content.
            View content = contentLayoutId == 0 ? null : inflater.inflate(contentLayoutId, container, false);
            createRootView(inflater, container, content);
        }
        return rootView;
    }

    private void createRootView(LayoutInflater inflater, ViewGroup container, View content) {
        rootView = inflater.inflate(baseLayoutId, container, false);
        statusLayout = (StatusLayout) rootView.findViewById(R.id.sl_base);
        if (content != null)
            statusLayout.addContentView(content);
        ButterKnife.bind(this, rootView);
    }

    /**
     * 以DataBinding方式加载内容布局, 立即创建根视图
     */
    @SuppressWarnings("unchecked")
    public <T extends ViewDataBinding> T setBindingContentView(@LayoutRes int layoutId) {
        // Uses getActivity, so the fragment must be attached. The root is built now, so a later
        // onCreateView returns this tree. After onDestroyView, the next onCreateView inflates
        // layoutId again without this binding object.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
        contentLayoutId = layoutId;
        createRootView(inflater, null, binding.getRoot());
        return (T) binding;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // statusLayout keeps pointing to the old tree until onCreateView builds the new one.
        rootView = null;
    }

    /**
     * This method and the three getters below all return the same status layout.
     */
    public StatusLayout getStatusView() {
        return statusLayout;
    }

    /** 请求时显示加载状态的布局 */
    public StatusLayout getLoadingHost() {
        return statusLayout;
    }

    public StatusLayout getLoadingView() {
        return statusLayout;
    }

    public StatusLayout getSafeContext() {
        return statusLayout;
    }

    /* ------------------------------ 请求 ------------------------------ */

    /** 依靠泛型给出具体的service实例 */
    public <S> S createService(Class<S> service) {
        return RetrofitClient.getInstance().create(service);
    }

    public <S> S createApi(Class<S> service) {
        return createService(service);
    }

    /**
     * 订阅observable, 在io线程请求、主线程回调; 返回的Subscription在Fragment销毁时一并取消
     */
    @SuppressWarnings("unchecked")
    public Subscription subscribe(Observable observable, Subscriber subscriber) {
        // subscribeOn moves the request to the io scheduler and observeOn moves callbacks to the
        // main thread. The raw types skip checks between the observable's item type and the
        // subscriber.
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        subscriptions.add(subscription);
        return subscription;
    }

    public Subscription setObservable(Observable observable, Subscriber subscriber) {
        return subscribe(observable, subscriber);
    }

    public Subscription request(Observable observable, Subscriber subscriber) {
        return subscribe(observable, subscriber);
    }

    public Subscription addSubscription(Observable observable, Subscriber subscriber) {
        return subscribe(observable, subscriber);
    }

    /* ------------------------------ 打开界面 ------------------------------ */

    public void openActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public void openPage(Context context, Class<?> cls) {
        openActivity(context, cls);
    }

    public void startPage(Context context, Class<?> cls) {
        openActivity(context, cls);
    }

    /**
     * 设置所在Activity状态栏的颜色: color(颜色资源)或transparent(), 再apply()
     */
    public class StatusBar {

        /**
         * Transparent until color() runs while the fragment is attached.
         */
        private int color = Color.TRANSPARENT;

        public StatusBar color(@ColorRes int colorRes) {
            Activity activity = getActivity();
            // When detached, the call keeps the old colour and still returns this for chaining.
            if (activity != null)
                color = ContextCompat.getColor(activity, colorRes);
            return this;
        }

        public StatusBar statusBarColor(@ColorRes int colorRes) {
            return color(colorRes);
        }

        public StatusBar transparent() {
            color = Color.TRANSPARENT;
            return this;
        }

        public StatusBar transparentStatusBar() {
            return transparent();
        }

        public void apply() {
            Activity activity = getActivity();
            // Window.setStatusBarColor exists from API 21; on older devices, or when detached,
            // nothing changes.
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                activity.getWindow().setStatusBarColor(color);
        }
    }
}
