/*
 * Retrofit interface for the partner endpoints. Each method returns an RxJava Observable, and the
 * request is sent only when that Observable is subscribed. Store ids go into path segments. The
 * list endpoints fix limit=20 in the URL and take the page number as a query parameter.
 */
package com.ralvovex.posboss.setting.contacts.service;

import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.setting.contacts.model.MyParnterProfitDetailV2Bean;
import com.ralvovex.posboss.setting.contacts.model.MyPartnerBean;
import com.ralvovex.posboss.setting.contacts.model.MyPartnerDetailBean;
import com.ralvovex.posboss.setting.contacts.model.MyPartnerProfitsBean;
import com.ralvovex.posboss.setting.contacts.model.PartnerHomeBean;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface PartnerService {
    @GET("ja/v1/boss/relationships/{partner_store_id}/partner/home")
    Observable<BaseResult<PartnerHomeBean>> getPartnerHome(@Path(value = "partner_store_id") long partnerStoreId);

    @GET("ja/v1/boss/relationships/{partner_store_id}/qrcode")
    Observable<BaseResult> getPartnerQrCode(@Path(value = "partner_store_id") long partnerStoreId
            , @Query("type") int type);

    @GET("ja/v1/boss/relationships/{partner_store_id}/list?limit=20")
    Observable<BaseResult<BasePage<MyPartnerBean>>> getPartnerList(@Path(value = "partner_store_id") long partnerStoreId
            , @Query("isPartner") int isPartner, @Query("keyword") String keyword
            , @Query("relationGrade") int relationGrade, @Query("page") int page);

    @GET("ja/v1/boss/profits/querybyday?limit=20")
    Observable<BaseResult<BasePage<MyPartnerProfitsBean>>> getProfitList(@Query("startTime") String startTime
            , @Query("endTime") String endTime, @Query("profitType") int profitType
            , @Query("page") int page);

    @GET("ja/v1/boss/relationships/{store_id}")
    Observable<BaseResult<MyPartnerDetailBean>> getPartnerDetail(@Path(value = "store_id") int storeId);

    @POST("ja/v1/boss/relationships/{partner_store_id}/partner")
    Observable<BaseResult> addPartner(@Path(value = "partner_store_id") long stroeId);


    @GET("ja/v1/boss/profits/querybyorder")
    Observable<BaseResult<MyParnterProfitDetailV2Bean>> getProfitDetail(@Query("orderId") int orderId);

}
