package com.ralvovex.posboss.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** G1: an H5 report opened from the sale tab, shown under its title, with its links kept in the page. */
public class BaseWebViewActivityTest extends ServerTest {

    @Test
    public void incomeReportOpensInAppWithItsTitle() throws Exception {
        login(0, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> true);
        main.findViewById(R.id.btn_more).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), open.getComponent().getClassName());

        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, open).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals("https://wechat.shop.example/pos_weixin_boss/#/boss/stsc/income_status?token=tk-1&storeNo=80001",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("收入情况", ((TextView) page.findViewById(R.id.nav_bar_title)).getText().toString());
        // the page's own title does not replace the caller's
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "income");
        assertEquals("收入情况", ((TextView) page.findViewById(R.id.nav_bar_title)).getText().toString());

        // a link in the page opens in the same view
        String link = "https://wechat.shop.example/pos_weixin_boss/#/boss/stsc/income_detail?day=2026-01-05";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        // back with no page history closes the screen
        page.findViewById(R.id.nav_bar_back).performClick();
        assertTrue(page.isFinishing());
    }
}
