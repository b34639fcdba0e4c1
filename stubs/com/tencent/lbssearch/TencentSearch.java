// Stand-in for the Tencent LBS search client (com.tencent.lbssearch.TencentSearch). The search
// server can't be had: each request is answered, on the main thread, with the result that a run
// has given for its kind (setGeo2AddressAnswer / setSearchAnswer), or fails with 404 when it was
// given none. The last request of each kind is kept for a run to read.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;

public class TencentSearch {
    private static Geo2AddressResultObject geo2AddressAnswer;
    private static SearchResultObject searchAnswer;
    private static Geo2AddressParam lastGeo2AddressParam;
    private static SearchParam lastSearchParam;

    public TencentSearch(Context context) {
    }

    /** For a run: the answer to later reverse-geocoding requests (null: none). */
    public static synchronized void setGeo2AddressAnswer(Geo2AddressResultObject answer) {
        geo2AddressAnswer = answer;
    }

    /** For a run: the answer to later place searches (null: none). */
    public static synchronized void setSearchAnswer(SearchResultObject answer) {
        searchAnswer = answer;
    }

    public static synchronized Geo2AddressParam lastGeo2AddressParam() {
        return lastGeo2AddressParam;
    }

    public static synchronized SearchParam lastSearchParam() {
        return lastSearchParam;
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        BaseObject answer;
        synchronized (TencentSearch.class) {
            lastGeo2AddressParam = param;
            answer = geo2AddressAnswer;
        }
        answer(answer, listener);
    }

    public void search(SearchParam param, HttpResponseListener listener) {
        BaseObject answer;
        synchronized (TencentSearch.class) {
            lastSearchParam = param;
            answer = searchAnswer;
        }
        answer(answer, listener);
    }

    private static void answer(final BaseObject answer, final HttpResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) {
                    listener.onSuccess(200, answer);
                } else {
                    listener.onFailure(404, "no answer given for this request", null);
                }
            }
        });
    }
}
