/*
 * Runs a portrait camera preview that decodes codes through the zxing capture classes and returns
 * the first non-empty text to the caller. Opening the camera waits for the preview surface:
 * onResume opens it at once if the surface already exists, and otherwise surfaceCreated does.
 * CaptureActivityHandler is created after the camera opens and is torn down in onPause along with
 * the camera driver. On a decode the screen beeps (only in normal ringer mode) and vibrates, then
 * finishes with RESULT_OK and the text under "id".
 */
package com.ralvovex.posboss.deal.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.utils.ToastUtils;
import com.ralvovex.posboss.common.view.NavBarHeader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxinglib.camera.CameraManager;
import com.google.zxinglib.decoding.CaptureActivityHandler;
import com.google.zxinglib.decoding.InactivityTimer;
import com.google.zxinglib.view.BaseCaptureActivity;
import com.google.zxinglib.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

import pub.devrel.easypermissions.AppSettingsDialog;

public class ScanActivity extends BaseCaptureActivity implements
        SurfaceHolder.Callback {

    // 闪光灯状态
    private boolean flashOn = false;

    /**
     * Null until initCamera runs and again after onPause; getHandler hands this value to the base
     * class.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinder;
    /**
     * Tells whether the preview surface currently exists; surfaceCreated sets it and
     * surfaceDestroyed clears it.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Told of activity on each decode and shut down in onDestroy.
     */
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
        setContentView(R.layout.activity_qr_scan);

        NavBarHeader navBarHeader1 = (NavBarHeader) findViewById(R.id.nav_bar_header);
        navBarHeader1.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navBarHeader1.setHeaderTitle("扫描二维码");

        // CameraManager must be initialised here, before onResume and onPause call
        // CameraManager.get().
        CameraManager.init(getApplication());

        viewfinder = (ViewfinderView) findViewById(R.id.viewfinder_view);


        // The surface is not ready yet, so the first onResume registers the callback instead of
        // opening the camera.
        hasSurface = false;

        inactivityTimer = new InactivityTimer(this);
    }

    /**
     * Launches the scanner for a result with request code 70; the caller receives the text in the
     * "id" extra.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, ScanActivity.class);
        context.startActivityForResult(intent, 70);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived a pause, the camera opens now; otherwise it waits for
        // surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // This is the surface type used for camera preview on older Android releases; newer
            // ones set it automatically.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Formats and character set are reset to null on every resume and passed as they are to
        // the handler.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // A silent or vibrate ringer mode turns the beep off for this resume; vibration is turned
        // on regardless.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // initBeep builds the player only once, so a player from an earlier resume is kept.
        initBeep();
        vibrate = true;

    }

    /**
     * Toggles the torch and does nothing when the camera manager has no instance. flashOn records
     * the last requested state; the torch state is never read back.
     */
    public void changeLightStatus(View view) {
        if (CameraManager.get() == null)
            return;
        if (flashOn) {
            CameraManager.get().setTorch(false);
        } else {
            CameraManager.get().setTorch(true);
        }
        flashOn = !flashOn;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // The handler is stopped and dropped before the camera closes; the next initCamera
            // creates a fresh one.
            handler.quitSynchronously();
            handler = null;
        }
        // 关闭摄像头
        CameraManager.get().closeDriver();
        // Reset so the first toggle after resuming sends setTorch(true).
        flashOn = false;
    }

    @Override
    protected void onDestroy() {
        // Stops the inactivity timer and frees the beep player, if one was built.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    // 当SurfaceView创建的时候，开启相机
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated creation callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then registers the callback again instead of opening the camera on a
        // surface that is gone.
        hasSurface = false;

    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinder;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void drawViewfinder() {
        viewfinder.drawViewfinder();
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Each decode resets the inactivity timer before the feedback plays.
        inactivityTimer.onActivity();
        beepAndVibrate();
        String resultString = rawResult.getText();
        // An empty decoded text keeps the scanner open with a toast; any other text is returned
        // and the screen closes.
        if (resultString.equals("")) {
            ToastUtils.showShort("无法打开此链接！");
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("id", resultString);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * 初始化相机
     *
     * @param surfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // A failure to open is treated as a missing camera permission: a dialog points to the
            // app settings and the screen finishes.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            //  相机权限被拒绝
            Log.w("ScanActivity", "Unexpected error initializing camera", ioe);
            new AppSettingsDialog.Builder(this)
                    .setRationale("缺少相机权限，无法正常工作。\n请在设置中开启存储权限。")
                    .setTitle("缺少相机权权限")
                    .build()
                    .show();
            finish();
        }
        // Only one handler exists at a time; a repeated call keeps the running one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    private void initBeep() {
        // The beep player is built only when sound is allowed and none exists yet.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // Plays at a tenth of full volume on both channels.
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer.release();
                mediaPlayer = null;
            } finally {
                try {
                    // The descriptor is closed whether or not loading worked, and any error on
                    // close is ignored.
                    file.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Vibrator.vibrate takes milliseconds, so each decode buzzes for 200 ms.
     */
    private static final long VIBRATE_DURATION = 200L;

    private void beepAndVibrate() {
        // mediaPlayer can be null here when the ringer was not in normal mode or the sound failed
        // to load.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

}
