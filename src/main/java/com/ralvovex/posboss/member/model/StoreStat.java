/*
 * Member counts returned by getStoreStat, both plain integers.
 */
package com.ralvovex.posboss.member.model;

public class StoreStat {
    public int totalMemberCount;        //总会员数
    public int yesterdayRegNum;          //昨日新增会员数
}
