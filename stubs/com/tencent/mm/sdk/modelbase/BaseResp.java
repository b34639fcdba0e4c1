// Stand-in for the WeChat SDK response (com.tencent.mm.sdk.modelbase.BaseResp): the answer that
// comes back to the app's entry activity; errCode 0 is success, -1 failure, -2 cancelled.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
