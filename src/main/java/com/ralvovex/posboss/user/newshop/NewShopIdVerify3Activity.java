/*
 * Third step of new-shop setup: the user enters a bank card number and uploads a photo of the
 * card, and the number is checked with the server before the flow moves on. onCreate reads the
 * AuthenticationInfo extra, and initViews shows the holder name from it, builds the next button,
 * and sets up the photo dialog and the upload-progress listener. A card-image click checks the
 * camera permission, then opens the dialog unless an upload is running. A picked photo is uploaded
 * and its URL kept in bankCardImageUrl. The next button needs both the number and that URL, and
 * submitBankCard fills the card fields of authInfo from the query result before starting step
 * four.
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

import java.lang.ref.WeakReference;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.transfer.ImageUploader;
import com.ralvovex.posboss.common.transfer.ResultCallback;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.MyItemView;
import com.ralvovex.posboss.common.view.ProcessImageView;
import com.ralvovex.posboss.common.view.PhotoPickDialog;
import com.ralvovex.posboss.core.NewShopNavigator;
import com.ralvovex.posboss.user.StoreApi;
import com.ralvovex.posboss.user.model.AuthenticationInfo;
import com.ralvovex.posboss.user.model.BankBean;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 填写银行卡 新建店铺 步骤3
 */
public class NewShopIdVerify3Activity extends CuteActivity {


    @Bind(R.id.item_name)
    MyItemView mItemName;
    @Bind(R.id.item_et_card)
    ItemEditView mItemEtCard;
    @Bind(R.id.iv_logo)
    ImageView mIvLogo;
    private ProcessImageView progressLogoView;
    /**
     * Null until an upload succeeds. A later successful upload overwrites it, and a failed one
     * leaves the previous URL in place.
     */
    private String bankCardImageUrl;
    private PhotoPickDialog imagePicker;
    private AuthenticationInfo authInfo;
    /**
     * Set on photo selection and cleared by either upload callback. While it is true, the click
     * handler refuses to reopen the dialog.
     */
    private boolean uploading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop_id_verify3);
        ButterKnife.bind(this);
        progressLogoView = (ProcessImageView) findViewById(R.id.iv_progress_logo);

        authInfo = (AuthenticationInfo) getIntent().getSerializableExtra("AuthenticationInfo");
        initViews();
    }

    private void initViews() {
        getTitleBar().setHeaderTitle("添加银行卡（3/3）");

        SpannableStringBuilder ssb = new SpanUtils().append("下一步").create();
        // The holder name is taken from the incoming extra, and the item is disabled so the name
        // cannot be edited here.
        mItemName.setValue(authInfo.cardHolder);
        mItemName.setEnabled(false);

        setupNextButton(ssb);
        initImagePicker();
    }

    private void initImagePicker() {
        imagePicker = new PhotoPickDialog(this);
        imagePicker.setPhotoSelectListener(new PhotoPickDialog.PhotoSelectListener() {
            @Override
            public void onPhotoSelected(Uri imageUri) {
                uploading = true;
                mIvLogo.setVisibility(View.GONE);
                progressLogoView.setVisibility(View.VISIBLE); // 显示进度
                // The preview is read straight from the local URI path into the overlay, which
                // then also shows upload progress.
                ImageLoader.loadThumbnail(getContext(), imageUri.getPath(), progressLogoView);
                new ImageUploader<String>(NewShopIdVerify3Activity.this.getContext(), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String imageUrl) {
                        bankCardImageUrl = imageUrl;
                        uploading = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        uploading = false;
                        // Tells the user about the failure and clears the flag so another photo
                        // can be picked. Any previously uploaded URL is kept.
                        ToastUtils.showShortCentered("上传失败");
                    }
                }).upload(imageUri, true);
            }
        });
        // 监听图片上传进度
        ProgressManager.getInstance().addRequestLisenter(RetrofitClient.uploadUrl, createProgressListener());
    }

    @NonNull
    private ProgressListener createProgressListener() {
        return createProgressListener(new WeakReference<ProcessImageView>(progressLogoView));
    }

    /**
     * Because this method is static, the listener keeps no reference to the activity. The
     * ProgressManager singleton holds the listener, and if the view has been collected, updates
     * are skipped.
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

            @Override
            public void onError(long id, Exception e) {
                //请求失败回调
                e.printStackTrace();
            }
        };
    }

    private void setupNextButton(SpannableStringBuilder ssb) {
        getTitleBar().setRightButton(ssb.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String bankCardNo = mItemEtCard.getValue();
                // The card number is checked first, so when both the number and the photo are
                // missing, only the card-number toast appears.
                if (TextUtils.isEmpty(bankCardNo)) {
                    ToastUtils.showShort("请输入您的银行卡卡号");
                } else if (!TextUtils.isEmpty(bankCardImageUrl)){
                    // The image URL is copied into authInfo before the query runs, so it stays set
                    // even if the query then fails.
                    authInfo.bankCardImg = bankCardImageUrl;
                    submitBankCard(bankCardNo);
                } else {
                    ToastUtils.showShort("请上传银行卡正面照片");
                }
            }
        });
    }

    public void submitBankCard(final String bankCardNo) {
        StoreApi api = createService(StoreApi.class);
        setObservable(api.queryBankCard(bankCardNo), new ResultSubscriber<BaseResult<BankBean>>(getStatusView(), 2) {
            @Override
            public void handleSuccess(BaseResult<BankBean> bankBeanBaseResult) {
                super.handleSuccess(bankBeanBaseResult);
                // On success, the bank name from the response becomes the card type and the typed
                // number becomes the card number. Only after that does step four start with the
                // updated authInfo.
                authInfo.bankCardType = bankBeanBaseResult.data.bankname;
                authInfo.cardNo = bankCardNo;
                NewShopNavigator.stepNavigator.startIdVerify4(NewShopIdVerify3Activity.this, authInfo);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results must reach the dialog, because the picked photo arrives through its
        // selection listener.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_logo, R.id.iv_progress_logo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
            case R.id.iv_progress_logo:
                String[] perms = {Manifest.permission.CAMERA};
                // A missing camera permission triggers a request with request code 0. The handler
                // does not stop there: the uploading check and the dialog below still run in the
                // same click.
                if (!EasyPermissions.hasPermissions(this, perms)) {
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(this, "亲，拍照必须使用此权限", 0, perms);
                }
                if (uploading) {
                    ToastUtils.showShortCentered("图片上传中请稍后");
                } else {
                    imagePicker.show();
                }
                break;
        }
    }
}
