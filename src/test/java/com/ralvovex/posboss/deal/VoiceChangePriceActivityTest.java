/*
 * Checks the voice price change reached from the goods list's more menu. Each press-and-release of
 * the voice button hands recognised words to VoiceChangePriceActivity. Words without a price only
 * show an error panel with the heard text. Words with a price open VoicPriceSuccessActivity, which
 * searches the goods by the spoken item and shows old and new prices per row. Submitting there
 * PUTs the new sale price and starts the voice screen again. The category and goods answers are
 * reused from GoodsCategoryActivityTest.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonParser;
import com.iflytek.cloud.SpeechRecognizer;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.deal.view.GoodsCategoryActivity;
import com.ralvovex.posboss.deal.view.VoicPriceSuccessActivity;
import com.ralvovex.posboss.deal.view.VoiceChangePriceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** B15: a price said to the goods list's voice button (speech stand-in) is set on the goods found. */
public class VoiceChangePriceActivityTest extends ServerTest {

    /** Holds the button down while the words are said, then lets go. */
    private static void say(VoiceChangePriceActivity voice, String... words) {
        View button = voice.findViewById(R.id.bt_voice_change_price);
        // The words are set between press and release, so they are what this press reports as
        // heard.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        SpeechRecognizer.setHeardWords(words);
        // Lets queued main-thread work run before the button is released.
        idleUntil(() -> true);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Releasing ends listening; the screen acts on the words once this second pass of queued
        // work has run.
        idleUntil(() -> true);
    }

    @Test
    public void setsTheSpokenPrice() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/commodity/category/list", GoodsCategoryActivityTest.CATEGORIES);
        server.answer("GET", "/ja/v1/boss/commodity/list", GoodsCategoryActivityTest.DEALS);
        server.answer("PUT", "/ja/v1/boss/commodity/property/1", "{\"statusCode\":0,\"data\":{}}");
        GoodsCategoryActivity goods = Screens.goodsList();
        // The voice entry sits under the list's more menu, so that menu is opened first.
        Screens.click(goods, R.id.tv_deallist_more);
        Screens.click(goods, R.id.tv_deallist_voice);
        VoiceChangePriceActivity voice = Screens.next(goods, VoiceChangePriceActivity.class);

        // words without a price only show what was heard
        say(voice, "可乐", "多少钱");
        assertEquals(View.VISIBLE, voice.findViewById(R.id.rl_voice_error).getVisibility());
        // The heard words are shown joined with no separator between them.
        assertEquals("可乐多少钱", Screens.text(voice, R.id.tv_result_error));
        // With no price in the words, no next screen is started.
        assertNull(shadowOf(voice).getNextStartedActivity());

        say(voice, "可乐", "改为", "三块五");
        VoicPriceSuccessActivity found = Screens.next(voice, VoicPriceSuccessActivity.class);
        RecyclerView list = (RecyclerView) found.findViewById(R.id.recyclerView);
        // Waits for at least two rows, because the goods answer may give more; only row 0 is
        // checked.
        idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("可乐改为三块五", Screens.text(found, R.id.tv_result));
        String query = server.last("GET", "/ja/v1/boss/commodity/list").query;
        // The whole query is compared, including the page size of 20, the search term and page 1,
        // so any change in parameter order also fails here.
        assertEquals("limit=20&search=%E5%8F%AF%E4%B9%90&page=1", query);
        assertEquals("原价：¥2.0", Screens.rowText(list, 0, R.id.tv_left_1));
        // The original price keeps one decimal ("2.0") as it came from the server, while the
        // spoken price is shown with two ("3.50").
        assertEquals("改¥3.50", Screens.rowText(list, 0, R.id.tv_left_2));

        Screens.click(found, R.id.btn_submit);
        idleUntil(found::isFinishing);
        assertEquals("价格修改成功", ShadowToast.getTextOfLatestToast());
        // The first spec of the PUT body carries sale_price as the same two-decimal string the row
        // shows.
        assertEquals("3.50", new JsonParser().parse(server.last("PUT", "/ja/v1/boss/commodity/property/1").body)
                .getAsJsonObject().getAsJsonArray("specs").get(0).getAsJsonObject().get("sale_price").getAsString());
        // After a successful submit, the success screen opens the voice screen again for the next
        // change.
        assertEquals(VoiceChangePriceActivity.class.getName(),
                shadowOf(found).getNextStartedActivity().getComponent().getClassName());
    }
}
