/*
 * Tests the store address form and the map place picker it opens. The form is reached from the
 * settings tab's address row, with the store overview given as JSON, and its fields are checked
 * against that overview. Saving must refuse an empty house number, then post the form's values to
 * the store address path. The picker gets a device location and reverse-geocode answer set in
 * advance through static setters on TencentLocationManager and TencentSearch. It is then driven
 * through an empty search, a first page, a next page and a new search. Its picked place is handed
 * back to the form by hand with receiveResult, because Robolectric does not deliver results
 * between activities built separately.
 */
package com.ralvovex.posboss.setting.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.setting.SettingTabTest;
import com.ralvovex.posboss.setting.address.model.ContactInfo;
import com.ralvovex.posboss.setting.address.view.MyUpdateAddressActivity;
import com.ralvovex.posboss.setting.address.view.TencentMapActivity;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** D2-13, D2-14: the store address form and the map place picker (location and search stand-ins). */
public class StoreAddressTest extends SettingTabTest {

    /** The location and search stand-ins keep their fix, answers and listeners in static fields. */
    @Before
    @After
    public void resetMapStandIns() {
        // Runs both before and after each test so values left by one test cannot reach the next;
        // null clears the set location and both answers.
        TencentLocationManager.setLocation(null);
        TencentLocationManager.getInstance(RuntimeEnvironment.getApplication()).removeUpdates(null);
        TencentSearch.setGeo2AddressAnswer(null);
        TencentSearch.setSearchAnswer(null);
    }

