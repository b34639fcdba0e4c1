// Stand-in for the Tencent map SDK marker (com.tencent.mapsdk.raster.model.Marker): a plain
// record of what the map would draw.
package com.tencent.mapsdk.raster.model;

public class Marker {
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private boolean visible = true;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Here this only records a flag and draws nothing, unlike the map SDK, which opens the
     * marker's info window.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
