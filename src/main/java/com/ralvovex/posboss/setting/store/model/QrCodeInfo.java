/*
 * Serializable data of the share QR code returned by getQrCodeShare.
 */
package com.ralvovex.posboss.setting.store.model;

import java.io.Serializable;

public class QrCodeInfo implements Serializable {
    public String title;
    public String qrcode;
    public String content;
}
