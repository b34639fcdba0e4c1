/*
 * Callbacks through which a presenter shows one combine record and reports update, add and delete
 * success.
 */
package com.ralvovex.posboss.deal.view;

import com.ralvovex.posboss.common.mvp.MvpView;
import com.ralvovex.posboss.deal.model.CombineInfo;

public interface CombineView extends MvpView {
    void showCombine( CombineInfo info);
    void onUpdateSuccess();

    void onAddSuccess();

    void onDeleteSuccess();

}
