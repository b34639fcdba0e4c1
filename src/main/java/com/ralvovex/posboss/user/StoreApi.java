/*
 * Declares the Retrofit endpoints for the store-owner account flows: verification codes, store
 * registration and its phone check, login, identity and bank card authentication, and password
 * recovery. Each method maps to an HTTP call on a path relative to the client's base URL and
 * returns an RxJava Observable of a BaseResult wrapper, and the request is sent only once
 * something subscribes. Body arguments are serialized as the request body and Query arguments are
 * appended to the URL; searchStoreByTelephone also carries a fixed limit=20 beside its page
 * number.
 */
package com.ralvovex.posboss.user;

import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.user.model.AuthenticationInfo;
import com.ralvovex.posboss.user.model.BankBean;
import com.ralvovex.posboss.user.model.HasNewStore;
import com.ralvovex.posboss.user.model.NewStore;
import com.ralvovex.posboss.user.model.PwdStoreBean;
import com.ralvovex.posboss.user.model.User;
import com.ralvovex.posboss.user.model.VerifyCode;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Instances come from RetrofitClient.getInstance().create(StoreApi.class), as NewShop1Activity
 * does for each request.
 */
public interface StoreApi {
    /**
     * 发送验证码
     */
    @POST("ja/v1/boss/code")
    Observable<BaseResult> sendVerifyCode(@Body VerifyCode verifyCode);

    /**
     * 验证验证码
     */
    @POST("ja/v1/boss/code/verify")
    Observable<BaseResult> verifyCode(@Body VerifyCode verifyCode);

    /**
     * 根据验证码获取手机号码
     */
    @POST("ja/v1/boss/store/phonebycode")
    Observable<BaseResult> getPhoneByCode(@Body VerifyCode verifyCode);

    /**
     * Posts the collected NewStore form; the result data is a plain string-to-string map rather
     * than a typed model.
     */
    @POST("ja/v1/boss/setup/store")
    Observable<BaseResult<Map<String, String>>> createStore(@Body NewStore newStore);

    /**
     * NewShop1Activity calls this before sending a code and reads the boolean in HasNewStore to
     * decide whether to send directly or warn first.
     */
    @GET("ja/v1/boss/setup/storebytelephone")
    Observable<BaseResult<HasNewStore>> checkStoreByTelephone(@Query("telephone") String telephone);

    /**
     * The body is a free-form map, so the login field names are not checked at compile time; the
     * returned User carries the values that UserSession persists.
     */
    @POST("ja/v1/boss/login")
    Observable<BaseResult<User>> login(@Body Map<String, String> params);

    //认证
    @POST("ja/v1/boss/setup/store/authentication")
    Observable<BaseResult> submitAuthentication(@Body AuthenticationInfo info);
    //忘记密码
    @POST("ja/v1/boss/store/forgetpwd")
    Observable<BaseResult> forgetPassword(@Body PwdStoreBean bean);

    // 获取银行卡信息
    @GET("ja/v1/boss/setup/store/authenticationbankcard")
    Observable<BaseResult<BankBean>> queryBankCard(@Query("cardNo") String cardNo);

    //忘记密码根据手机号查店铺
    @GET("ja/v1/boss/store/storebytelephone?limit=20")
    Observable<BaseResult<BasePage<PwdStoreBean>>> searchStoreByTelephone(@Query("page") int page, @Query("telephone") String telephone);

}
