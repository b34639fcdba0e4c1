/*
 * Response body of getPartnerHome; PartnerHomePageActivity binds it straight to its layout.
 */
package com.ralvovex.posboss.setting.contacts.model;

public class PartnerHomeBean {

    public int totalRelationCount;
    public String todayProfitAmount;
}
