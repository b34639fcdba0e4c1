/*
 * Hosts the member web page in a WebView whose JavaScript can call MemberJsBridge as
 * androidInterface. onCreate configures the WebView and then loads the descUrl extra. A later
 * intent delivered to the running instance passes its result extra to the page's rechargeResult
 * function. The toolbar arrow, the back key and the bridge's goBack all step through page history
 * first, while the close text always finishes. onDestroy clears MemberSdk's callbacks and destroys
 * the WebView.
 */
package com.ralvovex.posboss.hyb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressLint("SetJavaScriptEnabled")
public class MemberWebViewActivity extends BaseActivity
        implements MemberJsBridge.GoBackListener {

    @Bind(R.id.iv_nar_back)
    ImageView mIvBack;
    @Bind(R.id.tv_close)
    TextView mTvClose;
    @Bind(R.id.paysdk_toolbar_title)
    TextView mTvTitle;
    @Bind(R.id.paysdk_webview)
    WebView mWebView;

    public static void start(Context context, String descUrl) {
        Intent i = new Intent(context, MemberWebViewActivity.class);
        i.putExtra("descUrl", descUrl);
        context.startActivity(i);
    }

    /**
     * Only a flags value of 0 has an effect: it replaces the intent's flags with NEW_TASK,
     * CLEAR_TOP, SINGLE_TOP and RESET_TASK_IF_NEEDED, so a non-activity context can start it and
     * an instance already on top is reused. Any other value adds no flags.
     */
    public static void startWithFlags(int flags, Context context, String descUrl) {
        Intent i = new Intent(context, MemberWebViewActivity.class);
        if (flags == 0) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        i.putExtra("descUrl", descUrl);
        context.startActivity(i);
    }

    /**
     * Carries a payment result instead of a URL; CLEAR_TOP removes activities stacked above an
     * existing instance.
     */
    public static void startWithResult(Context context, String result) {
        Intent i = new Intent(context, MemberWebViewActivity.class);
        i.putExtra("result", result);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paysdk_layout);
        getTitleBar().hide();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The WebView is configured, with the bridge added, before the first loadUrl, so the page
        // can use androidInterface from the start.
        configureWebView();
        loadUrlFromIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String result = intent.getStringExtra("result");
        // The result is turned into a JavaScript literal, so a JSON object reaches rechargeResult
        // as an object and plain text arrives as a quoted string.
        mWebView.loadUrl("javascript:rechargeResult(" + toJsArgument(result) + ")");
        Logger.i("MemberSDK", "rechargeResult result = " + result);
    }

    /**
     * null and JSON null give null, and a blank string gives an empty argument list. JSON objects,
     * arrays, numbers and booleans are emitted as parsed, such as 42 or {"a":1}. Anything else,
     * such as ok, is quoted and escaped to "ok".
     */
    private static String toJsArgument(String value) {
        if (value == null) {
            return "null";
        }
        if (value.trim().isEmpty()) {
            return "";
        }
        try {
            Object parsed = new JSONTokener(value).nextValue();
            if (parsed == JSONObject.NULL) {
                return "null";
            }
            if (parsed instanceof JSONObject || parsed instanceof JSONArray
                    || parsed instanceof Number || parsed instanceof Boolean) {
                return parsed.toString();
            }
        } catch (JSONException e) {
            // not a JSON value, passed on as a string
        }
        return JSONObject.quote(value);
    }

    private void loadUrlFromIntent() {
        String descUrl = getIntent().getStringExtra("descUrl");
        mWebView.loadUrl(descUrl);
    }

    @SuppressLint("JavascriptInterface")
    private void configureWebView() {
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        WebSettings settings = mWebView.getSettings();
        //与js交互
        settings.setJavaScriptEnabled(true);

        settings.setDatabaseEnabled(true);
        String dir = this.getApplicationContext().
                getDir("database", Context.MODE_PRIVATE).getPath();

        //启用地理定位
        settings.setGeolocationEnabled(true);
        //设置定位的数据库路径
        settings.setGeolocationDatabasePath(dir);

        //开启文件权限
        settings.setAllowFileAccess(true);
        //javaScript打开新窗口(默认false)
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //是否自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //是否启用支持缩放 包含下面连个方法
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        settings.setLoadWithOverviewMode(true);

        settings.setBlockNetworkImage(false);

        settings.setDomStorageEnabled(true);

        settings.setDefaultTextEncodingName("utf-8");
        // Mixed content mode exists from API 21 onward; where it applies, https pages may not load
        // http subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // The page can call only the bridge methods annotated @JavascriptInterface, so setListener
        // stays native-only; the bridge calls back onGoBack on this activity.
        MemberJsBridge bridge = new MemberJsBridge();
        bridge.setListener(this);

        // 与JS交互
        mWebView.addJavascriptInterface(bridge, "androidInterface");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https pages load inside the WebView. Any other scheme, such as tel: or
                // mailto:, is handed to another app through ACTION_VIEW, and any failure, such as
                // no app to handle it, is ignored. Returning true stops the WebView from loading
                // the URL itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                try {// 应用内URL拨打电话&邮箱(或者是手机自带应用打开某些操作)
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the toolbar keeps its previous text.
                if (mTvTitle != null && !TextUtils.isEmpty(title)) {
                    mTvTitle.setText(title);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share and pay callbacks capture the launching context, and clearing them here
        // releases it when the page closes.
        MemberSdk.clearCallbacks();
        // The WebView is detached from its parent before destroy(), so the layout no longer refers
        // to it.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    public void onGoBack() {
        // JS调用不在UI线程
        runOnUiThread(() -> {
            // Unlike the toolbar arrow, a goBack from the page never finishes the activity when
            // its history is empty.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        });
    }
}
