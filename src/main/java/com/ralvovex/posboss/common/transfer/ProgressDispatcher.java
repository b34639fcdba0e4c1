/*
 * Defines where download progress and outcomes go. post hands a progress object off,
 * dispatchMessage turns a delivered message into onProgress, and onSuccess and onFailure report
 * how a download ended. DispatchHandler is a Handler that passes each message it receives on its
 * looper back to its owner's dispatchMessage.
 */
package com.ralvovex.posboss.common.transfer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 功能：进度分割器
 */
public abstract class ProgressDispatcher {

    /**
     * 发送数据
     *
     * @param progress
     */
    protected abstract void post(DownloadProgress progress);

    /**
     * 对数据进行分发
     *
     * @param msg
     */
    protected abstract void dispatchMessage(Message msg);

    /**
     * 记载下载进度（子类实现）
     *
     * @param bytesRead
     * @param contentLength
     * @param isDone
     */
    protected abstract void onProgress(long bytesRead, long contentLength, boolean isDone);

    /**
     * 下载成功的回调（子类实现）
     */
    protected abstract void onSuccess();

    /**
     * 下载失败的回调（子类实现）
     */
    protected abstract void onFailure();

    // 将消息交给ProgressDispatcher分发的Handler
    protected static class DispatchHandler extends Handler {

        private ProgressDispatcher owner;

        public DispatchHandler(ProgressDispatcher owner, Looper looper) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            owner.dispatchMessage(msg);
        }
    }
}
