// Stand-in for com.google.zxinglib.camera.CameraManager (barcode capture library, not served).
// There is no camera here: a run gives the frames with setFrame (the luminance plane of a preview
// frame, width x height bytes, as a camera's NV21 frame starts with), and the driver hands each
// one to the capture handler that asked for a frame, as the camera's preview callback would.
package com.google.zxinglib.camera;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {

    private static CameraManager cameraManager;

    private static byte[] frameData;
    private static int frameWidth;
    private static int frameHeight;

    private boolean open;
    private boolean torch;
    private Handler frameHandler;
    private int frameMessage;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Gives the camera the next frame it sees: the luminance (Y) bytes of a width x height
     * preview frame. It goes to the capture handler waiting for one, or waits for the next ask.
     */
    public static void setFrame(byte[] luminance, int width, int height) {
        synchronized (CameraManager.class) {
            frameData = luminance;
            frameWidth = width;
            frameHeight = height;
        }
        if (cameraManager != null) {
            cameraManager.deliver();
        }
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    public void closeDriver() {
        open = false;
        torch = false;
        synchronized (this) {
            frameHandler = null;
        }
    }

    public void setTorch(boolean on) {
        torch = on;
    }

    /**
     * Asks for one preview frame: it is sent to handler as message what, with the bytes as obj
     * and the width and height as arg1 and arg2.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        synchronized (this) {
            frameHandler = handler;
            frameMessage = what;
        }
        deliver();
    }

    private void deliver() {
        Handler handler;
        int what;
        byte[] data;
        int width;
        int height;
        synchronized (this) {
            if (!open || frameHandler == null) {
                return;
            }
            synchronized (CameraManager.class) {
                if (frameData == null) {
                    return;
                }
                data = frameData;
                width = frameWidth;
                height = frameHeight;
                frameData = null;
            }
            handler = frameHandler;
            what = frameMessage;
            frameHandler = null;
        }
        handler.obtainMessage(what, width, height, data).sendToTarget();
    }
}
