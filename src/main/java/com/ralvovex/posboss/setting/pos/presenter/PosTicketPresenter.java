/*
 * Contract for the receipt-settings screen: one call loads the settings and another posts the
 * edited ones.
 */
package com.ralvovex.posboss.setting.pos.presenter;

import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.setting.pos.model.PosTicketInfo;
import com.ralvovex.posboss.setting.pos.view.PosTicketView;

public interface PosTicketPresenter extends MvpPresenter<PosTicketView> {

    void loadTicketInfo();

    void saveTicketInfo(PosTicketInfo ticketInfo);
}
