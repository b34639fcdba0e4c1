/*
 * Retrofit interface that declares the store-settings and delivery-account HTTP calls. Each method
 * returns an RxJava Observable of BaseResult, and the request runs only when that Observable is
 * subscribed. Implementations come from RetrofitClient's create, as in SettingPresenterImpl and
 * the setting activities, and relative paths resolve against that client's base URL.
 */
package com.ralvovex.posboss.setting.other.api;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.setting.exchange.model.ElemeUserInfo;
import com.ralvovex.posboss.setting.exchange.model.SyncType;
import com.ralvovex.posboss.setting.exchange.model.WaimaiBean;
import com.ralvovex.posboss.setting.exchange.model.WaimaiBindBean;
import com.ralvovex.posboss.setting.other.model.DealerCategory;
import com.ralvovex.posboss.setting.other.model.DealerSetting;
import com.ralvovex.posboss.setting.other.model.PasswordInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * A BaseResult without a type parameter carries only the call's status. Calls with a Body send the
 * given object through the client's converter, so the field names of PasswordInfo, SyncType and
 * WaimaiBindBean become the request keys. getElemeBinding puts bindId into the path, e.g. bindId
 * 42 gives ja/v1/boss/waimai/eleme/binding/42. publishNotice sends whatever keys the caller puts
 * in its map, which ReleaseNoticeActivity sets to "notice". autoSync sends a WaimaiBindBean and
 * gets one back.
 */
public interface SettingService {

    /**
     * 通知
     */
    @GET("ja/v1/boss/setting/notice")
    Observable<BaseResult<String>> getNotice();

    /**
     * 获取店铺分类
     */
    @GET("ja/v1/boss/setting/getclassification")
    Observable<BaseResult<List<DealerCategory>>> getDealerCategories();

    /**
     * 商户设置总览
     */
    @GET("ja/v1/boss/setting/overview")
    Observable<BaseResult<DealerSetting>> getOverview();


    /**
     * 修改密码
     */
    @POST("ja/v1/boss/setting/modifypwd")
    Observable<BaseResult> modifyPassword(@Body PasswordInfo passwordInfo);


    /**
     * 发布网店公告
     */
    @POST("ja/v1/boss/setting/notice/pub")
    Observable<BaseResult> publishNotice(@Body Map<String, String> noticeContent);


    ////////////////////////////////////////
    // 外卖相关
    ////////////////////////////////////////
    /**
     * 美团外卖接入状态
     */
    @GET("ja/v1/boss/waimai/mt/account")
    Observable<BaseResult<WaimaiBean>> getMtAccount();

    /**
     * 美团外卖绑定信息
     */
    @GET(" ja/v1/boss/waimai/mt/info")
    Observable<BaseResult<WaimaiBindBean>> getMtInfo();

    /**
     * 饿了么绑定
     */
    @GET("ja/v1/boss/waimai/eleme/binding/{bindId}")
    Observable<BaseResult> getElemeBinding(@Path("bindId") long bindId);

    /**
     * 同步饿了么数据
     */
    @POST("ja/v1/boss/waimai/eleme/sync")
    Observable<BaseResult> syncEleme(@Body SyncType syncType);

    /**
     * 自动同步设置
     */
    @POST("ja/v1/boss/waimai/autosync")
    Observable<BaseResult<WaimaiBindBean>> autoSync(@Body WaimaiBindBean bindBean);


    /**
     * 同步美团外卖
     */
    @POST("ja/v1/boss/waimai/sync")
    Observable<BaseResult> syncWaimai(@Body SyncType syncType);

    /**
     * 饿了么解绑
     */
    @GET("ja/v1/boss/waimai/eleme/unbinding")
    Observable<BaseResult> unbindEleme();

    /**
     * 获取饿了么用户信息
     */
    @GET("ja/v1/boss/waimai/eleme/getUser")
    Observable<BaseResult<ElemeUserInfo>> getElemeUser();

    /**
     * 饿了么绑定信息
     */
    @GET("ja/v1/boss/waimai/eleme/info")
    Observable<BaseResult<WaimaiBindBean>> getElemeInfo();

}
