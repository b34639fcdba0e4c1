/*
 * First identity-verification step of opening a store. The user picks photos of both sides of an
 * ID card, and each photo is uploaded. The front image URL is then sent to an OCR service, which
 * fills in the holder's name and ID number. The side field records which card side the current
 * pick belongs to, and the recognizing flag blocks new picks until the back upload or the front
 * OCR ends. A progress listener registered at creation draws upload percent into that side's view.
 * The next-step button validates the input, submits an AuthenticationInfo and, on success, hands
 * it to the step-two navigator.
 */
package com.ralvovex.posboss.user.newshop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.SpanUtils;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.ItemEditView;
import com.ralvovex.posboss.common.view.PhotoPickDialog;
import com.ralvovex.posboss.common.view.ProcessImageView;
import com.ralvovex.posboss.core.NewShopNavigator;
import com.ralvovex.posboss.user.StoreApi;
import com.ralvovex.posboss.user.UserSession;
import com.ralvovex.posboss.user.model.AuthenticationInfo;
import com.ralvovex.posboss.user.model.IdBean;
import com.ralvovex.posboss.user.newshop.sign.RequestSigner;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

//新店开店-身份验证1
public class NewShopIdVerify1Activity extends CuteActivity {

    @Bind(R.id.item_et_name)
    ItemEditView mItemEtName;
    @Bind(R.id.item_et_id)
    ItemEditView mItemEtId;
    @Bind(R.id.img1)
    ImageView mImg1;
    @Bind(R.id.img2)
    ImageView mImg2;
    /**
     * Not bound by ButterKnife; onCreate fetches both progress views by id, and each replaces its
     * image view once a photo is chosen.
     */
    ProcessImageView frontProgress;
    ProcessImageView backProgress;
    private PhotoPickDialog imagePicker;

