/*
 * Callbacks for store screens: delivery times saved, and QR code info ready to display.
 */
package com.ralvovex.posboss.setting.store.view;

import com.ralvovex.posboss.setting.store.model.QrCodeInfo;

public interface StoreView {

    void onDeliverTimeSaved();

    void showQrCode(QrCodeInfo qrCodeInfo);
}
