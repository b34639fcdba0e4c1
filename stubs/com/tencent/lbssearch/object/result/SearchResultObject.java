// Stand-in for the Tencent LBS place search result
// (com.tencent.lbssearch.object.result.SearchResultObject); its fields follow the web service's
// JSON, so a run can build one from JSON with Gson.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.List;

public class SearchResultObject extends BaseObject {
    public List<SearchResultData> data;

    public static class SearchResultData {
        public String title;
        public String address;
        public Location location;
    }
}
