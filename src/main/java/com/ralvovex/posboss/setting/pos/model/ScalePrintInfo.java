/*
 * Electronic scale record; it is both the list element of getScales and the body of addScale and
 * updateScale.
 */
package com.ralvovex.posboss.setting.pos.model;

import java.io.Serializable;

public class ScalePrintInfo implements Serializable {
    public int id;
    public boolean syncStatus;
    public String scaleFormat;//秤码格式:00001/dddddn
    public String scaleName;
    public String scaleIp;
    public String updateTime;
    public String scaleType;
    public int scaleId;//电子秤编号
}
