/*
 * Plain holder of an integer icon and two strings, a description and a name.
 */
package com.ralvovex.posboss.setting.other.model;

public class SettingInfo {

    public int icon;
    public String desc;
    public String name;
}
