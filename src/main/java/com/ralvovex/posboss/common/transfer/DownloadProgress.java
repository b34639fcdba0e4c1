/*
 * Mutable holder for one download's progress: bytes read so far, total length and whether the end
 * was reached. The setters accept any value without checks.
 */
package com.ralvovex.posboss.common.transfer;

/**
 * 下载进度
 */
public class DownloadProgress {
    private long bytesRead;
    private long contentLength;
    private boolean done;

    public long getBytesRead() {
        return bytesRead;
    }

    public void setBytesRead(long bytesRead) {
        this.bytesRead = bytesRead;
    }

    /**
     * -1 when the length is unknown.
     */
    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
