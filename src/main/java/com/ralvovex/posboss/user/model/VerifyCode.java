/*
 * Telephone and code body for the code endpoints. The one-argument constructor leaves code null
 * and is used when requesting a code.
 */
package com.ralvovex.posboss.user.model;

public class VerifyCode {

    public String telephone;
    public String code;

    public VerifyCode(String telephone, String code) {
        this.telephone = telephone;
        this.code = code;
    }

    public VerifyCode(String telephone) {
        this.telephone = telephone;
    }
}
