/*
 * Turns a short link string of the form key or key:payload into a screen launch. The key picks one
 * of a fixed set of routes, and the optional payload supplies an id, a URL, a position or a brand.
 * dispatch is the single entry point: it checks the keys in order and starts at most one screen,
 * either by building an Intent itself or by calling another screen's static start helper. A link
 * whose key or payload count matches no branch does nothing. For web pages on the app's own hosts,
 * sessionParamsFor adds the session's query parameters before the page is opened.
 */
package com.ralvovex.posboss.common.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralvovex.posboss.common.activity.BaseWebViewActivity;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.core.ApiConfig;
import com.ralvovex.posboss.deal.view.GoodsCategoryActivity;
import com.ralvovex.posboss.hyb.MemberSdk;
import com.ralvovex.posboss.operation.InventoryWarningActivity;
import com.ralvovex.posboss.operation.RefundDetailActivity;
import com.ralvovex.posboss.operation.StockOrderActivity;
import com.ralvovex.posboss.order.SaleOrderActivity;
import com.ralvovex.posboss.stock.model.GoodsInfo;
import com.ralvovex.posboss.stock.view.BuyOftenActivity;
import com.ralvovex.posboss.stock.view.ClassificationPurchaseActivity;
import com.ralvovex.posboss.stock.view.DealDetailActivity;
import com.ralvovex.posboss.stock.view.HotGoodSearchResultActivity;
import com.ralvovex.posboss.stock.view.ProviderHomeActivity;
import com.ralvovex.posboss.stock.view.ProviderListActivity;
import com.ralvovex.posboss.user.UserSession;

public class DeepLinkRouter {


    /**
     * dispatch matches these keys by array index, so reordering or inserting entries changes which
     * screen each link opens.
     */
    private static final String[] routeKeys = {
            "goodDetail",
            "supplierDetail",
            "url",
            "dailyReconciliation",
            "orderList",
            "productMessage",
            "refundDetail",
            "hyb",
            "incomeStsc",
            "stockWarning",
    };

