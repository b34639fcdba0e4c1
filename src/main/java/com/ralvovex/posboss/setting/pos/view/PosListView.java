/*
 * Contract a presenter calls to show the bound POS terminals and mark the default one.
 */
package com.ralvovex.posboss.setting.pos.view;

import com.ralvovex.posboss.common.mvp.MvpView;
import com.ralvovex.posboss.setting.pos.model.PosInfo;

import java.util.List;

public interface PosListView extends MvpView {
    void showPosList(List<PosInfo> posInfos);
    void showDefaultPos(String posNo);
}
