/*
 * Map step of the new-store wizard: it shows the device location and lets the user tap the map to
 * pick another spot, then writes the chosen coordinates and address text into the store and moves
 * on. A single location fix fills currentLocation, its name and a custom marker. A map tap
 * reverse-geocodes the point into a second, default marker. The code keeps at most one of the two
 * markers visible, and the title-bar text button reads the position of the visible one, preferring
 * the tapped marker. The refresh icon switches back to the device location, and the input text
 * opens a manual address screen.
 */
package com.ralvovex.posboss.user.newshop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.thirdsdk.location.LocationSearchHelper;
import com.ralvovex.posboss.common.view.NavBarHeader;
import com.ralvovex.posboss.core.NewShopNavigator;
import com.ralvovex.posboss.setting.address.model.ContactInfo;
import com.ralvovex.posboss.user.model.NewStore;
import com.orhanobut.logger.Logger;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

public class NewShop5Activity extends MapActivity implements TencentLocationListener {
    private TencentMap map;
    private LocationSearchHelper locationHelper;
    /**
     * Last successful fix. It is null until the first one arrives, so refresh cannot recenter the
     * map before then.
     */
    private TencentLocation currentLocation;
    private Marker currentLocationMarker;
    /**
     * Marker for the tapped point. It is created on the first successful reverse geocode and moved
     * on later taps.
     */
    private Marker selectedMarker;
    private String currentLocationName;
    private String selectedAddress;
    private NewStore store;
    private ContactInfo contactInfo;

    @Bind(R.id.mapview)
    MapView mMapView;
    @Bind(R.id.img_refresh)
    ImageView mImgRefresh;
    @Bind(R.id.tv_input)
    TextView mTvInput;
    @Bind(R.id.nav_bar_header)
    NavBarHeader mNavBarHeader;
    @Bind(R.id.iv_location)
    ImageView mIvLocation;
    @Bind(R.id.tv_location)
    TextView mTvLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop5);
        ButterKnife.bind(this);
        store = (NewStore) getIntent().getSerializableExtra("newstore");
        if (contactInfo == null) {
            contactInfo = new ContactInfo();
        }
        setupMap();
    }

    private void setupMap() {
        mNavBarHeader.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNavBarHeader.setRightTextListener(new View.OnClickListener() {
            // Held as a field of the listener, so it keeps the value from an earlier tap when
            // neither marker is visible now.
            private LatLng position;

            @Override
            public void onClick(View v) {
                // The tapped marker wins when shown; otherwise the device-location marker is used.
                // If neither exists and no earlier tap set position, nothing happens.
                if (selectedMarker != null && selectedMarker.isVisible()) {
                    position = selectedMarker.getPosition();
                } else if (currentLocationMarker != null && currentLocationMarker.isVisible()) {
                    position = currentLocationMarker.getPosition();
                }
                if (position != null) {
                    store.latitude = position.getLatitude();
                    store.longitude = position.getLongitude();
                    // The label tracks the visible marker: the geocoded address after a map tap,
                    // the location name after a fix or refresh.
                    store.cell = mTvLocation.getText().toString().trim();
                    // Account type is fixed to 0 on this path, as in NewShop5_2Activity.
                    store.accountType = 0;
                    NewShopNavigator.StepNavigator.startShop6(NewShop5Activity.this, store);
                }
            }
        });
        map = mMapView.getMap();
        map.setZoom(18);
        // Must exist before startLocationUpdates, which delegates to it, and before any map tap,
        // which uses it to reverse geocode.
        locationHelper = new LocationSearchHelper(this, true);
        startLocationUpdates();
        map.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(final LatLng point) {
                // The helper takes float coordinates, so the tapped double latitude and longitude
                // are narrowed before the lookup.
                locationHelper.reverseGeocode(new Location().lat((float) point.getLatitude()).lng((float) point.getLongitude()),
                        new LocationSearchHelper.GeocodeCallback() {
                            @Override
                            public void onGeocodeResult(Geo2AddressResultObject result) {
                                Geo2AddressResultObject.ReverseAddressResult resultObject = result.result;
                                // The recommended formatted address becomes both the marker title
                                // and the label text.
                                selectedAddress = resultObject.formatted_addresses.recommend;
                                map.animateTo(point);
                                if (selectedMarker == null) {
                                    MarkerOptions markerOptions = new MarkerOptions()
                                            .icon(BitmapDescriptorFactory.defaultMarker())
                                            .position(point)
                                            .title(selectedAddress);
                                    selectedMarker = map.addMarker(markerOptions);

                                } else {
                                    selectedMarker.setPosition(point);
                                    selectedMarker.setTitle(selectedAddress);
                                }
                                selectedMarker.showInfoWindow();
                                // Hiding the device marker leaves one marker visible, and the next
                                // button relies on that to decide which position to send.
                                if (currentLocationMarker != null) {
                                    currentLocationMarker.setVisible(false);
                                }
                                selectedMarker.setVisible(true);
                                mTvLocation.setText(selectedAddress);
                            }

                            @Override
                            public void onGeocodeError(String errorMsg) {
                                // A failure only logs. The markers and label keep their previous
                                // state.
                                Logger.e("根据经纬度查询到地址：失败");
                            }
                        });
            }
        });

    }


    @OnClick({R.id.tv_input, R.id.img_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_input:
                NewShop5_1Activity.start(this, store);
                break;
            case R.id.img_refresh:
                // Each guard covers the time before the first fix or tap. Before any fix,
                // currentLocationName is null and the label is cleared.
                if (currentLocation != null) {
                    mMapView.getController().animateTo(toGeoPoint(currentLocation));
                }
                if (currentLocationMarker != null) {
                    currentLocationMarker.setVisible(true);
                    currentLocationMarker.showInfoWindow();
                }
                if (selectedMarker != null) {
                    selectedMarker.setVisible(false);
                }
                mTvLocation.setText(currentLocationName);
                break;
        }
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Error codes other than ERROR_OK are ignored, and updates keep running until a fix
        // succeeds.
        if (TencentLocation.ERROR_OK == error) {
            //定位成功
            stopLocationUpdates();
            currentLocation = location;
            currentLocationName = location.getName();
            mTvLocation.setText(currentLocationName);
            mMapView.getController().animateTo(toGeoPoint(location));
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // On later fixes the existing marker is reused, with its position, title and icon
            // reset.
            if (currentLocationMarker == null) {
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(latLng)
                        .title(location.getName())
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.newstore3_location));
                currentLocationMarker = map.addMarker(markerOptions);
            } else {
                currentLocationMarker.setPosition(latLng);
                currentLocationMarker.setTitle(location.getName());
                currentLocationMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.newstore3_location));
            }
            currentLocationMarker.showInfoWindow();
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    private GeoPoint toGeoPoint(TencentLocation location) {
        // GeoPoint takes integer microdegrees. Latitude 22.5 becomes 22500000 and longitude 114.25
        // becomes 114250000; the cast drops any fraction beyond six decimals.
        return new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
    }

    /**
     * 开始定位
     */
    private void startLocationUpdates() {
        locationHelper.startLocationUpdates(this);
    }

    /**
     * 停止定位
     */
    private void stopLocationUpdates() {
        locationHelper.stopLocationUpdates(this);
    }

    //停止定位，释放资源
    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationHelper stays null if the activity is destroyed before setupMap assigned it.
        if (locationHelper != null) {
            locationHelper.release();
        }
    }

}
