/*
 * Lets the user add a supplier or edit and delete an existing one. The mode depends on whether a
 * MySupplier arrives under the "supplier" extra. Add mode shows only the enter button. Edit mode
 * shows lnyEdit and fills the three fields. Each action goes through onClick to a request method.
 * Add and save first run validate, which also copies the form into supplier. Every successful
 * request shows a toast and finishes the screen.
 */
package com.ralvovex.posboss.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.operation.model.MySupplier;

public class AddSupplierActivity extends CuteActivity {

    @Bind(R.id.itv_supplier_name)
    ItemEditView itvSupplierName;
    @Bind(R.id.itv_contact)
    ItemEditView itvContact;
    @Bind(R.id.lny_edit)
    View lnyEdit;
    @Bind(R.id.itv_phone)
    ItemEditView itvPhone;
    @Bind(R.id.btn_enter)
    Button btnEnter;

    /**
     * The supplier being edited or created; validate copies the form into it, and the requests
     * send it as the body.
     */
    private MySupplier supplier;
    /**
     * Fixed in onCreate; it decides which controls are visible, and through them which request a
     * click can reach.
     */
    private boolean isNewSupplier;

    public static void launch(Context context) {
        start(context, AddSupplierActivity.class);
    }

    /**
     * The key "supplier" must match the key that onCreate reads back.
     */
    public static void launchWithSupplier(Context context, MySupplier supplier) {

        Intent intent = new Intent(context, AddSupplierActivity.class);
        intent.putExtra("supplier", supplier);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_supplier);

        // 判断是添加还是编辑，并显示设置数据
        supplier = (MySupplier) getIntent().getSerializableExtra("supplier");
        isNewSupplier = supplier == null;

        // Add mode hides lnyEdit and shows btnEnter, and edit mode does the reverse, so at any
        // time only one set of actions can be clicked.
        if (isNewSupplier) {
            lnyEdit.setVisibility(View.GONE);
            btnEnter.setVisibility(View.VISIBLE);
            getTitleBar().setHeaderTitle("添加供应商");
            supplier = new MySupplier();
        } else {
            lnyEdit.setVisibility(View.VISIBLE);
            btnEnter.setVisibility(View.GONE);
            getTitleBar().setHeaderTitle("编辑供应商");
            // 设置数据
            itvSupplierName.setValue(supplier.storeName).moveCursorToEnd();
            itvContact.setValue(supplier.contactName);
            itvPhone.setValue(supplier.contactTel);
        }

    }

    /**
     * The three button ids are told apart here; each branch hands off to one request method.
     */
    @OnClick({R.id.btn_delete, R.id.btn_save, R.id.btn_enter})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // 删除供应商
                deleteSupplier();
                break;
            case R.id.btn_save:
                // 保存编辑
                saveEdit();
                break;
            case R.id.btn_enter:
                // 添加供应商
                addNewSupplier();
                break;
        }
    }

    /**
     * validate must run first, because it is the step that fills supplier from the form; without
     * it the request would send an empty MySupplier.
     */
    private void addNewSupplier() {

        if (!validate()) return;

        setObservable(RetrofitClient.getInstance().create(OperationApi.class).addMySupplier(supplier), new ResultSubscriber(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult baseResult) {
                super.handleSuccess(baseResult);
                ToastUtils.showShort("添加成功");
                AddSupplierActivity.this.finish();
            }
        });

    }

    /**
     * Sends supplier.supplierId alongside the updated object, so the id from the passed supplier
     * decides which record changes.
     */
    private void saveEdit() {

        if (!validate()) return;

        setObservable(RetrofitClient.getInstance().create(OperationApi.class).updateMySupplier(supplier.supplierId, supplier), new ResultSubscriber(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult baseResult) {
                super.handleSuccess(baseResult);
                ToastUtils.showShort("修改成功");
                AddSupplierActivity.this.finish();
            }
        });
    }

    /**
     * No validation happens here, since only supplier.supplierId is sent.
     */
    private void deleteSupplier() {

        setObservable(RetrofitClient.getInstance().create(OperationApi.class).deleteMySupplier(supplier.supplierId), new ResultSubscriber(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult baseResult) {
                super.handleSuccess(baseResult);
                ToastUtils.showShort("删除成功");
                AddSupplierActivity.this.finish();
            }
        });

    }

    /**
     * Checks name, contact and phone in that order and reports only the first empty one. The
     * fields are copied into supplier only when all three are filled, so a failed check leaves
     * supplier unchanged.
     */
    private boolean validate() {

        if (TextUtils.isEmpty(itvSupplierName.getValue())) {
            ToastUtils.showShort("供应商名称为空");
            return false;
        } else if (TextUtils.isEmpty(itvContact.getValue())) {
            ToastUtils.showShort("联系人为空");
            return false;
        } else if (TextUtils.isEmpty(itvPhone.getValue())) {
            ToastUtils.showShort("联系电话为空");
            return false;
        } else {
            supplier.storeName = itvSupplierName.getValue();
            supplier.contactName = itvContact.getValue();
            supplier.contactTel = itvPhone.getValue();
            return true;
        }

    }
}
