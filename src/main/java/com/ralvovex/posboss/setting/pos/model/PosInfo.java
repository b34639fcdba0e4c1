/*
 * One POS device row from getPosList; setDefaultPos sends its posNo to make it the default.
 */
package com.ralvovex.posboss.setting.pos.model;

import java.io.Serializable;

public class PosInfo implements Serializable {
    public int connectState;
    public int defaultFlag;
    public int id;
    public String posNo;
    public String posNumber;
    public String posType;
    public String bandingTime;
}
