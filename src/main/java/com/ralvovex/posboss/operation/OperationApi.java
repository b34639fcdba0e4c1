package com.ralvovex.posboss.operation;

import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.deal.model.DealCategoryInfo;
import com.ralvovex.posboss.member.model.InStockBean;
import com.ralvovex.posboss.member.model.StockDetail;
import com.ralvovex.posboss.member.model.StockOrder;
import com.ralvovex.posboss.operation.model.AccountsReceivable;
import com.ralvovex.posboss.operation.model.AccountsReceivableDetail;
import com.ralvovex.posboss.operation.model.ApplyRefundBody;
import com.ralvovex.posboss.operation.model.BillsDetails;
import com.ralvovex.posboss.operation.model.CollectionInfo;
import com.ralvovex.posboss.operation.model.EntryLibraryRecords;
import com.ralvovex.posboss.operation.model.Inventory;
import com.ralvovex.posboss.operation.model.InventoryDetail;
import com.ralvovex.posboss.operation.model.MySupplier;
import com.ralvovex.posboss.operation.model.MySupplierDetail;
import com.ralvovex.posboss.operation.model.OrderEvaluate;
import com.ralvovex.posboss.operation.model.OutStock;
import com.ralvovex.posboss.operation.model.ProductInventory;
import com.ralvovex.posboss.operation.model.Promotion;
import com.ralvovex.posboss.operation.model.ReceivableToal;
import com.ralvovex.posboss.operation.model.RefundDetail;
import com.ralvovex.posboss.operation.model.RefundInfo;
import com.ralvovex.posboss.operation.model.RefundRecord;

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

/**
 * 运营管理相关接口
 */

public interface OperationApi {
    //上架商品
    @POST("ja/v1/boss/operation/inventory")
    Observable<BaseResult<ProductInventory>> addInventory(@Body ProductInventory productInventory);

    //获取商品库存
    @GET("ja/v1/boss/operation/inventory/product/{barcode}")
    Observable<BaseResult<ProductInventory>> getProductInventory(@Path("barcode") String barcode);

    //商品库存记录
    @GET("ja/v1/boss/operation/inventory/productlist?limit=20")
    Observable<BaseResult<BasePage<ProductInventory>>> getProductInventoryList(@Query("page") int page);

    //当前盘存记录
    @GET("ja/v1/boss/operation/inventory/current")
    Observable<BaseResult<Inventory>> getCurrentInventory(@Query("inventoryId") Integer inventoryId);

    //盘存历史
    @GET("ja/v1/boss/operation/inventory/history/list")
    Observable<BaseResult<List<Inventory>>> getInventoryHistory();

    //获取库存分类
    @GET("ja/v1/boss/operation/inventory/category/{inventoryId}")
    Observable<BaseResult<List<DealCategoryInfo>>> getInventoryCategories(@Path("inventoryId") int inventoryId);

    //搜索盘存商品
    @GET("ja/v1/boss/operation/inventory/search/{id}")
    Observable<BaseResult<BasePage<InventoryDetail>>> searchInventory(@Path("id") int taxId,
                                                                      @Query("keyword") String keyword,
                                                                      @Query("categoryId") Integer categoryId);

    //完成盘存结果
    @GET("ja/v1/boss/operation/inventory/finish/{id}")
    Observable<BaseResult> finishInventory(@Path("id") int inventoryId);

    //获取出库列表
    @GET("ja/v1/boss/out/list")
    Observable<BaseResult<BasePage<OutStock>>> getOutList(@Query("keyword") String map, @Query("limit") int limit, @Query("page") int page);

    //获取出库详情
    @GET("ja/v1/boss/out/detail/{id}")
    Observable<BaseResult<OutStock>> getOutDetail(@Path("id") int id);

    //获取出入库记录列表
    @GET("ja/v1/boss/warehouse/list")
    Observable<BaseResult<BasePage<OutStock>>> getOutStocks(@Query("keyword") String map, @Query("limit") int limit, @Query("page") int page);

    //获取出入库记录详情
    @GET("ja/v1/boss/warehouse/detail/{id}")
    Observable<BaseResult<OutStock>> getWarehouseDetail(@Path("id") int id);

    //获取入库记录
    @GET("/ja/v1/boss/warehouse/outandin/list?limit=20")
    Observable<BaseResult<BasePage<EntryLibraryRecords>>> getEntryLibraryRecords(@Query("keyword") String map,
                                                                                 @Query("category") int category,
                                                                                 @Query("startDate") String startDate,
                                                                                 @Query("endDate") String endDate,
                                                                                 @Query("page") int page);

    //应收总账
    @GET("/ja/v1/boss/supplier/accounts/receivable/total")
    Observable<BaseResult<ReceivableToal>> getReceivableTotal(@Query("startDate") String startDate,
                                                              @Query("endDate") String endDate);

    //某个商家的应收汇总
    @GET("/ja/v1/boss/supplier/accounts/receivable/detail/storetotal")
    Observable<BaseResult<ReceivableToal>> getStoreReceivableTotal(@Query("memberId") String memberId,
                                                                   @Query("startDate") String startDate,
                                                                   @Query("endDate") String endDate);
    //某个商家的应收单据
    @GET("ja/v1/boss/supplier/accounts/receivable?limit=20")
    Observable<BaseResult<BasePage<AccountsReceivable>>> getAccountsReceivable(@Query("startDate") String startDate,
                                                                               @Query("endDate") String endDate,
                                                                               @Query("supplierId") String supplierId,
                                                                               @Query("page") int page);

