/*
 * Shows the store setup guide: a switch that controls whether the guide is shown, and a panel of
 * shortcuts to setup screens. onCreate picks one of two layouts by the session's category.
 * initSwitchState then reads the stored switch value, and bindSwitchListener applies it and wires
 * the toggle. Each toggle saves the new value to preferences, shows or hides the panel, and posts
 * a StoreGuideEvent on RxBus so other screens can follow. onClick maps each shortcut view id to
 * the screen it opens.
 */
package com.ralvovex.posboss.sale;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.common.utils.RxBus;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.core.ApiConfig;
import com.ralvovex.posboss.deal.view.DealCategoryActivity;
import com.ralvovex.posboss.deal.view.GoodsCategoryActivity;
import com.ralvovex.posboss.deal.view.UnitActivity;
import com.ralvovex.posboss.home.MainActivity;
import com.ralvovex.posboss.home.RxBusMsg;
import com.ralvovex.posboss.member.MemberGradeActivity;
import com.ralvovex.posboss.member.PointRuleActivity;
import com.ralvovex.posboss.operation.netplatform.NetPlatformActivity;
import com.ralvovex.posboss.setting.clerk.view.ClerkListActivity;
import com.ralvovex.posboss.setting.desk.DeskListActivity;
import com.ralvovex.posboss.setting.pos.view.KitchenSettingActivity;
import com.ralvovex.posboss.setting.pos.view.SnackSettingActivity;
import com.ralvovex.posboss.user.UserSession;

/**
 * 开店指引
 */
public class StoreGuideActivity extends BaseActivity {

    @Bind(R.id.store_guide_switch)
    MyItemView mStoreGuideSwitch;
    @Bind(R.id.store_guide_layout)
    RelativeLayout mRv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain the switch and panel ids, since initSwitchState and
        // bindSwitchListener use those views right after this.
        if (UserSession.getInstance().isCategoryZero())
            setContentView(R.layout.activity_store_guide);
        else
            setContentView(R.layout.activity_store_guide_meal);
        getTitleBar().setHeaderTitle("开店指引");
        initSwitchState();
        bindSwitchListener();

    }


    private void initSwitchState(){
        // Callers pass 1 in this extra to hide the switch. When the extra is missing, the default
        // 0 keeps the switch visible.
        int flag=getIntent().getIntExtra("store_guide_setting_flag",0);
        if (flag==1){
            mStoreGuideSwitch.setVisibility(View.GONE);
        }else {
            mStoreGuideSwitch.setVisibility(View.VISIBLE);
        }
        // When nothing is stored yet the value reads as true, so a first visit starts with the
        // switch on and the panel hidden.
        boolean switchClose = PreferenceHelper.getInstance().getBooleanDefaultTrue(ApiConfig.StoreGuide.storeGuideKey);
        mStoreGuideSwitch.setSwitch(switchClose);
    }

    private void bindSwitchListener() {
        // Applied once here so the panel matches the stored switch value before any tap.
        updateGuideVisibility();
        mStoreGuideSwitch.setSwitchClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of what the view shows. It is saved and broadcast
                // with the same value, so preferences and event listeners agree.
                boolean checked = !mStoreGuideSwitch.getSwitch();
                mStoreGuideSwitch.setSwitch(checked);
                PreferenceHelper.getInstance().putBoolean(ApiConfig.StoreGuide.storeGuideKey, checked);
                updateGuideVisibility();
                RxBusMsg.StoreGuideEvent storeGuideEvent = new RxBusMsg.StoreGuideEvent();
                storeGuideEvent.setShow(checked);
                RxBus.getInstance().post(storeGuideEvent);
            }
        });
    }

    private void updateGuideVisibility() {
        // Switch on hides the panel and switch off shows it, matching the saved preference.
        mRv.setVisibility(mStoreGuideSwitch.getSwitch()?View.GONE:View.VISIBLE);
        if(mStoreGuideSwitch.getSwitch()){
            mRv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else{
            mRv.setOnClickListener(null);
        }
    }

    public void onClick(View v) {
        // A view id not listed here does nothing.
        switch (v.getId()) {
            case R.id.tv_store:
                start(this, NetPlatformActivity.class);
                break;
            case R.id.tv_deal_manage:
                start(this, GoodsCategoryActivity.class);
                break;
            case R.id.tv_left_1:
                start(this, UnitActivity.class);
                break;
            case R.id.tv_deal_category:
                DealCategoryActivity.start(this, 0);
                break;
            case R.id.tv_snack:
                start(this, SnackSettingActivity.class);
                break;
            case R.id.tv_kitchen:
                start(this, KitchenSettingActivity.class);
                break;
            case R.id.tv_desk:
                start(this, DeskListActivity.class);
                break;
            case R.id.tv_clerk_manage:
                start(this, ClerkListActivity.class);
                break;
            case R.id.tv_stock:
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity forward and closes the activities
                // above it in the task. The index extra of 1 is passed to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("index", 1);
                startActivity(intent);
                break;
            case R.id.tv_member_grade:
                start(this, MemberGradeActivity.class);
                break;
            case R.id.tv_member_score:
                start(this, PointRuleActivity.class);
                break;
        }
    }
}
