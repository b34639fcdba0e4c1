/*
 * Grade settings sent back through updateMemberGrade.
 */
package com.ralvovex.posboss.member.model;

import java.io.Serializable;

public class MemberGrade implements Serializable, Cloneable {

    public int id;
    public int storeNo;
    public int gradeId;
    public String gradeName;
    public double discountRate;
    public int upgradePoints;
    public int growthValue;
    public int promotionType;
    public int nextGrade;
    public boolean enable;

    @Override
    public MemberGrade clone() {
        MemberGrade m = null;
        try {
            m = (MemberGrade) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return m;
    }
}
