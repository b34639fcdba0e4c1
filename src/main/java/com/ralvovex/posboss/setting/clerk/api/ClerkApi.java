/*
 * Declares the clerk endpoints as Retrofit calls: list clerks and roles, and add, update or delete
 * one clerk. Each call returns an RxJava Observable of a BaseResult, and no request is sent until
 * it is subscribed.
 */
package com.ralvovex.posboss.setting.clerk.api;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.setting.clerk.model.ClerkInfo;
import com.ralvovex.posboss.setting.clerk.model.EmployeeRole;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ClerkApi {

    @GET("ja/v1/boss/setting/employee/list")
    Observable<BaseResult<List<ClerkInfo>>> listClerks();

    /**
     * The clerk id is inserted into the URL path.
     */
    @DELETE("ja/v1/boss/setting/employee/del/{id}")
    Observable<BaseResult> deleteClerk(@Path("id") int id);

    @POST("ja/v1/boss/setting/employee/add")
    Observable<BaseResult> addClerk(@Body ClerkInfo clerkInfo);

    @GET("ja/v1/boss/setting/employee/role")
    Observable<BaseResult<List<EmployeeRole>>> listRoles();

    @POST("ja/v1/boss/setting/employee/mod")
    Observable<BaseResult> updateClerk(@Body ClerkInfo clerkInfo);
}
