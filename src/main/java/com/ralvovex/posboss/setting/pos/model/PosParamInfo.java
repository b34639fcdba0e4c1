/*
 * POS parameters, read and saved whole by getPosParam and savePosParam on the same path.
 */
package com.ralvovex.posboss.setting.pos.model;

import java.io.Serializable;

public class PosParamInfo implements Serializable {
    public int eachAmountFractional;
    public int id;
    public boolean mustSelected;
    public int totalAmountFractional;
}
