// Stand-in for the Tencent map SDK map (com.tencent.tencentmap.mapsdk.map.TencentMap): a map
// renderer can't be had, so it only keeps zoom, centre, markers and the click listener; a tap
// reaches the listener when a run calls performMapClick with the tapped point.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    private final List<Marker> markers = new ArrayList<>();
    private int zoom;
    private LatLng center;
    private OnMapClickListener onMapClickListener;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void animateTo(LatLng point) {
        this.center = point;
    }

    /** MapView.getController() hands out the map itself for this call. */
    public void animateTo(GeoPoint point) {
        this.center = new LatLng(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** For a run: a tap on the map at the given point. */
    public void performMapClick(LatLng point) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }
}
