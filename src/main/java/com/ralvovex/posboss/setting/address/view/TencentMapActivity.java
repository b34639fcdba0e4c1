/*
 * Lets the user pick a community or place for the store address, either from points of interest
 * near a location or from a keyword search in the contact's city. Setup runs only once location
 * permission is available, either right away in onCreate or later in onRequestPermissionsResult.
 * It creates the LocationSearchHelper and the search bar, list and listeners, then loads the
 * contact extra. Location updates and saved coordinates lead to reverseGeocode, and the search
 * button and scrolling lead to search. Both fill the shared addressAdapter and stop location
 * updates. Choosing an item copies its place fields into contact, returns it as the result and
 * closes.
 */
package com.ralvovex.posboss.setting.address.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.thirdsdk.location.LocationSearchHelper;
import com.ralvovex.posboss.common.utils.PermissionUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.DividerDecoration;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.setting.address.model.ContactInfo;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

public class TencentMapActivity extends CuteActivity implements TencentLocationListener {
    private String keyword;
    /**
     * Current search page. Set to 1 on a new search and raised by one each time scrolling reaches
     * the bottom.
     */
    private int page;

    private LocationSearchHelper locator;


    /**
     * Last located point, stored as floats from the location update.
     */
    private Location currentLocation;


    private AddressAdapter addressAdapter;
    private RecyclerView listView;
    private LinearLayout addressLayout;
    private ContactInfo contact;
    private String city;
    private EditText keywordEdit;


