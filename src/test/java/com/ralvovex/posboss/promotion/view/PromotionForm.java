/*
 * Helpers that drive the shared promotion editor form the way a user would, so each editor test
 * does not repeat the steps. fill types a name and confirms both date pickers without moving them.
 * It then answers the goods selection the editor starts with a fixed list of two specs. pick finds
 * the picker dialog's first NumberPicker with a depth-first search and treats it as the year
 * wheel.
 */
package com.ralvovex.posboss.promotion.view;

import static com.ralvovex.posboss.sale.Screens.clickTextView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.deal.model.DealInfo;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** How the editors' tests fill the shared promotion form, as a user does. */
final class PromotionForm {

    private PromotionForm() {
    }

    /** The hour the pickers start on, as the form writes it. */
    static String thisHour() {
        // Minutes are fixed to 00, and the default locale and time zone are used, so this matches
        // a date confirmed at its starting value in the same hour.
        return new SimpleDateFormat("yyyy-MM-dd HH:00").format(new Date());
    }

    static void type(Activity editor, int id, String text) {
        ((EditText) editor.findViewById(id)).setText(text);
    }

    static String shown(Activity editor, int id) {
        return ((EditText) editor.findViewById(id)).getText().toString();
    }

    /** Opens a date picker by its icon, moves the year wheel by yearsAhead and confirms. */
    static void pick(Activity editor, int iconId, int yearsAhead) {
        // The icon opens a dialog, and ShadowDialog.getLatestDialog returns the one it just
        // showed.
        editor.findViewById(iconId).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first wheel found depth-first is taken as the year. Passing 0 confirms the date the
        // picker opened on.
        NumberPicker year = firstWheel(picker.getWindow().getDecorView());
        year.setValue(year.getValue() + yearsAhead);
        clickTextView(picker.getWindow().getDecorView(), "确定");
    }

    private static NumberPicker firstWheel(View root) {
        // Pre-order search: a node is tested before its children, and the first match in child
        // order wins. With no NumberPicker anywhere, the result is null.
        if (root instanceof NumberPicker) return (NumberPicker) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                NumberPicker found = firstWheel(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Name, start and end this hour, and goods picked: spec 901 twice, spec 902 not at all. */
    static void fill(Activity editor, String name) {
        type(editor, R.id.edt_name, name);
        pick(editor, R.id.iv_valid, 0);
        pick(editor, R.id.iv_invalid, 0);
        // Tapping the goods item must start an activity for a result with request code 8. The
        // returned request's intent is reused to send the result back.
        editor.findViewById(R.id.item_appoint_deal).performClick();
        ShadowActivity.IntentForResult select = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(8, select.requestCode);
        DealInfo deal = new DealInfo();
        deal.specs = new ArrayList<>();
        for (int id : new int[]{901, 902}) {
            DealInfo.Spec spec = new DealInfo.Spec();
            spec.id = id;
            // Spec 901 gets a count of 2 and spec 902 a count of 0. The coupon test later sees
            // only 901 in selectedSpecs.
            spec.productNumber = id == 901 ? 2 : 0;
            deal.specs.add(spec);
        }
        ArrayList<DealInfo> deals = new ArrayList<>();
        deals.add(deal);
        // The result is delivered with RESULT_OK under the deal_info_list extra, as if the
        // selection screen had returned it.
        shadowOf(editor).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("deal_info_list", deals));
    }
}
