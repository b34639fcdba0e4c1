/*
 * Declares the Retrofit endpoints for banners, multipart file upload and file download. The
 * Observable methods are adapted through RxJava, while getDownloadCall returns a plain Call that a
 * caller can enqueue and cancel.
 */
package com.ralvovex.posboss.common.transfer;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.stock.model.BannerInfo;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit连接的具体接口
 */
public interface BossService {

    @GET("ja/v1/boss/banner/{type}")
    Observable<BaseResult<List<BannerInfo>>> getBanners(@Path("type") int type);

    @Multipart
    @POST("ja/v1/boss/file/upload")
    Observable<BaseResult<String>> uploadFiles(@PartMap Map<String, RequestBody> maps);

    /**
     * 或者 Call对象
     *
     * @param url
     * @return
     */
    @GET("{url}")
    Call<ResponseBody> getDownloadCall(@Path("url") String url);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
