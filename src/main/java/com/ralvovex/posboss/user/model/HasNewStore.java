/*
 * Response data of checkStoreByTelephone; true lets NewShop1Activity send a code straight away.
 */
package com.ralvovex.posboss.user.model;

public class HasNewStore {
    public boolean code;
}
