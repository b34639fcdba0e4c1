/*
 * Second step of new-shop setup: the user picks a business-licence photo, it is uploaded, and the
 * returned URL is added to the AuthenticationInfo from the previous step before that object goes
 * to step three. onCreate binds the views, empties the licence list, builds the title bar and
 * photo dialog, and registers an upload-progress listener that draws into the overlay view. A
 * click on either image opens the dialog unless an upload is running. The dialog's selection
 * callback starts the upload, so onActivityResult must forward results for that callback to fire.
 */
package com.ralvovex.posboss.user.newshop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.transfer.ImageUploader;
import com.ralvovex.posboss.common.transfer.ResultCallback;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.view.ProcessImageView;
import com.ralvovex.posboss.common.view.PhotoPickDialog;
import com.ralvovex.posboss.core.NewShopNavigator;
import com.ralvovex.posboss.user.model.AuthenticationInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

public class NewShopIdVerify2Activity extends CuteActivity {

    @Bind(R.id.img)
    ImageView mImg;
    private ProcessImageView progressImageView;
    private AuthenticationInfo authInfo;
    private PhotoPickDialog imagePicker;
    /**
     * True from photo selection until the upload succeeds or fails. While it is set, image clicks
     * show a wait toast instead of reopening the dialog.
     */
    private boolean uploading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop_id_verify2);
        ButterKnife.bind(this);
        progressImageView = (ProcessImageView) findViewById(R.id.img_progress);
        authInfo = (AuthenticationInfo) getIntent().getSerializableExtra("AuthenticationInfo");
        // Replaces any licence list that came in the extra with an empty one, so the next button
        // stays blocked until an upload succeeds on this screen. The extra must be present, or
        // this line throws on null.
        authInfo.businessLicense = new ArrayList<>();
        setupTitleBar();
        initImagePicker();
        // The listener is keyed on the upload URL, so any request to that URL drives this screen's
        // progress overlay.
        ProgressManager.getInstance().addRequestLisenter(RetrofitClient.uploadUrl, createProgressListener());
    }

    @NonNull
    private ProgressListener createProgressListener() {
        return createProgressListener(new WeakReference<>(progressImageView));
    }

    /**
     * Because this method is static, the anonymous listener captures only the weak reference and
     * not the activity. Once the view has been collected, progress updates are dropped.
     */
    @NonNull
    private static ProgressListener createProgressListener(final WeakReference<ProcessImageView> viewRef) {
        return new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                //这里建议拿到 ProgressInfo的 进度百分比来设置 0-100 的进度
                int progress = progressInfo.getPercent();
                ProcessImageView view = viewRef.get();
                if (view != null) {
                    view.setProgress(progress);
                }
            }

            // Only logs the error. The uploading flag is reset by the uploader's own error
            // callback, not here.
            @Override
            public void onError(long id, Exception e) {
                //请求失败回调
                e.printStackTrace();
            }
        };
    }

    private void setupTitleBar() {
        getTitleBar().setHeaderTitle("营业执照验证（2/3）");
        setupNextButton (new SpanUtils()
                .append("下一步")
                .create());
    }

    private void setupNextButton (SpannableStringBuilder ssb) {
        getTitleBar().setRightButton(ssb.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each successful upload appends one entry, so after two uploads the list holds
                // two licences, and any one of them satisfies this check.
                if (authInfo.businessLicense.size() <= 0) {
                    ToastUtils.showShort("请上传营业图片");
                } else {
                    NewShopNavigator.stepNavigator.startIdVerify3(NewShopIdVerify2Activity.this, authInfo);
                }
            }
        });
    }



    @OnClick({R.id.img, R.id.img_progress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img:
            case R.id.img_progress:
                onImageClick();
                break;
        }
    }

    private void onImageClick() {
        if (uploading) {
            ToastUtils.showShortCentered("图片上传中请稍后");
        } else {
            imagePicker.show();
        }
    }

    private void initImagePicker() {
        imagePicker = new PhotoPickDialog(this);
        imagePicker.setPhotoSelectListener(new PhotoPickDialog.PhotoSelectListener() {
            @Override
            public void onPhotoSelected(Uri imageUri) {
                uploading = true;
                // The plain image is hidden, and the overlay shows the local file while the
                // progress listener fills in the percentage.
                mImg.setVisibility(View.GONE);
                progressImageView.setVisibility(View.VISIBLE); // 显示进度
                ImageLoader.loadImage(getContext(), imageUri.getPath(), progressImageView);
                new ImageUploader<String>(NewShopIdVerify2Activity.this, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        authInfo.businessLicense.add(new AuthenticationInfo.BusinessLicense(s));
                        ImageLoader.loadThumbnail(getContext(), s, mImg);
                        uploading = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base callback's error handling runs first. Then the flag is cleared
                        // so the user can pick another photo.
                        super.onError(throwable);
                        uploading = false;
                    }
                }).upload(imageUri, false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the dialog, which delivers the picked photo through the
        // selection listener set in initImagePicker.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }
}
