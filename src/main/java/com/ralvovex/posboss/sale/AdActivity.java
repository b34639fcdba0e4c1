/*
 * Shows whether full-screen and half-screen customer-display ads are set. Each resume re-requests
 * both lists, stores them, and labels the matching item enabled when its list is non-empty.
 * Tapping an item opens AdDetailActivity with that list and its type: 0 for full screen, 1 for
 * half screen. The tap does this only once that list has loaded.
 */
package com.ralvovex.posboss.sale;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.sale.model.AdBean;

import java.util.List;

public class AdActivity extends CuteActivity {
    @Bind(R.id.item_full)
    MyItemView mItemFull;
    @Bind(R.id.item_half)
    MyItemView mItemHalf;

    /**
     * Null until the first response arrives; the click handler treats null as not loaded and
     * ignores the tap.
     */
    private List<AdBean> mAdBeanList, mHalfAdBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        getTitleBar().setHeaderTitle("客屏广告");
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAds();
    }

    private void loadAds() {
        // 全屏广告
        setObservable(RetrofitClient.getInstance().create(SaleService.class).getScreenAds(0), new ResultSubscriber<BaseResult<List<AdBean>>>(getStatusView()) {
            @Override
            public void handleSuccess(BaseResult<List<AdBean>> rspEntity) {
                super.handleSuccess(rspEntity);
                mAdBeanList = rspEntity.data;
                mItemFull.setValue(mAdBeanList.size() > 0 ? UiUtils.getString(R.string.enable) : UiUtils.getString(R.string.unenable));
            }
        });
        // 半屏广告
        setObservable(RetrofitClient.getInstance().create(SaleService.class).getScreenAds(1), new ResultSubscriber<BaseResult<List<AdBean>>>(getStatusView()) {
            @Override
            public void handleSuccess(BaseResult<List<AdBean>> rspEntity) {
                super.handleSuccess(rspEntity);
                mHalfAdBeanList = rspEntity.data;
                mItemHalf.setValue(mHalfAdBeanList.size() > 0 ? UiUtils.getString(R.string.enable) : UiUtils.getString(R.string.unenable));
            }
        });

    }


    @OnClick({R.id.item_full, R.id.item_half})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_full:
                if (mAdBeanList == null) break;
                AdDetailActivity.start(getContext(), mAdBeanList, 0);
                break;
            case R.id.item_half:
                if (mHalfAdBeanList == null) break;
                AdDetailActivity.start(getContext(), mHalfAdBeanList, 1);
                break;
        }
    }
}
