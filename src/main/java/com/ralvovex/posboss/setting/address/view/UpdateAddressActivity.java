/*
 * Lets the user fill in or edit one delivery contact and hands it back to the caller. onCreate
 * reads an optional ContactInfo from the incoming intent. The radio group writes the chosen sex
 * into that shared object, and the map screen can replace it with a picked location. save
 * validates the form, copies the typed fields into the object and returns it as the activity
 * result under the key data.
 */
package com.ralvovex.posboss.setting.address.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.UiUtils;
import com.ralvovex.posboss.setting.address.model.ContactInfo;

/**
 * 添加地址
 */
public class UpdateAddressActivity extends CuteActivity implements RadioGroup.OnCheckedChangeListener {


    @Bind(R.id.iv_back2)
    ImageView ivBack2;
    @Bind(R.id.tv_village)
    TextView tvVillage;
    @Bind(R.id.et_build)
    EditText etBuild;
    @Bind(R.id.et_contacts)
    EditText etNick;
    @Bind(R.id.rp_sex)
    RadioGroup rpSex;
    @Bind(R.id.et_tel)
    EditText etTel;

    /**
     * Shared by every handler here; onCreate makes a blank one when the intent carries none.
     */
    private ContactInfo contactInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoHeaderContentView(R.layout.activity_update_address);

        contactInfo = (ContactInfo) getIntent().getSerializableExtra("contact_info");
        ivBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The listener is attached before either check call below, so the initial selection
        // already writes contactSex. contactInfo must be non-null by then, because
        // onCheckedChanged dereferences it.
        rpSex.setOnCheckedChangeListener(this);


        if (contactInfo == null) {
            contactInfo = new ContactInfo();
            rpSex.check(R.id.rb_male);
        } else {
            fillForm();
        }

    }

    private void fillForm() {
        tvVillage.setText(contactInfo.cell);
        etBuild.setText(contactInfo.houseNumber + "");
        UiUtils.moveCursorToEnd(etBuild);
        etTel.setText(contactInfo.contactTel);
        etNick.setText(contactInfo.contactName);
        // A contactSex of 0 selects male; any other value selects female.
        rpSex.check(contactInfo.contactSex == 0 ? R.id.rb_male : R.id.rb_female);
    }


    /**
     * The checks run in order, and the first one that fails shows its message and returns, leaving
     * contactInfo untouched. The community text is set only from contactInfo.cell, never typed by
     * the user.
     */
    public void save(){
        if (TextUtils.isEmpty(tvVillage.getText().toString())) {
            ToastUtils.showShort("请选择小区");
            return;
        }
        if (TextUtils.isEmpty(etBuild.getText().toString())) {
            ToastUtils.showShort("请填写楼栋和门牌");
            return;
        }
        if (TextUtils.isEmpty(etNick.getText().toString())) {
            ToastUtils.showShort("请填写您的昵称");
            return;
        }
        if (TextUtils.isEmpty(etTel.getText().toString())) {
            ToastUtils.showShort("请填写电话");
            return;
        }
        // The phone must be exactly 11 characters long, so a 10-digit entry such as 1380013800 is
        // rejected; the characters themselves are not checked.
        if (etTel.getText().toString().length() != 11) {
            ToastUtils.showShort("手机号格式不正确");
            return;
        }
        contactInfo.contactName = etNick.getText().toString();
        contactInfo.contactTel = etTel.getText().toString();
        contactInfo.houseNumber = etBuild.getText().toString();

        setResult(RESULT_OK, new Intent().putExtra("data", contactInfo));
        finish();
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Ids other than the two radio buttons leave contactSex as it was.
        switch (i) {
            case R.id.rb_male:
                contactInfo.contactSex = 0;
                break;
            case R.id.rb_female:
                contactInfo.contactSex = 1;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && data != null) {
            // The returned object replaces contactInfo entirely, so later radio changes and save
            // write onto this new object.
            contactInfo = (ContactInfo) data.getSerializableExtra("address_info");
            tvVillage.setText(contactInfo.cell);
        }
    }

    @OnClick({R.id.ll_village, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_village:
                TencentMapActivity.start(this, contactInfo);
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }
}
