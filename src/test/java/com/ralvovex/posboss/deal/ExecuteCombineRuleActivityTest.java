/*
 * Opens the first combine rule's execute screen from the combine rules list, with stubs for the
 * rule's detail and for executing it with a count of 2. It checks the initial amount for one pack,
 * raises the count once, and confirms in the dialog. It then follows the started completion screen
 * and checks the counts it shows.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.deal.model.ExecuteInfo;
import com.ralvovex.posboss.deal.view.CombineCompleteActivity;
import com.ralvovex.posboss.deal.view.DealCombineActivity;
import com.ralvovex.posboss.deal.view.DealMainActivity;
import com.ralvovex.posboss.deal.view.ExecuteCombineRuleActivity;
import com.ralvovex.posboss.stock.view.widget.CountMinusView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** B13: a combine rule executed from the combine rules' menu, up to what the small stock allows. */
public class ExecuteCombineRuleActivityTest extends ServerTest {

    @Test
    public void executesUpToTheSmallStock() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/operation/packageRule/list", DealCombineActivityTest.RULES);
        server.answer("GET", "/ja/v1/boss/operation/packageRule/detail/8", "{\"statusCode\":0,\"data\":{\"id\":8,"
                + "\"largeProductName\":\"可乐整箱\",\"smallProductName\":\"可乐\",\"smallProductBarcode\":\"690001\","
                + "\"splitNumber\":6,\"largeProductStock\":\"0\",\"smallProductStock\":\"13\"}}");
        // The execute path ends in rule id 8 and count 2, and its answer supplies the numbers the
        // completion screen displays.
        server.answer("GET", "/ja/v1/boss/operation/packageRule/8/2", "{\"statusCode\":0,\"data\":{\"largeProductName\":\"可乐整箱\","
                + "\"smallProductName\":\"可乐\",\"largeProductNum\":2,\"smallProductNum\":12,\"largeProductStock\":2,\"smallProductStock\":1}}");
        DealMainActivity menu = Screens.dealMain();
        menu.findViewById(R.id.item_combine).performClick();
        DealCombineActivity rules = Screens.next(menu, DealCombineActivity.class);
        RecyclerView list = (RecyclerView) rules.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        Screens.click(Screens.row(list, 0));
        Screens.pickOption("执行组装规则");
        ExecuteCombineRuleActivity execute = Screens.next(rules, ExecuteCombineRuleActivity.class);
        // A starting count of one pack of 6 gives a reduction of 6 small items; waiting on this
        // text ensures the detail has loaded before the count changes.
        idleUntil(() -> "将减少库存:6".equals(Screens.text(execute, R.id.tv_add_stock)));
        assertEquals("当前库存:13", Screens.text(execute, R.id.tv_small_deal_price));

        // 13 bottles make 2 packs of 6 at most
        Screens.plus((CountMinusView) execute.findViewById(R.id.countMinusView));
        assertEquals("将减少库存:12", Screens.text(execute, R.id.tv_add_stock));
        Screens.click(execute, R.id.btn_enter);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(execute::isFinishing);
        Intent complete = shadowOf(execute).getNextStartedActivity();
        assertEquals(CombineCompleteActivity.class.getName(), complete.getComponent().getClassName());
        // The completion screen receives the execute result as an ExecuteInfo under combine_info.
        assertEquals(2, ((ExecuteInfo) complete.getSerializableExtra("combine_info")).largeProductNum);
        CombineCompleteActivity done = Robolectric.buildActivity(CombineCompleteActivity.class, complete).setup().get();
        // The 2 packs added and the 12 bottles removed match largeProductNum and smallProductNum
        // in the execute answer.
        assertEquals("本次新增库存：2", Screens.text(done, R.id.tv_large_deal_price));
        assertEquals("库存减少：12", Screens.text(done, R.id.tv_small_deal_price));
    }
}