    //某张单据的详细信息
    @GET("ja/v1/boss/supplier/accounts/receivable/detail")
    Observable<BaseResult<BasePage<AccountsReceivableDetail>>> getAccountsReceivableDetail(
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @Query("memberId") String memberId,
            @Query("type") int type,
            @Query("page") int page,
            @Query("limit") int limit

    );
    //获取商家应收明细
    @GET("ja/v1/boss/supplier/document/detail")
    Observable<BaseResult<BillsDetails>> getBillsDetails(@Query("id") String map, @Query("type") int id);

    //批量上架
    @POST("ja/v1/boss/operation/inventory/multi")
    Observable<BaseResult> addInventoryMulti(@Body List<Map<String, Object>> data);

    /*商家操作*/
    //获取我的供货商信息
    @GET("/ja/v1/boss/operation/mysupplier/list")
    Observable<BaseResult<List<MySupplierDetail>>> getMySuppliers();

    //获取退货记录
    @GET("ja/v1/boss/store/refund/list")
    Observable<BaseResult<BasePage<RefundRecord>>> getRefundRecords(@Query("limit") int limit, @Query("page") int page);

    //获取退货详情
    @GET("ja/v1/boss/store/refund/detail/{refundId}")
    Observable<BaseResult<RefundDetail>> getRefundDetail(@Path("refundId") int refundId);

    //获取进货单列表
    @GET("ja/v1/boss/supplier/order/list")
    Observable<BaseResult<BasePage<StockOrder>>> getStockOrders(@Query("storageStatus") int storageStatus,
                                                                @Query("keyword") String keyword,
                                                                @Query("limit") int limit,
                                                                @Query("page") int page);

    //获取订单详情
    @GET("ja/v1/boss/supplier/order/detail/{id}")
    Observable<BaseResult<StockDetail>> getStockDetail(@Path("id") int id);

    //获取订单入库信息
    @GET("ja/v1/boss/supplier/order/instock/{orderId}")
    Observable<BaseResult<InStockBean>> getInStock(@Path("orderId") int orderId);

    //订单评价
    @POST("ja/v1/boss/comment/add")
    Observable<BaseResult> addComment(@Body OrderEvaluate evaluate);

    //查看订单评价
    @GET("ja/v1/boss/comment/detail")
    Observable<BaseResult<OrderEvaluate>> getCommentByOrder(@Query("orderId") int id);

    //查看评价详情
    @GET("ja/v1/boss/comment/detail")
    Observable<BaseResult<OrderEvaluate>> getCommentById(@Query("commentId") int id);

    //查看退货信息
    @GET("ja/v1/boss/supplier/order/refundinfo/{id}")
    Observable<BaseResult<List<RefundInfo>>> getRefundInfo(@Path("id") int id);

    //申请退货
    @POST("ja/v1/boss/supplier/order/applyrefund")
    Observable<BaseResult> applyRefund(@Body ApplyRefundBody applyRefundBody);

    //取消申请
    @GET("ja/v1/boss/supplier/order/cancelRefund/{orderId}/{orderitemId}")
    Observable<BaseResult> cancelRefund(@Path("orderId") int orderId, @Path("orderitemId") int orderitemId);

    //供应商收款
    @POST("ja/v1/boss/supplier/accounts/receivable/gathering")
    Observable<BaseResult> gathering(@Body CollectionInfo collectionInfo);

    //添加供应商
    @POST("ja/v1/boss/operation/mysupplier")
    Observable<BaseResult> addMySupplier(@Body MySupplier mySupplier);

    //删除供应商
    @DELETE("ja/v1/boss/operation/mysupplier/{supplierId}")
    Observable<BaseResult> deleteMySupplier(@Path("supplierId") long supplierId);

    //修改我的供应商信息
    @PUT("ja/v1/boss/operation/mysupplier/{supplierId}")
    Observable<BaseResult> updateMySupplier(@Path("supplierId") long supplierId,
                                            @Body MySupplier mySupplier);

    /**
     * Fetches all recharge rules as one unpaged list, with no page or limit parameter. The items
     * use the same Promotion model that the add and update calls below send as their bodies, so a
     * rule read from this list and a rule sent back share one shape.
     */
    @GET("ja/v1/boss/operation/recharge/rule")
    Observable<BaseResult<List<Promotion>>> getRechargeRules();

    /**
     * Creates a rule by posting the whole Promotion object as the request body, serialized by
     * whichever converter the Retrofit instance was built with. The response is a raw BaseResult,
     * so the caller gets no typed rule back and learns of the stored state only by calling
     * getRechargeRules again.
     */
    @POST("ja/v1/boss/operation/recharge/rule/add")
    Observable<BaseResult> addRechargeRule(@Body Promotion rule);

    /**
     * Updates a rule with POST to a separate mod path instead of PUT on an id, unlike
     * updateMySupplier. No id travels in the path or the query, so the rule to change can be
     * identified only by what the Promotion body holds.
     */
    @POST("ja/v1/boss/operation/recharge/rule/mod")
    Observable<BaseResult> updateRechargeRule(@Body Promotion rule);

    /**
     * Removes a rule by placing its int id in the path, which Retrofit URL-encodes. Unlike
     * addRechargeRule and updateRechargeRule there is no body, and unlike deleteMySupplier the id
     * is an int rather than a long.
     */
    @DELETE("ja/v1/boss/operation/recharge/rule/{ruleId}")
    Observable<BaseResult> deleteRechargeRule(@Path("ruleId") int id);

}
