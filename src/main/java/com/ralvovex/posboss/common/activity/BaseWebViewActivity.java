/*
 * Shows a URL in a WebView under a title bar. Three start helpers pass the URL, the title and an
 * optional title-color flag or type code as intent extras. onCreate reads those extras, styles the
 * title bar and calls loadPage, which configures the WebView and then loads the URL. The type code
 * picks which JavaScript bridge is exposed and whether navigating to a login path closes the
 * screen. Both the title-bar back button and the hardware back key step back through the WebView
 * history before leaving.
 */
package com.ralvovex.posboss.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.sale.WebBackInterface;
import com.ralvovex.posboss.setting.exchange.WaimaiJsBridge;
import com.orhanobut.logger.Logger;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebViewActivity extends CuteActivity {
    private String url;
    private String title;
    private boolean titleColor;
    private int type;

    protected WebView webView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void startWithTitleColor(Context context, String url, String title, boolean titleColor) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("title_color", titleColor);
        context.startActivity(intent);
    }

    /**
     * Type 1 or 2 exposes WaimaiJsBridge and type 3 exposes WebBackInterface; any other value adds
     * no bridge.
     */
    public static void startWithType(Context context, String url, String title, int type) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Missing extras fall back to false and -1, so the plain start helper gives the default
        // header and no JavaScript bridge.
        titleColor = getIntent().getBooleanExtra("title_color", false);
        type = getIntent().getIntExtra("type", -1);
        webView = findViewById(R.id.webView);

        getTitleBar().setHeaderTitle(title);

        // Gives a blue header, a white title and a white back icon, and hides the divider line.
        if (titleColor) {
            getTitleBar().setHeaderBackgroundColor(ContextCompat.getColor(this, R.color.cl_blue));
            getTitleBar().setIsShowLine(false);
            getTitleBar().setTitleColor(ContextCompat.getColor(this, R.color.cl_ff));
            getTitleBar().setBackIcon(R.mipmap.ic_back_white);
        }
        getTitleBar().setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        loadPage();
    }

    /**
     * Settings, bridges and clients must be in place before loadUrl, so the first page already
     * runs with JavaScript and the chosen bridge; the method is protected, so a subclass can
     * replace what gets loaded.
     */
    protected void loadPage() {
        initSettings();
        webView.loadUrl(url);
        Logger.i(url);
    }

    @SuppressLint("JavascriptInterface")
    private void initSettings() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The app-private "database" directory is reused below as the geolocation database path.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Mixed content mode exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (type == 2 || type == 1) {
            webView.addJavascriptInterface(new WaimaiJsBridge(this), "Android");
        } else if (type == 3) {
            webView.addJavascriptInterface(new WebBackInterface(this), "androidInterface");
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With type 2, any link whose URL contains /login shows a short toast and closes
                // the activity instead of loading.
                if (type == 2 && !TextUtils.isEmpty(url) && url.contains("/login")) {
                    ToastUtils.showShortCentered("解绑成功");
                    finish();
                } else {
                    Logger.d("0504", "url = " + url);
                    // Any other non-empty URL is loaded in this same WebView and consumed by
                    // returning true; an empty URL falls back to the default handling.
                    if (!TextUtils.isEmpty(url))
                        view.loadUrl(url);
                    else
                        return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    // A title passed in the intent always wins over the page's own title; the page
                    // title is used only when none was given.
                    if (!TextUtils.isEmpty(BaseWebViewActivity.this.title))
                        getTitleBar().setHeaderTitle(BaseWebViewActivity.this.title);
                    else
                        getTitleBar().setHeaderTitle(title);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // 当WebView不处于第一页面时，返回上一个页面
        if (keyCoder == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // Back goes to the previous page while history exists; otherwise the key falls through
            // to the default handling.
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCoder, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
