/*
 * Lets a signed-in user change the password. enter checks the three fields in order, copies the
 * old and new passwords into the reusable PasswordInfo and posts it through modifyPassword. On
 * success it logs the session out and lets the login screen replace the whole task. A failed check
 * shows a toast and sends nothing.
 */
package com.ralvovex.posboss.setting.other.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.setting.other.api.SettingService;
import com.ralvovex.posboss.setting.other.model.PasswordInfo;
import com.ralvovex.posboss.user.LoginActivity;
import com.ralvovex.posboss.user.UserSession;

public class ModifyPswActivity extends CuteActivity {

    /**
     * Created once in onCreate and overwritten on each submit.
     */
    private PasswordInfo passwordInfo;
    private EditText oldPswEdit;
    private EditText newPswEdit;
    private EditText enterPswEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ModifyPswActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_psw);
        passwordInfo = new PasswordInfo();
        initViews();
    }

    private void initViews() {
        getTitleBar().setHeaderTitle("修改密码");
        oldPswEdit = (EditText) findViewById(R.id.edt_old_psw);
        newPswEdit = (EditText) findViewById(R.id.edt_new_psw);
        enterPswEdit = (EditText) findViewById(R.id.edt_enter_psw);
    }

    public void enter(View view) {
        String oldPsw = oldPswEdit.getText().toString();
        String newPsw = newPswEdit.getText().toString();
        String enterPsw = enterPswEdit.getText().toString();
        // The checks run in order and stop at the first failure. For example, an empty old
        // password together with a mismatched new pair reports only the missing old password.
        if (TextUtils.isEmpty(oldPsw)) {
            ToastUtils.showShort("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPsw)) {
            ToastUtils.showShort("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(enterPsw)) {
            ToastUtils.showShort("请再次输入新密码");
            return;
        }
        // The comparison is exact and case-sensitive, so "Abc1" and "abc1" are rejected as
        // different.
        if (!enterPsw.equals(newPsw)) {
            ToastUtils.showShort("两次输入的新密码不一致");
            return;
        }
        passwordInfo.newPwd = newPsw;
        passwordInfo.oldPwd = oldPsw;
        setObservable(createService(SettingService.class).modifyPassword(passwordInfo), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult result) {
                // The session is logged out first, so the login screen starts without the old
                // session.
                UserSession.getInstance().logout();
                Intent intent=new Intent(ModifyPswActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity of the task, this one included,
                // so back cannot return to the settings screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
