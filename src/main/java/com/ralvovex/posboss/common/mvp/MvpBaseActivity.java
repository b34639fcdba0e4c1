/*
 * Ties a presenter to the activity lifecycle. onCreate builds it with createPresenter and attaches
 * this activity as the view, onResume forwards to the presenter, and onDestroy detaches it, which
 * also cancels its recorded subscriptions. Each of the four MvpView methods switches the status
 * layout to one StatusLayout layer.
 */
package com.ralvovex.posboss.common.mvp;

import android.os.Bundle;

import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.view.StatusLayout;

public abstract class MvpBaseActivity<V, T extends MvpPresenter<V>> extends BaseActivity implements MvpView {
    public T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // The cast to V is unchecked, so a subclass that does not implement V fails only later,
        // when the presenter uses the view.
        presenter.attachView((V) this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }


    /**
     * Called once, in onCreate; it must not return null, because onResume and onDestroy call the
     * presenter without a check.
     */
    public abstract T createPresenter();

    public T getPresenter() {
        return presenter;
    }


    @Override
    public void showLoading() {
        getStatusView().setViewLayer(StatusLayout.LAYER_CONTENT);
    }

    @Override
    public void showEmpty() {
        getStatusView().setViewLayer(StatusLayout.LAYER_LOADING);
    }

    @Override
    public void showError() {
        getStatusView().setViewLayer(StatusLayout.LAYER_CONTENT_ERROR);
    }

    @Override
    public void showContent() {
        getStatusView().setViewLayer(StatusLayout.LAYER_EMPTY);
    }
}
