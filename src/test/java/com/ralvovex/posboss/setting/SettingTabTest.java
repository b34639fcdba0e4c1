package com.ralvovex.posboss.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.home.MainActivity;
import com.ralvovex.posboss.setting.other.model.SettingInfo;
import com.ralvovex.posboss.setting.other.view.SettingFragment;

import org.robolectric.Robolectric;

import java.util.List;

/** Shared steps of the D2 tests: the setting tab of MainActivity and its entries. */
public abstract class SettingTabTest extends ServerTest {

    protected MainActivity main;

    /** Opens MainActivity's setting tab with this overview loaded and returns the fragment. */
    protected SettingFragment settingTab(String overview) {
        server.answer("GET", "/ja/v1/boss/setting/overview", ok(overview));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rp_tab_bar)).check(R.id.bar_setting);
        idleUntil(() -> true);
        SettingFragment setting = (SettingFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SETTING);
        idleUntil(() -> server.last("GET", "/ja/v1/boss/setting/overview") != null
                && lines(setting.getView()).contains("门店编号："));
        return setting;
    }

    /** Clicks the grid entry with this label on the setting tab and returns the Intent it started. */
    protected Intent clickSettingItem(SettingFragment setting, String label) {
        RecyclerView grid = (RecyclerView) setting.getView().findViewById(R.id.recyclerView);
        List<?> items = ((com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter<?>) grid.getAdapter()).getItemList();
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (label.equals(((SettingInfo) items.get(i)).name)) position = i + 1;
        }
        grid.scrollToPosition(position);
        idleUntil(() -> true);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(main);
    }

    protected static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The nearest ancestor (or the view itself) of this class. */
    protected static <V extends View> V ancestor(View view, Class<V> type) {
        while (!type.isInstance(view)) view = (View) view.getParent();
        return type.cast(view);
    }

    /** The view described (contentDescription) as this. */
    protected static View described(View root, String description) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(description, 1, found.size());
        return found.get(0);
    }

    /** The dialog shown last, once the looper has shown it. */
    protected static android.support.v7.app.AlertDialog latestDialog() {
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        return (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    protected static String message(android.support.v7.app.AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
