/*
 * Result screen at the end of the flow, showing a message chosen by an int "type" extra. Both the
 * main button and the back actions start LoginActivity and finish this screen, so back leads to
 * login rather than to the previous step.
 */
package com.ralvovex.posboss.user.newshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.user.LoginActivity;

public class NewShopIdVerify6Activity extends CuteActivity {

    @Bind(R.id.btn_verify)
    Button mBtnVerify;
    @Bind(R.id.tv_succeed)
    TextView mTvSucceed;
    private int verifyType;

    /**
     * Writes the type under the same "type" key that onCreate reads back.
     */
    public static void startWithType(Activity fromActivity,int type) {
        Intent intent = new Intent(fromActivity, NewShopIdVerify6Activity.class);
        intent.putExtra("type", type);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop_id_verify6);
        ButterKnife.bind(this);
        // The type defaults to 0 when the extra is absent, so a plain start shows the type-0
        // message. Any value other than 0 or 1 leaves the layout's own texts in place.
        verifyType = getIntent().getIntExtra("type", 0);
        if (verifyType == 0) {
            mTvSucceed.setText("恭喜您，添加银行卡成功");
        } else if (verifyType == 1) {
            mTvSucceed.setText("新密码已生成，请注意查收手机短信！");
            mBtnVerify.setText("现在登录");
        }
        mBtnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseActivity.start(getContext(), LoginActivity.class);
                finish();
            }
        });
        // The title bar's back button goes through onBackPressed so it gets the same redirect to
        // login.
        getTitleBar().setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        start(getContext(), LoginActivity.class);
        this.finish();
    }
}
