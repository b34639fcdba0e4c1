/*
 * Serializable set of unread flags for three message kinds, plus two integer counts.
 */
package com.ralvovex.posboss.sale.model;

import java.io.Serializable;

public class MsgBean implements Serializable {

    public boolean afficheUnReadStatus;
    public boolean msgUnReadStatus;
    public int count;
    public boolean notifyUnReadStatus;
    public int purchaseCount;

}
