/*
 * Retrofit endpoint that posts the suggestion map as a JSON body and returns an Rx Observable of
 * the base result.
 */
package com.ralvovex.posboss.setting.about;

import com.ralvovex.posboss.common.model.BaseResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface TipsService {

    /**
     * 投诉建议
     */
    @POST("ja/v1/boss/setting/tips")
    Observable<BaseResult> submitTips(@Body Map<String, String> body);
}
