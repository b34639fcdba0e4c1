/*
 * Callbacks through which a presenter shows one split record and reports update, add and delete
 * success.
 */
package com.ralvovex.posboss.deal.view;

import com.ralvovex.posboss.common.mvp.MvpView;
import com.ralvovex.posboss.deal.model.SplitInfo;

public interface SplitView  extends MvpView {
    void showSplit( SplitInfo info);
    void onUpdateSuccess();

    void onAddSuccess();

    void onDeleteSuccess();
}
