/*
 * Drives a refused refund from its detail screen into the edit form and back to the stubbed
 * server. The detail answer supplies the refusal reason, the old cause and text, and two
 * comma-joined photo URLs. The form must prefill all of these and refuse to submit without a
 * cause. It must recompute the amount when the count drops, then post the edited request with the
 * photos unchanged and open the confirmation screen.
 */
package com.ralvovex.posboss.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.ServerTest;
import com.ralvovex.posboss.common.view.ImgsUploadView;
import com.ralvovex.posboss.operation.model.RefundInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** C12: a refused refund is modified (reason, count, text, its photos kept) and submitted again. */
@Config(qualifiers = "w400dp-h2400dp")
public class ReturnDetailActivityTest extends ServerTest {

    /**
     * The detail path ends in 95, which must match the id extra handed to the detail screen below.
     */
    private static final String DETAIL = "/ja/v1/boss/store/refund/detail/95";
    private static final String APPLY = "/ja/v1/boss/supplier/order/applyrefund";

    @Test
    public void modifyingARefusedRefundResubmitsItWithItsPhotos() throws Exception {
        login(0, 0);
        // refundStatus 2, paired with the status extra 2, is the refused case, which shows the
        // refusal reason and the modify button; the order item supplies price 20 and count 3 used
        // for the amounts below.
        server.answer("GET", DETAIL, OK + "{\"id\":95,\"orderId\":77,\"orderNo\":\"PO-77\",\"barcode\":\"6901\",\"refundStatus\":2,"
                + "\"refundTime\":\"2026-12-01 10:00:00\",\"statusTime\":\"2026-12-02 10:00:00\",\"bossDescription\":\"已过退货期\","
                + "\"cause\":\"错发商品\",\"description\":\"送成了梨\",\"document\":\"https://img.example/a.jpg,https://img.example/b.jpg\","
                + "\"orderItem\":{\"id\":501,\"orderId\":77,\"productId\":61,\"productName\":\"苹果\",\"unit\":\"箱\",\"barcode\":\"6901\","
                + "\"salePrice\":\"20\",\"productNumber\":3,\"img\":\"i-a\"}}}");
        RefundDetailActivity refused = Robolectric.buildActivity(RefundDetailActivity.class,
                new Intent().setClassName("com.ralvovex.posboss", RefundDetailActivity.class.getName())
                        .putExtra("id", 95).putExtra("status", 2)).setup().get();
        // The joined screen text ends each shown text with |, so waiting on the full label plus |
        // cannot pass on a partial match.
        idleUntil(() -> texts(refused.getWindow().getDecorView()).contains("拒绝理由：已过退货期|"));
        clickText(refused.getWindow().getDecorView(), "修改申请");
        // The modify button hands the refund on as a serialized RefundInfo and closes the detail
        // screen, so the form is built from this very intent.
        Intent modify = shadowOf(refused).getNextStartedActivity();
        assertEquals(95, ((RefundInfo) modify.getSerializableExtra("data")).refundId);
        assertTrue(refused.isFinishing());

        ReturnDetailActivity form = Robolectric.buildActivity(ReturnDetailActivity.class, modify).setup().get();
        View screen = form.getWindow().getDecorView();
        idleUntil(() -> texts(screen).contains("苹果|"));
        String shown = texts(screen);
        // Price 20 times count 3 gives ¥ 60.0; 4/100 is the four characters of the prefilled
        // description 送成了梨 against a limit of 100.
        assertTrue(shown, shown.contains("规格: 箱|") && shown.contains("¥20|x 3|") && shown.contains("6901|")
                && shown.contains("¥ 60.0|") && shown.contains("4/100|"));
        assertEquals("送成了梨", ((EditText) form.findViewById(R.id.et_other_reason)).getText().toString());
        // both photos show, each in its own cell, before the add cell
        ImgsUploadView photos = (ImgsUploadView) form.findViewById(R.id.imgsUploadView);
        // The document field splits on its comma into two photos plus the trailing add cell, three
        // cells in all; only the add cell shows the upload icon.
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals(View.GONE, photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_upload).getVisibility());
        assertEquals(View.GONE, photos.getAdapter().getView(1, null, photos).findViewById(R.id.iv_upload).getVisibility());
        assertEquals(View.VISIBLE, photos.getAdapter().getView(2, null, photos).findViewById(R.id.iv_upload).getVisibility());

        // with the reason cleared nothing is sent
        clickText(screen, "错发商品");
        // Tapping the already chosen cause unselects it, so this submit has no cause.
        form.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> true);
        // The toast is the only visible sign of the check; the null last POST shows no request
        // left.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("POST", APPLY));

        clickText(screen, "漏发商品");
        // One step down from 3 leaves 2 boxes, so the amount becomes 20 × 2 = 40.0.
        form.findViewById(R.id.btn_subtract).performClick();
        idleUntil(() -> true);
        assertTrue(texts(screen).contains("40.0|"));
        ((EditText) form.findViewById(R.id.et_other_reason)).setText("少了两箱");
        server.answer("POST", APPLY, OK + "null}");
        form.findViewById(R.id.btn_submit).performClick();
        // The confirmation screen starting is the signal that the POST has come back.
        idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);

        JsonObject sent = new JsonParser().parse(server.last("POST", APPLY).body).getAsJsonObject();
        assertEquals("漏发商品", sent.get("cause").getAsString());
        assertEquals("少了两箱", sent.get("description").getAsString());
        // The kept photos are sent back as the same comma-joined string they arrived in.
        assertEquals("https://img.example/a.jpg,https://img.example/b.jpg", sent.get("document").getAsString());
        assertEquals(2, sent.get("refundCount").getAsInt());
        assertEquals("40.0", sent.get("refundAmount").getAsString());
        // orderId and productId come from the order item of the detail answer, 77 and 61, not from
        // the refund id.
        assertEquals(77, sent.get("orderId").getAsInt());
        assertEquals(61, sent.get("productId").getAsInt());
        Intent done = shadowOf(form).getNextStartedActivity();
        assertTrue(form.isFinishing());
        // Building the confirmation screen from the captured intent checks the message it was told
        // to show.
        HasSubmitedActivity submitted = Robolectric.buildActivity(HasSubmitedActivity.class, done).setup().get();
        assertTrue(texts(submitted.getWindow().getDecorView()).contains("退款申请已提交，请等待供货商确认|"));
    }
}
