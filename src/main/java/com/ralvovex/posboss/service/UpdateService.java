/*
 * Downloads a new apk in the background from the "url" extra, shows its progress in one
 * notification and opens the package installer when the file is there. The downloader field is
 * null until the first start, which is what lets onStartCommand run download only once per service
 * instance. download sets up the channel and progress notification, then hands a listener to
 * DownloadManager whose callbacks update or cancel that same notification and stop the service;
 * onDestroy then cancels the downloader.
 */
package com.ralvovex.posboss.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.transfer.DownloadManager;
import com.ralvovex.posboss.common.transfer.MainThreadDispatcher;
import com.ralvovex.posboss.common.utils.MainThreadRunner;
import com.ralvovex.posboss.common.utils.ToastUtils;

import java.io.File;

/**
 * 后台下载新版本 apk（非强制更新），通知栏显示进度，下载完成后打开安装界面。
 * Started by UpdateDialog with the apk's address in the extra "url". A second start while a
 * download runs is ignored.
 */
public class UpdateService extends Service {
    /**
     * The builder and the channel share this id, and on API 26 and up a notification is shown only
     * in a channel that exists.
     */
    private static final String CHANNEL_ID = "update";
    /**
     * One id for every notify and cancel, so each progress update replaces the same notification
     * instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1001;

    /**
     * Also read in onSuccess for the downloaded file.
     */
    private DownloadManager downloader;
    private NotificationManager notificationManager;
    /**
     * Kept so the progress callbacks can change and repost the same builder.
     */
    private NotificationCompat.Builder notification;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped, and so is any start once a downloader exists.
        if (downloader == null && intent != null) {
            download(intent.getStringExtra("url"));
        }
        // If the process is killed the service is not recreated, so an interrupted download is not
        // resumed.
        return START_NOT_STICKY;
    }

    private void download(String url) {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26; creating one that already exists changes nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        // A max of 100 makes the progress a percent; alerting once keeps each update from sounding
        // again.
        notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("正在下载新版本")
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        notificationManager.notify(NOTIFICATION_ID, notification.build());

        downloader = new DownloadManager();
        downloader.setListener(new MainThreadDispatcher() {
            @Override
            protected void onProgress(long bytesRead, long contentLength, boolean isDone) {
                // A zero or negative length gives no percent, so the bar keeps its last value.
                if (contentLength > 0) {
                    // Multiplying before dividing keeps the precision: 5,000,000 of 20,000,000
                    // bytes gives 500,000,000 / 20,000,000 = 25, where dividing first would give
                    // 0.
                    int percent = (int) (100 * bytesRead / contentLength);
                    notification.setProgress(100, percent, false).setContentText(percent + "%");
                    notificationManager.notify(NOTIFICATION_ID, notification.build());
                }
            }

            @Override
            protected void onSuccess() {
                notificationManager.cancel(NOTIFICATION_ID);
                // Without a file the service stops with no installer and no message.
                if (downloader.getDownloadedFile() != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(apkUri(UpdateService.this, downloader.getDownloadedFile()), "application/vnd.android.package-archive");
                    // A service has no task of its own, so the installer needs a new task; the
                    // read grant lets it open the content address.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(install);
                }
                stopSelf();
            }

            /**
             * Called on the download thread, like onSuccess.
             */
            @Override
            protected void onFailure() {
                // The toast is posted to the main thread through MainThreadRunner.
                notificationManager.cancel(NOTIFICATION_ID);
                MainThreadRunner.runOnMainThread(new MainThreadRunner.Task<Void>() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("新版本下载失败");
                    }
                });
                stopSelf();
            }
        });
        downloader.download(url);
    }

    /**
     * The address of a downloaded apk for the installer. From Android 7 a file address may not leave
     * the app, so it is a content address of FileProvider; the caller grants leave to read it.
     */
    public static Uri apkUri(Context context, File apk) {
        // The authority is the package name plus ".fileprovider" and has to match the one
        // FileProvider is registered under.
        return Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
    }

    @Override
    public void onDestroy() {
        if (downloader != null) {
            // Null when no download was ever started.
            downloader.cancel();
        }
        super.onDestroy();
    }
}
