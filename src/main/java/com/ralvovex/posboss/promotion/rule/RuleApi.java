/*
 * Retrofit declarations for three promotion-rule resources: coupon rules, full-reduction rules and
 * special-offer rules. Each resource has the same five calls: list the collection, fetch one rule
 * by ID, update it with PUT, create with POST and delete by ID. Results come back as RxJava
 * Observables wrapping BaseResult. Update, add and delete use the raw BaseResult with no typed
 * payload, so callers can only read its status.
 */
package com.ralvovex.posboss.promotion.rule;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.promotion.model.CouponInfo;
import com.ralvovex.posboss.promotion.model.ReduceInfo;
import com.ralvovex.posboss.promotion.model.SpecialInfo;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface RuleApi {
    //优惠券规则
    @GET("ja/v1/boss/operation/couponrule")
    Observable<BaseResult<List<CouponInfo>>> listCoupons();
    /**
     * The int argument fills {ruleId} in the path, so for example ID 7 requests couponrule/7.
     */
    @GET("ja/v1/boss/operation/couponrule/{ruleId}")
    Observable<BaseResult<CouponInfo>> getCoupon(@Path("ruleId") int id);
    /**
     * The same ID goes in the path, and the whole CouponInfo is serialized as the request body by
     * the client's converter.
     */
    @PUT("ja/v1/boss/operation/couponrule/{ruleId}")
    Observable<BaseResult> updateCoupon(@Path("ruleId") int id, @Body CouponInfo couponInfo);
    /**
     * Creation posts to the collection path with no ID; the body carries the new rule.
     */
    @POST("ja/v1/boss/operation/couponrule")
    Observable<BaseResult> addCoupon(@Body CouponInfo couponInfo);
    @DELETE("ja/v1/boss/operation/couponrule/{ruleId}")
    Observable<BaseResult> deleteCoupon(@Path("ruleId") int id);

    //满减规则
    @GET("ja/v1/boss/operation/fullreducedrule")
    Observable<BaseResult<List<ReduceInfo>>> listReduces();
    /**
     * The same path pattern as the coupon calls, with the ID placed in the path.
     */
    @GET("ja/v1/boss/operation/fullreducedrule/{ruleId}")
    Observable<BaseResult<ReduceInfo>> getReduce(@Path("ruleId") int id);
    @PUT("ja/v1/boss/operation/fullreducedrule/{ruleId}")
    Observable<BaseResult> updateReduce(@Path("ruleId") int id, @Body ReduceInfo reduceInfo);
    @POST("ja/v1/boss/operation/fullreducedrule")
    Observable<BaseResult> addReduce(@Body ReduceInfo reduceInfo);
    @DELETE("ja/v1/boss/operation/fullreducedrule/{ruleId}")
    Observable<BaseResult> deleteReduce(@Path("ruleId") int id);

    //特惠规则
    @GET("ja/v1/boss/operation/specialoffer")
    Observable<BaseResult<List<SpecialInfo>>> listSpecials();
    @GET("ja/v1/boss/operation/specialoffer/{ruleId}")
    Observable<BaseResult<SpecialInfo>> getSpecial(@Path("ruleId") int id);
    /**
     * The SpecialInfo body replaces the rule named by the ID in the path.
     */
    @PUT("ja/v1/boss/operation/specialoffer/{ruleId}")
    Observable<BaseResult> updateSpecial(@Path("ruleId") int id, @Body SpecialInfo specialInfo);
    @POST("ja/v1/boss/operation/specialoffer")
    Observable<BaseResult> addSpecial(@Body SpecialInfo specialInfo);
    @DELETE("ja/v1/boss/operation/specialoffer/{ruleId}")
    Observable<BaseResult> deleteSpecial(@Path("ruleId") int id);
}
