/*
 * Response of getMtAccount, holding three integer flags: two for binding and one for delivery
 * type.
 */
package com.ralvovex.posboss.setting.exchange.model;

import java.io.Serializable;

/**
 * 美团外卖绑定信息
 */

public class WaimaiBean implements Serializable{

    /**
     * binding : 是否绑定
     */
    public int binding;
    public int elemeBinding;
    public int deliverType;
}
