/*
 * Declares the Retrofit endpoints behind the POS settings screens: POS devices and parameters,
 * permission flags, cover charge, the commodity list, receipt and printer settings,
 * printer-category bindings, fast-food mode and electronic scales. Each call returns an RxJava
 * Observable that wraps a BaseResult. Reads use GET and carry their arguments in the path or
 * query. Saves POST or PUT a model object as the request body, and deletes take only an id in the
 * path. Presenters such as PosPresenterImpl get the interface through getService and hand the
 * returned Observable to subscribe with a callback.
 */
package com.ralvovex.posboss.setting.pos.api;

import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.deal.model.CoverChargeInfo;
import com.ralvovex.posboss.deal.model.DealInfo;
import com.ralvovex.posboss.setting.pos.model.Authorization;
import com.ralvovex.posboss.setting.pos.model.BindInfo;
import com.ralvovex.posboss.setting.pos.model.PermissionInfo;
import com.ralvovex.posboss.setting.pos.model.PosInfo;
import com.ralvovex.posboss.setting.pos.model.PosParamInfo;
import com.ralvovex.posboss.setting.pos.model.PosTicketInfo;
import com.ralvovex.posboss.setting.pos.model.PrintInfo;
import com.ralvovex.posboss.setting.pos.model.ScalePrintInfo;
import com.ralvovex.posboss.setting.pos.model.SnackInfo;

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
 * Several endpoints pair a GET and a POST on the same path, as pos/base and operation/tea do.
 * getPermission and getAuthorization both read empower/select and differ only in the model the
 * response is parsed into, while the matching save goes to empower. getCommodityList keeps
 * limit=20 fixed in the path and Retrofit appends weighable and page, so page 2 of weighable items
 * requests commodity/list?limit=20&weighable=true&page=2. Unlike the other writes, updateSnack
 * declares a SnackInfo inside its result.
 */
public interface PosApi {

    /**
     * 获取POS机列表
     * @return
     */
    @GET("ja/v1/boss/setting/poslist")
    Observable<BaseResult<List<PosInfo>>> getPosList();

    /**
     * 设置默认收款POS机
     * @param map
     * @return
     */
    @POST("ja/v1/boss/setting/pos/default")
    Observable<BaseResult> setDefaultPos(@Body Map<String,String> map);


    /**
     * 获取POS参数
     * @return
     */
    @GET("ja/v1/boss/setting/pos/base")
    Observable<BaseResult<PosParamInfo>> getPosParam();

    /**
     * 保存POS参数
     * @return
     */
    @POST("ja/v1/boss/setting/pos/base")
    Observable<BaseResult> savePosParam(@Body PosParamInfo posParamInfo);

    /**
     * 获取POS被授权功能
     * @return
     */
    @GET("ja/v1/boss/setting/pos/empower/select")
    Observable<BaseResult<PermissionInfo>> getPermission();

    /**
     * 获取POS授权信息
     * @return
     */
    @GET("ja/v1/boss/setting/pos/empower/select")
    Observable<BaseResult<Authorization>> getAuthorization();

    /**
     * 保存POS被授权功能
     * @return
     */
    @POST("ja/v1/boss/setting/pos/empower")
    Observable<BaseResult> saveAuthorization(@Body Authorization authorization);


    /**
     * 获取开台费信息
     * @return
     */
    @GET("ja/v1/boss/operation/tea")
    Observable<BaseResult<CoverChargeInfo>> getCoverCharge();

    /**
     * 获取菜品管理列表
     * @return
     */
    @GET("ja/v1/boss/commodity/list?limit=20")
    Observable<BaseResult<BasePage<DealInfo>>> getCommodityList(@Query("weighable") boolean weighable, @Query("page") int page);

    /**
     * 保存开台费
     * @return
     */
    @POST("ja/v1/boss/operation/tea")
    Observable<BaseResult> saveCoverCharge(@Body CoverChargeInfo coverChargeInfo);

    /**
     * 获取POS小票机信息
     * @return
     */
    @GET("ja/v1/boss/setting/pos/select")
    Observable<BaseResult<PosTicketInfo>> getTicketSettings();

    /**
     * 保存POS小票机信息
     * @return
     */
    @POST("ja/v1/boss/setting/pos/setdocket")
    Observable<BaseResult> saveTicketSettings(@Body PosTicketInfo ticketInfo);

    /**
     * 获取打印机列表
     * @param type
     * @return
     */
    @GET("ja/v1/boss/pos/printer")
    Observable<BaseResult<List<PrintInfo>>> getPrinters(@Query("type") int type);

    /**
     * 新增打印机
     * @param printInfo
     * @return
     */
    @POST("ja/v1/boss/pos/printer")
    Observable<BaseResult> addPrinter(@Body PrintInfo printInfo);

    /**
     * 修改
     * @param id
     * @param printInfo
     * @return
     */
    @PUT("ja/v1/boss/pos/printer/{id}")
    Observable<BaseResult> updatePrinter(@Path("id")int id, @Body PrintInfo printInfo);

    /**
     * 删除打印机
     * @param printId
     * @return
     */
    @DELETE("ja/v1/boss/pos/printer/{printId}")
    Observable<BaseResult> deletePrinter(@Path("printId") int printId);

    /**
     * 获取打印机分类
     * @return
     */
    @GET("ja/v1/boss/pos/printer/binding")
    Observable<BaseResult<List<BindInfo>>> getPrinterBindings();

    /**
     * 修改打印机绑定状态
     * @param bindId
     * @return
     */
    @PUT("ja/v1/boss/pos/printer/binding/{id}")
    Observable<BaseResult> updatePrinterBinding(@Path("id")int bindId, @Body BindInfo bindInfo);

    /**
     * 获取快餐方式
     * @return
     */
    @GET("ja/v1/boss/pos/fastfood")
    Observable<BaseResult<SnackInfo>> getFastfood();

    /**
     * 修改快餐方式
     * @param snackId
     * @param snackInfo
     * @return
     */
    @PUT("ja/v1/boss/pos/fastfood/{snackId}")
    Observable<BaseResult<SnackInfo>> updateSnack(@Path("snackId")int snackId, @Body SnackInfo snackInfo);

    /**
     * 获取电子秤列表
     * @return
     */
    @GET("ja/v1/boss/pos/scale")
    Observable<BaseResult<List<ScalePrintInfo>>> getScales();

    /**
     * 新增电子秤
     * @return
     */
    @POST("ja/v2/boss/pos/scale")
    Observable<BaseResult> addScale(@Body ScalePrintInfo printInfo);

    /**
     * Adding and updating a scale use v2 paths, while listing and deleting scales stay on v1. The
     * id goes into the path and the ScalePrintInfo into the body. zeroStock below also takes an
     * Authorization body, but posts it to zero/stock rather than empower.
     */
    @PUT("ja/v2/boss/pos/scale/{id}")
    Observable<BaseResult> updateScale(@Path("id")int id, @Body ScalePrintInfo printInfo);

    /**
     * 删除电子秤信息
     * @return
     */
    @DELETE("ja/v1/boss/pos/scale/{id}")
    Observable<BaseResult> deleteScale(@Path("id") int id);


    /**
     * 零库存出售授权
     */
    @POST("ja/v1/boss/setting/pos/zero/stock")
    Observable<BaseResult> zeroStock(@Body Authorization authorization);


}
