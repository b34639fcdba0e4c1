/*
 * Walks from the network-platform screen through the store info screen to the notice editor. It
 * checks that the notice fetched from the server fills the editor, and that publishing sends the
 * edited text, closes the editor and shows a confirmation toast. All three replies are registered
 * before the first activity is built, because each screen may load as soon as it opens.
 */
package com.ralvovex.posboss.setting.other.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.setting.SettingTabBase;
import com.ralvovex.posboss.operation.netplatform.NetPlatformActivity;
import com.ralvovex.posboss.operation.netplatform.NetStoreInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** D1-18: the online-store notice is loaded into the editor and published. */
public class ReleaseNoticeActivityTest extends SettingTabBase {

    @Test
    public void loadsAndPublishesNotice() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/setting/storeinfo", "{\"statusCode\":0,\"data\":{\"storeName\":\"好邻居\"}}");
        server.answer("GET", "/ja/v1/boss/setting/notice", "{\"statusCode\":0,\"data\":\"本周六休息\"}");
        server.answer("POST", "/ja/v1/boss/setting/notice/pub", "{\"statusCode\":0}");
        NetPlatformActivity platform = Robolectric.buildActivity(NetPlatformActivity.class).setup().get();
        platform.findViewById(R.id.item_net_store).performClick();
        NetStoreInfoActivity info = open(NetStoreInfoActivity.class, next(platform));
        info.findViewById(R.id.item_notice).performClick();
        ReleaseNoticeActivity notice = open(ReleaseNoticeActivity.class, next(info));
        EditText content = (EditText) notice.findViewById(R.id.edt_content);
        // The editor is filled asynchronously, so the test idles until the loaded text appears
        // instead of reading the field once.
        idleUntil(() -> "本周六休息".equals(content.getText().toString()));

        content.setText("本周日照常营业");
        clickText(notice, "发布");
        // The toast and the request body are read only after the editor starts finishing, so the
        // publish reply has been handled by then.
        idleUntil(notice::isFinishing);
        assertEquals("您的公告已发布，请稍后浏览店铺查看", ShadowToast.getTextOfLatestToast());
        assertEquals("本周日照常营业", sent("POST", "/ja/v1/boss/setting/notice/pub").get("notice").getAsString());
    }
}
