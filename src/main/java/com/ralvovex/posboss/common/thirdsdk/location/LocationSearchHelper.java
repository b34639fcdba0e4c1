/*
 * Wraps the Tencent location SDKs for three jobs: reverse geocoding a coordinate, keyword POI
 * search inside a named region, and continuous device positioning. The constructor always fetches
 * the shared location manager but builds the search client only when nearby search is requested,
 * and the geocode and search methods depend on that client. Results and errors reach the caller
 * asynchronously through the two nested callback interfaces. release detaches location listeners
 * and drops the search client, so it should be the last call on an instance.
 */
package com.ralvovex.posboss.common.thirdsdk.location;

import android.content.Context;
import android.location.LocationManager;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class LocationSearchHelper {

    /**
     * Non-null only when the constructor was given withNearBySearch true, and set back to null by
     * release.
     */
    private TencentSearch search;
    private TencentLocationManager locationManager;

    /**
     * Pass true for withNearBySearch whenever reverseGeocode, reverseGeocodeWithPoi or searchPoi
     * will be called, because only that branch creates the search client.
     */
    public LocationSearchHelper(Context context,boolean withNearBySearch) {
        if (!withNearBySearch) {
            locationManager = TencentLocationManager.getInstance(context);//获取定位管理类,单例
        } else {
            locationManager = TencentLocationManager.getInstance(context);//获取定位管理类
            search = new TencentSearch(context);
        }
    }

    // 地址逆解析（带POI）
    public void reverseGeocodeWithPoi(Location location, final GeocodeCallback callback) {
        // A null location returns silently, so the callback is never invoked and the caller gets
        // neither a result nor an error.
        if (location != null) {
            Geo2AddressParam param = new Geo2AddressParam().location(location).get_poi(true);
            search.geo2address(param, new HttpResponseListener() {
                @Override
                public void onSuccess(int i, BaseObject baseObject) {
                    // A null response body is dropped without calling either callback method.
                    if (baseObject != null) {
                        Geo2AddressResultObject resultObject = (Geo2AddressResultObject) baseObject;
                        if (resultObject != null) {
                            callback.onGeocodeResult(resultObject);
                        }
                    }
                }

                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    // Only the message string is forwarded; the status code and throwable are
                    // discarded.
                    callback.onGeocodeError(s);
                }
            });
        }
    }

    // 地址逆解析（不带POI）
    public void reverseGeocode(Location location,final GeocodeCallback callback) {
        // Same flow as reverseGeocodeWithPoi except that get_poi(false) requests the address
        // without nearby POIs.
        if (location != null) {
            Geo2AddressParam param = new Geo2AddressParam().location(location).get_poi(false);
            search.geo2address(param, new HttpResponseListener() {
                @Override
                public void onSuccess(int i, BaseObject baseObject) {
                    if (baseObject != null) {
                        Geo2AddressResultObject resultObject = (Geo2AddressResultObject) baseObject;
                        if (resultObject != null) {
                            callback.onGeocodeResult(resultObject);
                        }
                    }
                }

                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    callback.onGeocodeError(s);
                }
            });
        }
    }

    // POI检索
    public void searchPoi(String keyword, int pageIndex, String region, boolean auto_extend,final SearchCallback callback) {
        // The region name bounds the search, and auto_extend lets the SDK widen it when the region
        // yields nothing.
        SearchParam.Region mRegion = new SearchParam.Region().poi(region).autoExtend(auto_extend);
        SearchParam param = new SearchParam().keyword(keyword).boundary(mRegion).page_index(pageIndex);
        search.search(param, new HttpResponseListener() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                callback.onSearchError(i, s, throwable);
            }

            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                // A success with a null body or null data list invokes neither onSearchResult nor
                // onSearchError, so the caller can wait with no answer.
                if (baseObject != null) {
                    SearchResultObject resultObject = (SearchResultObject) baseObject;
                    if (resultObject.data != null) {
                        callback.onSearchResult(resultObject);
                    }
                }
            }
        });
    }

    // 定位管理类,开始定位
    public void startLocationUpdates(TencentLocationListener listener) {
        // GPS is allowed in addition to network positioning, and the request level is passed to
        // the SDK unchanged.
        TencentLocationRequest request = TencentLocationRequest.create()
                .setAllowGPS(true)
                .setRequestLevel(3);
        locationManager.requestLocationUpdates(request, listener);
    }

    /**
     * Must be given the same listener passed to startLocationUpdates for those updates to stop.
     */
    public void stopLocationUpdates(TencentLocationListener listener) {
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }

    // 取消定位
    public void release() {
        if (locationManager != null) {
            locationManager.removeUpdates(null);
        }
        if (search != null) {
            search = null;
        }
    }

    /**
     * 判断定位服务（GPS或网络）是否开启
     *
     * @return true 表示开启
     */
    public static final boolean isLocationEnabled(Context context) {
        // True if either provider is on; for example GPS off and network on gives false || true,
        // which is true.
        boolean locationMode = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context
                .LOCATION_SERVICE);
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager
                .NETWORK_PROVIDER);
        locationMode = isGpsProvider || isNetWorkProvider;
        return locationMode;
    }

    //POI搜索回调
    public  interface SearchCallback{
        /**
         * Receives the SDK result only when its data list is non-null.
         */
        public void onSearchResult( SearchResultObject obj);
        /**
         * Receives the SDK status code, message and throwable unchanged.
         */
        public void onSearchError(int i, String s, Throwable throwable);
    }
    //地址逆解析回调
    public interface GeocodeCallback{
        public void onGeocodeResult(Geo2AddressResultObject object);
        /**
         * Receives only the failure message; the status code is not passed through.
         */
        public void onGeocodeError(String message);

    }
}
