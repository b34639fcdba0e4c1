package com.ralvovex.posboss.setting.other.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.setting.SettingTabBase;
import com.ralvovex.posboss.setting.address.model.ContactInfo;
import com.ralvovex.posboss.setting.address.view.MyUpdateAddressActivity;
import com.ralvovex.posboss.setting.contacts.PartnerApplyActivity;

import org.junit.Test;

import java.util.Arrays;

/** D1-1: the settings tab shows the store card and the entries of the store's category. */
public class SettingFragmentTest extends SettingTabBase {

    @Test
    public void cardAndEntriesFollowStoreCategory() throws Exception {
        settingTab(2);
        assertEquals("王店长   0755-1234567", text(setting.getView().findViewById(R.id.tv_name)));
        assertEquals("深南大道1号", text(setting.getView().findViewById(R.id.tv_address)));
        assertEquals(Arrays.asList("合伙人", "桌号设置", "收银机", "收银设置", "会员宝", "修改密码", "店员管理",
                "收银员权限管理", "开店指引", "客屏广告", "关于"), gridLabels());
        assertEquals("tk-1", server.last("GET", "/ja/v1/boss/setting/overview").header("token"));
        // partner 0 offers the partner application
        assertEquals(PartnerApplyActivity.class.getName(), clickGrid("合伙人").getComponent().getClassName());
        // the address row hands the overview's contact fields to the address screen
        setting.getView().findViewById(R.id.lny_address).performClick();
        Intent address = next(main);
        assertEquals(MyUpdateAddressActivity.class.getName(), address.getComponent().getClassName());
        ContactInfo contact = (ContactInfo) address.getSerializableExtra("contact_info");
        assertEquals("深南大道1号", contact.address);
        assertEquals("深圳", contact.city);

        // a supplier (category 1) gets neither the POS entries nor the clerk ones
        settingTab(1);
        assertEquals(Arrays.asList("合伙人", "会员宝", "修改密码", "关于"), gridLabels());
    }
}