    private static Geo2AddressResultObject nearby(String... titles) {
        // Builds a reverse-geocode answer with one place per title. For the titles "人民广场" and
        // "来福士广场", the second place gets address "来福士广场路2号" and latitude 31.2 + 1/100f = 31.21;
        // float division keeps i/100f from being 0.
        Geo2AddressResultObject answer = new Geo2AddressResultObject();
        answer.result = new Geo2AddressResultObject.ReverseAddressResult();
        answer.result.pois = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Geo2AddressResultObject.ReverseAddressResult.Poi poi = new Geo2AddressResultObject.ReverseAddressResult.Poi();
            poi.title = titles[i];
            poi.address = titles[i] + "路" + (i + 1) + "号";
            poi.location = new Location(31.2f + i / 100f, 121.4f);
            answer.result.pois.add(poi);
        }
        return answer;
    }

    private static SearchResultObject hits(String... titles) {
        // Every hit shares one location, and its address is the title plus "地址", which is how
        // "市西小学地址" reaches the saved addressDetail in the second test.
        SearchResultObject answer = new SearchResultObject();
        answer.data = new ArrayList<>();
        for (String title : titles) {
            SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
            data.title = title;
            data.address = title + "地址";
            data.location = new Location(31.25f, 121.45f);
            answer.data.add(data);
        }
        return answer;
    }

    private MyUpdateAddressActivity openForm(String overview) {
        // The address row is found through main because the fragment's view lies inside the
        // activity's hierarchy. The started Intent is then used to build the form, so the form
        // gets whatever extras the tab put on it.
        settingTab(overview);
        main.findViewById(R.id.lny_address).performClick();
        Intent form = next(main);
        assertStarted(MyUpdateAddressActivity.class, form);
        return Robolectric.buildActivity(MyUpdateAddressActivity.class, form).setup().get();
    }

    private static String value(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private JsonObject saved() {
        // Parses the body of the last address POST; if none was sent, server.last gives no request
        // and the test fails here.
        return new JsonParser().parse(server.last("POST", "/ja/v1/boss/setting/storeaddr").body).getAsJsonObject();
    }

    /** The places listed, by name. */
    private static String titles(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (Object place : ((BaseRecyclerAdapter<?>) list.getAdapter()).getItemList()) {
            // The place name is read from the cell field. A '|' follows every name, so
            // endsWith("中学20|") matches the last entry exactly and cannot match "中学200|".
            out.append(((ContactInfo) place).cell).append('|');
        }
        return out.toString();
    }

    @Test
    public void storeAddressFormSaves() throws Exception {
        login(2, 0);
        // a store that has no door number yet
        MyUpdateAddressActivity form = openForm("{\"storeNo\":\"80001\",\"address\":\"上海市长宁区天山路\",\"province\":\"上海\","
                + "\"city\":\"上海市\",\"cell\":\"天山小区\",\"latitude\":31.21,\"longitude\":121.4,"
                + "\"contactName\":\"王店长\",\"contactTel\":\"13800138000\",\"contactSex\":1}");
        // The form fills from the overview: cell becomes the village field, and the overview has
        // no houseNumber, so the building field stays empty.
        assertEquals("门店地址及联系人", form.getTitleBar().getHeaderTitle());
        assertEquals("天山小区", value(form, R.id.edt_village));
        assertEquals("", value(form, R.id.edt_build));
        assertEquals("王店长", value(form, R.id.edt_nick));
        // contactSex 1 in the overview selects rb_female, and the same 1 is expected back in the
        // saved body.
        assertEquals(R.id.rb_female, ((RadioGroup) form.findViewById(R.id.rp_sex)).getCheckedRadioButtonId());

        // save is called directly with a null view, which the form accepts since it only posts
        // when the checks pass.
        form.save(null);
        idleUntil(() -> true);
        assertEquals("请填写楼栋和门牌", ShadowToast.getTextOfLatestToast());
        // The missing house number stops the save before any request, so no POST is recorded.
        assertNull(server.last("POST", "/ja/v1/boss/setting/storeaddr"));

        ((EditText) form.findViewById(R.id.edt_build)).setText("3栋101");
        ((EditText) form.findViewById(R.id.edt_tel)).setText("13900002222");
        server.answer("POST", "/ja/v1/boss/setting/storeaddr", ok("null"));
        // The second save goes through the button found by its text, so the button's click handler
        // is covered as well as save itself.
        withText(root(form), "保存").performClick();
        idleUntil(form::isFinishing);
        JsonObject sent = saved();
        assertEquals("天山小区", sent.get("cell").getAsString());
        assertEquals("3栋101", sent.get("houseNumber").getAsString());
        assertEquals("13900002222", sent.get("contactTel").getAsString());
        assertEquals(1, sent.get("contactSex").getAsInt());
        assertEquals("上海市", sent.get("city").getAsString());
        // Latitude is sent as it came from the overview, 31.21; the tolerance allows only float
        // rounding.
        assertEquals(31.21, sent.get("latitude").getAsDouble(), 1e-9);
    }

    @Test
    public void mapPickerLocatesSearchesAndReturnsPlace() throws Exception {
        login(2, 0);
        // a store without an address: the picker locates the device
        MyUpdateAddressActivity form = openForm("{\"storeNo\":\"80001\"}");
        ((RadioGroup) form.findViewById(R.id.rp_sex)).check(R.id.rb_female);
        ((EditText) form.findViewById(R.id.edt_nick)).setText("李女士");
        // Location and the reverse-geocode answer are set before the picker starts, since it reads
        // them as soon as it opens.
        TencentLocationManager.setLocation(new TencentLocation(31.23, 121.47, "人民广场", "上海", "上海市"));
        TencentSearch.setGeo2AddressAnswer(nearby("人民广场", "来福士广场"));

        form.findViewById(R.id.edt_village).performClick();
        // The picker is started for a result, so the same Intent is needed later to hand its
        // result back to the form.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertStarted(TencentMapActivity.class, pick);
        TencentMapActivity map = Robolectric.buildActivity(TencentMapActivity.class, pick).setup().get();
        RecyclerView list = (RecyclerView) map.findViewById(R.id.recyclerView);
        idleUntil(() -> lines(list).contains("来福士广场"));
        // The reverse-geocode query is built from the location fix, so its latitude is 31.23; the
        // float field allows a tolerance of 1e-4.
        assertEquals(31.23f, TencentSearch.lastGeo2AddressParam().location.lat, 1e-4);
        assertTrue(TencentSearch.lastGeo2AddressParam().getPoi);

        // an empty keyword only asks for one
        map.findViewById(R.id.nav_bar_right_text).performClick();
        idleUntil(() -> true);
        assertEquals("请输入搜索条件", ShadowToast.getTextOfLatestToast());
        // No search parameters were recorded, so the empty keyword stopped the search before it
        // was sent.
        assertNull(TencentSearch.lastSearchParam());

        // the stand-in answers each search with what is set when it is asked
        String[] firstPage = new String[20];
        for (int i = 0; i < 20; i++) firstPage[i] = "中学" + (i + 1);
        // Twenty hits make a full first page. The answer is emptied right after the click, so any
        // later page request adds nothing unless the test sets it.
        TencentSearch.setSearchAnswer(hits(firstPage));
        ((EditText) map.findViewById(R.id.edt_keyword)).setText("中学");
        map.findViewById(R.id.nav_bar_right_text).performClick();
        TencentSearch.setSearchAnswer(hits());
        idleUntil(() -> titles(list).endsWith("中学20|"));
        assertEquals("中学", TencentSearch.lastSearchParam().keyword);
        // The search is bounded by the located city, "上海市", and starts at page 1.
        assertEquals("上海市", TencentSearch.lastSearchParam().boundary.poi);
        assertEquals(1, TencentSearch.lastSearchParam().pageIndex);

        // scrolling to the end asks for the next page
        TencentSearch.setSearchAnswer(hits("中学21"));
        // Scrolling far past the end reaches the last row, which triggers the next-page request;
        // the answer is emptied again at once so only "中学21" is added.
        list.scrollBy(0, 100000);
        TencentSearch.setSearchAnswer(hits());
        idleUntil(() -> titles(list).endsWith("中学20|中学21|"));
        // The page index went from 1 to 2, so load-more asks for the following page of the same
        // keyword.
        assertEquals(2, TencentSearch.lastSearchParam().pageIndex);

        // a new search replaces the list
        TencentSearch.setSearchAnswer(hits("市西小学", "复旦小学"));
        ((EditText) map.findViewById(R.id.edt_keyword)).setText("小学");
        map.findViewById(R.id.nav_bar_right_text).performClick();
        TencentSearch.setSearchAnswer(hits());
        idleUntil(() -> titles(list).contains("复旦小学"));
        // The exact match shows the 21 earlier entries were dropped, not kept ahead of the new
        // hits.
        assertEquals("市西小学|复旦小学|", titles(list));
        // Scrolling back to the top lays out the first row, so withText can find "市西小学".
        list.scrollToPosition(0);

        // The tap goes to the row holding the text, not the text view itself.
        rowOf(withText(list, "市西小学")).performClick();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The map activity's result Intent is passed to the form under the pick Intent, just as
        // the platform would hand it back.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("市西小学", value(form, R.id.edt_village));

        // the form keeps what it held: 女士 goes out with the place and the located city
        ((EditText) form.findViewById(R.id.edt_build)).setText("1号楼");
        ((EditText) form.findViewById(R.id.edt_tel)).setText("13900003333");
        server.answer("POST", "/ja/v1/boss/setting/storeaddr", ok("null"));
        form.save(null);
        idleUntil(form::isFinishing);
        JsonObject sent = saved();
        // The female choice made before opening the picker survives the round trip and is still
        // sent as 1.
        assertEquals(1, sent.get("contactSex").getAsInt());
        assertEquals("李女士", sent.get("contactName").getAsString());
        assertEquals("市西小学", sent.get("cell").getAsString());
        // addressDetail comes from the picked hit's address, while city and province come from the
        // location fix.
        assertEquals("市西小学地址", sent.get("addressDetail").getAsString());
        assertEquals("上海市", sent.get("city").getAsString());
        assertEquals("上海", sent.get("province").getAsString());
    }
}
