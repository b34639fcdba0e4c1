/*
 * Shows desk QR codes as swipeable cards and saves their images. On creation it requests the QR
 * code list, optionally for one table id passed through startActivity. The result goes to the
 * CardViewPager with a QrCodeCardFactory and is also kept in mDeskInfoList. It also prepares a
 * pos_boss folder on external storage and an ImageUploader. Both save handlers check
 * mDeskInfoList, so they do nothing until a request has succeeded.
 */
package com.ralvovex.posboss.setting.desk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.transfer.ImageUploader;
import com.ralvovex.posboss.common.utils.FileUtils;
import com.ralvovex.posboss.common.view.cardSlideView.CardViewPager;
import com.ralvovex.posboss.setting.QrCodeCardFactory;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeskQrCodeActivity extends CuteActivity {

    private static final String INTENT_TABLE_ID = "table_id";

    @Bind(R.id.viewpager)
    CardViewPager cardViewPager;

    private List<DeskInfo> mDeskInfoList;

    /**
     * The only entry point here that sets a table id; a launch without the extra falls back to -1.
     */
    public static void startActivity(Context context, int tableId) {
        Intent intent = new Intent(context, DeskQrCodeActivity.class);
        intent.putExtra(INTENT_TABLE_ID, tableId);
        context.startActivity(intent);
    }
    private ImageUploader mUploadImgOperation;
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_qr_code);
        getTitleBar().setHeaderTitle("桌号二维码");
        initView();
    }

    private void initView() {
        Integer tableId = getIntent().getIntExtra(INTENT_TABLE_ID, -1);
        // -1 becomes null, and Retrofit leaves out a null @Query, so the request carries no
        // tableId parameter at all.
        tableId = tableId == -1 ? null : tableId;
        getNetworkData(tableId);
        mPath = Environment.getExternalStorageDirectory() + "/pos_boss/";

        File file = new File(mPath);
        if (!file.exists()) {
            // mkdir creates only the last directory level, and its return value is not checked.
            file.mkdir();
        }
        mUploadImgOperation = new ImageUploader<>(this);
    }

    public void getNetworkData(Integer tableId) {
        setObservable(createService(IDeskService.class).getDeskQrCode(tableId)
                , new ResultSubscriber<BaseResult<List<DeskInfo>>>(getStatusView(), 2) {
                    @Override
                    public void handleSuccess(BaseResult<List<DeskInfo>> baseResult) {
                        super.handleSuccess(baseResult);
                        mDeskInfoList = baseResult.data;
                        // The list stored here is the one the save handlers index;
                        // onSaveCurrentClick uses the pager's current item directly as an index
                        // into it.
                        cardViewPager.setCardData(getSupportFragmentManager(), new QrCodeCardFactory(), mDeskInfoList);
                    }
                });
    }

    public void onSaveAllClick(View view) {
        if (mDeskInfoList != null) {
            List<String> paths = new ArrayList<>();
            // Collects each desk's image URL in list order; saveImages writes them under
            // FileUtils.getImageDir().
            for (int i = 0; i < mDeskInfoList.size(); i++) {
                paths.add(mDeskInfoList.get(i).img);
            }
            String fileName = FileUtils.getImageDir() + "qrCode_" + System.currentTimeMillis() + ".png";
            mUploadImgOperation.saveImages(paths, FileUtils.getImageDir());
        }
    }

    public void onSaveCurrentClick(View view) {
        int currentItem = cardViewPager.getCurrentItem();
        Logger.e("currentItem==" + currentItem);
        if (mDeskInfoList != null && !mDeskInfoList.isEmpty()) {
            // For example, the third card gives currentItem 2, and that desk is saved as mPath +
            // "qrCode_" + tableNo + ".png".
            DeskInfo deskInfo = mDeskInfoList.get(currentItem);
            String fileName = mPath + "qrCode_" + deskInfo.tableNo + ".png";
            mUploadImgOperation.saveImage(this, deskInfo.img, fileName);
        }
    }
}
