/*
 * Export screen that sets its layout and the "导出" title. When send is tapped, it checks the email
 * field and shows a short toast asking for an email when the entered text is blank.
 */
package com.ralvovex.posboss.deal.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ValueUtils;

/**
 * 导出
 */
public class ExportDealActivity extends CuteActivity {

    @Bind(R.id.edt_mail)
    EditText mEdtEmail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_deal);
        getTitleBar().setHeaderTitle("导出");
    }

    /**
     * The clicked view is not read, and a non-blank address leads to no action in this method.
     */
    public void send(View v) {
        if (ValueUtils.isBlank(mEdtEmail.getText().toString())) {
            ToastUtils.showShort("请输入邮箱");
        }

    }
}
