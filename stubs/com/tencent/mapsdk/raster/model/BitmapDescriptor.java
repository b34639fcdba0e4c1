// Stand-in for the Tencent map SDK marker image (com.tencent.mapsdk.raster.model.BitmapDescriptor),
// the type BitmapDescriptorFactory hands out: a drawable resource id, 0 for the default marker.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
