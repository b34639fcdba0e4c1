/*
 * Turns a content Uri into one multipart part, raw or shrunk to JPEG, and uploads it. The result
 * is turned into either the callback's onSuccess or its onError. It also downloads one or many
 * image URLs into files and asks the media scanner to index them. Reading, compressing and network
 * work run on an IO thread, and callbacks, toasts and scans run on the main thread. All network
 * calls go through the shared RetrofitClient. The stored Context supplies the content resolver and
 * the scan context for saveImages.
 */
package com.ralvovex.posboss.common.transfer;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 图片上传与保存
 * upload sends a picked image to the shop's upload endpoint (RetrofitClient.uploadUrl) through
 * the app's HTTP client, so the progress listeners registered for that URL see it; the callback
 * then gets the stored image's URL on the main thread. saveImage/saveImages download images into
 * files and add them to the gallery.
 */
public class ImageUploader<T> {
    /** A compressed image is at most this many pixels on its longer side. */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality passed to Bitmap.compress, on its 0–100 scale.
     */
    private static final int JPEG_QUALITY = 80;

    private Context context;
    /**
     * May be null. Results are then still fetched but dropped, and errors are only printed.
     */
    private ResultCallback<T> callback;

    public ImageUploader(Context context) {
        this(context, null);
    }

