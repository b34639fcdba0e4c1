package com.ralvovex.posboss.setting.pos.view;

/**
 * View of the POS list screen as BindPosActivity names it: the same contract as PosListView, which
 * PosPresenterImpl is typed on, so the activity serves as that presenter's view.
 */
public interface PosView extends PosListView {
}
