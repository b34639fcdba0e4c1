/*
 * Plain holder of a start and end time string and an in-use flag.
 */
package com.ralvovex.posboss.setting.store.model;

public class TimeInfo {

    public String startTime;
    public String endTime;
    public boolean isUsed;
}
