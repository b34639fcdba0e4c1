/*
 * Second step of creating a new shop: collects the store name, contact person, contact sex, phone,
 * an optional partner name and a logo image, then sends the NewStore received from the previous
 * screen to the server. Picking a photo starts an upload at once, and the returned path is kept in
 * logoUrl while a shared progress listener draws the upload percent over the thumbnail. The title
 * bar's next button runs validateInput, which copies the form into newStore only when every check
 * passes, and then submitStore creates the store and opens step three with the same object. The
 * picker, the validator and the click handler all read uploadingLogo and hold back while an upload
 * runs.
 */
package com.ralvovex.posboss.user.newshop;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.transfer.ImageUploader;
import com.ralvovex.posboss.common.transfer.ResultCallback;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.ProcessImageView;
import com.ralvovex.posboss.common.view.PhotoPickDialog;
import com.ralvovex.posboss.core.NewShopNavigator;
import com.ralvovex.posboss.user.StoreApi;
import com.ralvovex.posboss.user.model.NewStore;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * description: 商家信息（名称、联系人、电话及商户logo）
 */

public class NewShop2Activity extends CuteActivity implements EasyPermissions.PermissionCallbacks {
    @Bind(R.id.et_store_name)
    ItemEditView mEtStoreName;
    @Bind(R.id.et_contacts)
    ItemEditView mEtContacts;
    @Bind(R.id.rb_male)
    RadioButton mRbMale;
    @Bind(R.id.rb_female)
    RadioButton mRbFemale;
    @Bind(R.id.rp_sex)
    RadioGroup mRpSex;
    @Bind(R.id.et_tel)
    ItemEditView mEtTel;
    @Bind(R.id.ic_arrow_logo)
    ImageView mIcArrowLogo;
    @Bind(R.id.rv_logo)
    RelativeLayout mRvLogo;
    @Bind(R.id.iv_logo)
    ImageView mIvLogo;
    @Bind(R.id.et_partner)
    ItemEditView mEtPartner;
    /**
     * Draft passed in under the "newstore" extra; this screen fills it in and hands it on to step
     * three.
     */
    private NewStore newStore;
    private PhotoPickDialog photoDialog;
    private ProcessImageView logoProgressView;

