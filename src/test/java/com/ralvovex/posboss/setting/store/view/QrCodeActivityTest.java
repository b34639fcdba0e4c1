package com.ralvovex.posboss.setting.store.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.operation.netplatform.NetPlatformActivity;
import com.ralvovex.posboss.setting.SettingTabBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** D1-17: the online store's QR code is shared as a link and saved as a picture. */
public class QrCodeActivityTest extends SettingTabBase {

    @Test
    public void sharesAndSavesQrCode() throws Exception {
        login(0, 0);
        String qrcode = server.url() + "qr/80001.png";
        server.answer("GET", "/ja/v1/boss/setting/storeinfo", "{\"statusCode\":0,\"data\":{\"storeName\":\"好邻居\"}}");
        server.answer("GET", "/ja/v1/boss/setting/qrcode/share", "{\"statusCode\":0,\"data\":{\"title\":\"好邻居网店\","
                + "\"content\":\"扫码下单\",\"qrcode\":\"" + qrcode + "\"}}");
        server.answer("GET", "/qr/80001.png", "PNG-80001");
        NetPlatformActivity platform = Robolectric.buildActivity(NetPlatformActivity.class).setup().get();
        platform.findViewById(R.id.item_net_qrcode).performClick();
        QrCodeActivity qr = open(QrCodeActivity.class, next(platform));
        // the answer reaches the screen some time after the request is recorded: it puts the
        // picture's load (Glide keeps its request as the view's tag) into the QR code view
        idleUntil(() -> qr.findViewById(R.id.iv_qrCode).getTag() != null);

        clickTitleButton(qr);
        Intent chooser = next(qr);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("好邻居网店", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("扫码下单\n" + qrcode, share.getStringExtra(Intent.EXTRA_TEXT));

        qr.findViewById(R.id.btn_save_photo).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("已保存到"));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("已保存到".length()));
        assertEquals("qrCode.png", saved.getName());
        assertEquals("PNG-80001", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }
}
