/*
 * Shows the store's online-shop QR code and lets the user share it or save it to external storage.
 * onCreate asks the presenter to load the code, and showQrCode stores the returned info and loads
 * its image. Sharing and saving both require that info with a non-empty qrcode URL. On API 23 and
 * above, saving first checks both storage permissions, and if either is missing it requests them
 * with code 1 and finishes the save in onRequestPermissionsResult.
 */
package com.ralvovex.posboss.setting.store.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.model.ShareContent;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.thirdsdk.share.ShareManager;
import com.ralvovex.posboss.common.transfer.ImageUploader;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.setting.store.presenter.StoreSettingPresenter;
import com.ralvovex.posboss.setting.store.model.QrCodeInfo;

import java.io.File;

/**
 * 二维码
 */

public class QrCodeActivity extends AbstractStoreActivity {

    /**
     * Saves the image at the qrcode URL to savePath.
     */
    private ImageUploader imageSaver;
    private String savePath;
    private ImageView qrImageView;
    /**
     * Stays null until showQrCode runs, which is why the share and save handlers check it first.
     */
    private QrCodeInfo qrCodeInfo;

    public static void start(Context context) {
        context.startActivity(new Intent(context, QrCodeActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_qrcode);
        getTitleBar().setHeaderTitle("网店二维码");
        getTitleBar().setRightButton("分享", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks sharing before the code has loaded or when the URL is empty.
                if (qrCodeInfo != null && !TextUtils.isEmpty(qrCodeInfo.qrcode)) {
                    ShareContent shareContent = new ShareContent();
                    shareContent.setIconUrl(qrCodeInfo.qrcode);
                    shareContent.setTitle(qrCodeInfo.title);
                    shareContent.setContent(qrCodeInfo.content);
                    // The same qrcode URL serves as both the share icon and the share link.
                    shareContent.setLink(qrCodeInfo.qrcode);
                    ShareManager.getInstance().share(QrCodeActivity.this, shareContent);
                } else {
                    ToastUtils.showShort("二维码图片为空");
                }
            }
        });
        qrImageView = (ImageView) findViewById(R.id.iv_qrCode);
        imageSaver = new ImageUploader(this);
        ((StoreSettingPresenter) getPresenter()).loadQrCode();

        // 创建保存目录
        String folder = Environment.getExternalStorageDirectory() + "/pos_boss/";
        File file = new File(folder);
        if (!file.exists()) {
            // mkdir creates only the last directory, and its result is not checked.
            file.mkdir();
        }
        // Every save writes to this same file name.
        savePath = folder + "qrCode.png";
    }

    @Override
    public void showQrCode(QrCodeInfo qrCodeInfo) {
        // The base implementation is called before the info is stored and its image loaded.
        super.showQrCode(qrCodeInfo);
        this.qrCodeInfo = qrCodeInfo;
        ImageLoader.loadImage(this, qrCodeInfo.qrcode, qrImageView, 0, 0);
    }

    /**
     * Handles only the save-photo button, which must pass the same loaded-info check as sharing.
     */
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_photo:
                if (qrCodeInfo == null || TextUtils.isEmpty(qrCodeInfo.qrcode)) {
                    ToastUtils.showShort("二维码图片为空");
                } else {
                    // API 23 and above grant storage permissions at runtime, so they are checked
                    // here first.
                    if (Build.VERSION.SDK_INT >= 23) {
                        // 需要动态申请权限
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // If either permission is missing, both are requested under code 1,
                            // which onRequestPermissionsResult matches.
                            ActivityCompat.requestPermissions(this, new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, 1);
                        } else {
                            // 执行保存操作
                            imageSaver.saveImage(this, qrCodeInfo.qrcode, savePath);
                        }
                    } else {
                        imageSaver.saveImage(this, qrCodeInfo.qrcode, savePath);
                    }
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are passed to the superclass only.
        if (requestCode == 1) {
            // Only the first entry, the read permission, is checked before saving.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // qrCodeInfo was non-null with a URL when the request was made from btnClick.
                imageSaver.saveImage(this, qrCodeInfo.qrcode, savePath);
            } else {
                ToastUtils.showShort("请开启存储卡读写权限");
            }
        }
    }
}
