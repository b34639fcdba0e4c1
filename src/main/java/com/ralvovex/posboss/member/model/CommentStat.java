/*
 * Comment summary whose average score arrives as a string, not a number.
 */
package com.ralvovex.posboss.member.model;

public class CommentStat {
  public int commentCount;
  public String avgScore;
}
