/*
 * Runs a full-screen splash screen for up to four seconds, then opens the login or main screen
 * depending on login state. It first shows a splash image cached by an earlier launch, whose path
 * is kept in the "plash" preference, and then requests banners. The first banner's image is
 * downloaded in a background task, and its file path and link are stored for the next launch. Both
 * the countdown and a tap on ll_end end in startNextActivity. clearObj cancels the timer and the
 * download, so only one of them navigates.
 */
package com.ralvovex.posboss.home;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.CuteActivity;
import com.ralvovex.posboss.common.db.prefs.PreferenceHelper;
import com.ralvovex.posboss.common.model.BaseResult;
import com.ralvovex.posboss.common.network.ResultSubscriber;
import com.ralvovex.posboss.common.network.RetrofitClient;
import com.ralvovex.posboss.common.transfer.BossService;
import com.ralvovex.posboss.common.utils.ImageLoader;
import com.ralvovex.posboss.stock.model.BannerInfo;
import com.ralvovex.posboss.user.LoginActivity;
import com.ralvovex.posboss.user.UserSession;

import java.io.File;
import java.util.List;

public class WelcomeActivity extends CuteActivity {
    private ImageView mIvSplash;
    private TextView mTvTime;

    private GetImageCacheTask mGetImageCacheTask;
    private String mImgUrl;
    private String mUrl;
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setNoImmersionBar(true);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setNoHeaderContentView(R.layout.activity_welcome);
        mIvSplash = (ImageView) this.findViewById(R.id.iv_splash);
        mTvTime = (TextView) this.findViewById(R.id.tv_time);

        RetrofitClient.reset();
        //获取banner信息
        initBanner();

        // Runs 4000 ms with a tick every 1000 ms; integer division truncates, so 2500 ms left
        // shows "2s".
        mCountDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvTime.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mTvTime.setText("0s");
                startNextActivity();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * 根据登录状态选择启动activity
     */
    private void startNextActivity() {
        if (!UserSession.getInstance().isLoggedIn()) {
            this.startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
        } else {
            this.startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        }
        // Finishing removes the splash from the back stack.
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearObj();
    }

    /**
     * 获取启动页banner信息
     */
    private void initBanner() {
        String plash = PreferenceHelper.getInstance().getString("plash");
        if (!TextUtils.isEmpty(plash)) {
            // Shows the image cached by an earlier launch right away.
            ImageLoader.loadImage(this, plash, mIvSplash, 0, 0);
        }
        setObservable(createService(BossService.class).getBanners(6), new ResultSubscriber<BaseResult<List<BannerInfo>>>(getStatusView()) {
            @Override
            public void onNext(BaseResult<List<BannerInfo>> data) {
                if (data.data != null && data.data.size() > 0) {
                    mImgUrl = data.data.get(0).imgUrl;
                    mUrl = data.data.get(0).url;
                    startAnimalImg();
                }
            }

            // Errors are ignored, so on failure the cached or blank image stays and the countdown
            // still runs.
            @Override
            public void handleError(Throwable throwable) {
            }
        });
    }

    /**
     * 缓存启动图，没有缓存时直接显示
     */
    private void startAnimalImg() {
        //保存服务器更新时的图片信息
        save();
        // save() works asynchronously, so this still reads the previous launch's path; the network
        // image is loaded directly only when nothing was cached, and a new download shows on the
        // next launch.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance().getString("plash")))
            ImageLoader.loadBitmap(this, mImgUrl, mIvSplash);
    }

    private void save() {
        if (!TextUtils.isEmpty(mImgUrl)) {
            mGetImageCacheTask = new GetImageCacheTask(this);
            mGetImageCacheTask.execute(mImgUrl);
        }
    }

    /**
     * 清理资源
     */
    private void clearObj() {
        if (mGetImageCacheTask != null) {
            // Cancelling keeps onPostExecute from running, so nothing is saved.
            mGetImageCacheTask.cancel(true);
        }
        if (mCountDownTimer != null) {
            // Stops onFinish from navigating a second time after a tap has already done so.
            mCountDownTimer.cancel();
        }
    }

    private class GetImageCacheTask extends AsyncTask<String, Void, File> {

        private final Context context;

        public GetImageCacheTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... params) {
            String url = params[0];
            try {
                // get() blocks until the file is ready, which is allowed on this background
                // thread; any failure returns null.
                return Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (Exception e1) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(File result) {
            if (result != null) {
                String path = result.getPath();
                PreferenceHelper.getInstance().putString("plash", path);
                // mUrl is read from the activity when the download completes and is stored
                // alongside the path.
                PreferenceHelper.getInstance().putString("plash_url", mUrl);
            }
        }
    }

    @OnClick(R.id.ll_end)
    public void onViewClicked() {
        //清除资源
        clearObj();
        // clearObj runs first so the countdown cannot also call startNextActivity.
        startNextActivity();
    }
}
