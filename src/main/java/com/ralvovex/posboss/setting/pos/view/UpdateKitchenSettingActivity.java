/*
 * Screen for creating a kitchen printer or editing an existing one, chosen by whether the
 * launching intent carries a "print_info" extra. onCreate loads or creates the PrintInfo, fills
 * the name and IP fields in edit mode, then sets the title, buttons and radio choice from it. The
 * enter and update buttons both run save, which checks the input, copies the form into that same
 * PrintInfo and sends it to the add or update call; delete sends only its id. The screen closes
 * itself only when the server reports success.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.setting.pos.api.PosApi;
import com.ralvovex.posboss.setting.pos.model.PrintInfo;

/**
 * 创建或编辑打印机
 */

public class UpdateKitchenSettingActivity extends CuteActivity {
    @Bind(R.id.edt_print_name)
    EditText mEdtPrintName;
    @Bind(R.id.edt_print_ip)
    EditText mEdtPrintIp;
    @Bind(R.id.btn_enter)
    Button mBtnEnter;
    @Bind(R.id.btn_delete)
    Button mBtnDelete;
    @Bind(R.id.btn_update)
    Button mBtnUpdate;
    @Bind(R.id.rg_layout)
    RadioGroup rgLayout;
    @Bind(R.id.rb_one)
    RadioButton rbOne;
    @Bind(R.id.rb_many)
    RadioButton rbMany;
    /**
     * Used by every step: it is loaded from the intent or newly built, then overwritten by save
     * just before it is sent.
     */
    private PrintInfo printInfo;
    private boolean isEditMode;//是否编辑模式

    /**
     * Any call that puts the extra opens the screen in edit mode, because initData only checks
     * that the extra is present; the object is read back with getSerializableExtra.
     */
    public static void start(Context context, PrintInfo printInfo) {
        Intent intent = new Intent(context, UpdateKitchenSettingActivity.class);
        intent.putExtra("print_info", printInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_kitchen_setting);

        // initData must run first, because initViews reads isEditMode and printInfo.printType,
        // which are both set there.
        initData();
        initViews();
    }

    private void initData() {
        if (getIntent().hasExtra("print_info")) {
            isEditMode = true;
            printInfo = (PrintInfo) getIntent().getSerializableExtra("print_info");
            fillFields();
        } else {
            printInfo = new PrintInfo();
            isEditMode = false;
        }
    }

    private void initViews() {
        // Edit mode shows delete and update and hides enter; create mode shows only enter.
        getTitleBar().setHeaderTitle(isEditMode?"编辑厨房打印机":"新建厨房打印机");
        mBtnDelete.setVisibility(isEditMode?View.VISIBLE:View.GONE);
        mBtnUpdate.setVisibility(isEditMode?View.VISIBLE:View.GONE);
        mBtnEnter.setVisibility(isEditMode?View.GONE:View.VISIBLE);
        rbOne.setChecked(printInfo.printType == 0);
        rbMany.setChecked(printInfo.printType == 1);

    }

    private void fillFields() {
        if (!TextUtils.isEmpty(printInfo.printerName)){
            mEdtPrintName.setText(printInfo.printerName);
            // Moves the cursor to the end of the filled text.
            mEdtPrintName.setSelection(printInfo.printerName.length());
        }

        if (!TextUtils.isEmpty(printInfo.printerIp)){
            mEdtPrintIp.setText(printInfo.printerIp);
            mEdtPrintIp.setSelection(printInfo.printerIp.length());
        }
    }

    private void save() {
        if (TextUtils.isEmpty(mEdtPrintName.getText().toString())) {
            ToastUtils.showShort("请输入打印机名字");
        } else if (TextUtils.isEmpty(mEdtPrintIp.getText().toString())){
            ToastUtils.showShort("请输入打印机IP");
        }else{
            printInfo.printerName = mEdtPrintName.getText().toString();
            printInfo.printerIp = mEdtPrintIp.getText().toString();
            // Any state other than the first radio being checked is stored as 1, so rbMany checked
            // gives printType 1.
            printInfo.printType = rbOne.isChecked()?0:1;

            // One subscriber handles both add and update; if the result is not a success, the
            // screen stays open with the entered values.
            setObservable(isEditMode?createService(PosApi.class).updatePrinter(printInfo.id,printInfo):createService(PosApi.class).addPrinter(printInfo), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                @Override
                public void onNext(BaseResult baseResult) {
                    super.onNext(baseResult);
                    if (baseResult.isSuccess()){
                        finish();
                    }
                }
            });
        }
    }

    private void deletePrinter() {
        // Sends only the id of the loaded printer; the delete button is visible only in edit mode,
        // where printInfo came from the intent.
        setObservable(createService(PosApi.class).deletePrinter(printInfo.id), new ResultSubscriber<BaseResult>(getStatusView(), 2) {
            @Override
            public void onNext(BaseResult result) {
                super.onNext(result);
                if (result.isSuccess()){
                    finish();
                }
            }
        });
    }

    /**
     * Update and enter both lead to save, which then picks update or add from isEditMode.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                deletePrinter();
                break;
            case R.id.btn_update:
                save();
                break;

            case R.id.btn_enter:
                save();
                break;
        }
    }
}
