package com.ralvovex.posboss.common.utils;

import android.os.Environment;

import com.ralvovex.posboss.AppContext;

import java.io.File;

/**
 * 文件目录。Every path returned ends with a separator, so a file name can be appended directly.
 */
public class FileUtils {

    /**
     * 应用的缓存目录：外部存储可用时为外部缓存目录，否则为内部缓存目录
     */
    public static String getCachePath() {
        File dir = AppContext.getAppContext().getExternalCacheDir();
        if (dir == null) {
            dir = AppContext.getAppContext().getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 图片保存目录，与二维码保存所用的 pos_boss 目录相同
     */
    public static String getImageDir() {
        return Environment.getExternalStorageDirectory() + File.separator + "pos_boss" + File.separator;
    }
}
