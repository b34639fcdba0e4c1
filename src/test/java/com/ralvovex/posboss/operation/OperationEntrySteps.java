package com.ralvovex.posboss.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.home.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/**
 * Shared steps of the C13-C25 tests: the operation tab of MainActivity, its entries, and reading
 * and filling the screens they open.
 */
public abstract class OperationEntrySteps extends ServerTest {

    protected MainActivity main;

    /**
     * Opens MainActivity's operation tab, clicks the grid entry with this name and returns the
     * Intent that it started.
     */
    protected Intent clickOperationEntry(String name) {
        server.answer("GET", "/ja/v1/boss/banner/4", ok("[]"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rp_tab_bar)).check(R.id.bar_operation);
        idleUntil(() -> true);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_OPERATION);
        RecyclerView sections = (RecyclerView) tab.getView().findViewById(R.id.recyclerView);
        View entry = null;
        for (int i = 0; entry == null && i < sections.getAdapter().getItemCount(); i++) {
            sections.scrollToPosition(i);
            idleUntil(() -> true);
            entry = find(sections, name);
        }
        assertNotNull("no operation entry " + name, entry);
        clickListItem(entry, name);
        return next(main);
    }

    /** The popup window shown last, once the looper has shown it. */
    protected static PopupWindow latestPopup() {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks the list row (RecyclerView item) that shows this text under the view. */
    protected static void clickListItem(View view, String text) {
        rowOf(withText(view, text)).performClick();
    }

    /** Starts the screen with the Intent its caller built and runs it to resumed. */
    protected static <A extends Activity> ActivityController<A> start(Class<A> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Clicks the list row at this adapter position. */
    protected static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil(() -> true);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected static void type(Activity activity, int itemEditId, String value) {
        ((ItemEditView) activity.findViewById(itemEditId)).input.setText(value);
    }

    protected static void typeText(Activity activity, int editTextId, String value) {
        ((EditText) activity.findViewById(editTextId)).setText(value);
    }

    protected static JsonObject body(ShopServer.Request request) {
        return new JsonParser().parse(request.body).getAsJsonObject();
    }
}
