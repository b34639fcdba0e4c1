/*
 * Opens the first split rule's execute screen from the split rules list, raises the count once,
 * confirms the dialog, and checks the completion screen. RULES is the list answer that the other
 * split rule tests reuse. It holds two rules: id 5 with 6 per pack and id 6 with 12 per pack.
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
import com.ralvovex.posboss.deal.view.DealMainActivity;
import com.ralvovex.posboss.deal.view.DealSplitActivity;
import com.ralvovex.posboss.deal.view.ExecuteSplitRuleActivity;
import com.ralvovex.posboss.deal.view.SplitCompleteActivity;
import com.ralvovex.posboss.stock.view.widget.CountMinusView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** B11: a split rule executed from the split rules' menu, up to the whole stock, shows what changed. */
public class ExecuteSplitRuleActivityTest extends ServerTest {

    /**
     * Stock values are strings in this JSON, while split numbers are numbers. Rule 6 is the one
     * the split rule editing test modifies and deletes.
     */
    static final String RULES = "{\"statusCode\":0,\"data\":[{\"id\":5,\"largeProductName\":\"可乐整箱\",\"smallProductName\":\"可乐\","
            + "\"splitNumber\":6,\"largeProductStock\":\"2\",\"smallProductStock\":\"3\"},"
            + "{\"id\":6,\"largeProductName\":\"雪碧整箱\",\"smallProductName\":\"雪碧\",\"splitNumber\":12,"
            + "\"largeProductStock\":\"1\",\"smallProductStock\":\"0\"}]}";

    @Test
    public void executesUpToTheWholeStock() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/operation/splitrule/list", RULES);
        server.answer("GET", "/ja/v1/boss/operation/splitrule/detail/5", "{\"statusCode\":0,\"data\":{\"id\":5,"
                + "\"largeProductName\":\"可乐整箱\",\"largeProductBarcode\":\"690100\",\"smallProductName\":\"可乐\","
                + "\"smallProductBarcode\":\"690001\",\"splitNumber\":6,\"largeProductStock\":\"2\",\"smallProductStock\":\"3\"}}");
        // Executing rule 5 with a count of 2 is answered with 12 small items added and the large
        // stock down to 0.
        server.answer("GET", "/ja/v1/boss/operation/splitrule/5/2", "{\"statusCode\":0,\"data\":{\"largeProductName\":\"可乐整箱\","
                + "\"smallProductName\":\"可乐\",\"largeProductNum\":2,\"smallProductNum\":12,\"largeProductStock\":0,\"smallProductStock\":15}}");
        DealMainActivity menu = Screens.dealMain();
        menu.findViewById(R.id.item_split).performClick();
        DealSplitActivity rules = Screens.next(menu, DealSplitActivity.class);
        RecyclerView list = (RecyclerView) rules.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        Screens.click(Screens.row(list, 0));
        Screens.pickOption("执行拆分规则");
        ExecuteSplitRuleActivity execute = Screens.next(rules, ExecuteSplitRuleActivity.class);
        // One pack at 6 per pack gives 6; waiting on this text ensures rule 5's detail has loaded.
        idleUntil(() -> "将新增库存:6".equals(Screens.text(execute, R.id.tv_add_stock)));
        assertEquals("可乐整箱", Screens.text(execute, R.id.tv_large_deal_name));
        // The current stock shown is the large item's 2 from the detail answer.
        assertEquals("当前库存：2", Screens.text(execute, R.id.tv_large_deal_price));

        // a count equal to the stock of 2 packs adds 12 bottles
        Screens.plus((CountMinusView) execute.findViewById(R.id.countMinusView));
        assertEquals("将新增库存:12", Screens.text(execute, R.id.tv_add_stock));
        Screens.click(execute, R.id.btn_enter);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(execute::isFinishing);
        Intent complete = shadowOf(execute).getNextStartedActivity();
        assertEquals(SplitCompleteActivity.class.getName(), complete.getComponent().getClassName());
        // The completion screen receives the execute answer as an ExecuteInfo under split_info and
        // shows its 12 added small items.
        assertEquals(12, ((ExecuteInfo) complete.getSerializableExtra("split_info")).smallProductNum);
        SplitCompleteActivity done = Robolectric.buildActivity(SplitCompleteActivity.class, complete).setup().get();
        assertEquals("本次新增库存：12", Screens.text(done, R.id.tv_small_deal_price));
    }
}
