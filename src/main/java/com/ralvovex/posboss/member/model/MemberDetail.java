/*
 * Member record returned by the search and getMemberDetail calls. The list uses memberType 0 to
 * choose the telephone display and memberTypeUrl for the row icon. Balances and amounts are
 * strings.
 */
package com.ralvovex.posboss.member.model;

public class MemberDetail {
  public int memberId;
  public int memberType;
  public int source;
  public String memberName;
  public String memberCardId;
  public String memberCardNo;
  public String memberGradeName;
  public int memberPoints;
  public String balance;
  public String storeAmount;
  public String netAmount;
  public int orderCount;
  public String registerDate;
  public String lastOrderDate;
  public String telephone;
  public String img;
  public String memberTypeUrl;
  public int storeOrderCount;
  public int netOrderCount;
  public String totalAmount;
  public String firstOrderDate;
  public String clientSource;
}
