/*
 * Saves an OkHttp response body to a new file named from the current time, copying the stream in
 * chunks, and reports success as a boolean. The finally block closes whichever streams were
 * opened.
 */
package com.ralvovex.posboss.common.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

public class DownloadWriter {

    public static boolean writeResponseBodyToDisk(ResponseBody body, String path) {


        Date dt = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmssSSS");     //格式化
        // The name is appended directly, so path must end with a separator. The file name is IMG_
        // followed by the date, the time with milliseconds, and ".jpg".
        path += sdf.format(dt) + ".jpg";    //自定义图片名


        Log.i("DownLoadManager", "WriteFileManager.startToWrite.path:" + path);

        File downloadImageFile;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        downloadImageFile = new File(path);
        // contentLength is -1 when the length is unknown. It is only logged and never limits the
        // copy.
        long fileSize = body.contentLength();
        Log.d("DownLoadManager", "WriteFileManager.writeResponseBodyToDisk.fileSize:" + fileSize);

        try {
            // Reads up to 1 MiB per call until read returns -1 at the end of the stream.
            byte[] fileReader = new byte[1024 * 1024];

            long fileSizeReaded = 0;

            inputStream = body.byteStream();
            // 写入文件
            outputStream = new FileOutputStream(downloadImageFile);

            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
                fileSizeReaded += read;

            }

            Log.d("DownLoadManager", "file download: " + fileSizeReaded + " of " + fileSize);
            outputStream.flush();
            // The finally block still runs after this return.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // A return inside finally replaces whatever try or catch returned, so a failing close
            // yields false even after a complete copy.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    return false;
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    return false;
                }
            }
        }
    }


}
