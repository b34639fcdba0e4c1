/*
 * Moves download progress from the reading thread to the main thread. post wraps the
 * DownloadProgress in a message with what 1 and sends it to a handler on the main looper.
 * dispatchMessage unpacks that message into onProgress there. Subclasses supply onProgress,
 * onSuccess and onFailure.
 */
package com.ralvovex.posboss.common.transfer;

import android.os.Looper;
import android.os.Message;

/**
 * 功能：主线程分发器
 *
 */
public abstract class MainThreadDispatcher extends ProgressDispatcher {

    // 创建一个主线程Handler
    protected DispatchHandler handler = new DispatchHandler(this, Looper.getMainLooper());

    /**
     * 发送数据(实现类)
     *
     * @param progress
     */
    @Override
    protected void post(DownloadProgress progress) {
        // 发送给主线程
        handler.obtainMessage(1, progress).sendToTarget();
    }

    /**
     * 分发数据(实现类)
     */
    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                DownloadProgress progress = (DownloadProgress) msg.obj;
                onProgress(progress.getBytesRead(), progress.getContentLength(), progress.isDone());
                break;
        }
    }

}
