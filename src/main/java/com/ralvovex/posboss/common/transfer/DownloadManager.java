/*
 * Downloads the file named by a URL into the external storage directory and reports progress and
 * the outcome to a ProgressDispatcher. download splits the URL, builds a one-off Retrofit client
 * whose network interceptor wraps the response body in ProgressResponseBody, and enqueues the
 * call, whose callback copies the bytes to disk. setListener is expected before download, since
 * the success and failure paths use listener directly. cancel and getDownloadedFile act on the
 * call and file name kept from the most recent download.
 */
package com.ralvovex.posboss.common.transfer;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadManager {

    private Call<ResponseBody> downloadCall;
    private ProgressDispatcher listener;
    /**
     * A single DownloadProgress object is reused for every update, so each read overwrites its
     * fields.
     */
    private DownloadProgress progress = new DownloadProgress();

    private String fileName;

    public void download(String fileUrl) {

        // A null or empty URL returns without starting a request or notifying the listener.
        if (TextUtils.isEmpty(fileUrl)) return;

        String urlArgs[] = new String[2];

        if (fileUrl.contains("//")) {
            if (fileUrl.split("//").length > 1) {
                urlArgs[0] = fileUrl.substring(0, fileUrl.lastIndexOf("//") + 2);
                urlArgs[1] = fileUrl.substring(fileUrl.lastIndexOf("//") + 2, fileUrl.length());
            } else return;
        } else return;

        // The name becomes a path under external storage, so it must resolve inside that
        // directory. A name such as "../x" stops the download here.
        if (!isInsideDirectory(Environment.getExternalStorageDirectory(), urlArgs[1])) return;

        fileName = urlArgs[1];
        final String saveName = urlArgs[1];

        // A new Retrofit and OkHttp client are built for each download, with the URL prefix as
        // base URL and the progress interceptor installed.
        Retrofit mRetrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(urlArgs[0])
                .client(this.addProgressInterceptor(null)
                        .build())
                .build();
        BossService mService = mRetrofit.create(BossService.class);

        // The call is kept in downloadCall so that cancel can reach it.
        downloadCall = mService.getDownloadCall(urlArgs[1]);

        downloadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // For a non-2xx status Retrofit leaves body() null and puts the payload in
                // errorBody, so HTTP errors take the onFailure branch.
                if (response != null && response.body() != null) {
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        File file = new File(Environment.getExternalStorageDirectory(), saveName);
                        fos = new FileOutputStream(file);
                        BufferedInputStream bis = new BufferedInputStream(is);
                        // getDownloadCall has no @Streaming, so Retrofit has already read the
                        // whole body into memory before onResponse. Progress events therefore come
                        // from that buffering, not from this copy loop.
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = bis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            fos.flush();
                        }
                        fos.close();
                        bis.close();
                        is.close();
                        // Reached only after every stream is closed. An IOException prints the
                        // stack trace and calls onFailure.
                        listener.onSuccess();
                    } catch (IOException e) {
                        e.printStackTrace();
                        listener.onFailure();
                    } finally {
                        // These close the streams that an exception left open partway through the
                        // copy.
                        closeQuietly(fos);
                        closeQuietly(is);
                    }
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onFailure();
            }
        });
    }

    public File getDownloadedFile() {
        // Returns null when no download has started or when the file is not on disk.
        if (fileName == null) return null;
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        if (!file.exists()) {
            return null;
        }
        return file;
    }

    /**
     * 取消下载
     */
    public void cancel() {
        // Does nothing before the first download, and leaves an already cancelled call alone.
        if (downloadCall == null) return;
        if (!downloadCall.isCanceled()) downloadCall.cancel();
    }

    /*
      给下载请求加上拦截器
     */
    public OkHttpClient.Builder addProgressInterceptor(OkHttpClient.Builder builder) {

        // A null argument gets a fresh builder, which is how download calls this method.
        if (builder == null) builder = new OkHttpClient.Builder();

        final DownloadProgressListener progressListener = new DownloadProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                // For example, 512 of 2048 bytes logs "25% done". An unknown length (-1) or zero
                // skips the log, so there is no division by zero.
                if (contentLength > 0)
                    com.orhanobut.logger.Logger.d("progress:", String.format("%d%% done\n", (100 * bytesRead) / contentLength));
                // Without a listener, progress is only logged.
                if (listener != null) {
                    progress.setBytesRead(bytesRead);// 当前读取字节数
                    progress.setContentLength(contentLength);// 总字节数
                    progress.setDone(done);// 是否完成
                    listener.post(progress);
                }
            }
        };

        // As a network interceptor it wraps the body of the response received from the network, so
        // the byte counts reflect what is read from the connection.
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                okhttp3.Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                        .build();
            }
        });

        return builder;
    }

    public void setListener(ProgressDispatcher listener) {
        this.listener = listener;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * With base /storage/emulated/0, "a/b.apk" resolves inside and passes, while "../x" resolves
     * to /storage/emulated/x and fails. The trailing separator keeps a sibling such as
     * /storage/emulated/0abc from matching by prefix. A resolution error counts as outside.
     */
    private static boolean isInsideDirectory(File dir, String name) {
        try {
            String base = dir.getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}
