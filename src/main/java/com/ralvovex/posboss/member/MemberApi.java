/*
 * Declares the member-area HTTP endpoints as a Retrofit interface, and Retrofit supplies the
 * implementation. Each call returns an RxJava Observable whose payload is wrapped in BaseResult.
 * The two search calls return a BasePage of results for the given page and limit.
 */
package com.ralvovex.posboss.member;

import com.ralvovex.posboss.common.model.BasePage;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.member.model.CommentDetail;
import com.ralvovex.posboss.member.model.CommentStat;
import com.ralvovex.posboss.member.model.MemberDetail;
import com.ralvovex.posboss.member.model.MemberGrade;
import com.ralvovex.posboss.member.model.PointRule;
import com.ralvovex.posboss.member.model.StoreStat;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface MemberApi {

    /**
     * Keyword, page size, type and page index all go out as query parameters. MemberSearchActivity
     * sends an empty memberType string for its first tab.
     */
    @GET("ja/v1/boss/member/search") Observable<BaseResult<BasePage<MemberDetail>>>
    searchMembers(@Query("keyword") String key, @Query("limit") int limit, @Query("memberType") String type, @Query("page") int page);

    @GET("ja/v1/boss/comments/search") Observable<BaseResult<BasePage<CommentDetail>>>
    searchComments(@Query("keyword") String key, @Query("limit") int limit, @Query("page") int page, @Query("supplierId") int supplierId);

    /**
     * The memberId argument replaces the {memberId} segment of the path.
     */
    @GET("ja/v1/boss/member/memberdetail/{memberId}") Observable<BaseResult<MemberDetail>> getMemberDetail(@Path("memberId") int memberId);

    @GET("ja/v1/boss/member/storestat") Observable<BaseResult<StoreStat>> getStoreStat();

    @GET("ja/v1/boss/comments/stat") Observable<BaseResult<CommentStat>> getCommentStat(@Query("supplierId") int supplierId);

    @GET("ja/v1/boss/operation/pointrule") Observable<BaseResult<PointRule>> getPointRule();

    /**
     * The whole PointRule goes as the request body. The reply is an untyped BaseResult, so callers
     * learn only success or failure.
     */
    @POST("ja/v1/boss/operation/pointrule") Observable<BaseResult> updatePointRule(@Body PointRule pointRule);

    @GET("ja/v1/boss/operation/membergrade") Observable<BaseResult<List<MemberGrade>>> getMemberGrades();

    /**
     * The id fills the path and picks the grade to replace. The MemberGrade body carries its new
     * values.
     */
    @PUT("ja/v1/boss/operation/membergrade/{id}") Observable<BaseResult> updateMemberGrade(@Path("id") int id, @Body MemberGrade memberGrade);
}
