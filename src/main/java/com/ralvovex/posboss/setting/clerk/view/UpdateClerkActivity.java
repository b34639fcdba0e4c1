/*
 * One screen serves both adding and editing a clerk: a ClerkInfo in the "clerk" intent extra means
 * edit mode, and no extra means add mode with a new ClerkInfo. onCreate must run readIntent before
 * initViews and fillForm, because both read isEditing and clerk. Roles load through the presenter
 * and arrive in showRoles, which builds the role picker. A picker choice writes the role into
 * clerk, and save copies the text fields into the same object before passing it to the presenter
 * to add or update. The presenter ends the screen through closePage or closePageAfterDelete.
 */
package com.ralvovex.posboss.setting.clerk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.mvp.MvpBaseActivity;
import com.ralvovex.posboss.common.mvp.MvpPresenter;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.OptionPicker;
import com.ralvovex.posboss.setting.clerk.model.ClerkInfo;
import com.ralvovex.posboss.setting.clerk.model.EmployeeRole;
import com.ralvovex.posboss.setting.clerk.presenter.ClerkEditPresenter;
import com.ralvovex.posboss.setting.clerk.presenter.ClerkEditPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/*
    设置-添加/编辑员工界面
 */
public class UpdateClerkActivity extends MvpBaseActivity
        implements
        OptionPicker.ActionPopupListener,
        UpdateClerkView {

    private View rootLayout;
    private View editLayout;
    private EditText roleEdit;
    private EditText nameEdit;
    private EditText telEdit;
    private EditText pswEdit;
    private Button saveButton;

    /**
     * Role id of the edited clerk, used only to preselect the picker; in add mode it stays 0, so
     * the first role is preselected unless some role has id 0.
     */
    private int roleId;
    private List<EmployeeRole> roles;
    private OptionPicker rolePopup;
    private ClerkInfo clerk;
    private boolean isEditing;

    public static void startAdd(Context context) {
        // A null extra makes readIntent pick add mode.
        startEdit(context, null);
    }

    public static void startEdit(Context context, ClerkInfo clerk) {
        Intent intent = new Intent(context, UpdateClerkActivity.class);
        intent.putExtra("clerk", clerk);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_clerk);

        readIntent();

        initViews();

        fillForm();

        ((ClerkEditPresenter) getPresenter()).loadRoles();
    }

    @Override
    public void showRoles(List<EmployeeRole> roles) {
        this.roles = roles;

        ArrayList<String> roleNames = new ArrayList<>();
        int currentPosition = 0;
        // Builds the picker labels in the order received and finds the index whose id equals
        // roleId; with no match index 0 stays selected, and with several matches the last one
        // wins.
        for (int i = 0; i < roles.size(); i++) {
            roleNames.add(roles.get(i).employeeRole);

            if (roles.get(i).id == roleId) currentPosition = i;
        }

        rolePopup = new OptionPicker(this, roleNames, currentPosition);
        rolePopup.setActionPopupListener(this);
    }

    private void readIntent() {
        if (getIntent().getSerializableExtra("clerk") != null) {
            isEditing = true;
            clerk = (ClerkInfo)getIntent().getSerializableExtra("clerk");
        } else {
            isEditing = false;
            clerk = new ClerkInfo();
        }
    }

    private void initViews() {
        getTitleBar().setHeaderTitle(isEditing ? "编辑店员" : "添加店员");

        roleEdit = (EditText) findViewById(R.id.edt_role);
        nameEdit = (EditText) findViewById(R.id.edt_name);
        telEdit = (EditText) findViewById(R.id.edt_tel);
        pswEdit = (EditText) findViewById(R.id.edt_psw);
        saveButton = (Button) findViewById(R.id.btn_save);
        rootLayout = findViewById(R.id.lny_root);
        editLayout = findViewById(R.id.lny_edit);
        // Edit mode shows the edit section and hides the single save button; add mode does the
        // reverse.
        editLayout.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        saveButton.setVisibility(isEditing ? View.GONE : View.VISIBLE);

    }

    private void fillForm() {
        // In add mode the fields stay blank and roleId stays 0.
        if (isEditing) {
            roleId = clerk.employeeRoleId;
            roleEdit.setText(clerk.employeeRole);
            nameEdit.setText(clerk.employeeName);
            telEdit.setText(clerk.telephone);
            pswEdit.setText(clerk.password);
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    /**
     * Checks role, name and telephone in that order and stops with a toast at the first empty one.
     * A password is required only when adding; when editing, an empty password field leaves
     * clerk.password as loaded. The role is not copied here because itemClick already wrote it
     * into clerk, or the passed-in clerk already held it.
     */
    private void save() {

        if (TextUtils.isEmpty(roleEdit.getText().toString())) {
            ToastUtils.showShort("请选择店员角色");
            return;
        }
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtils.showShort("请输入员工姓名");
            return;
        }
        if (TextUtils.isEmpty(telEdit.getText().toString())) {
            ToastUtils.showShort("请输入电话号码");
            return;
        }

        if (!isEditing) { //新增员工
            if (TextUtils.isEmpty(pswEdit.getText().toString())) {
                ToastUtils.showShort("请输入密码");
                return;
            }
            clerk.password = pswEdit.getText().toString();

        } else {  //更新员工
            if (!TextUtils.isEmpty(pswEdit.getText().toString())) {
                clerk.password = pswEdit.getText().toString();
            }
        }
        clerk.employeeName = nameEdit.getText().toString();
        clerk.telephone = telEdit.getText().toString();

        if (isEditing) {
            ((ClerkEditPresenter) getPresenter()).updateClerk(clerk);
        } else {
            ((ClerkEditPresenter) getPresenter()).addClerk(clerk);
        }


    }

    /**
     * Tapping the role field or its arrow toggles the picker. If roles have not arrived yet and
     * rolePopup is still null, the tap requests them again instead, and the user must tap again
     * after showRoles runs. Both save buttons go through save, and delete sends the clerk's id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
            case R.id.edt_role:
                if (rolePopup != null) {
                    if (!rolePopup.isShowing()) {
                        rolePopup.show(rootLayout);
                    } else {
                        rolePopup.dismiss();
                    }
                } else {
                    ((ClerkEditPresenter) getPresenter()).loadRoles();
                }
                break;
            case R.id.btn_save:
            case R.id.btn_edit_save:
                save();
                break;
            case R.id.btn_delete:
                ((ClerkEditPresenter) getPresenter()).deleteClerk(clerk.id);
                break;
            default:
                break;
        }

    }

    @Override
    public void itemClick(int position, String value) {
        // position indexes roles directly, which matches the picker because showRoles built both
        // lists in the same order.
        roleEdit.setText(roles.get(position).employeeRole);
        clerk.employeeRoleId = roles.get(position).id;
        clerk.employeeRole = roles.get(position).employeeRole;
    }

    @Override
    public void closePageAfterDelete() {
        finish();
    }

    @Override
    public MvpPresenter createPresenter() {
        return createClerkPresenter();
    }

    public ClerkEditPresenter createClerkPresenter() {
        return new ClerkEditPresenterImpl();
    }
}
