/*
 * Manual address step of the new-store wizard, started through start with the store in the
 * "newstore" extra. Tapping the area item opens a map screen, and its result copies the picked
 * place's coordinates, name, province and city into the store. The next button requires both the
 * area and the door value, then writes the door number and forwards the store to step six.
 */
package com.ralvovex.posboss.user.newshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.core.NewShopNavigator;
import com.ralvovex.posboss.setting.address.model.ContactInfo;
import com.ralvovex.posboss.setting.address.view.TencentMapActivity;
import com.ralvovex.posboss.user.model.NewStore;

public class NewShop5_1Activity extends BaseActivity {
    private NewStore store;
    @Bind(R.id.item_area)
    MyItemView mItemArea;
    @Bind(R.id.item_door)
    ItemEditView mItemDoor;
    private ContactInfo contactInfo;

    /**
     * Puts the store under the same "newstore" key that onCreate reads back; the putExtra overload
     * used here requires NewStore to be Serializable.
     */
    public static void start(Activity activity, NewStore store) {
        Intent intent = new Intent(activity, NewShop5_1Activity.class);
        intent.putExtra("newstore", store);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop5_1);
        ButterKnife.bind(this);
        store = (NewStore) getIntent().getSerializableExtra("newstore");
        initTitleBar();
        // This empty object is handed to the map screen on each area tap until a result replaces
        // it.
        contactInfo = new ContactInfo();
        mItemArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TencentMapActivity.start(NewShop5_1Activity.this, contactInfo);
            }
        });
    }


    private void initTitleBar() {
        getTitleBar().setHeaderTitle("商家地址（4/5）");
        setupNextButton(new SpanUtils().append("下一步").create());
    }

    private void setupNextButton(SpannableStringBuilder builder) {
        getTitleBar().setRightButton(builder.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area check comes first, so when both are empty only the area message shows.
                if (TextUtils.isEmpty(mItemArea.getValue())) {
                    ToastUtils.showShort("请选择小区或大厦");
                    return;
                } else if (TextUtils.isEmpty(mItemDoor.getValue())) {
                    ToastUtils.showShort("请填写楼栋和门牌");
                    return;
                }
                // Only the door number is written here. The area and coordinates were stored when
                // the area result arrived.
                store.houseNumber = mItemDoor.getValue();
                NewShopNavigator.StepNavigator.startShop6(NewShop5_1Activity.this, store);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 2 that carries a data intent is handled here; any other
        // result is ignored by this method.
        if (requestCode == 2 && data != null) {
            contactInfo = (ContactInfo) data.getSerializableExtra("address_info");
            // The area item shows the picked cell name, which is the value the next button's empty
            // check reads.
            mItemArea.setValue(contactInfo.cell);
            store.longitude = contactInfo.longitude;
            store.latitude = contactInfo.latitude;
            store.cell = contactInfo.cell;
            store.province = contactInfo.province;
            store.city = contactInfo.city;
        }
    }
}
