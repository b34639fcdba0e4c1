/*
 * Checks the goods menu screen for two logins. For login(3, 0), the meal and cover-charge rows are
 * visible, the unit and recommend rows carry their labels, and each row's tap starts its own
 * screen. For login(1, 0), those two rows are gone, the unit row has another label, and the
 * category row opens the supplier category screen. Each tap is read back from Robolectric's queue
 * of started activities, which is drained one intent at a time.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.deal.view.CoverChargeEditActivity;
import com.ralvovex.posboss.deal.view.DealCategoryActivity;
import com.ralvovex.posboss.deal.view.DealCategorySupplierActivity;
import com.ralvovex.posboss.deal.view.DealCombineActivity;
import com.ralvovex.posboss.deal.view.DealMainActivity;
import com.ralvovex.posboss.deal.view.DealSplitActivity;
import com.ralvovex.posboss.deal.view.GoodsCategoryActivity;
import com.ralvovex.posboss.deal.view.MealListActivity;
import com.ralvovex.posboss.deal.view.RecommendDealActivity;
import com.ralvovex.posboss.deal.view.UnitActivity;

import org.junit.Test;

/** B1: the goods menu shows the rows of the store's category and opens each goods job. */
public class DealMainActivityTest extends ServerTest {

    /**
     * Clicks the row and returns the class name of the activity it started. getNextStartedActivity
     * removes that intent from the queue, so consecutive calls each see only the screen their own
     * click opened.
     */
    private static String opens(DealMainActivity menu, int rowId) {
        menu.findViewById(rowId).performClick();
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void cateringMenuOpensEveryJob() throws Exception {
        login(3, 0);
        DealMainActivity menu = Screens.dealMain();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.item_meal).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.item_cover_charge).getVisibility());
        assertEquals("菜品单位", ((MyItemView) menu.findViewById(R.id.item_unit)).getValue());
        assertEquals("推荐菜品", ((MyItemView) menu.findViewById(R.id.item_recommend_deal)).getValue());

        assertEquals(GoodsCategoryActivity.class.getName(), opens(menu, R.id.item_info));
        assertEquals(RecommendDealActivity.class.getName(), opens(menu, R.id.item_recommend_deal));
        assertEquals(CoverChargeEditActivity.class.getName(), opens(menu, R.id.item_cover_charge));
        assertEquals(UnitActivity.class.getName(), opens(menu, R.id.item_unit));
        assertEquals(MealListActivity.class.getName(), opens(menu, R.id.item_meal));
        assertEquals(DealSplitActivity.class.getName(), opens(menu, R.id.item_split));
        assertEquals(DealCombineActivity.class.getName(), opens(menu, R.id.item_combine));
        // The category row is checked by hand rather than through opens because its intent must
        // also carry mode 0. The -1 default below tells a missing extra apart from a real 0.
        menu.findViewById(R.id.item_category).performClick();
        Intent category = shadowOf(menu).getNextStartedActivity();
        assertEquals(DealCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(0, category.getIntExtra("mode", -1));
    }

    @Test
    public void supplierMenuHasNoMealsAndTwoLevelCategories() throws Exception {
        login(1, 0);
        DealMainActivity menu = Screens.dealMain();
        // For this login, both rows must be GONE, not just invisible.
        assertEquals(View.GONE, menu.findViewById(R.id.item_meal).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.item_cover_charge).getVisibility());
        assertEquals("商品单位", ((MyItemView) menu.findViewById(R.id.item_unit)).getValue());
        assertEquals(DealCategorySupplierActivity.class.getName(), opens(menu, R.id.item_category));
    }
}