    /**
     * True from photo selection until the upload callback reports success or error.
     */
    private boolean uploadingLogo;
    /**
     * Server path of the uploaded logo; it stays null until an upload succeeds, and validateInput
     * requires it.
     */
    private String logoUrl;
    private String storeName;
    private String contactName;
    private String contactTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop2);
        ButterKnife.bind(this);
        logoProgressView = (ProcessImageView) findViewById(R.id.iv_progress_logo);
        newStore = (NewStore) getIntent().getSerializableExtra("newstore");

        initStoreInfoForm();
        // Progress for requests to the upload URL reaches the listener registered here through the
        // ProgressManager singleton.
        ProgressManager.getInstance().addRequestLisenter(RetrofitClient.uploadUrl, createProgressListener());
    }

    @NonNull
    private ProgressListener createProgressListener() {
        return createProgressListener(new WeakReference<>(logoProgressView));
    }

    /**
     * The method is static so the anonymous listener holds no reference to the activity, and the
     * view is held weakly, so the singleton that keeps the listener does not keep the screen
     * alive. Once the view has been collected, progress updates are dropped.
     */
    @NonNull
    private static ProgressListener createProgressListener(final WeakReference<ProcessImageView> viewRef) {
        return new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                int percent = progressInfo.getPercent();
                ProcessImageView view = viewRef.get();
                if (view != null) {
                    view.setProgress(percent);
                }
            }

            @Override
            public void onError(long id, Exception e) {
                e.printStackTrace();
            }
        };
    }

    private void initStoreInfoForm() {
        getTitleBar().setHeaderTitle("商家信息（2/4）");
        SpannableStringBuilder sb = new SpanUtils().append("下一步").create();
        initLogoPicker();
        bindNextButton(sb);
    }

    /**
     * Defaults the sex group to male and sets up the photo dialog, whose selection starts an
     * upload at once.
     */
    private void initLogoPicker() {
        mRpSex.check(R.id.rb_male);
        photoDialog = new PhotoPickDialog(this);
        photoDialog.setPhotoSelectListener(new PhotoPickDialog.PhotoSelectListener() {
            @Override
            public void onPhotoSelected(Uri photoUri) {
                // Set before the upload starts, so a tap on next or on the logo is refused while
                // the upload runs.
                uploadingLogo = true;
                mIvLogo.setVisibility(View.GONE);
                logoProgressView.setVisibility(View.VISIBLE);
                //显示所选图片的缩略图
                ImageLoader.loadThumbnail(NewShop2Activity.this.getContext(), photoUri.getPath(), logoProgressView);
                new ImageUploader<String>(NewShop2Activity.this.getContext(), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String path) {
                        logoUrl = path;
                        uploadingLogo = false;
                    }

                    @Override
                    public void onError(Throwable error) {
                        // An error leaves logoUrl unchanged, so a logo from an earlier successful
                        // upload still counts for validation.
                        super.onError(error);
                        uploadingLogo = false;
                        ToastUtils.showShortCentered("上传失败");
                    }
                }).upload(photoUri, true);
            }
        });
    }

    private void bindNextButton(SpannableStringBuilder sb) {
        // step is set to 1 only after validation passes, right before the store is sent.
        getTitleBar().setRightButton(sb.toString(), view -> {
            if (validateInput()) {
                newStore.step = 1;
                submitStore();
            }
        });

        mRpSex.setOnCheckedChangeListener((radioGroup, i) -> {
            // Maps the checked button to contactSex: 0 for male and 1 for female. Any other id
            // leaves the value unchanged.
            switch (i) {
                case R.id.rb_male:
                    newStore.contactSex = 0;
                    break;
                case R.id.rb_female:
                    newStore.contactSex = 1;
                    break;
            }
        });
    }

    private void submitStore() {
        StoreApi api = RetrofitClient.getInstance().create(StoreApi.class);
        setObservable(api.createStore(newStore), new ResultSubscriber<BaseResult<Map<String, String>>>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<Map<String, String>> result) {
                // Opens step three only on success, passing the same newStore.
                super.handleSuccess(result);
                NewShopNavigator.stepNavigator.startShop3(NewShop2Activity.this, newStore);
            }
        });
    }

    /**
     * Runs the checks in a fixed order and shows only the first failure: upload in progress, empty
     * store name, a name longer than 10 characters, empty contact, empty phone, then missing logo.
     * For example, an 11-character name with every other field filled fails at the length check,
     * and nothing is copied. newStore is written only when every check passes. The partner field
     * is not checked and may be empty.
     */
    public boolean validateInput() {
        boolean validate = false;
        storeName = mEtStoreName.getValue();
        contactName = mEtContacts.getValue();
        contactTel = mEtTel.getValue();

        if (uploadingLogo) {
            ToastUtils.showShortCentered("图片上传中请稍后");
        } else if (TextUtils.isEmpty(storeName)) {
            ToastUtils.showShort("请填写商家名称");
        } else if (storeName.length() > 10) {
            ToastUtils.showShort("商家名称请在10个字以内");
        } else if (TextUtils.isEmpty(contactName)) {
            ToastUtils.showShort("请填写联系人姓名");
        } else if (TextUtils.isEmpty(contactTel)) {
            ToastUtils.showShort("请填写您的联系电话");
        } else if (TextUtils.isEmpty(logoUrl)) {
            ToastUtils.showShortCentered("请上传商家图片");
        } else {
            newStore.storeName = storeName;
            newStore.contactName = contactName;
            newStore.contactTel = contactTel;
            newStore.promoterName = mEtPartner.getValue();
            if (logoUrl != null) {
                newStore.storeLogo = logoUrl;
            }
            validate = true;
        }
        return validate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the photo dialog; initLogoPicker creates that dialog
        // during onCreate, so it is already set here.
        photoDialog.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Only a refusal is acted on, by telling the user where to turn the camera permission on.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showShort("如果您想使用拍照功能，请在权限管理中将它打开。");
    }

    @OnClick({R.id.iv_logo, R.id.iv_progress_logo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
            case R.id.iv_progress_logo:
                // Both the static logo and the progress view open the picker, so the logo can be
                // replaced after an upload. The permission request does not end the handler: in
                // the same click the dialog is still shown unless an upload is running.
                String[] perms = new String[]{Manifest.permission.CAMERA};
                if (!EasyPermissions.hasPermissions(this, perms)) {
                    EasyPermissions.requestPermissions(this, "亲，拍照必须使用此权限", 0, perms);
                }
                if (uploadingLogo) {
                    ToastUtils.showShortCentered("图片上传中请稍后");
                } else {
                    photoDialog.show();
                }
                break;
        }
    }
}
