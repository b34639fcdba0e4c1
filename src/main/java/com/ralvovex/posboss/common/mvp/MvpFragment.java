/*
 * Binds a presenter to the fragment's view lifecycle. onActivityCreated creates one only if none
 * exists yet, refuses a null one, and attaches this fragment as the view, while onDestroyView
 * detaches it. The presenter outlives onDestroyView, so when the view is rebuilt the same instance
 * is attached again with a fresh subscription list. Each status method sets one StatusLayout
 * layer.
 */
package com.ralvovex.posboss.common.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralvovex.posboss.common.fragment.BaseFragment;
import com.ralvovex.posboss.common.view.StatusLayout;

public abstract class MvpFragment<V,P extends MvpPresenter<V>> extends BaseFragment implements MvpView {
    private P presenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept across view recreation, so createPresenter runs at most once per fragment instance.
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter == null) {
            throw new NullPointerException("presneter不能够为空");
        }
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the presenter's recorded subscriptions but keeps the presenter, ready for the
        // next onActivityCreated.
        presenter.detachView();
    }

    /**
     * 创建presenter，在onActivityCreated中presenter为空时调用
     * @return
     */
    public abstract P createPresenter();

    public P getPresenter(){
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
