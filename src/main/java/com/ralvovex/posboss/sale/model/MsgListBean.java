/*
 * Data holder for one message list entry with title, content, logo, action, status, user id,
 * client type and creation and update times.
 */
package com.ralvovex.posboss.sale.model;

public class MsgListBean {

    public String logo;
    public String updateTime;
    public String clientType;
    public String createTime;
    public String title;
    public String action;
    public int id;
    public String content;
    public int status;
    public int userId;

}
