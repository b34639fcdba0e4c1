package com.ralvovex.posboss.setting.other.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ToastUtils;

/**
 * Shows the collection QR image and offers a save button.
 */
public class CollectionQrCodeActivity extends CuteActivity {
    @Bind(R.id.iv_qr_code)
    ImageView mQrCode;

    private String qrCodeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initQrCode, which draws into mQrCode.
        setContentView(R.layout.activity_collection_qr_code);
        getTitleBar().setHeaderTitle("收款");
        initQrCode();
    }

    private void initQrCode() {
        Intent intent = getIntent();
        qrCodeUrl = intent.getStringExtra("accountQrcode");
        qrCodeUrl = "https://gss0.bdstatic.com/94o3dSag_xI4khGkpoWK1HF6hhy/baike/c0%3Dbaike80%2C5%2C5%2C80%2C26/sign=fa9140accd95d143ce7bec711299e967/2934349b033b5bb571dc8c5133d3d539b600bc12.jpg";
        ImageLoader.loadThumbnail(getContext(),qrCodeUrl,mQrCode);
    }

    /**
     * The extra key must match the "accountQrcode" read in initQrCode.
     */
    public static void start(Activity activity,String accountQrcode) {
        Intent intent = new Intent(activity, CollectionQrCodeActivity.class);
        intent.putExtra("accountQrcode", accountQrcode);
        activity.startActivity(intent);
    }

    public void onSaveClick(View view) {
        ToastUtils.showShortCentered("保存按钮点击了");
    }
}
