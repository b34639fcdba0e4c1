// Stand-in for the Tencent location SDK fix (com.tencent.map.geolocation.TencentLocation): one
// position with its place name, province and city, as a run hands it to TencentLocationManager.
package com.tencent.map.geolocation;

public class TencentLocation {
    public static final int ERROR_OK = 0;

    private final double latitude;
    private final double longitude;
    private final String name;
    private final String province;
    private final String city;

    public TencentLocation(double latitude, double longitude, String name, String province, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.province = province;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
