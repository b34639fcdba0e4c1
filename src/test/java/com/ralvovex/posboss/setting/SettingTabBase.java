package com.ralvovex.posboss.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.home.MainActivity;
import com.ralvovex.posboss.setting.other.model.SettingInfo;
import com.ralvovex.posboss.setting.other.view.SettingAdapter;
import com.ralvovex.posboss.setting.other.view.SettingFragment;
import com.ralvovex.posboss.setting.pos.view.PosSettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Opens the settings tab as the app does after a login and moves on through its screens. */
public abstract class SettingTabBase extends ServerTest {

    protected static final String OVERVIEW = "{\"statusCode\":0,\"data\":{\"storeNo\":\"80001\","
            + "\"storekeeperName\":\"王店长\",\"telephone\":\"0755-1234567\",\"address\":\"深南大道1号\","
            + "\"posNum\":2,\"partner\":0,\"city\":\"深圳\",\"cell\":\"13800138000\"}}";

    protected MainActivity main;
    protected SettingFragment setting;

    /** Logs in with the store category, starts the main screen and checks the settings tab. */
    protected SettingFragment settingTab(int storeCategory) throws Exception {
        login(storeCategory, 0);
        server.answer("GET", "/ja/v1/boss/setting/overview", OVERVIEW);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rp_tab_bar)).check(R.id.bar_setting);
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SETTING) != null);
        setting = (SettingFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SETTING);
        idleUntil(() -> "门店编号：80001".equals(text(setting.getView().findViewById(R.id.tv_number))));
        return setting;
    }

    protected static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    protected List<String> gridLabels() {
        List<String> labels = new ArrayList<>();
        for (SettingInfo info : grid().getItemList()) labels.add(info.name);
        return labels;
    }

    private SettingAdapter grid() {
        return (SettingAdapter) recycler().getAdapter();
    }

    private RecyclerView recycler() {
        return (RecyclerView) setting.getView().findViewById(R.id.recyclerView);
    }

    /** The grid entry with this label, scrolled into view. */
    protected View gridEntry(String label) {
        int position = gridLabels().indexOf(label) + 1;
        assertTrue(label, position > 0);
        View entry = row(recycler(), position);
        assertEquals(label, text(entry.findViewById(R.id.tv_name)));
        return entry;
    }

    /** Taps the grid entry with this label and returns the Intent the tab started. */
    protected Intent clickGrid(String label) {
        gridEntry(label).performClick();
        return next(main);
    }

    /** The row of a RecyclerView at the adapter position, scrolled into view. */
    protected static View row(View recycler, int position) {
        RecyclerView list = (RecyclerView) recycler;
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the screen of the Intent, which must name it. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the text button on the right of the screen's title bar. */
    protected static void clickTitleButton(Activity screen) {
        screen.findViewById(R.id.nav_bar_right_text).performClick();
    }

    /** Taps the view of the screen that shows this text (rows and buttons the layouts give no id). */
    protected static void clickText(Activity screen, String label) {
        clickText(screen.getWindow().getDecorView(), label);
    }

    /** Taps the option with this text in the popup that opened last. */
    protected static void pickFromPopup(String label) {
        idleUntil(() -> latestPopup() != null && latestPopup().isShowing());
        clickText(latestPopup().getContentView(), label);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the view inside root that shows this text. */
    protected static void clickText(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(label, 1, found.size());
        View view = found.get(0);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** Taps the switch of a MyItemView row. */
    protected static void toggle(Activity screen, int itemId) {
        screen.findViewById(itemId).findViewById(R.id.iv_switch).performClick();
    }

    /** Reads the switch of a MyItemView row. */
    protected static boolean switchOf(Activity screen, int itemId) {
        return ((MyItemView) screen.findViewById(itemId)).getSwitch();
    }

    /** Opens the POS settings menu from the settings tab. */
    protected PosSettingActivity posMenu(int storeCategory) throws Exception {
        settingTab(storeCategory);
        return open(PosSettingActivity.class, clickGrid("收银设置"));
    }

    /** How many requests the stand-in has had for this method and path. */
    protected long count(String method, String path) {
        return server.requests().stream().filter(r -> r.method.equals(method) && r.path.equals(path)).count();
    }
}
