/*
 * onCreate sets the activity_temple layout and the header title. Nothing here loads content into
 * mIvTemple, which is only declared for binding to iv_temple.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;

/**
 * 功能：小票模板预览
 */

public class TempleActivity extends BaseActivity {
    @Bind(R.id.iv_temple)
    ImageView mIvTemple;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temple);
        getTitleBar().setHeaderTitle("小票模板");
    }
}
