package com.ralvovex.posboss.manage;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.manage.model.StorageDetail;
import com.ralvovex.posboss.manage.model.StorageRecord;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * @Description: 入库
 */

public interface StorageService {
    /* 入库记录 */
    @GET("ja/v1/boss/godownrecord/list")
    Observable<BaseResult<List<StorageRecord>>> listRecords();

    /* 入库单详情 */
    @GET("ja/v1/boss/godownrecord/detail/{id}")
    Observable<BaseResult<StorageDetail>> getDetail(@Path("id") int storageId);
}
