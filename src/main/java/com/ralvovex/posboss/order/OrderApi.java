/*
 * Retrofit declarations for the order endpoints. One call is a paged search that returns pages of
 * SaleOrderInfo. The other three look up order detail by order ID, one each for prepaid, net and
 * store orders.
 */
package com.ralvovex.posboss.order;

import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.order.model.NetOrderInfo;
import com.ralvovex.posboss.order.model.PrepaidOrderInfo;
import com.ralvovex.posboss.order.model.SaleOrderInfo;
import com.ralvovex.posboss.order.model.ShopOrderInfo;

import java.math.BigInteger;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface OrderApi {
    @GET("ja/v1/boss/order/search?limit=20")
    Observable<BaseResult<BasePage<SaleOrderInfo>>> search(@Query("orderType") int orderType, @Query("keyword") String keyword, @Query("page") int page, @Query("signId") BigInteger signId);
    @GET("ja/v1/boss/order/prepaid/detail")
    Observable<BaseResult<PrepaidOrderInfo>> getPrepaidDetail(@Query("orderId") String id);
    @GET("ja/v1/boss/order/net/detail")
    Observable<BaseResult<NetOrderInfo>> getNetDetail(@Query("orderId") String id);
    @GET("ja/v1/boss/order/store/detail")
    Observable<BaseResult<ShopOrderInfo>> getStoreDetail(@Query("orderId") String id);

}
