/*
 * Partner home screen. On creation it inflates a header-less binding layout, makes the status bar
 * transparent, and requests the partner home summary for the current store. The returned
 * PartnerHomeBean is handed to the binding. Clicks on the six bound views are routed through
 * onViewClicked, which either closes the screen or opens the partner list, profit or QR code
 * screen; two pairs of ids lead to the same screen.
 */
package com.ralvovex.posboss.setting.contacts;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.view.View;

import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.binding.ActivityPartnerHomePageBinding;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.setting.contacts.service.PartnerService;
import com.ralvovex.posboss.setting.contacts.model.PartnerHomeBean;
import com.ralvovex.posboss.user.UserSession;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 合作伙伴首页
 */
public class PartnerHomePageActivity extends CuteActivity {
    private ActivityPartnerHomePageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header-less layout lets the custom top layout sit directly under the transparent
        // status bar.
        binding = (ActivityPartnerHomePageBinding) setBindingNoHeaderContentView(R.layout.activity_partner_home_page);
        setStatusColor(0);
        loadPartnerHome();
        // Top padding equal to the status bar height keeps the top layout's content below the
        // transparent bar; the bottom 15 is in raw pixels.
        binding.topLayout.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 15);
    }

    @Override
    public void setStatusColor(@ColorRes int color) {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(false).transparentStatusBar();
        // init applies the configuration built above; nothing takes effect before this call.
        mImmersionBar.init();
    }

    @OnClick({R.id.tv_beck, R.id.item_01, R.id.item_02, R.id.item_03, R.id.ll_profit, R.id.ll_mypartner})
    public void onViewClicked(View view) {
        // item_01 and ll_mypartner open the same screen, as do item_02 and ll_profit; an id not
        // listed here falls through with no action.
        switch (view.getId()) {
            case R.id.tv_beck:
                finish();
                break;
            case R.id.item_01:
            case R.id.ll_mypartner:
                start(getContext(), MyPartnerActivity.class);
                break;
            case R.id.item_02:
            case R.id.ll_profit:
                start(getContext(), MyParnterProfitActivity.class);
                break;
            case R.id.item_03:
                start(this, GeneralizeQrCodeActivity.class);
                break;
        }
    }

    private void loadPartnerHome() {
        // The store number must be numeric, otherwise Long.parseLong throws before any request is
        // made.
        setObservable(createService(PartnerService.class).getPartnerHome(Long.parseLong(UserSession.getInstance().getStoreNo()))
                , new ResultSubscriber<BaseResult<PartnerHomeBean>>(getStatusView(), 2) {
                    @Override
                    public void onNext(BaseResult<PartnerHomeBean> baseResult) {
                        // super.onNext runs the subscriber's common handling first; data is then
                        // bound as returned, so a null data leaves the bound fields empty.
                        super.onNext(baseResult);
                        binding.setPartnerHome(baseResult.data);
                    }
                });
    }
}
