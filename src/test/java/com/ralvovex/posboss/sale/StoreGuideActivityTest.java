/*
 * Checks, under Robolectric, that the store guide screen opens after a login with its switch on
 * and the guide layout hidden. Turning the switch off must store false under the store guide
 * preference key and show the guide. Each of the guide's three links must then start its screen.
 * Each link's Intent is taken from the activity's started queue in the order the links are
 * clicked.
 */
package com.ralvovex.posboss.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.core.ApiConfig;
import com.ralvovex.posboss.home.MainActivity;
import com.ralvovex.posboss.member.MemberGradeActivity;
import com.ralvovex.posboss.member.PointRuleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** F6: the store-opening guide: its switch is stored and shows the guide, whose links open the setup screens. */
public class StoreGuideActivityTest extends ServerTest {

    @Test
    public void switchShowsGuideAndLinksOpenScreens() throws Exception {
        login(0, 0);
        StoreGuideActivity guide = Robolectric.buildActivity(StoreGuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreGuideActivity.class)).setup().get();
        assertEquals("开店指引", guide.getTitleBar().getHeaderTitle());
        MyItemView toggle = guide.findViewById(R.id.store_guide_switch);
        // The switch starts on while the layout is GONE, so "on" here means the guide stays hidden
        // and turning it off is what reveals it.
        assertTrue(toggle.getSwitch());
        assertEquals(View.GONE, guide.findViewById(R.id.store_guide_layout).getVisibility());

        toggle.findViewById(R.id.iv_switch).performClick();
        assertFalse(toggle.getSwitch());
        // Reading the preference, not only the view, proves the click wrote the new value and did
        // not just flip the switch on screen.
        assertFalse(PreferenceHelper.getInstance().getBooleanDefaultTrue(ApiConfig.StoreGuide.storeGuideKey));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.store_guide_layout).getVisibility());

        guide.findViewById(R.id.tv_member_grade).performClick();
        // getNextStartedActivity removes the Intent it returns, so each click is matched with its
        // own Intent and none is read twice.
        assertEquals(MemberGradeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        guide.findViewById(R.id.tv_member_score).performClick();
        assertEquals(PointRuleActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        guide.findViewById(R.id.tv_stock).performClick();
        Intent stock = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), stock.getComponent().getClassName());
        // The default of 0 means a missing "index" extra fails here, since only 1 passes.
        assertEquals(1, stock.getIntExtra("index", 0));
        // Masking with FLAG_ACTIVITY_CLEAR_TOP checks only that flag, so other flags on the Intent
        // do not affect the check.
        assertTrue((stock.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
