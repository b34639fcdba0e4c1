/*
 * Data holder for one list entry: title, subtitle, content, status, id, terminal field, and
 * creation and update times.
 */
package com.ralvovex.posboss.sale.model;

public class AfficheListBean {

    public String updateTime;
    public String affectTerminal;
    public String title;
    public String subtitle;
    public int id;
    public String content;
    public String createTime;
    public int status;
}
