/*
 * Presenter contract for the clerk list screen: one call that loads the clerks.
 */
package com.ralvovex.posboss.setting.clerk.presenter;

import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.setting.clerk.view.ClerkListView;

public interface ClerkListContract extends MvpPresenter<ClerkListView> {
    void loadClerks();
}