    public ImageUploader(Context context, ResultCallback<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * @param compress shrink the image and send it as JPEG
     */
    public void upload(final Uri uri, final boolean compress) {
        // fromCallable defers reading the file until subscription, so the reading also happens on
        // the IO thread chosen below. An IOException thrown there arrives in onError like a
        // network failure.
        Observable.fromCallable(new Callable<Map<String, RequestBody>>() {
            @Override
            public Map<String, RequestBody> call() throws Exception {
                return createParts(uri, compress);
            }
        }).flatMap(new Func1<Map<String, RequestBody>, Observable<BaseResult<String>>>() {
            @Override
            public Observable<BaseResult<String>> call(Map<String, RequestBody> parts) {
                return RetrofitClient.getInstance().create(BossService.class).uploadFiles(parts);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResult<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Errors from reading, compressing or the request all reach the callback
                        // here.
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNext(BaseResult<String> result) {
                        if (callback == null) {
                            return;
                        }
                        // A reply with isSuccess false is wrapped as an IOException carrying the
                        // server msg. The callback therefore sees one error path for both kinds of
                        // failure.
                        if (result.isSuccess()) {
                            // The cast is unchecked, so the callback receives the String from
                            // result.data whatever T is declared as.
                            callback.onSuccess((T) result.data);
                        } else {
                            callback.onError(new IOException(result.msg));
                        }
                    }
                });
    }

    /**
     * The image goes in the part "file", with its file name.
     */
    private Map<String, RequestBody> createParts(Uri uri, boolean compress) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        // For a content Uri the last segment may be an id rather than a file name; it is used as
        // is.
        String name = uri.getLastPathSegment();
        byte[] bytes;
        String type;
        if (compress) {
            bytes = compress(uri);
            type = "image/jpeg";
            // Only the last extension is replaced: "IMG_01.png" becomes "IMG_01.jpg" and "a.b.gif"
            // becomes "a.b.jpg". A Uri with no last segment becomes "image.jpg".
            name = (name == null ? "image" : name.replaceFirst("\\.[^.]*$", "")) + ".jpg";
        } else {
            InputStream in = resolver.openInputStream(uri);
            try {
                bytes = readAll(in);
            } finally {
                in.close();
            }
            type = resolver.getType(uri) != null ? resolver.getType(uri) : "image/*";
        }
        Map<String, RequestBody> parts = new HashMap<>();
        // The key carries a filename attribute after the part name. When the key is quoted into
        // the part header, the part therefore gets both the name file and the file name.
        parts.put("file\"; filename=\"" + name, RequestBody.create(MediaType.parse(type), bytes));
        return parts;
    }

    private byte[] compress(Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        // The first pass only reads the dimensions into bounds without allocating pixels. The
        // stream is then reopened because that pass has consumed it.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles until the longer side fits: a 4000x3000 image goes 4000, then
        // 2000, then 1000, so inSampleSize is 4 and the decode is about 1000x750. Because the step
        // is a power of two, the result can be well under MAX_SIDE; 2600 pixels ends at 650. If
        // the bounds could not be read, the width is -1, so the loop never runs and the decode
        // below returns null.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        in = resolver.openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // A null bitmap means the content could not be decoded. It is reported as an IOException
        // so it reaches onError.
        if (bitmap == null) {
            throw new IOException("无法读取图片: " + uri);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        // Frees the pixel memory as soon as the JPEG bytes are written.
        bitmap.recycle();
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        // Reads in 8 KB chunks until read returns -1 at end of stream.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * 下载图片保存到 filePath（完整文件路径），并加入相册
     */
    public void saveImage(final Context context, String url, String filePath) {
        // The context parameter hides the field, so the scan uses the caller's context.
        download(url, new File(filePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showShort("保存失败");
                    }

                    @Override
                    public void onNext(File file) {
                        // Indexing the new file makes it appear in gallery apps; the toast shows
                        // the full path.
                        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                        ToastUtils.showShort("已保存到" + file.getAbsolutePath());
                    }
                });
    }

    /**
     * 下载多张图片保存到目录 dir，文件名按时间和序号生成
     */
    public void saveImages(List<String> urls, final String dir) {
        // One timestamp is taken for the whole batch, so all files of a call share it and differ
        // only by their index.
        final String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // concatMap downloads one URL at a time in list order. toList emits once, after every
        // download has finished. Any failure ends the whole batch in onError, and files already
        // written are then neither scanned nor reported. An empty list emits an empty list, so the
        // scan gets no paths and the toast reports 0 images.
        Observable.range(0, urls.size())
                .concatMap(new Func1<Integer, Observable<File>>() {
                    @Override
                    public Observable<File> call(Integer i) {
                        String url = urls.get(i);
                        // Only lowercase png, jpg, jpeg, gif and webp endings are kept: "a/b.webp"
                        // becomes "IMG_<time>_1.webp", while "a/b.PNG" or a URL with a query
                        // string gets ".jpg".
                        String ext = url.matches(".*\\.(png|jpg|jpeg|gif|webp)$") ? url.substring(url.lastIndexOf('.')) : ".jpg";
                        return download(url, new File(dir, "IMG_" + time + "_" + (i + 1) + ext));
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<File>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showShort("保存失败");
                    }

                    @Override
                    public void onNext(List<File> files) {
                        String[] paths = new String[files.size()];
                        for (int i = 0; i < files.size(); i++) {
                            paths[i] = files.get(i).getAbsolutePath();
                        }
                        MediaScannerConnection.scanFile(context, paths, null, null);
                        ToastUtils.showShort("已保存" + files.size() + "张图片到" + dir);
                    }
                });
    }

    /**
     * Downloads url into file through the app's client; the parent directories are created.
     */
    private Observable<File> download(String url, final File file) {
        // The copy runs wherever the response is emitted; both callers subscribe on the IO thread.
        return RetrofitClient.getInstance().create(BossService.class).downloadFile(url)
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody body) {
                        try {
                            // The result of mkdirs is not checked; if the directory cannot be
                            // made, the FileOutputStream below fails instead.
                            file.getParentFile().mkdirs();
                            InputStream in = body.byteStream();
                            OutputStream out = null;
                            try {
                                out = new FileOutputStream(file);
                                byte[] buffer = new byte[8192];
                                int len;
                                while ((len = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, len);
                                }
                            } finally {
                                if (out != null) {
                                    out.close();
                                }
                                // Closing the body also releases the stream taken from byteStream.
                                // The finally block closes the file and the body even when copying
                                // fails partway.
                                body.close();
                            }
                            return file;
                        } catch (IOException e) {
                            // The IOException is wrapped because Func1.call cannot throw checked
                            // exceptions. Rx delivers the RuntimeException to the subscriber's
                            // onError.
                            throw new RuntimeException(e);
                        }
                    }
                });
    }
}
