/*
 * Wraps a ResponseBody so that every read from its source reports cumulative progress to a
 * DownloadProgressListener. Content type and length are delegated to the wrapped body. source
 * wraps the original source once and caches the buffered result.
 */
package com.ralvovex.posboss.common.transfer;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 功能：下载Body
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;//原响应Body
    private final DownloadProgressListener progressListener;//下载进度监听器
    private BufferedSource bufferedSource;

    //构造方法
    public ProgressResponseBody(ResponseBody responseBody, DownloadProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The cache matters: building a new wrapper on each call would restart totalBytesRead at
        // zero and would miss bytes already held in the earlier buffer.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            //记录当前读取字节数
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // The listener is called on every read, including the final one. For example,
                // reads of 8192 and then 4096 bytes followed by end of stream report 8192, 12288,
                // and 12288 with done set.
                long bytesRead = super.read(sink, byteCount);
                //增加当前读取的字节数，如果读取完成了bytesRead会返回-1
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                //回调，如果contentLength()不知道具体长度，则返回-1
                progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
