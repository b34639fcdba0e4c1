/*
 * Request body of modifyPassword holding the old and new password strings, which ModifyPswActivity
 * fills.
 */
package com.ralvovex.posboss.setting.other.model;

import java.io.Serializable;

public class PasswordInfo implements Serializable{
    public String newPwd;
    public String oldPwd;
}
