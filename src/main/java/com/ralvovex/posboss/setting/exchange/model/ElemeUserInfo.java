/*
 * Response of getElemeUser: the user's id and name, plus the list of shops that user has
 * authorized, each given by id and name.
 */
package com.ralvovex.posboss.setting.exchange.model;

import java.io.Serializable;
import java.util.List;

public class ElemeUserInfo implements Serializable {

    public long userId;
    public String userName;

    public List<AuthorizedShops> authorizedShops;

    public static class AuthorizedShops {
        public long id;
        public String name;
    }

}
