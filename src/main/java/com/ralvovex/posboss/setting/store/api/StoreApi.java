/*
 * Retrofit service for the store settings endpoints, each returning an RxJava Observable of the
 * server's BaseResult envelope, with paths relative to the Retrofit base URL. The two POST calls
 * send the given StoreInfo or map as the request body.
 */
package com.ralvovex.posboss.setting.store.api;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.setting.store.model.QrCodeInfo;
import com.ralvovex.posboss.setting.store.model.StoreInfo;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface StoreApi {
    @GET("ja/v1/boss/setting/storeinfo")
    Observable<BaseResult<StoreInfo>> getStoreInfo();

    @POST("ja/v1/boss/store/info")
    Observable<BaseResult<StoreInfo>> updateStoreInfo(@Body StoreInfo info);

    @POST("ja/v1/boss/setting/deliver")
    Observable<BaseResult> saveDeliverSettings(@Body Map<String, String> info);

    /**
     * 获取分享二维码
     */
    @GET("ja/v1/boss/setting/qrcode/share")
    Observable<BaseResult<QrCodeInfo>> getQrCodeShare();
}
