/*
 * Edits up to five ad images of one type. The list from the intent is padded to five slots, and
 * each slot with an image gets a ProgressImageView in mLlPic. An add button follows while fewer
 * than five views exist, and a view's position doubles as its slot index. Tapping a view records
 * that index in selectedIndex, picks a photo, uploads it, then saves it as a new ad or as an
 * update to the slot's ad. Delete removes the slot's ad on the server and shifts both views and
 * list, while the upload progress listener uses the same selectedIndex to find the view to update.
 */
package com.ralvovex.posboss.sale;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.transfer.ImageUploader;
import com.ralvovex.posboss.common.transfer.ResultCallback;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.PhotoPickDialog;
import com.ralvovex.posboss.common.view.ProgressImageView;
import com.ralvovex.posboss.sale.model.AdBean;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Observable;

public class AdDetailActivity extends CuteActivity {

    /**
     * Holds five entries after initData; blank AdBeans fill unused slots, and delete keeps the
     * size by appending a new blank.
     */
    private ArrayList<AdBean> adList;

    @Bind(R.id.ll_pic)
    LinearLayout mLlPic;
    private PhotoPickDialog imageSelector;
    /**
     * Set when a photo is chosen and cleared on upload error or when the save request finishes;
     * while it is true, opening the picker and deleting are refused.
     */
    private boolean uploading;
    /**
     * Set true whenever an add button is appended and not cleared anywhere in this class.
     */
    private boolean hasAddButton;
    /**
     * Records which request saveImage sent, so the success handler appends an add button only
     * after a new slot has been filled.
     */
    private boolean creatingNew;
    private int adType;

