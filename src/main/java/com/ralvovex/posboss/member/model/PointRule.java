/*
 * Body of getPointRule and updatePointRule. PointRuleActivity shows each 0 as an empty field.
 */
package com.ralvovex.posboss.member.model;

public class PointRule {
    public int id;
    public int storedPoint;     //储值积分
    public int consumePoint;    //消费积分
    public int commentPoint;    //评论积分
}
