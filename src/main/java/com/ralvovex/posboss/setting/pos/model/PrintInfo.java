/*
 * Printer record, listed by type through getPrinters and added, updated or deleted by id.
 */
package com.ralvovex.posboss.setting.pos.model;

import java.io.Serializable;

public class PrintInfo implements Serializable {
    public int id;
    public boolean isSelect;
    public int printType;//打印机类型，1:菜品打印机(厨房打印机)，2:小票打印机(结账单打印机)
    public String printerIp;
    public String printerName;
    public int storeNo;
}
