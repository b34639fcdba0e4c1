/*
 * Shows the pay server's checkout page in a WebView and lets its scripts reach native pay through
 * a bridge. onCreate registers with PayFlowManager and builds the request URL from the launch
 * extras. It then records the server host and loads the page with token and appid headers. The
 * WebView client records the host of each page as it starts, and onServerPage compares it with the
 * server host so the bridge acts only for server pages. Back steps through WebView history before
 * leaving, and onDestroy clears the shared state in PayFlowManager.
 */
package com.ralvovex.posboss.hyb.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.stock.view.PayResultActivity;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class PaySDKActivity extends Activity
{
    private static String tag = "PaySDKActivity";
    private WebView webView;
    private TextView closeView;
    private ImageView backButton;
    private TextView titleView;
    private Context context;

    private String orderId;
    private String payType;
    /** Host of the pay server; the pay bridge answers only pages from it. */
    private String serverHost;
    /** Host of the page now shown, set as each page starts. */
    private volatile String pageHost;

    @Override
    protected void onCreate(Bundle inInstanceState) {
        super.onCreate(inInstanceState);
        setContentView(R.layout.paysdk_layout);
        // Registering here lets PayFlowManager.closePayPage finish this page when the bridge
        // reports an end.
        PayFlowManager.setActivity(this);
        webView = ((WebView)this.findViewById(R.id.paysdk_webview));
        closeView = ((TextView)this.findViewById(R.id.tv_close));
        titleView = ((TextView)this.findViewById(R.id.paysdk_toolbar_title));
        backButton = ((ImageView)this.findViewById(R.id.iv_nar_back));
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing by hand reports status 1 for the order, the same code the bridge uses
                // for a failed payment.
                PayResultActivity.startPayResult(PaySDKActivity.this, 1, orderId);
                finish();
            }
        });

       context = this;
        initWebView();

        String server = getIntent().getStringExtra("server");
        String payType = getIntent().getStringExtra("payType");
        orderId = getIntent().getStringExtra("orderId");
        this.payType = payType;
        String appid = getIntent().getStringExtra("appid");
        String token = getIntent().getStringExtra("token");
        // getAppVersion may return null, which MessageFormat renders as the text null, giving
        // ?version=null.
        String version = "?version=" + getAppVersion(this);
        String payAmount = getIntent().getStringExtra("payAmount");
        String url;

        // The bridge is added before loadUrl so the first page already sees WXPayInterface.
        webView.addJavascriptInterface(new WxPayBridge(this.context), "WXPayInterface");
        Map<String, String> headParams = new HashMap<>();
        headParams.put("token", token);
        headParams.put("appid", appid);
        // Builds server/ja/memberbao/v1/pay/request/appid/payType/orderId/payAmount/token/
        // followed by the version query; for example, a version of 2.1 ends the URL with
        // /token/?version=2.1.
        url = MessageFormat.format("{0}/ja/memberbao/v1/pay/request/{1}/{2}/{3}/{4}/{5}/{6}", new Object[] { server, appid, payType, orderId, payAmount, token, version });
        // Both hosts start from the request URL, so the bridge works on the first page even before
        // onPageStarted runs; a URL with no host leaves serverHost null, and the bridge then
        // refuses every call.
        serverHost = pageHost = Uri.parse(url).getHost();
        webView.loadUrl(url, headParams);
    }

    public static String getAppVersion(Context context) {
        String versionName = null;
        try
        {
            // On NameNotFoundException the trace is printed and null is returned.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void initWebView() {
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 on, http resources inside an https page are blocked.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitle(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(tag, "shouldOverrideUrlLoading URL=" + url);
                // http and https links stay in the WebView; any other scheme is offered to an
                // outside app through ACTION_VIEW.
                if ((url.startsWith("http:")) || (url.startsWith("https:"))) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Non-web schemes are handed to other apps
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    PaySDKActivity.this.startActivity(intent);
                } catch (Exception e) {
                    Log.e(tag, "Unable to open URL=" + url, e);
                    Toast.makeText(PaySDKActivity.this, "无法打开支付应用，请确认已安装", Toast.LENGTH_LONG).show();
                }
                // Returning true keeps the WebView from loading the non-web URL itself, whether or
                // not an app opened it.
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated as each page starts, so bridge calls are checked against the page now
                // loading; volatile because bridge methods run on a background thread.
                pageHost = Uri.parse(url).getHost();
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /** True while the page shown comes from the pay server. */
    boolean onServerPage() {
        return serverHost != null && serverHost.equals(pageHost);
    }

    private void setTitle(String title) {
        // Empty or null titles are skipped so the toolbar keeps the last real title.
        if ((title == null) || (TextUtils.isEmpty(title))) return;
        titleView.setText(title);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key; it goes back in page history first and only leaves the
        // activity when there is no history.
        if ((keyCode == 4) && (webView.canGoBack())) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Drops the page and callback from PayFlowManager; orderId and payAmount stay set.
        PayFlowManager.clear();
    }
}
