/*
 * Holds one comment left on an order: who wrote it, the score, text and tags. Its times are kept
 * as strings.
 */
package com.ralvovex.posboss.member.model;

public class CommentDetail {
  public int id;
  public int storeNo;
  public int memberId;
  public int orderId;
  public String memberName;
  public String telephone;
  public int score;
  public String comments;
  public String tags;
  public String createTime;
  public String updateTime;
  public int version;
}
