/*
 * Shows a collection QR code image whose URL arrives as the "accountQrcode" intent extra. start
 * writes that extra, and onCreate sets the layout before initQrCode reads the extra back and loads
 * it into mQrCode as a thumbnail. The key string must match in both places.
 */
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

public class CollectionQrCodeActivity extends CuteActivity {
    @Bind(R.id.iv_qr_code)
    ImageView mQrCode;

    private String qrCodeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_qr_code);
        getTitleBar().setHeaderTitle("收款");
        initQrCode();
    }

    private void initQrCode() {
        Intent intent = getIntent();
        // A missing extra yields null here, and that null is passed as is to the image loader.
        qrCodeUrl = intent.getStringExtra("accountQrcode");
        ImageLoader.loadThumbnail(getContext(),qrCodeUrl,mQrCode);
    }

    public static void start(Activity activity,String accountQrcode) {
        Intent intent = new Intent(activity, CollectionQrCodeActivity.class);
        intent.putExtra("accountQrcode", accountQrcode);
        activity.startActivity(intent);
    }

    /**
     * The save handler only shows a short centered toast.
     */
    public void onSaveClick(View view) {
        ToastUtils.showShortCentered("保存按钮点击了");
    }
}
