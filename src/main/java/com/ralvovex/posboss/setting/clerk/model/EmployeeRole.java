/*
 * One clerk role as returned by the roles endpoint: an id and a role name.
 */
package com.ralvovex.posboss.setting.clerk.model;

import java.io.Serializable;

public class EmployeeRole implements Serializable{

    public int id;
    public String employeeRole;
}
