/*
 * Serializable holder of an id, a telephone, a storekeeper and an ID card number.
 */
package com.ralvovex.posboss.user.model;

import java.io.Serializable;

public class ResetPsw implements Serializable {
    public int id;
    public String telephone;
    public String storekeeper;
    public String idCardNo;

}
