package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.deal.view.DealMainActivity;
import com.ralvovex.posboss.deal.view.DealSearchActivity;
import com.ralvovex.posboss.deal.view.GoodsCategoryActivity;
import com.ralvovex.posboss.deal.view.adapter.DealListItemAdapter;
import com.ralvovex.posboss.home.MainActivity;
import com.ralvovex.posboss.stock.view.widget.CountMinusView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Reaches the goods screens as the app does, and finds what they show. */
final class Screens {
    private Screens() {
    }

    /** MainActivity's operation tab, item "商品维护"; the session must be logged in. */
    static DealMainActivity dealMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rp_tab_bar)).check(R.id.bar_operation);
        shadowOf(Looper.getMainLooper()).idle();
        View decor = main.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {  // tall enough that every row of the tab is laid out
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 20000);
        }
        View item = withText(decor, "商品维护");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        return next(main, DealMainActivity.class);
    }

    /** The goods list, from the goods menu's first row, once its first page is shown. */
    static GoodsCategoryActivity goodsList() {
        DealMainActivity menu = dealMain();
        menu.findViewById(R.id.item_info).performClick();
        GoodsCategoryActivity goods = next(menu, GoodsCategoryActivity.class);
        ServerTest.idleUntil(() -> list(root(goods), DealListItemAdapter.class) != null
                && list(root(goods), DealListItemAdapter.class).getAdapter().getItemCount() > 0);
        return goods;
    }

    /** The search, from the goods list's search icon. */
    static DealSearchActivity search() {
        GoodsCategoryActivity goods = goodsList();
        goods.findViewById(R.id.search).performClick();
        return next(goods, DealSearchActivity.class);
    }

    /** A tap; then the main looper runs, so that ButterKnife's debouncer lets the next tap in. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Types into an ItemEditView or an EditText. */
    static void type(Activity activity, int id, String value) {
        View view = activity.findViewById(id);
        if (view instanceof ItemEditView) {
            ((ItemEditView) view).input.setText(value);
        } else {
            ((TextView) view).setText(value);
        }
    }

    /** Hands the caller the result of the screen it started last for a result, as the system does. */
    static Intent answer(Activity caller, int requestCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
        assertEquals(requestCode, started.requestCode);
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, data);
        return started.intent;
    }

    /** Hands the caller what the finished screen set as its result, as the system does. */
    static void giveBack(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /** The launch mode that the manifest gives the screen that an Intent starts. */
    static int launchMode(Intent intent) throws Exception {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).launchMode;
    }

    /** Taps the option with this text in the popup shown last. */
    static void pickOption(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        View option = withText(popup.getContentView(), text);
        assertNotNull("no option " + text, option);
        option.performClick();
    }

    /** Presses the counter's plus once (down, one step, up), as a finger does. */
    static void plus(CountMinusView counter) {
        View add = counter.findViewById(R.id.iv_add);
        int before = counter.getCount();
        add.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ServerTest.idleUntil(() -> counter.getCount() != before);
        add.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Starts the screen that the caller started last, with the caller's Intent. */
    static <T extends Activity> T next(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view of the screen that shows exactly this text once the screen is laid out again, or null. */
    static View shown(Activity activity, String text) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 20000);
        return withText(decor, text);
    }

    /** The first visible view under root that shows exactly this text, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the view with this id inside the list row at position. */
    static String rowText(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown RecyclerView under root whose adapter is of this type, or null. */
    static RecyclerView list(View root, Class<?> adapterType) {
        if (root instanceof RecyclerView && adapterType.isInstance(((RecyclerView) root).getAdapter())
                && root.isShown()) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = list(group.getChildAt(i), adapterType);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
