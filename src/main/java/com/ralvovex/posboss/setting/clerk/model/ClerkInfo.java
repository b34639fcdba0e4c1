/*
 * Holds one clerk as it is sent to and received from the clerk endpoints. It is Serializable,
 * which lets it be put into an Intent extra.
 */
package com.ralvovex.posboss.setting.clerk.model;

import java.io.Serializable;

public class ClerkInfo implements Serializable{

    public String createTime;
    public int activeStatus;
    public String password;
    public String employeeRole;
    public int employeeRoleId;
    public int storeNo;
    /**
     * Role details as a nested object, next to the flat employeeRole and employeeRoleId fields.
     */
    public EmRoleBean emRole;
    public String employeeName;
    public String updateTime;
    public String telephone;
    public int id;
    public int userId;
    public String token;
    public String localToken;
    public int validityPeriod;
    public int version;

    public static class EmRoleBean implements Serializable {

        public int id;
        public int roleCategory;
        public String employeeRole;

    }
}
