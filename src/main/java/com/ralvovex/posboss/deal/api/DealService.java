/*
 * Declares the Retrofit endpoints for the store's commodity catalog: units, deals, categories,
 * recommendations, set meals, stock movements, and split and combine rules. Each method maps one
 * HTTP call. @Path values are filled into the URL template, @Query values are appended as
 * parameters, and @Body objects are serialized by the configured converter. Each call returns an
 * RxJava 1 Observable of a BaseResult wrapper, so the request only runs when something subscribes.
 * Two pairs of methods share a URL and differ only in their parameters or in how the response is
 * typed.
 */
package com.ralvovex.posboss.deal.api;

import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.deal.model.CombineInfo;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.deal.model.DoInfo;
import com.ralvovex.posboss.deal.model.ExecuteInfo;
import com.ralvovex.posboss.deal.model.InStockDealInfo;
import com.ralvovex.posboss.deal.model.LibrariesInfo;
import com.ralvovex.posboss.deal.model.MealInfo;
import com.ralvovex.posboss.deal.model.PostMealInfo;
import com.ralvovex.posboss.deal.model.SplitInfo;
import com.ralvovex.posboss.deal.model.UnitInfo;
import com.ralvovex.posboss.operation.model.EntryLibraryStatistics;
import com.ralvovex.posboss.operation.model.Summaries;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.model.HotGoods;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface DealService {
    //规格以及进货单位接口
    @GET("ja/v1/boss/commodity/unit")
    Observable<BaseResult<List<UnitInfo>>> getUnits();

    @DELETE("ja/v1/boss/commodity/unit/{unitid}")
    Observable<BaseResult> deleteUnit(@Path("unitid") int unitid);

    /**
     * The id in the path is passed apart from unitInfo.id, so nothing here keeps the two equal.
     */
    @PUT("ja/v1/boss/commodity/unit/{unitid}")
    Observable<BaseResult> updateUnit(@Path("unitid") int unitid, @Body UnitInfo unitInfo);

    /**
     * Takes a raw map rather than a UnitInfo, so the body keys are whatever the caller puts in the
     * map.
     */
    @POST("ja/v1/boss/commodity/unit")
    Observable<BaseResult> addUnit(@Body Map<String, String> map);

    /**
     * The template says dealId while the parameter is itemId; only the annotation value has to
     * match the placeholder.
     */
    @GET("ja/v1/boss/commodity/detail/{dealId}")
    Observable<BaseResult<DealInfo>> getDealDetail(@Path("dealId") int itemId);

    @DELETE("ja/v1/boss/commodity/category/{categoryId}")
    Observable<BaseResult<DealCategoryInfo>> deleteDealCategory(@Path("categoryId") int categoryId);

    @GET("ja/v1/boss/commodity/summaries")
    Observable<BaseResult<Summaries>> getDealSummaries();

    /**
     * Adding sends full DealInfo objects, while deleting and sorting send only id lists. For
     * sorting, the order of the ids in the list is the data itself.
     */
    @POST("ja/v1/boss/recommend/add")
    Observable<BaseResult> addRecommendedDeals(@Body List<DealInfo> dealInfoList);

    @POST("ja/v1/boss/recommend/delete")
    Observable<BaseResult> deleteRecommendedDeals(@Body List<Integer> ids);

    @POST("ja/v1/boss/recommend/sort")
    Observable<BaseResult> sortRecommendedDeals(@Body List<Integer> ids);

    @POST("ja/v1/boss/commodity/category/add")
    Observable<BaseResult<DealCategoryInfo>> addDealCategory(@Body DealCategoryInfo categoryInfo);

    /**
     * Retrofit binds by annotation, not by position, so the body coming before the path argument
     * does not matter.
     */
    @PUT("ja/v1/boss/commodity/category/{categoryId}")
    Observable<BaseResult<DealCategoryInfo>> updateDealCategory(@Body DealCategoryInfo categoryInfo, @Path("categoryId") int itemId);

    @GET("ja/v1/boss/purchase/catogory/product?limit=20")
    Observable<BaseResult<BasePage<HotGoods>>> searchHotGoods(@Query("search") String search, @Query("category_id") Integer categoryId,
                                                              @Query("bought") Boolean isBought, @Query("ordering") String ordering,
                                                              @Query("brand") List<String> brands, @Query("page") int pageNum);

    /**
     * Shares its URL with searchDealsOrdered; this variant filters by stock, status and
     * is_standard, and drops any of them passed as null.
     */
    @GET("ja/v1/boss/commodity/list?limit=20")
    Observable<BaseResult<BasePage<DealInfo>>> searchDeals(@Query("search") String search, @Query("stock") Integer stock,
                                                              @Query("categoryId") Integer categoryId, @Query("status") Integer status,
                                                              @Query("page") int pageNum, @Query("is_standard") Boolean isStandard);

    /**
     * Same list URL, but it sends ordering and query_stock in place of the stock, status and
     * is_standard filters.
     */
    @GET("ja/v1/boss/commodity/list?limit=20")
    Observable<BaseResult<BasePage<DealInfo>>> searchDealsOrdered(@Query("search") String search, @Query("ordering") String ordering,
                                                                  @Query("query_stock") Boolean query_stock, @Query("categoryId") Integer categoryId,
                                                                  @Query("page") int pageNum);

    /**
     * The ids, type and dates travel as strings, URL-encoded but otherwise in whatever format the
     * caller supplies.
     */
    @GET("ja/v1/boss/warehouse/outandin/ListBysummary")
    Observable<BaseResult<EntryLibraryStatistics>> getEntryLibraryStatistics(@Query("productId") String productId, @Query("stocktype") String operateType,
                                                                             @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * Unlike the statistics call, this one sends both operateType and stocktype and pages 20 rows
     * at a time, with rows typed as DealInfo.
     */
    @GET("ja/v1/boss/warehouse/outandin/detail?limit=20")
    Observable<BaseResult<BasePage<DealInfo>>> getEntryLibraryDetails(@Query("operateType") String operateType,
                                                                      @Query("productId") String productId,
                                                                      @Query("stocktype") String stocktype,
                                                                      @Query("startDate") String startDate,
                                                                      @Query("endDate") String endDate,
                                                                      @Query("page") int pageNum);

    /**
     * Takes no page argument; paging fields come back inside LibrariesInfo itself.
     */
    @GET("ja/v1/boss/product/libraries")
    Observable<BaseResult<LibrariesInfo>> getLibraries();

    @POST("ja/v1/boss/commodity/add")
    Observable<BaseResult<DealInfo>> addDeal(@Body DealInfo dealInfo);

    @POST("ja/v1/boss/operation/modusoperandi")
    Observable<BaseResult> addModusOperandi(@Body DoInfo dealInfo);

    /**
     * The same InStockDealInfo type is used for both the request and the response.
     */
    @POST("ja/v1/boss/instock/add")
    Observable<BaseResult<InStockDealInfo>> addInStockDeal(@Body InStockDealInfo inStockDealInfo);

    @PUT("ja/v1/boss/commodity/property/{dealId}")
    Observable<BaseResult<DealInfo>> updateDealProperty(@Path("dealId") int dealId, @Body DealInfo dealInfo);

    @GET("ja/v1/boss/operation/set/meal/list")
    Observable<BaseResult<List<MealInfo>>> getMeals();

    /**
     * Writes use PostMealInfo, which lists spec ids and counts, while getMeals reads MealInfo with
     * full DealInfo products.
     */
    @POST("ja/v1/boss/operation/set/meal/add")
    Observable<BaseResult> addMeal(@Body PostMealInfo postMealInfo);

    /**
     * There is no path id here, so whatever identifies the meal has to travel in the body.
     */
    @PUT("ja/v1/boss/operation/set/meal/update")
    Observable<BaseResult> updateMeal(@Body PostMealInfo postMealInfo);

    @DELETE("ja/v1/boss/operation/set/meal/delete/{mealId}")
    Observable<BaseResult> deleteMeal(@Path("mealId") int mealId);

    @GET("ja/v1/boss/operation/modusoperandi/recommend")
    Observable<BaseResult<List<DoInfo>>> getRecommendedModusOperandi();

    /**
     * Both arguments are primitives, so they are always sent; is_whole=false goes out explicitly
     * instead of being omitted.
     */
    @GET("ja/v1/boss/commodity/category/list")
    Observable<BaseResult<List<DealCategoryInfo>>> getDealCategories(@Query("choice") int choice, @Query("is_whole") boolean is_whole);

    @GET("ja/v1/boss/product/category/list")
    Observable<BaseResult<List<DealCategoryInfo>>> getProductCategories(@Query("choice") int choice);

    @POST("ja/v1/boss/commodity/category/sort")
    Observable<BaseResult> sortDealCategories(@Body List<DealCategoryInfo> list);

    /**
     * Same POST as sortDealCategories, but typed to read the category list back from the response.
     * Use it when the caller needs that data.
     */
    @POST("ja/v1/boss/commodity/category/sort")
    Observable<BaseResult<List<DealCategoryInfo>>> sortDealCategoriesWithResult(@Body List<DealCategoryInfo> list);

    /**
     * A null recommend drops the parameter from the request.
     */
    @GET("ja/v1/boss/commodity/getbynopage")
    Observable<BaseResult<List<DealInfo>>> getRecommendedDeals(@Query("recommend") Integer recommend);

    @GET("ja/v1/boss/purchase/category/tree")
    Observable<BaseResult<List<DealCategoryInfo>>> getPurchaseCategoryTree();

    /**
     * The barcode goes into the path, so Retrofit percent-encodes characters such as spaces or
     * slashes.
     */
    @GET("ja/v1/boss/commodity/barcod/{barcode}")
    Observable<BaseResult<DealInfo>> getDealByBarcode(@Path("barcode") String barcode);

    /**
     * A null isGetStock leaves query_stock out of the request.
     */
    @GET("ja/v1/boss/store/commodity/{barcode}")
    Observable<BaseResult<DealInfo>> getStoreDealByBarcode(@Path("barcode") String barcode, @Query("query_stock")Boolean isGetStock);

    @PUT("ja/v1/boss/commodity/batch/up")
    Observable<BaseResult> putDealsOnShelf(@Body List<Integer> list);

    @PUT("ja/v1/boss/commodity/batch/down")
    Observable<BaseResult> takeDealsOffShelf(@Body List<Integer> list);

    @POST("ja/v1/boss/commodity/batch/delete")
    Observable<BaseResult> deleteDealsBatch(@Body List<Integer> skuNums);

    @GET("ja/v1/boss/product/warning/list?limit=20")
    Observable<BaseResult<BasePage<GoodsInfo>>> getWarningGoods(@Query("page")int page);

    //拆分规则
    @GET("ja/v1/boss/operation/splitrule/list")
    Observable<BaseResult<List<SplitInfo>>> getSplitRules();

    @GET("ja/v1/boss/operation/splitrule/detail/{splitId}")
    Observable<BaseResult<SplitInfo>> getSplitRuleDetail(@Path("splitId") int splitId);

    /**
     * Both numbers become path segments: (3, 12) requests splitrule/3/12 and yields an
     * ExecuteInfo.
     */
    @GET("ja/v1/boss/operation/splitrule/{splitId}/{splitNumber}")
    Observable<BaseResult<ExecuteInfo>> getSplitRuleExecute(@Path("splitId") int splitId, @Path("splitNumber") int splitNumber);

    @DELETE("ja/v1/boss/operation/splitrule/del/{splitId}")
    Observable<BaseResult> deleteSplitRule(@Path("splitId") int splitId);

    @PUT("ja/v1/boss/operation/splitrule/mod/{splitId}")
    Observable<BaseResult> updateSplitRule(@Path("splitId") int splitId, @Body SplitInfo splitInfo);

    @POST("ja/v1/boss/operation/splitrule/add")
    Observable<BaseResult> addSplitRule(@Body SplitInfo splitInfo);

    //组合规则
    @GET("ja/v1/boss/operation/packageRule/list")
    Observable<BaseResult<List<CombineInfo>>> getCombineRules();


    @POST("ja/v1/boss/operation/packageRule/add")
    Observable<BaseResult> addCombineRule(@Body CombineInfo combineInfo);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not relative to the
     * base URL's path as the other endpoints are.
     */
    @DELETE("/ja/v1/boss/operation/packageRule/del/{combineId}")
    Observable<BaseResult> deleteCombineRule(@Path("combineId") int combineId);

    @GET("ja/v1/boss/operation/packageRule/detail/{combineId}")
    Observable<BaseResult<CombineInfo>> getCombineRuleDetail(@Path("combineId") int combineId);

    @PUT("ja/v1/boss/operation/packageRule/mod/{combineId}")
    Observable<BaseResult> updateCombineRule(@Path("combineId") int combineId, @Body CombineInfo combineInfo);

    /**
     * Mirrors getSplitRuleExecute for combine rules, with the rule id and the count both placed in
     * the path.
     */
    @GET("ja/v1/boss/operation/packageRule/{combineId}/{splitNumber}")
    Observable<BaseResult<ExecuteInfo>> getCombineRuleExecute(@Path("combineId") int combineId, @Path("splitNumber") int splitNumber);

}
