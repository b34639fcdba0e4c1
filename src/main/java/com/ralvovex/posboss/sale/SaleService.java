/*
 * Declares the Retrofit endpoints this module calls, each returning an RxJava Observable of a
 * BaseResult wrapper that callers subscribe to. Paged lists fix the page size at 20 inside the
 * path and take the page number as a query parameter. Mark-read calls use PUT with the item id in
 * the path. Screen ads share one path: POST adds, PUT updates, GET lists by adType and DELETE
 * removes by id.
 */
package com.ralvovex.posboss.sale;

import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.sale.model.AdBean;
import com.ralvovex.posboss.sale.model.AfficheListBean;
import com.ralvovex.posboss.sale.model.FlowDetailsBean;
import com.ralvovex.posboss.sale.model.FlowingWaterBean;
import com.ralvovex.posboss.sale.model.HomeSale;
import com.ralvovex.posboss.sale.model.MsgBean;
import com.ralvovex.posboss.sale.model.MsgListBean;
import com.ralvovex.posboss.sale.model.PaymentTypeBean;
import com.ralvovex.posboss.sale.model.SettlementSituationBean;
import com.ralvovex.posboss.sale.model.StockWarning;
import com.ralvovex.posboss.sale.model.UpdateInfo;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Api 管理
 */
public interface SaleService {
    @GET("ja/v1/boss/home/pageData")
    Observable<BaseResult<HomeSale>> getHomeData();

    @GET("ja/v1/boss/operation/version/upgrade")
    Observable<BaseResult<UpdateInfo>> getUpgradeInfo();

    @GET("ja/v1/boss/stock/early/warning")
    Observable<BaseResult<List<StockWarning>>> getStockWarnings(@Query("dayNumber") int dayNumber);

    @GET("ja/v1/boss/settlement/list?limit=20")
    Observable<BaseResult<BasePage<SettlementSituationBean>>> getSettlements(@Query("page") int page);

    @GET("ja/v1/boss/affiche/list?limit=20")
    Observable<BaseResult<BasePage<AfficheListBean>>> getAffiches(@Query("page") int page);

    @GET("ja/v1/boss/message/list?limit=20")
    Observable<BaseResult<BasePage<MsgListBean>>> getMessages(@Query("page") int page);

    @GET("ja/v1/boss/paymenttype/list")
    Observable<BaseResult<List<PaymentTypeBean>>> getPaymentTypes();

    @GET("ja/v1/boss/reconciliation/list?limit=20")
    Observable<BaseResult<BasePage<FlowingWaterBean>>> getReconciliationList(@Query("settleType") Integer settleType,
                                                                             @Query("startTime") String startTime,
                                                                             @Query("endTime") String endTime,
                                                                             @Query("payType") int payType,
                                                                             @Query("page") int page);

    @GET("ja/v1/boss/message/unread/count")
    Observable<BaseResult<MsgBean>> getUnreadMessageCount();

    @PUT("ja/v1/boss/message/read/{messageId}")
    Observable<BaseResult> markMessageRead(@Path("messageId") int messageId);

    @PUT("ja/v1/boss/affiche/read/{afficheId}")
    Observable<BaseResult> markAfficheRead(@Path("afficheId") int afficheId);

    @GET("ja/v1/boss/reconciliation/detail/{id}")
    Observable<BaseResult<FlowDetailsBean>> getReconciliationDetail(@Path("id") int wxBillId);

    @POST("ja/v2/boss/setting/screen/ad")
    Observable<BaseResult<AdBean>> addScreenAd(@Body AdBean item);

    @PUT("ja/v2/boss/setting/screen/ad")
    Observable<BaseResult<AdBean>> updateScreenAd(@Body AdBean item);

    @GET("ja/v2/boss/setting/screen/ad")
    Observable<BaseResult<List<AdBean>>> getScreenAds(@Query("adType") int adType);

    @DELETE("ja/v2/boss/setting/screen/ad/{adId}")
    Observable<BaseResult> deleteScreenAd(@Path("adId") int adId);
}
