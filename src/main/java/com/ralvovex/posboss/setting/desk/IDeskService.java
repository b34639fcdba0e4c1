/*
 * Retrofit interface for the desk endpoints, each returning an RxJava Observable. getDeskList
 * pages with a fixed limit=20. getDeskQrCode takes a nullable Integer, so a null tableId drops the
 * parameter. addDesk and updateDesk are GET requests that pass names as query parameters, and
 * their leading "/" makes Retrofit resolve them from the host root rather than the base URL's
 * path.
 */
package com.ralvovex.posboss.setting.desk;

import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface IDeskService {

    @GET("ja/v1/boss/setting/storeqrcode/list?limit=20")
    Observable<BaseResult<BasePage<DeskInfo>>> getDeskList(@Query("page") int page);

    @DELETE("ja/v1/boss/setting/storeqrcode/delete/{tableId}")
    Observable<BaseResult> deleteDesk(@Path("tableId") int tableId);

    @GET("ja/v1/boss/setting/qrcode")
    Observable<BaseResult<List<DeskInfo>>> getDeskQrCode(@Query("tableId") Integer tableId);

    @GET("/ja/v1/boss/setting/table/insert")
    Observable<BaseResult<DeskInfo>> addDesk(@Query("tableNo") String deskName, @Query("cardNo") String deskId);

    @GET("/ja/v1/boss/setting/table/updatestoreqrcode")
    Observable<BaseResult<DeskInfo>> updateDesk(@Query("tableId") int tableId, @Query("tableNo") String deskName, @Query("cardNo") String deskId);
}
