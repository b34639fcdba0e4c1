/*
 * Request body holding one integer sync type, sent by both syncEleme and syncWaimai.
 */
package com.ralvovex.posboss.setting.exchange.model;

public class SyncType {

    public int syncType;

    public SyncType(int syncType) {
        this.syncType = syncType;
    }
}
