/*
 * Drives the unit screens from the goods menu through listing, adding, renaming and deleting units
 * against the test server. All four server answers are registered before any screen opens, so each
 * later request finds its reply. One UnitActivity stays open throughout, while AddDealUnitActivity
 * is opened three times, once for each action. Each action is checked through the body or method
 * of the last request the server recorded for that path.
 */
package com.ralvovex.posboss.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.deal.view.AddDealUnitActivity;
import com.ralvovex.posboss.deal.view.DealMainActivity;
import com.ralvovex.posboss.deal.view.UnitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B7: units listed from the goods menu, one added (an empty name refused), one renamed, one deleted. */
public class UnitActivityTest extends ServerTest {

    @Test
    public void addsRenamesAndDeletesUnits() throws Exception {
        login(0, 0);
        server.answer("GET", "/ja/v1/boss/commodity/unit", "{\"statusCode\":0,\"data\":[{\"id\":1,\"name\":\"瓶\"},{\"id\":2,\"name\":\"箱\"}]}");
        server.answer("POST", "/ja/v1/boss/commodity/unit", "{\"statusCode\":0,\"data\":{}}");
        server.answer("PUT", "/ja/v1/boss/commodity/unit/2", "{\"statusCode\":0,\"data\":{}}");
        server.answer("DELETE", "/ja/v1/boss/commodity/unit/2", "{\"statusCode\":0,\"data\":{}}");
        DealMainActivity menu = Screens.dealMain();
        menu.findViewById(R.id.item_unit).performClick();
        UnitActivity units = Screens.next(menu, UnitActivity.class);
        RecyclerView list = (RecyclerView) units.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the wait runs until both answered units are bound; row
        // 1 is then the second entry, the unit with id 2.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("箱", Screens.rowText(list, 1, R.id.tv_name));

        Screens.withText(Screens.root(units), "新建").performClick();
        AddDealUnitActivity add = Screens.next(units, AddDealUnitActivity.class);
        add.findViewById(R.id.btn_enter).performClick();
        assertEquals("请输入单位名称", ShadowToast.getTextOfLatestToast());
        // The empty name is refused before any request is made, so no POST has been recorded at
        // this point.
        assertNull(server.last("POST", "/ja/v1/boss/commodity/unit"));
        Screens.type(add, R.id.edt_input, "盒");
        add.findViewById(R.id.btn_enter).performClick();
        // The add screen finishes only after the POST is answered, so waiting on isFinishing also
        // keeps the body check after the request.
        idleUntil(add::isFinishing);
        assertEquals("{\"name\":\"盒\"}", server.last("POST", "/ja/v1/boss/commodity/unit").body);

        // Row 1 holds id 2, which is why the PUT and DELETE answers were registered on paths
        // ending in /2.
        Screens.click(Screens.row(list, 1));
        AddDealUnitActivity edit = Screens.next(units, AddDealUnitActivity.class);
        Screens.type(edit, R.id.edt_input, "大箱");
        edit.findViewById(R.id.btn_save).performClick();
        idleUntil(edit::isFinishing);
        // The rename carries the id in the body as well as in the path.
        assertEquals("{\"id\":2,\"name\":\"大箱\"}", server.last("PUT", "/ja/v1/boss/commodity/unit/2").body);

        Screens.click(Screens.row(list, 1));
        AddDealUnitActivity delete = Screens.next(units, AddDealUnitActivity.class);
        delete.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(delete::isFinishing);
        assertEquals("DELETE", server.last("DELETE", "/ja/v1/boss/commodity/unit/2").method);
    }
}
