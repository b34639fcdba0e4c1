// Stand-in for the Tencent LBS search coordinate (com.tencent.lbssearch.object.Location).
package com.tencent.lbssearch.object;

import java.io.Serializable;

public class Location implements Serializable {
    public float lat;
    public float lng;

    public Location() {
    }

    public Location(float lat, float lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public Location lat(float lat) {
        this.lat = lat;
        return this;
    }

    public Location lng(float lng) {
        this.lng = lng;
        return this;
    }
}
