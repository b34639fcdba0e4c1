/*
 * Reads the "id" extra into memberId on activity_member_detail_new, and createObservable uses it
 * for the same MemberApi.getMemberDetail request as MemberDetailActivity.
 */
package com.ralvovex.posboss.member;

import android.os.Bundle;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseRefreshActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.member.model.MemberDetail;

import rx.Observable;

public class MemberDetailNewActivity extends BaseRefreshActivity<MemberDetail> {
    private int memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail_new);
        // memberId stays 0 when the activity is started without an "id" extra.
        memberId = getIntent().getIntExtra("id", 0);
    }

    @Override
    public void onDataLoaded(MemberDetail memberDetail) {

    }

    @Override
    public Observable<BaseResult<MemberDetail>> createObservable() {
        return RetrofitClient.getInstance().create(MemberApi.class)
                .getMemberDetail(memberId);
    }
}
