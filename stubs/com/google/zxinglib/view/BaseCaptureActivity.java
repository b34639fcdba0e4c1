// Stand-in for com.google.zxinglib.view.BaseCaptureActivity (barcode capture library, not
// served): the activity that the capture handler reports to; the scanning screen supplies the
// viewfinder, its handler and what to do with a decoded code.
package com.google.zxinglib.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;

public abstract class BaseCaptureActivity extends Activity {

    public abstract ViewfinderView getViewfinderView();

    public abstract Handler getHandler();

    public abstract void drawViewfinder();

    /** Called on the main thread with each code decoded from a camera frame. */
    public abstract void handleDecode(Result rawResult, Bitmap barcode);
}
