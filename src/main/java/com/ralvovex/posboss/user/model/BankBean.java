/*
 * Bank card details returned by queryBankCard for a card number, kept as plain public fields.
 */
package com.ralvovex.posboss.user.model;

public class BankBean {
    public String bankname;
    public String city;
    public String province;
    public String servicephone;
    public String logourl;
    public String cardtype;
    public String cardname;
    public String cardprefixnum;
    public String banknum;
    public String bankurl;
}
