/*
 * Shows an announcement whose HTML arrives in the content extra. A worker thread converts the HTML
 * to styled text, downloading each img source through imageGetter, and posts the result to mTv on
 * the main thread. StrictMode policies are installed first: disk and network use on the thread
 * that set them is logged, and leaked SQLite objects end the process.
 */
package com.ralvovex.posboss.sale;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;
import com.orhanobut.logger.Logger;

import java.net.URL;

public class AfficheContentActivity extends BaseActivity {

    @Bind(R.id.tv)
    TextView mTv;

    /**
     * Called by Html.fromHtml once per img tag, on the thread that runs fromHtml; it opens the
     * source URL and decodes the stream synchronously, returning null when the URL is malformed,
     * the fetch fails or the data cannot be decoded.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Logger.i("--->" + source);

            URL url = null;
            Drawable drawable = null;
            try {
                url = new URL(source);
                Logger.i("RG", "url---?>>>" + url);
                drawable = Drawable.createFromStream(url.openStream(), "");
            } catch (Exception e) {
                return drawable;
            }
            // createFromStream yields null for data it cannot decode
            if (drawable == null) {
                return null;
            }

            // A Drawable draws into its bounds, which start empty, so they are set to the decoded
            // pixel size; a 300 by 200 image gets bounds (0, 0, 300, 200).
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Logger.i("RG", "url---?>>>" + url);
            return drawable;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_affiche_content);
        ButterKnife.bind(this);

        String content = getIntent().getStringExtra("content");
        getTitleBar().setHeaderTitle("公告详情");

        //设置thread和vm的严苛监测策略。
        setStrictMode();


        // The getter fetches each image, so fromHtml runs on a worker thread and the text is set
        // back on the main thread. FROM_HTML_MODE_LEGACY needs API 24; older releases use the
        // two-argument form.
        new Thread(() -> {
            Spanned text;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
            } else {

                text = Html.fromHtml(content, imageGetter, null);
            }
            runOnUiThread(() -> mTv.setText(text));
        }).start();
    }

    /**
     * The thread policy applies to the calling thread, here the main thread, and only logs. The VM
     * policy covers the whole process and, through penaltyDeath, kills it when a SQLite cursor or
     * database is finalized without being closed.
     */
    public void setStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()   // or .detectAll() for all detectable problems
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
    }
}
