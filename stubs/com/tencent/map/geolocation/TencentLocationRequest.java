// Stand-in for the Tencent location SDK request (com.tencent.map.geolocation.TencentLocationRequest).
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private boolean allowGPS;
    private int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }
}
