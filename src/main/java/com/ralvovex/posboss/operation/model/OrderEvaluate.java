/*
 * One order review: the member who wrote it, the score, comments and tags as strings, and the
 * order and store it belongs to.
 */
package com.ralvovex.posboss.operation.model;

public class OrderEvaluate {


    public int memberId;
    public String telephone;
    public int score;
    public int id;
    public String createTime;
    public String orderNo;
    public String memberName;
    public int orderId;
    public String comments;
    public String tags;
    public String storeName;
}
