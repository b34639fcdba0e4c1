/*
 * A bottom sheet that lets the user take a photo with the camera or pick one from the gallery,
 * then reports the chosen image Uri through PhotoSelectListener. A tap checks runtime permissions
 * first. If they are missing it requests them with code 5 (camera) or 4 (gallery) and dismisses at
 * once. The host activity must forward onRequestPermissionsResult and onActivityResult to this
 * object, because the camera and picker are started through the activity with request codes 1 and
 * 2. The cameraUri and pickUri fields carry the target Uri from the launch to the result callback.
 */
package com.ralvovex.posboss.common.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.utils.UriUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * 拍照和选择本地图库图片的上拉菜单
 */
public class PhotoPickDialog extends Dialog implements View.OnClickListener {
    /**
     * Host used to inflate views, check and request permissions, and start the camera and picker,
     * so every result lands on this activity.
     */
    private Activity activity;

    /**
     * Views are inflated and set before the window is adjusted. The sheet is pinned to the bottom
     * and stretched to the full display width.
     */
    public PhotoPickDialog(Activity activity) {
        super(activity, R.style.PhotoPickDialog);
        this.activity = activity;
        initViews();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PhotoPickDialogAnimation);
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }

    /**
     * Each of the three rows routes its clicks to onClick.
     */
    private void initViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_select_photo, null);
        TextView takePhotoTextView = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView pickPhotoTextView = (TextView) view.findViewById(R.id.tv_pick_photo);
        TextView cancelTextView = (TextView) view.findViewById(R.id.tv_cancel);
        takePhotoTextView.setOnClickListener(this);
        pickPhotoTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        setContentView(view);
    }

    /**
     * Set when the camera is launched and read back when request code 1 returns; the camera result
     * itself is not inspected.
     */
    private Uri cameraUri;
    /**
     * Set to a pre-created file before the picker starts, then replaced by the picked image's Uri
     * on result.
     */
    private Uri pickUri;
    private PhotoSelectListener listener;

    public void setPhotoSelectListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    public interface PhotoSelectListener {
        void onPhotoSelected(Uri photoUri);
    }

    @Override
    public void onClick(View v) {
        // Both action rows dismiss the sheet whether they launch an intent or only ask for
        // permission. Any follow-up arrives later through the forwarded callbacks.
        switch (v.getId()) {
            case R.id.tv_take_photo:
                // Runtime permissions exist only from API 23. Older devices launch straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                    // Code 5 asks for storage first and camera second, and
                    // onRequestPermissionsResult reads grantResults in that order.
                    if (storagePermission != PackageManager.PERMISSION_GRANTED
                            || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, 5);
                    } else {
                        takePhoto();
                    }
                } else {
                    takePhoto();
                }
                dismiss();
                break;
            case R.id.tv_pick_photo:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                4);
                    } else {
                        pickPhoto();
                    }
                } else {
                    pickPhoto();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Launches only when external storage is mounted; otherwise it shows a toast. The capture goes
     * to a new timestamped .jpg in the storage root, so repeated shots keep separate files. Any
     * file with the same name is deleted first.
     */
    public void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA);
            String fileName = format.format(new Date());
            File image = new File(Environment.getExternalStorageDirectory(), fileName + ".jpg");
            try {
                if (image.exists()) {
                    image.delete();
                }
                image.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Saved so that onActivityResult can hand this exact Uri to the listener when code 1
            // returns OK.
            cameraUri = Uri.fromFile(image);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            activity.startActivityForResult(intent, 1);
        } else {
            ToastUtils.showShort("内存卡不存在");
        }
    }

    /**
     * Unlike takePhoto, this reuses one fixed file name and does not check that storage is
     * mounted.
     */
    private void pickPhoto() {
        File image = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
        try {
            if (image.exists()) {
                image.delete();
            }
            image.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        pickUri = Uri.fromFile(image);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pickUri);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Code 2 (picker) reads the image Uri from data. Code 1 (camera) reports the stored cameraUri.
     * Any other code and any non-OK result are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    ToastUtils.showShort("选择图片文件出错");
                } else {
                    pickUri = data.getData();
                    // From API 19 the picked Uri is resolved to a file path and rewrapped as a
                    // file Uri. If no path is found, pickUri becomes null and falls into the error
                    // toast below.
                    if (Build.VERSION.SDK_INT >= 19){
                        String photoPath = UriUtils.getPathFromUri(activity,pickUri);
                        pickUri = photoPath == null ? null : Uri.fromFile(new File(photoPath));
                    }
                    if (pickUri == null) {
                        ToastUtils.showShort("选择图片文件出错");
                    } else {
                        if (listener != null) {
                            listener.onPhotoSelected(pickUri);
                        }
                    }
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (listener != null) {
                    listener.onPhotoSelected(cameraUri);
                }
            }
        }
    }

    /**
     * Code 4 needs only the first entry granted. Code 5 needs both storage and camera granted. A
     * denial opens an AppSettingsDialog that points the user to system settings instead of asking
     * again.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        if (requestCode == 4) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickPhoto();
            } else {
                new AppSettingsDialog.Builder(activity)
                        .setTitle("缺少存储权限")
                        .setRationale("缺少存储权限，无法正常工作。\n请在设置中开启存储权限。")
                        .build()
                        .show();
            }
        }
        if (requestCode == 5) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                new AppSettingsDialog.Builder(activity)
                        .setTitle("缺少必需权限")
                        .setRationale("缺少相机权限，无法正常工作。\n请在设置中开启拍照和存储权限。")
                        .build()
                        .show();
            }
        }
    }

}
