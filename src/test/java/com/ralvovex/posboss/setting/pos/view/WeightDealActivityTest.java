/*
 * Follows the weighed goods from the scale list. The list screen's link starts WeightDealActivity,
 * which loads the weighable goods and shows each row's name, unit and price. Tapping a row opens
 * that goods' detail screen, and an RxBus event reporting the goods deleted drops its row.
 */
package com.ralvovex.posboss.setting.pos.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.RxBus;
import com.ralvovex.posboss.common.view.adapter.BaseRecyclerAdapter;
import com.ralvovex.posboss.deal.view.GoodDetailsStoreActicity;
import com.ralvovex.posboss.home.RxBusMsg;
import com.ralvovex.posboss.setting.SettingTabBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** D1-14: the weighed goods are listed from the scale settings and open their detail screen. */
public class WeightDealActivityTest extends SettingTabBase {

    @Test
    public void listsWeighedGoodsAndOpensDetail() throws Exception {
        // An empty scale list is enough here, since only the link below the list is used.
        server.answer("GET", "/ja/v1/boss/pos/scale", "{\"statusCode\":0,\"data\":[]}");
        // Each goods shows its first spec's unit and sale_price, and hasNext false means no second
        // page is asked for.
        server.answer("GET", "/ja/v1/boss/commodity/list", "{\"statusCode\":0,\"data\":{\"count\":2,\"hasNext\":false,"
                + "\"data\":[{\"id\":31,\"name\":\"苹果\",\"specs\":[{\"unit\":\"斤\",\"sale_price\":\"6.50\"}]},"
                + "{\"id\":32,\"name\":\"香蕉\",\"specs\":[{\"unit\":\"斤\",\"sale_price\":\"3.20\"}]}]}}");
        PosSettingActivity menu = posMenu(0);
        menu.findViewById(R.id.item_scale).performClick();
        ScaleSettingActivity scales = open(ScaleSettingActivity.class, next(menu));
        scales.findViewById(R.id.tv_look_deal).performClick();
        Intent start = next(scales);
        assertEquals(WeightDealActivity.class.getName(), start.getComponent().getClassName());
        // The activity is built through a controller rather than open, so the test can pause, stop
        // and destroy it at the end.
        ActivityController<WeightDealActivity> controller = Robolectric.buildActivity(WeightDealActivity.class, start).setup();
        WeightDealActivity deals = controller.get();
        RecyclerView list = (RecyclerView) deals.findViewById(R.id.recyclerView);
        BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) list.getAdapter();
        idleUntil(() -> adapter.getItemList().size() == 2);
        assertEquals("香蕉", text(row(list, 1).findViewById(R.id.tv_deal_name)));
        assertEquals("单位：斤", text(row(list, 1).findViewById(R.id.tv_deal_unit)));
        assertEquals("¥3.20", text(row(list, 1).findViewById(R.id.tv_deal_price)));
        // The query shows that the first page asks for 20 weighable goods at a time.
        assertEquals("limit=20&weighable=true&page=1", server.last("GET", "/ja/v1/boss/commodity/list").query);

        row(list, 1).performClick();
        assertEquals(GoodDetailsStoreActicity.class.getName(), next(deals).getComponent().getClassName());
        // the detail screen reports the goods deleted: the row goes
        RxBusMsg.DealListActivityEvent deleted = new RxBusMsg.DealListActivityEvent();
        deleted.isDelete = true;
        // The event is posted as the detail screen would post it after a delete. The tapped banana
        // row goes, and the apple row stays at row 0.
        RxBus.getInstance().post(deleted);
        idleUntil(() -> adapter.getItemList().size() == 1);
        assertEquals("苹果", text(row(list, 0).findViewById(R.id.tv_deal_name)));
        // Tearing the controller down runs the activity's pause, stop and destroy callbacks before
        // the test ends.
        controller.pause().stop().destroy();
    }
}
