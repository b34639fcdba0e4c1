// Stand-in for the Tencent map SDK marker image factory
// (com.tencent.mapsdk.raster.model.BitmapDescriptorFactory).
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