    /**
     * Upload URLs of the two sides; the next-step check requires both to be non-empty.
     */
    private String frontImageUrl;
    private String backImageUrl;
    private String authHeader;
    /**
     * True from photo selection until the back upload or the front OCR finishes, or an upload
     * fails; while it is true, pickImage refuses to open the picker.
     */
    private boolean recognizing;
    /**
     * Filled in stages: storeNo in onCreate, image URLs after each upload, name and ID number when
     * next step is tapped.
     */
    private AuthenticationInfo authInfo;
    /**
     * -1 until the first pick, then 0 for the front and 1 for the back; read by the upload
     * callback and by the progress listener.
     */
    private int side = -1;
    public final String ocrUrl = "http://service.image.myqcloud.com/ocr/idcard";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop_id_verify1);
        ButterKnife.bind(this);
        initTitleBar();
        frontProgress = (ProcessImageView) findViewById(R.id.img1_progress);
        backProgress = (ProcessImageView) findViewById(R.id.img2_progress);
        // storeNo comes from NewShop6Activity after the store is created; when it is null or
        // empty, the session's store number is used instead.
        String storeNo = getIntent().getStringExtra("storeNo");
        if (TextUtils.isEmpty(storeNo)) {
            storeNo = UserSession.getInstance().getStoreNo();
        }
        authInfo = new AuthenticationInfo();
        authInfo.storeNo = storeNo;
        initImagePicker();

        //进度监听器
        ProgressManager.getInstance().addRequestLisenter(RetrofitClient.uploadUrl, createProgressListener());
        Logger.i("--->" + RetrofitClient.uploadUrl);
    }

    @NonNull
    private ProgressListener createProgressListener() {
        // Wraps this activity in a WeakReference and delegates to the static overload, so the
        // listener held by the ProgressManager singleton keeps no strong reference to the screen.
        return createProgressListener(new WeakReference<>(this));
    }

    @NonNull
    private static ProgressListener createProgressListener(final WeakReference<NewShopIdVerify1Activity> screenRef) {
        return new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                int percent = progressInfo.getPercent();
                Logger.i("---->" + percent);
                NewShopIdVerify1Activity screen = screenRef.get();
                // After the activity has been collected, progress events are ignored.
                if (screen == null) {
                    return;
                }
                // side 0 drives the front view; 1, and also -1 before any pick, drive the back
                // view. For example, a front upload at 40 percent sets frontProgress to 40.
                if (screen.side == 0) {
                    screen.frontProgress.setProgress(percent);
                } else {
                    screen.backProgress.setProgress(percent);
                }
            }

            @Override
            public void onError(long id, Exception e) {
                e.printStackTrace();
            }
        };
    }

    private void initTitleBar() {
        getTitleBar().setHeaderTitle("身份验证（1/3）");
        setNextStepButton(new SpanUtils().append("下一步").build());
    }

    private void setNextStepButton(SpannableStringBuilder buttonText) {
        getTitleBar().setRightButton(buttonText.toString(), v -> {
            // Values are copied into authInfo before validation, so they are current even when a
            // check fails.
            authInfo.idCardNo = mItemEtId.getValue();
            authInfo.cardHolder = mItemEtName.getValue();
            // Checks run in the order images, name, ID number, and only the first failure is
            // shown; with both images uploaded and an empty name, the user sees the name prompt.
            if (TextUtils.isEmpty(frontImageUrl) || TextUtils.isEmpty(backImageUrl)) {
                ToastUtils.showShortCentered("请上传身份证图片");
            } else if (TextUtils.isEmpty(mItemEtName.getValue())) {
                ToastUtils.showShort("请填写店主实名");
            } else if (TextUtils.isEmpty(mItemEtId.getValue())) {
                ToastUtils.showShort("请填写身份证号码");
            } else {
                // Set just before submitting, so only a request that passed every check carries
                // step 1.
                authInfo.step = 1; //正在进行第1步
                submitAuthentication();
            }
        });
    }

    @OnClick({R.id.img1, R.id.img2, R.id.img1_progress, R.id.img2_progress})
    public void onViewClicked(View view) {
        // Each image and its progress overlay map to the same side, so a card can be picked again
        // after the overlay has replaced the image.
        switch (view.getId()) {
            case R.id.img1:
            case R.id.img1_progress:
                pickImage(0);
                break;
            case R.id.img2:
            case R.id.img2_progress:
                pickImage(1);
                break;
        }
    }

    private void pickImage(int side) {
        // A pending upload or OCR callback reads side, so a new pick must not change it
        // mid-flight.
        if (recognizing) {
            ToastUtils.showShortCentered("正在识别您的身份证，请稍后...");
            return;
        }
        // side has to be set before the dialog opens, because the selection callback reads it to
        // choose which views and URL to update.
        this.side = side;
        imagePicker.show();
    }

    private void initImagePicker() {
        imagePicker = new PhotoPickDialog(this);
        imagePicker.setPhotoSelectListener(new PhotoPickDialog.PhotoSelectListener() {
            @Override
            public void onPhotoSelected(Uri uri) {
                // Set before the upload starts, so no second pick can begin until a success or
                // error path clears it.
                recognizing = true;
                if (side == 0) {
                    mImg1.setVisibility(View.GONE);
                    frontProgress.setVisibility(View.VISIBLE);
                } else {
                    mImg2.setVisibility(View.GONE);
                    backProgress.setVisibility(View.VISIBLE);
                }
                // The chosen image is shown at once in the progress view, loaded from the URI's
                // path, while the upload runs.
                ImageLoader.loadImage(getContext(), uri.getPath(), side == 0 ? frontProgress : backProgress);
                ImageUploader uploader = new ImageUploader<>(NewShopIdVerify1Activity.this, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String qiniuUrl) {
                        // A front success leaves recognizing set; recognizeIdCard takes over and
                        // clears it when OCR ends.
                        if (side == 0) { //正面
                            frontImageUrl = qiniuUrl;
                            authInfo.idCardImgFront = qiniuUrl;
                            recognizeIdCard();
                        } else if (side == 1) { //反面
                            backImageUrl = qiniuUrl;
                            authInfo.idCardImgBack = qiniuUrl;
                            recognizing = false;
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The flag is cleared after the base error handling, so the user can pick
                        // again.
                        super.onError(error);
                        recognizing = false;
                    }
                });
                uploader.upload(uri, false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the picker without filtering by request code.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    public void recognizeIdCard() {
        // Returns without OCR when there is no front URL, leaving recognizing as the caller left
        // it.
        if (frontImageUrl == null) {
            return;
        }
        // The loading view stays up until one of the runOnUiThread blocks below hides it.
        getStatusView().showLoading(); //显示身份证识别
        recognizing = true; //识别中
        final int appId = 1254065163;
        String SecretId = "YOUR_SECRET_ID";
        String SecretKey = "YOUR_SECRET_KEY";
        String Bucket = "idcheck";
        // A new Authorization value is built for each recognition request from the app id, key
        // pair, bucket and the 6000L argument.
        authHeader = RequestSigner.buildSignature(appId, SecretId, SecretKey, Bucket, 6000L);
        // Asks for card_type 0 recognition of a single URL, the uploaded front image.
        String json = "{\"appid\": "
                + appId
                + ",\"bucket\": \""
                + Bucket
                + "\","
                + "\"card_type\":0,"
                + "\"url_list\": [\"" + frontImageUrl + "\"]"
                + "}";
        // OkHttp's execute blocks, so the request runs on its own thread and every view change is
        // posted back with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(ocrUrl)
                            .addHeader("Authorization", authHeader)
                            .addHeader("Host", "service.image.myqcloud.com")
                            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                            .build();
                    Response response = client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        // Shadows the request string: this is the response text, which is parsed
                        // into IdBean.
                        final String json = response.body().string();
                        Gson gson = new Gson();
                        IdBean idBean = gson.fromJson(json, IdBean.class);
                        // Only the first entry of result_list is used, since url_list held a
                        // single image.
                        if (idBean != null && idBean.result_list != null && idBean.result_list.size() != 0) {
                            // A nonzero code in that entry means recognition failed; the user is
                            // asked to upload again and the edit fields are left unchanged.
                            if (idBean.result_list.get(0).code != 0) {
                                //身份证识别失败
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        getStatusView().hideLoading();
                                        recognizing = false;
                                        ToastUtils.showShort("您上传的身份证照片识别出错，请重新上传！");
                                    }
                                });
                                return;
                            }
                            final IdBean.ResultListBean.DataBean data = idBean.result_list.get(0).data;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The recognized name and number fill the edit items; the user
                                    // can still change them, because next step reads the fields
                                    // again.
                                    mItemEtName.setValue(data.name);
                                    mItemEtId.setValue(data.id);
                                    getStatusView().hideLoading();
                                    recognizing = false;
                                }
                            });
                        } else {
                            // A null bean or an empty result list ends quietly, with no message.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getStatusView().hideLoading();
                                    recognizing = false;
                                }
                            });
                        }
                    } else {
                        // On a non-2xx status the response is closed, since its body is not read,
                        // and an error toast is shown.
                        response.close();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getStatusView().hideLoading();
                                ToastUtils.showShort("您上传的身份证照片识别出错，请重新上传！");
                                recognizing = false;
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A network failure also ends without a message; every branch clears
                    // recognizing so that picking works again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getStatusView().hideLoading();
                            recognizing = false;
                        }
                    });
                }
            }
        }.start();
    }

    private void submitAuthentication() {
        StoreApi requestApi = RetrofitClient.getInstance().create(StoreApi.class);
        // On success, NewShopNavigator opens step two with this same authInfo instance.
        setObservable(requestApi.submitAuthentication(authInfo),
                new ResultSubscriber<BaseResult>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult result) {
                        super.handleSuccess(result);
                        NewShopNavigator.stepNavigator.startIdVerify2(NewShopIdVerify1Activity.this, authInfo);
                    }
                });
    }
}
