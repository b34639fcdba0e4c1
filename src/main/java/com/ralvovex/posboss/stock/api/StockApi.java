/*
 * Declares the Retrofit HTTP endpoints for stock purchasing: hot words, suppliers, categories,
 * goods lists and details, price comparison, brands, cart sync and order submission. Each method
 * returns an RxJava Observable of a BaseResult that wraps the payload. Paged endpoints wrap a
 * BasePage whose page size is fixed by the limit written into the path, so the caller passes only
 * the page number. The cart calls link by type: syncCart posts a PostGoodInfo and answers with a
 * GoodsOrderInfo, the same type that submitOrder posts, and submitOrder answers with NegStockBean
 * entries.
 */
package com.ralvovex.posboss.stock.api;

import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.stock.model.BrandBean;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.model.GoodsOrderInfo;
import com.ralvovex.posboss.stock.model.HotGoods;
import com.ralvovex.posboss.stock.model.HotWordInfo;
import com.ralvovex.posboss.stock.model.MostCouponBean;
import com.ralvovex.posboss.stock.model.NegStockBean;
import com.ralvovex.posboss.stock.model.PostGoodInfo;
import com.ralvovex.posboss.stock.model.ProviderInfo;
import com.ralvovex.posboss.stock.model.StockHomeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface StockApi {

    /* 获取热词api接口*/
    @GET("ja/v1/boss/search/popularsearch")
    Observable<BaseResult<List<HotWordInfo>>> getPopularSearchWords();

    /* 获取单个供应商 */
    @GET("ja/v1/boss/purchase/supplier/detail/{supplierId}")
    Observable<BaseResult<ProviderInfo>> getSupplierDetail(@Path("supplierId") int supplierCode);

    /**
     * Both query values are primitive ints, so Retrofit always sends them and the supplier filter
     * cannot be left out here.
     */
    @GET("ja/v1/boss/commodity/category/list")
    Observable<BaseResult<List<DealCategoryInfo>>> getCategoryList(@Query("choice") int choice, @Query("supplierId") int supplierId);

    /**
     * Retrofit merges the fixed limit=20 from the path with the four query values, so every
     * request asks for pages of 20 goods.
     */
    @GET("ja/v1/boss/commodity/list?limit=20")
    Observable<BaseResult<BasePage<GoodsInfo>>> getGoodsList(@Query("categoryId") int categoryId, @Query("supplierId") int supplierId, @Query("page") int page, @Query("status") int status);

    //获取附近供应商
    @GET("ja/v1/boss/purchase/supplier/nearlist?limit=15")
    Observable<BaseResult<BasePage<ProviderInfo>>> getNearSuppliers(@Query("authority") int authority, @Query("suppllierType") int suppllierType, @Query("ordering") String ordering, @Query("keyword") String keyword, @Query("page") int page);

    //获取热销商品列表
    @GET("ja/v1/boss/purchase/supplier/hotproduct?limit=15")
    Observable<BaseResult<BasePage<HotGoods>>> getHotProducts(@Query("page") int page, @Query("search") String search, @Query("brand") ArrayList<String> brand);

    //提交订单
    @POST("ja/v2/boss/purchase/order/submit")
    Observable<BaseResult<List<NegStockBean>>> submitOrder(@Body GoodsOrderInfo goodsOrderInfo);

    //获取远程购物车接口
    @POST("ja/v1/boss/purchase/synccart")
    Observable<BaseResult<GoodsOrderInfo>> syncCart(@Body PostGoodInfo postGoodInfo);

    /**
     * Sends the spec ids as the request body and supplierId as a query string, and receives a list
     * of goods.
     */
    @POST("ja/v1/boss/async/car")
    Observable<BaseResult<List<GoodsInfo>>> submitAsyncCart(@Query("supplierId") String supplierId, @Body List<Integer> specIds);

    //获取首页里面的信息
    @GET("ja/v1/boss/market/configitems")
    Observable<BaseResult<List<StockHomeBean>>> getHomeConfigItems(@Query("configType") int version);

//    获取经常进货商品
    @GET("ja/v1/boss/product/frequent?limit=20")
    Observable<BaseResult<BasePage<HotGoods>>> getFrequentProducts(@Query("page")int page);

    //获取品牌列表
    @GET("ja/v1/boss/product/brands?limit=30")
    Observable<BaseResult<BasePage<BrandBean>>> getBrands(@Query("page") int size);

    //搜索供应商商品
    @GET("ja/v1/boss/search/suppliers/product?limit=20")
    Observable<BaseResult<BasePage<GoodsInfo>>> searchSupplierProducts(@Query("categoryId") Integer categoryId, @Query("keyword") String keyword, @Query("supplierId") Integer supplierId, @Query("brand") String brand, @Query("page") int page);

    //获取附近超值活动商品
    @GET("ja/v1/boss/purchase/supplier/nearlist/activity/product")
    Observable<BaseResult<List<MostCouponBean>>> getActivityProducts(@Query("storeNo") String storeNo);

    //比较商品价格
    @GET("ja/v1/boss/purchase/compare/price/{productId}?limit=20")
    Observable<BaseResult<BasePage<GoodsInfo>>> getComparePrices(@Path("productId") String productId /*商品Id*/, @Query("ordering") String ordering /*优先规则*/, @Query("page") int page);

    /* 获取商品详情 */
    @GET("ja/v1/boss/supplier/detail/{dealId}")
    Observable<BaseResult<GoodsInfo>> getGoodsDetail(@Path("dealId") int dealId);

    /* 获取供应商的其他商品列表 */
    @GET("ja/v1/boss/supplier/product/otherlist/{supplierId}/{dealId}")
    Observable<BaseResult<List<GoodsInfo>>> getSupplierOtherGoods(@Path("supplierId") int supplierId, @Path("dealId") int dealId);

    /**
     * Returns a map from string keys to integer lists for the given store number, with the keys as
     * the server sends them.
     */
    @GET("ja/v1/boss/purchase/supplier/info")
    Observable<BaseResult<Map<String, List<Integer>>>> getSupplierInfo(@Query("storeNo") String storeNo);
}
