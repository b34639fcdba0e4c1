/*
 * Holds a status code, a message and a payload, and treats status code zero as success.
 */
package com.ralvovex.posboss.common.model;

import java.io.Serializable;

/**
 * 服务器返回的结果的基础实体类
 */
public class BaseResult<T> implements Serializable {
    public int statusCode;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "BaseResult{" +
                "statusCode=" + statusCode +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Any other code, negative ones included, counts as failure; msg and data play no part in the
     * check.
     */
    public boolean isSuccess(){
        return statusCode == 0 ;
    }

}
