/*
 * Opens the suggestion form from the about screen reached through the settings grid. Submitting it
 * empty must show a prompt and send nothing. After text is typed, it must post that text as
 * "tips", thank the user and finish.
 */
package com.ralvovex.posboss.setting.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.setting.SettingTabBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** D1-4: a suggestion typed on the about screen's form is sent and the form closes. */
public class SuggestActivityTest extends SettingTabBase {

    @Test
    public void sendsSuggestion() throws Exception {
        settingTab(0);
        AboutActivity about = open(AboutActivity.class, clickGrid("关于"));
        about.findViewById(R.id.item_suggest).performClick();
        SuggestActivity suggest = open(SuggestActivity.class, next(about));
        clickText(suggest, "提交");
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        // No request was recorded for the empty submit, so the content check runs before any
        // network call.
        assertNull(server.last("POST", "/ja/v1/boss/setting/tips"));

        // The answer is set only after the empty case, so the first submit could not have been
        // served had it been sent.
        server.answer("POST", "/ja/v1/boss/setting/tips", "{\"statusCode\":0}");
        ((EditText) suggest.findViewById(R.id.edt_content)).setText("小票字太小");
        clickText(suggest, "提交");
        // The form finishes only after the answer arrives, so this wait also makes the toast and
        // request checks below see the finished exchange.
        idleUntil(suggest::isFinishing);
        assertEquals("谢谢您的建议，我们会尽快与您联系", ShadowToast.getTextOfLatestToast());
        assertEquals("小票字太小", sent("POST", "/ja/v1/boss/setting/tips").get("tips").getAsString());
    }
}
