// Stand-in for the Tencent LBS reverse-geocoding result
// (com.tencent.lbssearch.object.result.Geo2AddressResultObject); its fields follow the web
// service's JSON, so a run can build one from JSON with Gson.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.Location;

import java.util.List;

public class Geo2AddressResultObject extends BaseObject {
    public ReverseAddressResult result;

    public static class ReverseAddressResult {
        public FormattedAddresses formatted_addresses;
        public List<Poi> pois;

        public static class FormattedAddresses {
            public String recommend;
        }

        public static class Poi {
            public String title;
            public String address;
            public Location location;
        }
    }
}
