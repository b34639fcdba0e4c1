/*
 * Callbacks for a screen that shows POS ticket settings and learns when saving has finished.
 */
package com.ralvovex.posboss.setting.pos.view;

import com.ralvovex.posboss.common.mvp.MvpView;
import com.ralvovex.posboss.setting.pos.model.PosTicketInfo;

public interface PosTicketView extends MvpView {
    void showTicketInfo(PosTicketInfo posTicketInfo);
    void onSaved();
}