    /**
     * Opens the picker for a result with request code 2, which the calling activity checks in
     * onActivityResult.
     */
    public static void start(Activity context, ContactInfo contactInfo) {
        Intent intent = new Intent(context, TencentMapActivity.class);
        intent.putExtra("address_info", contactInfo);
        context.startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseAndContentView(R.layout.base_select_address_activity, R.layout.activity_common_recyclerview);

        // When location services are off, the user is sent to the system settings, but setup still
        // goes on.
        if (PermissionUtils.LocationPermission.requestLocation(this)) {
            if (!LocationSearchHelper.isLocationEnabled(this)) {
                ToastUtils.showShort("GPS未打开，请打开GPS");
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
            // The helper must exist before loadContact, because loadContact starts location or
            // reverse geocoding through it.
            locator = new LocationSearchHelper(this, true);

            initSearchBar();
            initViews();
            // initViews must run before loadContact, since results are added to addressAdapter.
            // bindListeners comes last because it uses the adapter, the list and the address row.
            loadContact();
            bindListeners();
        }
    }


    private void initSearchBar() {
        View customView = LayoutInflater.from(this).inflate(R.layout.view_order_search, null);
        keywordEdit = (EditText) customView.findViewById(R.id.edt_keyword);
        keywordEdit.setHint("请输入学校、小区名搜索");
        getTitleBar().setRightButton("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is kept in a field, so later pages loaded by scrolling use the same
                // search term.
                keyword = keywordEdit.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShort("请输入搜索条件");
                } else {
                    getStatusView().showLoading();
                    // The assignment resets paging to the first page before searching, so the
                    // earlier list is replaced.
                    search(page = 1);
                }
            }
        });
        getTitleBar().setRightTextColor(ContextCompat.getColor(this, R.color.cl_33));
        getTitleBar().setCustomContent(customView);
    }

    private void initViews() {
        addressLayout = (LinearLayout) findViewById(R.id.ll_address);
        listView = (RecyclerView) findViewById(R.id.recyclerView);
        addressAdapter = new AddressAdapter(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new DividerDecoration.Builder(this)
                .setDrawable(R.drawable.spacer_horizontal_list)
                .configure().build());
        listView.setAdapter(addressAdapter);
        // Loading stays visible until a geocode or search result calls showContent.
        getStatusView().showLoading();
    }

    private void loadContact() {
        // contact must be non-null here. MyUpdateAddressActivity always passes a ContactInfo,
        // creating one when it had none.
        contact = (ContactInfo) getIntent().getSerializableExtra("address_info");

        // 如果没有地址相关信息，则重新定位
        if (0 == contact.latitude || contact.city == null) {
            requestLocation();
        } else {
            city = contact.city;
            // Coordinates are narrowed to float for this Location, which keeps about seven
            // significant digits.
            reverseGeocode(new com.tencent.lbssearch.object.Location((float) contact.latitude, (float) contact.longitude));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils.LocationPermission.handleLocationResult(requestCode, grantResults)) {
            if (!LocationSearchHelper.isLocationEnabled(this)) {
                ToastUtils.showShort("GPS未打开，请打开GPS");
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
            locator = new LocationSearchHelper(this, true);

            initSearchBar();
            initViews();
            loadContact();
            bindListeners();
        }
    }

    private void bindListeners() {
        addressAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                onItemSelected(view, position, (ContactInfo) data);
            }

            public void onItemSelected(View view, int position, ContactInfo data) {
                // The item is read from the adapter by position rather than from the data
                // argument.
                ContactInfo contact = (ContactInfo) addressAdapter.getItem(position);
                // Only the place fields are copied into the contact passed in, so the name, phone,
                // sex and city that came with it are kept in the returned object.
                TencentMapActivity.this.contact.cell = contact.cell;
                TencentMapActivity.this.contact.addressDetail = contact.addressDetail;
                TencentMapActivity.this.contact.latitude = contact.latitude;
                TencentMapActivity.this.contact.longitude = contact.longitude;
                Intent intent = new Intent();
                intent.putExtra("address_info", TencentMapActivity.this.contact);
                // The result uses the same "address_info" key that MyUpdateAddressActivity reads
                // in onActivityResult.
                setResult(RESULT_OK, intent);
                TencentMapActivity.this.finish();
            }
        });

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the address row locates again, which leads to a new reverse geocode of
                // the current position.
                requestLocation();
            }
        });

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging works only after a keyword search, because search sets showFooter to true
                // and reverseGeocode sets it to false.
                if (addressAdapter.showFooter && isAtBottom(recyclerView)) {
                    if (!addressAdapter.isEnd()) {
                        page++;
                        search(page);
                    }
                }
            }


            private boolean isAtBottom(RecyclerView recycler) {
                int visibleItemCount = recycler.computeVerticalScrollExtent();
                int scrollOffset = recycler.computeVerticalScrollOffset();
                int scrollRange = recycler.computeVerticalScrollRange();
                // For example, an extent of 800, an offset of 1200 and a range of 2000 give 2000
                // <= 2000, so the list is at the bottom.
                return scrollRange <= (visibleItemCount + scrollOffset);
            }
        });
    }


    /**
     * Lists the points of interest near a location. Each geocode result stops location updates and
     * replaces the whole list.
     */
    protected void reverseGeocode(Location location) {
        locator.reverseGeocodeWithPoi(location, new LocationSearchHelper.GeocodeCallback() {
            @Override
            public void onGeocodeResult(Geo2AddressResultObject result) {
                stopLocation();
                getStatusView().showContent();
                addressAdapter.clear();
                // Nearby results are a single list, so the footer is hidden and scrolling does not
                // load more pages.
                addressAdapter.showFooter = false;
                for (Geo2AddressResultObject.ReverseAddressResult.Poi poi : result.result.pois) {
                    ContactInfo address = new ContactInfo();
                    com.tencent.lbssearch.object.Location location = poi.location;
                    address.location = location;
                    address.cell = poi.title;
                    address.addressDetail = poi.address;
                    // The location comes from the point of interest itself, not from the location
                    // passed in.
                    address.latitude = location.lat;
                    address.longitude = location.lng;
                    addressAdapter.add(address);
                }
            }

            @Override
            public void onGeocodeError(final String message) {
                // The error toast is posted to the UI thread, so this callback can run off the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("定位错误：" + message);
                    }
                });
            }
        });
    }

    /**
     * The page is passed as a final argument because the callback compares it after the request
     * completes.
     */
    protected void search(final int page) {
        // Searching needs a city on the contact. Without one a toast is shown and loading ends.
        if (TextUtils.isEmpty(contact.city)) {
            getStatusView().showContent();
            ToastUtils.showShortCentered("当前城市定位失败，请重新定位");
        } else {
            // The search uses contact.city, which is filled from the saved contact or from the
            // first successful location.
            locator.searchPoi(this.keyword, page, contact.city, true, new LocationSearchHelper.SearchCallback() {
                @Override
                public void onSearchResult(SearchResultObject result) {
                    getStatusView().showContent();
                    // The first page replaces the list. Later pages are appended.
                    if (page == 1) {
                        addressAdapter.clear();
                    }
                    // The footer is shown so that the scroll listener can request the next page.
                    addressAdapter.showFooter = true;
                    for (SearchResultObject.SearchResultData data : result.data) {
                        ContactInfo address = new ContactInfo();
                        address.cell = data.title;
                        address.addressDetail = data.address;
                        address.latitude = data.location.lat;
                        address.longitude = data.location.lng;
                        addressAdapter.add(address);
                    }
                    // Location updates stop once search results arrive, so a later location fix
                    // cannot replace the search list with nearby places.
                    stopLocation();
                }

                @Override
                public void onSearchError(int code, final String message, Throwable e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("位置搜索失败：" + message);
                        }
                    });
                }
            });
        }
    }


    private void requestLocation() {
        // Updates are delivered to this activity's onLocationChanged until stopLocation is called.
        locator.startLocationUpdates((TencentLocationListener) this);
    }

    private void stopLocation() {
        locator.stopLocationUpdates(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locator is null when setup never ran because location permission was not granted.
        if (locator != null) {
            locator.release();
        }
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // On success, a contact without a city gets the located city, province and coordinates.
        // Full double coordinates are stored there, while the reverse geocode uses floats.
        if (error == TencentLocation.ERROR_OK) {
            float latitude = (float) location.getLatitude();
            float longitude = (float) location.getLongitude();
            // Only an empty city is filled, so a city the contact already had is never replaced by
            // the located one.
            if (TextUtils.isEmpty(contact.city)) {
                contact.city = location.getCity();
                contact.province = location.getProvince();
                contact.longitude = location.getLongitude();
                contact.latitude = location.getLatitude();
            }
            // The nearby list always follows the located point, even when the contact already had
            // a city and coordinates.
            currentLocation = new Location(latitude, longitude);
            reverseGeocode(currentLocation);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("定位失败：" + reason);
                }
            });
        }

    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
    }
}