    /**
     * These are also matched by index; the first four open list screens and only match a link with
     * no payload, while the last three need one.
     */
    private static final String[] purchaseRouteKeys = {
            "purchaseCategories",
            "purchaseBuyOften",
            "purchaseSuppliers",
            "purchaseOrders",
            "purchaseBrand",
            "purchaseSupplier",
            "purchaseSupplierAct",
    };
    /**
     * A flag of 0 adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an
     * Activity. Routes that start through another screen's helper get it from the wrapped context.
     */
    public static void dispatch(int flag, Context context, String link){
        // A null or empty link returns before any context wrapping happens.
        if (TextUtils.isEmpty(link)) return;
        if (flag == 0) {
            context = new ContextWrapper(context) {
                @Override
                public void startActivity(Intent intent) {
                    // Every intent started through the wrapper gets NEW_TASK added on top of
                    // whatever flags it already carries.
                    super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            };
        }
        String[] params = link.split(":", 2);

        // Goods detail needs a payload; a non-numeric id becomes 0 through ValueUtils.parseInt
        // rather than throwing.
        if (params[0].equals(routeKeys[0]) && params.length > 1) {
            Intent intent = new Intent(context, DealDetailActivity.class);
            if (flag == 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // setFlags replaces the whole flag set, so the screen starts in a new task or is
                // brought to the front of an existing one, activities above it are cleared, and an
                // existing top instance is reused.
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            GoodsInfo goodsInfo = new GoodsInfo();
            goodsInfo.id = ValueUtils.parseInt(params[1]);
            intent.putExtra("goods_info", goodsInfo);
            context.startActivity(intent);
        } else if (params[0].equals(routeKeys[1]) && params.length > 1) {
            Intent intent = new Intent(context, ProviderHomeActivity.class);
            if (flag == 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            // The supplier id is parsed the same way, so "supplierDetail:abc" opens the supplier
            // home with id 0.
            intent.putExtra("supplier_id", ValueUtils.parseInt(params[1]));
            context.startActivity(intent);
        } else if (params[0].equals(routeKeys[2]) && params.length > 1) {
            // Unlike incomeStsc, this web route only adds NEW_TASK and has no clear-top behaviour.
            Intent intent = new Intent(context, BaseWebViewActivity.class);
            if (flag == 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The payload URL is used as given; session parameters are appended only when its host
            // is one of the app's own hosts, and otherwise an empty string is appended.
            intent.putExtra("url", params[1] + sessionParamsFor(params[1]));
            intent.putExtra("title", "");
            context.startActivity(intent);
        }
        //结班对账
        else if(params[0].equals(routeKeys[3])){
            // This route takes no payload; the page address is always built from the configured
            // POS web base plus a fixed path and the session query string.
            BaseWebViewActivity.start(context, ApiConfig.ApiUrls.weixinPosUrl + "/pos_weixin_boss/#/boss/checkingInAndOut/checkingInIndex" + UserSession.getInstance().getQueryParams(), "结班对账");
        }
        //订单列表
        else if(params[0].equals(routeKeys[4])){
            // An optional payload is shifted by one before it reaches the helper, so "orderList:2"
            // calls startWithPosition with 3.
            if (params.length > 1){
                SaleOrderActivity.startWithPosition(context, ValueUtils.parseInt(params[1]) + 1);
            }else {
                SaleOrderActivity.start(context);
            }
        }
        //商品分类
        else if(params[0].equals(routeKeys[5])){
            Intent intent = new Intent(context, GoodsCategoryActivity.class);
            // The category screen opens with mode 1, and any payload after the key is ignored.
            intent.putExtra("mode", 1);
            if (flag == 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            context.startActivity(intent);
        }
        //退款详情
        else if(params[0].equals(routeKeys[6]) && params.length > 1){
            // The raw flag is passed on to the helper instead of being applied here, and the id
            // falls back to 0 if it is not numeric.
            RefundDetailActivity.startRefundDetail(context, ValueUtils.parseInt(params[1]), flag);
        }
        else if(params[0].equals(routeKeys[7])){
            // The fromPay preference is set to 1 before the launch; MemberSdk.launchWithFlags then
            // gets the flag and a page address built from the configured base and the session
            // token.
            PreferenceHelper.getInstance().putInt("fromPay", 1);
            MemberSdk.launchWithFlags(flag, context, ApiConfig.ApiUrls.hybapiUrl + "/hyb/#!/home?appId=YOUR_HYB_APP_ID&token=" + UserSession.getInstance().getToken());
        }
        else if(params[0].equals(routeKeys[8]) && params.length > 1){
            // This is the same web view launch as the url route, but with the full task-reset flag
            // set when flag is 0.
            Intent intent = new Intent(context, BaseWebViewActivity.class);
            if (flag == 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            intent.putExtra("url", params[1] + sessionParamsFor(params[1]));
            intent.putExtra("title", "");
            context.startActivity(intent);
        }
        //库存预警
        else if(params[0].equals(routeKeys[9])){
            // Stock warning takes no payload and adds no flags of its own; with flag 0 only the
            // wrapper's NEW_TASK applies.
            Intent intent = new Intent(context, InventoryWarningActivity.class);
            context.startActivity(intent);
        }

        else if(params[0].equals(purchaseRouteKeys[0]) && params.length == 1){
            Intent intent = new Intent(context, ClassificationPurchaseActivity.class);
            context.startActivity(intent);
        }

        else if(params[0].equals(purchaseRouteKeys[1])  && params.length == 1){
            Intent intent = new Intent(context, BuyOftenActivity.class);
            context.startActivity(intent);
        }
        else if(params[0].equals(purchaseRouteKeys[2]) && params.length == 1){
            Intent intent = new Intent(context, ProviderListActivity.class);
            context.startActivity(intent);
        }
        else if(params[0].equals(purchaseRouteKeys[3]) && params.length == 1){
            Intent intent = new Intent(context, StockOrderActivity.class);
            context.startActivity(intent);
        }
        else if(params[0].equals(purchaseRouteKeys[4]) && params.length > 1){
            // The brand payload is passed on as a raw string and is not parsed.
            HotGoodSearchResultActivity.startByBrand(context, params[1]);
        }
        else if((params[0].equals(purchaseRouteKeys[5]) || params[0].equals(purchaseRouteKeys[6]))  && params.length > 1)/*供应商主页*/{
            // Both supplier keys reach the same helper here, while supplierDetail builds its own
            // Intent with task flags.
            ProviderHomeActivity.startProviderHome(context, ValueUtils.parseInt(params[1]));
        }


    }

    private static String sessionParamsFor(String url) {
        // getHost is null for a URL without a host, such as a relative path, and that case adds no
        // parameters.
        String host = Uri.parse(url).getHost();
        // Hosts are compared case-insensitively against the hosts of the two configured base URLs,
        // so scheme, port and path play no part in the match.
        if (host != null
                && (host.equalsIgnoreCase(Uri.parse(String.valueOf(ApiConfig.ApiUrls.weixinPosUrl)).getHost())
                || host.equalsIgnoreCase(Uri.parse(String.valueOf(ApiConfig.ApiUrls.hybapiUrl)).getHost()))) {
            // The caller appends whatever appendQueryParams returns directly after the URL.
            return String.valueOf(UserSession.getInstance().appendQueryParams(url));
        }
        return "";
    }
}
