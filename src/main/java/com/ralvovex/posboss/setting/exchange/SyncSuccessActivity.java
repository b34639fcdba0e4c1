/*
 * Final screen of the product-sync flow. The mode extra is stored on creation. The submit button
 * and the back key both go through onBackPressed, which leaves this screen and opens
 * NetPlatformActivity in its place.
 */
package com.ralvovex.posboss.setting.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.operation.netplatform.NetPlatformActivity;

public class SyncSuccessActivity extends BaseActivity {

    @Bind(R.id.tv_succeed)
    TextView mTvSucceed;
    private int mode;

    /**
     * Callers pass the same mode the sync screen used; a missing extra reads back as 0.
     */
    public static void launch(Context context, int mode) {
        Intent intent = new Intent(context, SyncSuccessActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_success);
        getTitleBar().setHeaderTitle("同步商品");
        mode = getIntent().getIntExtra("mode", 0);
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then NetPlatformActivity is started and this activity
        // is finished. Back therefore leads to NetPlatformActivity rather than to an earlier step.
        super.onBackPressed();
        start(getContext(), NetPlatformActivity.class);
        finish();
    }
}
