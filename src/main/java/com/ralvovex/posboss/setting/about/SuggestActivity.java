/*
 * Collects complaint or suggestion text and posts it to the server. onCreate finds the single edit
 * field, and onClick checks that it is not empty. It then sends the text as the "tips" entry of a
 * map body through TipsService, using the setObservable and createService helpers inherited from
 * CuteActivity. A successful response shows a thank-you toast and closes the screen.
 */
package com.ralvovex.posboss.setting.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class SuggestActivity extends CuteActivity {
    private EditText contentEdit;

    public static void start(Context from) {
        Intent intent = new Intent(from, SuggestActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        getTitleBar().setHeaderTitle("投诉建议");

        contentEdit = (EditText) findViewById(R.id.edt_content);
    }

    public void onClick(View view) {
        // TextUtils.isEmpty is true only for zero length, so text made only of spaces still passes
        // and is sent.
        if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            ToastUtils.showShort("请输入投诉内容");
        } else {
            Map<String, String> body = new HashMap<>();
            body.put("tips", contentEdit.getText().toString());
            // The request is run by the inherited helper, and the subscriber reports progress on
            // the screen's status view.
            setObservable(createService(TipsService.class).submitTips(body),
                    new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                        @Override
                        public void handleSuccess(BaseResult result) {
                            ToastUtils.showShort("谢谢您的建议，我们会尽快与您联系");
                            // The screen is closed only on success. On a failure the user stays on
                            // the form with the typed text kept.
                            SuggestActivity.this.finish();

                        }
                    });
        }

    }
}
