// Stand-in for the Tencent LBS search callback (com.tencent.lbssearch.httpresponse.HttpResponseListener).
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener {
    void onSuccess(int statusCode, BaseObject object);

    void onFailure(int statusCode, String message, Throwable throwable);
}
