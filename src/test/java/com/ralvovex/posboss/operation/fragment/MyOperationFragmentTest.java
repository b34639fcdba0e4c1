/*
 * Checks the operation tab inside MainActivity. It covers which sections and entries appear for
 * store categories 0 and 1, that entries open the matching screens, and that report entries open a
 * web page carrying the session. openTab logs in with a store category, queues a banner answer,
 * switches to the tab, and returns the tab fragment's view once the banner request is recorded.
 * next reads the last activity that main started.
 */
package com.ralvovex.posboss.operation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.home.MainActivity;
import com.ralvovex.posboss.operation.InventoryQueryActivity;
import com.ralvovex.posboss.operation.OutStockActivity;
import com.ralvovex.posboss.operation.accountsReceivable.AccountsReceivableActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** C1: the operation tab's sections per store category and their entries; C2: the web reports. */
@Config(qualifiers = "w400dp-h4000dp")
public class MyOperationFragmentTest extends ServerTest {

    /**
     * Replaced by each openTab, so after a second openTab, next() reads launches from the new
     * MainActivity.
     */
    private MainActivity main;

    private View openTab(int storeCategory) throws Exception {
        login(storeCategory, 0);
        server.answer("GET", "/ja/v1/boss/banner/4", OK + "[{\"id\":1,\"imgUrl\":\"b1\",\"url\":\"stockWarning\"},"
                + "{\"id\":2,\"imgUrl\":\"b2\",\"url\":\"purchaseOrders\"}]}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bar_operation).performClick();
        // First waits for the banner request, then idles once more so its answer is applied before
        // the view is read.
        idleUntil(() -> server.last("GET", "/ja/v1/boss/banner/4") != null);
        idleUntil(() -> true);
        return main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_OPERATION).getView();
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void sectionsFollowTheStoreCategoryAndOpenTheirScreens() throws Exception {
        View tab = openTab(0);
        // texts ends each shown label with "|", so a section title followed by its entries reads
        // as one run.
        String shown = texts(tab);
        assertTrue(shown, shown.contains("经营分析|结班对账|毛利分析|") && shown.contains("店铺运营|销售订单|储值订单|")
                && shown.contains("进货管理|进货订单|我的供应商|退仓记录|") && shown.contains("库存管理|库存查询|库存预警|入库记录|出库记录|出入库记录|盘点记录|"));
        // 应收欠款 is for category-one stores only, 借钱进货 for nobody
        assertFalse(shown, shown.contains("应收欠款") || shown.contains("借钱进货"));
        // The banner request carries the logged-in token tk-1 in the "token" header.
        assertEquals("tk-1", server.last("GET", "/ja/v1/boss/banner/4").header("token"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cb_banner).getVisibility());

        clickText(tab, "库存查询");
        assertEquals(InventoryQueryActivity.class.getName(), next().getComponent().getClassName());
        clickText(tab, "入库记录");
        Intent in = next();
        assertEquals(OutStockActivity.class.getName(), in.getComponent().getClassName());
        // 入库记录 and 出库记录 open the same OutStockActivity and differ only by isIntoOrOut; the two
        // checks use opposite defaults, so a missing extra fails either way.
        assertTrue(in.getBooleanExtra("isIntoOrOut", false));
        clickText(tab, "出库记录");
        assertFalse(next().getBooleanExtra("isIntoOrOut", true));

        // a category-one store sees receivables but no stock records, and no banner
        tab = openTab(1);
        shown = texts(tab);
        assertTrue(shown, shown.contains("进货管理|进货订单|我的供应商|应收欠款|") && shown.contains("库存查询|库存预警|入库记录|"));
        assertFalse(shown, shown.contains("结班对账") || shown.contains("退仓记录") || shown.contains("商品优惠"));
        // The banner is hidden for a category-one store.
        assertEquals(View.GONE, tab.findViewById(R.id.cb_banner).getVisibility());
        clickText(tab, "应收欠款");
        assertEquals(AccountsReceivableActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void reportsOpenTheShopsWebPagesWithTheSession() throws Exception {
        View tab = openTab(0);
        clickText(tab, "毛利分析");
        Intent gross = next();
        assertEquals(BaseWebViewActivity.class.getName(), gross.getComponent().getClassName());
        // The report url ends with the session's token and store number as query parameters, and
        // the title extra repeats the entry label.
        assertEquals("https://wechat.shop.example/pos_weixin_boss/#/boss/stsc/grossPofit_stsc?token=tk-1&storeNo=80001",
                gross.getStringExtra("url"));
        assertEquals("毛利分析", gross.getStringExtra("title"));
        clickText(tab, "退货记录");
        Intent refunds = next();
        assertEquals("https://wechat.shop.example/pos_weixin_boss/#/boss/order/refundOrderStatistics?token=tk-1&storeNo=80001",
                refunds.getStringExtra("url"));
        clickText(tab, "结班对账");
        assertEquals("https://wechat.shop.example/pos_weixin_boss/#/boss/checkingInAndOut/checkingInIndex?token=tk-1&storeNo=80001",
                next().getStringExtra("url"));

        // the report screen loads that page under its title
        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, gross).setup().get();
        // The web screen loads exactly the url from the intent.
        assertEquals(gross.getStringExtra("url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(texts(web.getWindow().getDecorView()).contains("毛利分析|"));
    }
}