    /**
     * The list must be Serializable for putExtra, and initData later casts it back to ArrayList;
     * adType is 0 for full screen and 1 for half screen as sent by AdActivity.
     */
    public static void start(Context context, List<AdBean> list, int adType) {
        Intent intent = new Intent(context, AdDetailActivity.class);
        intent.putExtra("adList", (Serializable) list);
        intent.putExtra("adType", adType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_detail);
        ButterKnife.bind(this);
        // initData must run before showPictures and the title, which read adList and adType.
        initData();
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, "拍照必要权限", 0, new String[]{Manifest.permission.CAMERA});
        }
        // Registered against the upload URL, so the progress callback fires while ImageUploader
        // sends the file.
        ProgressManager.getInstance().addRequestLisenter(RetrofitClient.uploadUrl, createProgressListener());
        getTitleBar().setHeaderTitle(adType == 0 ? "全屏广告" : "半屏广告");
        showPictures();
        initImageSelector();
    }

    private void initData() {
        adList = (ArrayList) getIntent().getSerializableExtra("adList");
        adType = getIntent().getIntExtra("adType", -1);
        // Example: three ads from the server become five entries, the last two blank, so later
        // lookups by slot index up to 4 stay in range.
        while (adList.size() < 5) {
            adList.add(new AdBean());
        }
    }

    private void showPictures() {
        mLlPic.removeAllViews();
        // Slots with an empty screenImgUrl get no view, so a view's index matches its slot index
        // as long as filled slots come before blank ones.
        for (int position = 0; position < adList.size(); position++) {
            if (!TextUtils.isEmpty(adList.get(position).screenImgUrl)) {
                ProgressImageView pic = new ProgressImageView(this);
                ImageLoader.loadImage(getContext(), adList.get(position).screenImgUrl, pic.getImageView());
                mLlPic.addView(pic);
            }
        }
        addAddButton();
        bindItemListeners();
    }

    private void addAddButton() {
        // With five images there are five children and no button is added; with four images, the
        // button becomes the fifth child.
        if (mLlPic.getChildCount() < 5) {
            ProgressImageView progressImageView = new ProgressImageView(this);
            // The add button shows no delete icon and no image; tapping it uses its own position
            // as the target slot.
            progressImageView.setDeleteVisible(View.GONE);
            hasAddButton = true;
            mLlPic.addView(progressImageView);
        }
    }

    private int selectedIndex = -1;

    /**
     * Rerun after every add or delete, because each listener captures its view's position and
     * positions shift when views are removed.
     */
    private void bindItemListeners() {
        for (int position = 0; position < mLlPic.getChildCount(); position++) {
            ProgressImageView progressImageView = (ProgressImageView) mLlPic.getChildAt(position);
            final int pos = position;
            progressImageView.setOnImageListener(() -> {
                selectedIndex = pos;
                showImageSelector();
            });
            progressImageView.setOnDeleteListener(() -> {
                if (uploading) {
                    ToastUtils.showShortCentered("图片上传中请稍后");
                    return;
                }
                selectedIndex = pos;
                deleteImage();
            });
        }
    }

    @NonNull
    private ProgressListener createProgressListener() {
        return createProgressListener(new WeakReference<>(this));
    }

    /**
     * Static and holding only a WeakReference, so the ProgressManager registration does not keep a
     * finished activity alive; once the reference is cleared, callbacks return early.
     */
    @NonNull
    private static ProgressListener createProgressListener(final WeakReference<AdDetailActivity> screenRef) {
        return new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                int progress = progressInfo.getPercent();
                AdDetailActivity screen = screenRef.get();
                if (screen == null) {
                    return;
                }
                Logger.i("--->mPosition " + screen.selectedIndex);
                // selectedIndex is -1 before any tap, and getChildAt returns null for it, so
                // progress arriving then is ignored.
                if (screen.mLlPic == null || screen.mLlPic.getChildAt(screen.selectedIndex) == null)
                    return;

                ProgressImageView progressImageView = (ProgressImageView) screen.mLlPic.getChildAt(screen.selectedIndex);
                if (progressImageView != null) {
                    // At 100 percent the bar is hidden; below that it is shown with the current
                    // percentage.
                    if (progress >= 100) {
                        progressImageView.setProgressBarVisible(View.GONE);
                    } else {
                        progressImageView.setProgressBarVisible(View.VISIBLE);
                        Logger.i("" + progress);
                        progressImageView.setProgress(progress);
                    }
                }

            }

            @Override
            public void onError(long l, Exception e) {
                e.printStackTrace();
            }
        };
    }

    private void initImageSelector() {
        imageSelector = new PhotoPickDialog(this);
        // uploading is raised before the upload starts so that taps during the transfer are
        // refused; on success the returned URL goes to saveImage, which clears the flag when its
        // own request finishes.
        imageSelector.setPhotoSelectListener(mUrl -> {
            uploading = true;
            new ImageUploader<String>(this, new ResultCallback<String>() {
                @Override
                public void onSuccess(String imageUrl) {
                    saveImage(imageUrl);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    uploading = false;
                }
            }).upload(mUrl, false);
        });
    }

    private void showImageSelector() {
        if (uploading) {
            ToastUtils.showShortCentered("图片上传中请稍后");
        } else {
            imageSelector.show();
        }
    }

    public void saveImage(final String imageUrl) {
        AdBean adBean = new AdBean();
        adBean.adType = adType;
        adBean.screenImgUrl = imageUrl;
        Observable<BaseResult<AdBean>> observable;
        // A slot with id 0 or no image is treated as new and goes to addScreenAd without an id;
        // otherwise the slot's id goes to updateScreenAd so the server replaces that ad's image.
        // Example: tapping the add button after three images targets slot 3, a blank entry, so the
        // request is an add.
        if (adList.get(selectedIndex).id == 0 || TextUtils.isEmpty(adList.get(selectedIndex).screenImgUrl)) {
            observable = createService(SaleService.class).addScreenAd(adBean);
            creatingNew = true;
        } else {
            adBean.id = adList.get(selectedIndex).id;
            observable = createService(SaleService.class).updateScreenAd(adBean);
            creatingNew = false;
        }
        setObservable(observable, new ResultSubscriber<BaseResult<AdBean>>(getStatusView()) {
            @Override
            public void handleSuccess(BaseResult<AdBean> rspEntity) {
                super.handleSuccess(rspEntity);
                ((ProgressImageView) mLlPic.getChildAt(selectedIndex)).setDeleteVisible(View.VISIBLE);
                ImageLoader.loadImage(getContext(), rspEntity.data.screenImgUrl, ((ProgressImageView) mLlPic.getChildAt(selectedIndex)).getImageView());
                // The slot is overwritten with the server's copy, so later updates and deletes of
                // this slot use the id the server assigned.
                adList.get(selectedIndex).adType = rspEntity.data.adType;
                adList.get(selectedIndex).id = rspEntity.data.id;
                adList.get(selectedIndex).screenImgUrl = rspEntity.data.screenImgUrl;
                // Only a newly filled slot can need another add button; addAddButton still adds
                // nothing once five views exist.
                if (creatingNew) {
                    addAddButton();
                }
                bindItemListeners();
                ToastUtils.showShortCentered("保存成功");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Clears the flag once the save request completes, so a new pick is allowed again.
                uploading = false;
            }
        });
    }

    public void deleteImage() {
        if (adList == null || adList.size() <= 0) {
            return;
        }
        // Deletes by the selected slot's id; the views and the list change only after the server
        // reports success.
        setObservable(RetrofitClient.getInstance().create(SaleService.class).deleteScreenAd(adList.get(selectedIndex).id), new ResultSubscriber<BaseResult>(getStatusView()) {
            @Override
            public void handleSuccess(BaseResult rspEntity) {
                super.handleSuccess(rspEntity);
                // When an add button is already present and the last slot is blank, the view count
                // stays right after removal. Otherwise all five slots held images, so a fresh add
                // button is appended before the removal. Example: five images give six views for a
                // moment, then four images plus the add button.
                if (hasAddButton && adList.get(4).id == 0) {

                } else {
                    ProgressImageView progressImageView = new ProgressImageView(getContext());
                    progressImageView.setDeleteVisible(View.GONE);
                    hasAddButton = true;
                    mLlPic.addView(progressImageView);
                }
                // Removing the view and the list entry at the same index shifts later images left
                // in both, and the appended blank keeps the list at five entries.
                mLlPic.removeViewAt(selectedIndex);
                adList.remove(selectedIndex);
                adList.add(new AdBean());
                bindItemListeners();
                ToastUtils.showShortCentered("删除成功");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageSelector.onActivityResult(requestCode, resultCode, data);
    }
}
