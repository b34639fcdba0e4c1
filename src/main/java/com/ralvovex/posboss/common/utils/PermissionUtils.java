/*
 * Helpers for Android runtime permissions. Each request method acts at once, or returns true, when
 * the permission is held or the API level is below 23. Otherwise it asks the system and returns
 * false. The activity's permission callback must then pass the request code and grantResults to
 * the matching handle method. Call, camera/storage and location all use request code 1, so the
 * code alone does not show which request answered. Audio uses 4 and has no handler here.
 */
package com.ralvovex.posboss.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * 拨打电话 权限
     */
    public static class CallPermission {

        /**
         * When CALL_PHONE is missing on API 23+, this only requests it and returns without
         * dialing. The caller must keep tel and pass it to handleCallResult so the call happens
         * after the grant. ACTION_CALL places the call directly.
         */
        public static void call(Activity context, String tel) {
            if (Build.VERSION.SDK_INT >= 23) {//动态申请权限
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {//申请权限
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
                }
            } else {
                context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
            }
        }

        /**
         * Only request code 1 is handled. The permission is checked again before dialing, and an
         * empty result array, as from a cancelled dialog, counts as a denial and shows the
         * settings toast.
         */
        public static void handleCallResult(Activity context, int requestCode, @NonNull int[] grantResults, String tel) {
            switch (requestCode) {
                case 1:
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意权限申请
                        boolean per = ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED; //是否有访问权限
                        if (per) {
                            context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
                        }
                    } else {//拒绝权限申请
                        ToastUtils.showShort("请去设置中打开拨打电话权限");
                    }
                    break;
            }
        }
    }


    /**
     * 请求 获取手机相机以及储存权限
     */
    public static class CameraStoragePermission {

        /**
         * Requests storage and camera together when either is missing, then returns false until
         * handleCameraStorageResult reports the outcome.
         */
        public static boolean requestCameraStorage(Activity activity) {
            boolean isHasPer = false;
            if (Build.VERSION.SDK_INT >= 23) {//动态申请权限
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//申请权限
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                } else {
                    isHasPer = true;
                }
            } else {
                isHasPer = true;
            }
            return isHasPer;
        }

        /**
         * Returns true only for request code 1 with both results granted. Other request codes
         * return false without a toast.
         */
        public static boolean handleCameraStorageResult(Activity context, int requestCode, @NonNull int[] grantResults) {
            boolean isHasPer = false;
            switch (requestCode) {
                case 1:
                    // grantResults[0] is storage and grantResults[1] is camera; both must be granted.
                    if (grantResults.length > 1
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {//同意权限申请
                        isHasPer = true;
                    } else {//拒绝权限申请
                        ToastUtils.showShort("请去设置中打开相机权限");
                    }
                    break;
            }
            return isHasPer;
        }
    }

    /**
     * 请求 获取手机定位以及储存权限
     */
    public static class LocationPermission {

        /**
         * Returns true only when coarse location, fine location and storage are all held;
         * otherwise all three are requested together.
         */
        public static boolean requestLocation(Activity activity) {
            boolean isHasPer = false;
            if (Build.VERSION.SDK_INT >= 23) {//动态申请权限
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//申请权限
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    isHasPer = true;
                }
            } else {
                isHasPer = true;
            }
            return isHasPer;
        }

        /**
         * Only the results at index 0 and 1 decide the answer: coarse and fine location, in the
         * requested order. The storage result at index 2 is not read.
         */
        public static boolean handleLocationResult(int requestCode, @NonNull int[] grantResults) {
            boolean isHasPer = false;
            switch (requestCode) {
                case 1:
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {//同意权限申请
                        isHasPer = true;
                    } else {//拒绝权限申请
                        ToastUtils.showShortCentered("请去设置中打开定位权限");
                    }
                    break;
            }
            return isHasPer;
        }
    }

    public static class AudioPermission {

        /**
         * Uses request code 4, so the caller's permission callback must look for that code itself.
         */
        public static boolean checkRecordAudio(Activity activity) {
            boolean isHasPer = false;
            if (Build.VERSION.SDK_INT >= 23) {//动态申请权限
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {//申请权限
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 4);
                } else {
                    isHasPer = true;
                }
            } else {
                isHasPer = true;
            }
            return isHasPer;
        }
    }
}
