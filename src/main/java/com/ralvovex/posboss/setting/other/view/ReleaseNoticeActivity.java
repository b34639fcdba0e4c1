/*
 * Edits and publishes the store notice. onCreate loads the current notice into the text field
 * through getNotice. onClick sends the field's text under the key "notice" to publishNotice and
 * closes the screen once that succeeds. Both requests go through setObservable with a
 * ResultSubscriber tied to the status view.
 */
package com.ralvovex.posboss.setting.other.view;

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
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.setting.other.api.SettingService;

import java.util.HashMap;
import java.util.Map;

public class ReleaseNoticeActivity extends CuteActivity {

    private EditText contentEdit;

    public static void start(Context context){
        context.startActivity(new Intent(context,ReleaseNoticeActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        getTitleBar().setHeaderTitle("网店公告");
        contentEdit = (EditText) findViewById(R.id.edt_content);
        loadNotice();
    }

    private void loadNotice() {
        setObservable(createService(SettingService.class).getNotice(), new ResultSubscriber<BaseResult<String>>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<String> result) {
                super.handleSuccess(result);
                // An empty or null notice leaves the field as laid out and skips the cursor
                // adjustment.
                if(!TextUtils.isEmpty(result.data)){
                    contentEdit.setText(result.data);
                    UiUtils.setCursorLimited(contentEdit,20);
                }
            }
        });
    }

    public void onClick(View view) {
        Map<String,String>map=new HashMap<>();
        // The text is sent as typed, so an empty field publishes an empty notice.
        map.put("notice",contentEdit.getText().toString());
        setObservable(createService(SettingService.class).publishNotice(map), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult result) {
                super.handleSuccess(result);
                // finish runs only on success. Otherwise the screen stays open and the typed text
                // is kept.
                ToastUtils.showShort("您的公告已发布，请稍后浏览店铺查看");
                finish();
            }
        });
    }

}
