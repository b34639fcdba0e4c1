/*
 * Retrofit endpoint that posts a whole ContactInfo as the request body to save the store address.
 * It returns an Rx Observable of the base result.
 */
package com.ralvovex.posboss.setting.address.api;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.setting.address.model.ContactInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface StoreAddressService {

    /**
     * 保存地址
     */
    @POST("ja/v1/boss/setting/storeaddr")
    Observable<BaseResult> saveAddress(@Body ContactInfo address);
}
