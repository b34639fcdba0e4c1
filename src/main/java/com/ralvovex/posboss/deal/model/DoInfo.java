/*
 * Holds one DoInfo entry with its tags and store number. It is sent by addModusOperandi, returned
 * by getRecommendedModusOperandi and carried in DealInfo.moList.
 */
package com.ralvovex.posboss.deal.model;

import java.io.Serializable;
import java.util.List;

public class DoInfo implements Serializable {

    public int id;
    public List<String> tags;
    public int storeNo;
    //标题
    public String modusOperandi;
    //是否是编辑状态
    public boolean isEdit;
}
