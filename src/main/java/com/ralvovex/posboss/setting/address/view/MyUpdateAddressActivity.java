/*
 * Lets the user edit the store address and contact person, then saves them. onCreate reads the
 * ContactInfo extra, binds the views and fills the form, or starts a blank one with male selected.
 * The community is not typed. selectAddress opens TencentMapActivity with request code 2, and
 * onActivityResult replaces contactInfo with the returned copy and shows its cell. The sex radio
 * writes contactSex straight into contactInfo, while the text fields are copied only in save. save
 * checks the fields in order, then posts contactInfo through StoreAddressService and closes on
 * success.
 */
package com.ralvovex.posboss.setting.address.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.setting.address.api.StoreAddressService;
import com.ralvovex.posboss.setting.address.model.ContactInfo;

public class MyUpdateAddressActivity extends CuteActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The single object that is edited, sent to the map picker and saved. It is replaced whenever
     * the picker returns a result.
     */
    private ContactInfo contactInfo;
    private TextView villageView;
    private EditText buildEdit;

    private EditText nickEdit;
    private EditText telEdit;
    private RadioGroup sexGroup;
    private TextView tipsView;

    public static void start(Context context, ContactInfo contactInfo) {
        Intent intent = new Intent(context, MyUpdateAddressActivity.class);
        intent.putExtra("contact_info", contactInfo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_update_address);

        // The intent must be read before the views are set up. A new ContactInfo must also exist
        // before sexGroup.check, because check fires onCheckedChanged, which writes into
        // contactInfo.
        readIntent();
        initViews();
        if(contactInfo==null){
            contactInfo =new ContactInfo();
            // Checking male fires the listener and sets contactSex to 0.
            sexGroup.check(R.id.rb_male);
        } else {
            fillForm();
        }
    }

    private void readIntent() {
        contactInfo = (ContactInfo) getIntent().getSerializableExtra("contact_info");
    }

    private void initViews() {
        getTitleBar().setHeaderTitle("门店地址及联系人");
        villageView = (TextView) findViewById(R.id.edt_village);
        buildEdit = (EditText) findViewById(R.id.edt_build);
        nickEdit = (EditText) findViewById(R.id.edt_nick);
        telEdit = (EditText) findViewById(R.id.edt_tel);
        sexGroup = (RadioGroup) findViewById(R.id.rp_sex);
        tipsView = (TextView) findViewById(R.id.tv_tips);

        tipsView.setText("*地址作用:1会展示在门店页面;2作为进货时的收货地址;");
        sexGroup.setOnCheckedChangeListener(this);
    }

    private void fillForm() {
        villageView.setText(contactInfo.cell);
        buildEdit.setText(contactInfo.houseNumber);
        telEdit.setText(contactInfo.contactTel);
        nickEdit.setText(contactInfo.contactName);
        // A contactSex of 0 selects male, and any other value selects female.
        sexGroup.check(contactInfo.contactSex==0 ? R.id.rb_male : R.id.rb_female);
    }

    public void selectAddress(View view) {
        // The current contactInfo goes to the picker, so the copy that comes back keeps the fields
        // already set here.
        TencentMapActivity.start(this, contactInfo);
    }

    public void save(View view) {
        // Only the first empty field is reported, in the order community, building and door
        // number, name, phone, so each tap shows at most one toast.
        if(TextUtils.isEmpty(villageView.getText().toString())){
            ToastUtils.showShort("请选择小区");
        } else if(TextUtils.isEmpty(buildEdit.getText().toString())){
            ToastUtils.showShort("请填写楼栋和门牌");
        } else if(TextUtils.isEmpty(nickEdit.getText().toString())){
            ToastUtils.showShort("请填写您的昵称");
        }else if(TextUtils.isEmpty(telEdit.getText().toString())){
            ToastUtils.showShort("请填写电话");
        } else {
            // The community, the coordinates and the sex are already in contactInfo, so only the
            // three typed fields are copied before sending.
            contactInfo.contactName = nickEdit.getText().toString();
            contactInfo.contactTel = telEdit.getText().toString();
            contactInfo.houseNumber = buildEdit.getText().toString();

            setObservable(createService(StoreAddressService.class).saveAddress(contactInfo),
                    new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                        @Override
                        public void handleSuccess(BaseResult result) {
                            super.handleSuccess(result);
                            MyUpdateAddressActivity.this.finish();
                        }
                    });
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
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
        // Request code 2 matches the one used by TencentMapActivity.start. A back press gives no
        // data, so the form is left unchanged.
        if (requestCode == 2 && data != null) {
            // The returned object is a deserialized copy, so it replaces contactInfo as a whole,
            // including the name and phone that were copied before the picker opened.
            contactInfo = (ContactInfo) data.getSerializableExtra("address_info");
            villageView.setText(contactInfo.cell);
        }
    }
}
