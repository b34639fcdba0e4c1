/*
 * Receives WeChat SDK callbacks, both at launch and when an intent is redelivered through
 * onNewIntent. It turns a payment response into a result screen and then closes. The error code is
 * mapped to "0", "-1" or "1". The stored "fromPay" preference then chooses between two targets:
 * PayResultActivity with PayFlowManager's order id and amount, or MemberWebViewActivity with the
 * mapped string.
 */
package com.ralvovex.posboss.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.hyb.MemberWebViewActivity;
import com.ralvovex.posboss.hyb.pay.PayFlowManager;
import com.ralvovex.posboss.stock.view.PayResultActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest delivery; the new intent is then
        // handled like the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any code other than 0 or -1 keeps "1"; for example, errCode -2 fails both checks.
        String wxPayResult = "1"; //支付结果返回 0.支付成功  -1 支付失败 1.其他
        if (baseResp.errCode == 0) {
            wxPayResult = "0";
        } else if (baseResp.errCode == -1) {
            wxPayResult = "-1";
        }
        if (PreferenceHelper.getInstance().getInt("fromPay") == 0) {
            // The result screen gets 0 only on success; "-1" and "1" both become 1 there.
            PayResultActivity.startPayResultWithPrice(this, wxPayResult.equals("0") ? 0 : 1, PayFlowManager.orderId, PayFlowManager.payAmount);
        } else {
            MemberWebViewActivity.startWithResult(this, wxPayResult);
        }
        finish();
    }
}
