/*
 * A version-update dialog. bindUpdateInfo must run before any click or back key, because both read
 * updateInfo. For a forced update it downloads the APK itself with DownloadManager and shows
 * progress. It then checks the file's MD5, launches the installer and finishes the top activity.
 * For an optional update it closes and passes the URL to UpdateService to download in the
 * background. The confirm button's label also serves as state: "退出" after a download starts, "重试"
 * after a failure.
 */
package com.ralvovex.posboss.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.ActivityStack;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.common.transfer.DownloadManager;
import com.ralvovex.posboss.common.transfer.MainThreadDispatcher;
import com.ralvovex.posboss.common.utils.FileMd5Utils;
import com.ralvovex.posboss.common.utils.ScreenUtils;
import com.ralvovex.posboss.sale.model.UpdateInfo;
import com.ralvovex.posboss.service.UpdateService;

public class UpdateDialog extends Dialog implements DialogInterface.OnKeyListener, View.OnClickListener {
    private Activity activity;
    private UpdateInfo updateInfo;
    private DownloadManager downloader;

    private TextView versionText;
    private TextView contentText;
    private TextView percentText;   //下载进度百分比
    private Button noUpdateButton;
    private Button yesUpdateButton;
    private ProgressBar progressBar;

    /**
     * Views are inflated here, so bindUpdateInfo can set text before the dialog is shown.
     */
    public UpdateDialog(Activity activity) {
        super(activity, R.style.myDialog);
        this.activity = activity;
        this.downloader = new DownloadManager();
        initViews(activity);
    }

    /**
     * Gives the window a fixed height of 355dp and a width of the screen less 50dp. Outside
     * touches do not close it, and back keys go to onKey.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int top_height = ScreenUtils.dpToPx(activity, 355.0F);
        int screen_width = ScreenUtils.getScreenWidth(activity);
        int side_margin_px = ScreenUtils.dpToPx(activity, 50.0F);
        int width = screen_width - side_margin_px;
        this.getWindow().setWindowAnimations(R.style.PhotoPickDialogAnimation);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();// 获取对话框当前的参数值
        lp.height = top_height;
        lp.width = width;
        this.getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
    }


    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_version, null);
        versionText = (TextView) view.findViewById(R.id.tv_version);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        percentText = (TextView) view.findViewById(R.id.tv_percent);
        noUpdateButton = (Button) view.findViewById(R.id.btn_no_update);
        yesUpdateButton = (Button) view.findViewById(R.id.btn_yes_update);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        noUpdateButton.setOnClickListener(this);
        yesUpdateButton.setOnClickListener(this);
        setContentView(view);
    }

    /**
     * Hides the skip button for forced updates and installs the download callbacks that drive the
     * progress views.
     */
    public void bindUpdateInfo(final UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
        versionText.setText("版本号：v" + updateInfo.versionNo);
        noUpdateButton.setVisibility(updateInfo.enforce ? View.GONE : View.VISIBLE);
        contentText.setText(updateInfo.versionDescription);
        downloader.setListener(new MainThreadDispatcher() {


            @Override
            protected void onProgress(long transferred, long totalSize,
                                      boolean isDone) {
                // Sizes are scaled to KB so they fit in an int progress range. For example, 512000
                // of 2048000 bytes gives progress 500 of max 2000 and the text "25%". The
                // totalSize check avoids dividing by zero before the size is known.
                progressBar.setMax((int) (totalSize / 1024));
                progressBar.setProgress((int) (transferred / 1024));
                if (totalSize > 0)
                    percentText.setText(100 * transferred / totalSize + "%");
            }

            @Override
            protected void onFailure() {
                // Clears the "退出" label, so the next tap starts the download again instead of
                // exiting.
                yesUpdateButton.setText("重试");
            }

            @Override
            protected void onSuccess() {
                // Acts only for forced updates; optional updates download through UpdateService
                // instead.
                if (updateInfo.enforce) {
                    yesUpdateButton.setText("安装");
                    //下载成功,比较md5
                    if (downloader.getDownloadedFile()!=null)
                    {

                        // The stored versionCode is written only when the hash matches the
                        // expected one, and then the installer opens with read access granted on
                        // the file Uri.
                        if(FileMd5Utils.computeMd5(downloader.getDownloadedFile()).equals(updateInfo.urlMd5)){
                            PreferenceHelper.getInstance().putString("versionCode",updateInfo.versionNo);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(UpdateService.apkUri(activity, downloader.getDownloadedFile()), "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            activity.startActivity(intent);
                        }
                        else {
                            com.orhanobut.logger.Logger.e("警告：下载的Apk文件不正确");
                            // A mismatch closes the dialog and warns the user. The early return
                            // keeps the app running rather than exiting.
                            UpdateDialog.this.dismiss();
                            new AlertDialog.Builder(activity)
                                    .setTitle("警告")
                                    .setMessage("App被第三方篡改，请不要安装，请联系星河客服人员解决！")
                                    .setPositiveButton("确认", null)
                                    .show();
                            return;
                        }

                    }
                        // Also reached when no downloaded file is available, so the app exits even
                        // though no installer was started.
                        exitApp();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no_update:
                dismiss();
                break;
            case R.id.btn_yes_update:
                // A second tap after the download has started (label "退出") leaves the app.
                // Otherwise any earlier transfer is cancelled before a fresh download starts,
                // which covers the retry case.
                if (updateInfo.enforce) {
                    if (yesUpdateButton.getText().toString().equals("退出")) {
                        exitApp();
                        return;
                    }
                    downloader.cancel();
                    downloader.download(updateInfo.url); //下载apk
                    noUpdateButton.setVisibility(View.GONE);
                    contentText.setVisibility(View.GONE);
                    percentText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    yesUpdateButton.setText("退出");
                } else {
                    dismiss();
                    Intent downloadIntent = new Intent(activity, UpdateService.class);
                    downloadIntent.putExtra("url", updateInfo.url);
                    activity.startService(downloadIntent); //下载apk
                }
                break;
        }
    }

    /**
     * Cancels the transfer before closing, then finishes only the top activity on the stack, and
     * only if it is not already finishing.
     */
    private void exitApp() {
        downloader.cancel();
        dismiss();
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity != null && !topActivity.isFinishing()) {
            topActivity.finish();
        }
    }


    /**
     * Only the first back press of a forced update exits the app. Returning false lets default
     * handling continue, so an optional update is simply cancelled by back.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //強制更新的時候直接退出APP
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (updateInfo.enforce)
                exitApp();
        }
        return false;
    }
}
