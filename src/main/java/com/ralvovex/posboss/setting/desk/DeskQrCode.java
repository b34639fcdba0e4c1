/*
 * Serializable desk QR code model whose snake_case fields mirror JSON keys directly; the numeric
 * QR code type and binding status each have a *_display string beside them.
 */
package com.ralvovex.posboss.setting.desk;

import java.io.Serializable;

public class DeskQrCode implements Serializable {
    public int version;
    public int id;
    public String id_str;
    public String table_no;
    public String card_no;
    public String create_time;
    public String update_time;
    public int qrcode_type;
    public String qrcode_type_display;
    public String img;
    public int store;
    public String store_name;
    public String store_type;
    public int binding_status;
    public String binding_status_display;
    public String binding_time;
}
