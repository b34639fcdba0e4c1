/*
 * Sets up process-wide services when the app starts and hands out the running instance through a
 * static accessor. attachBaseContext installs MultiDex and Bugly's Tinker support before any other
 * app code runs. onCreate then, only in the main process, stores the instance and starts ShareSDK,
 * Bugly, JPush, MTA statistics, the Logger adapter and iFlytek speech, in that order. getResources
 * forces the font scale back to default, so the system font setting does not change text size, and
 * exitApp hands off to ActivityStack.
 */
package com.ralvovex.posboss;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.ralvovex.posboss.common.activity.ActivityStack;
import com.ralvovex.posboss.common.utils.ProcessUtils;
import com.ralvovex.posboss.user.UserSession;
import com.iflytek.cloud.SpeechUtility;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatConfig;

public class AppContext extends Application {

    /**
     * Set only in the main process's onCreate. Until then, and in every other process, it stays
     * null and getAppContext throws.
     */
    private static AppContext mAppContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Must run in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the startup code that follows.
        MultiDex.install(this);

        Beta.installTinker();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 只在主进程初始化
        if (ProcessUtils.isMainProcess(this)) {

            // Assigned before the SDK calls so anything they trigger can already use
            // getAppContext.
            mAppContext = this;
            // shareSDK
            ShareSDK.initSDK(mAppContext);

            // initBugly reads UserSession, so the session must be readable this early in startup.
            initBugly();
            initJPush();
            initMTA();

            // isLoggable always returns false, so this adapter prints nothing for any priority or
            // tag.
            Logger.addLogAdapter(new AndroidLogAdapter() {
                @Override
                public boolean isLoggable(int priority, String tag) {
                    return false;
                }
            });

            SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        }
    }

    /**
     * 初始化LeakCanary
     */
    private void initLeakCanary() {
        if (!com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess((Context) this)) {
            com.squareup.leakcanary.LeakCanary.install(this);
        }
    }

    /**
     * 初始化JPush
     */
    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        // 通知栏最多保留的通知条数
        JPushInterface.setLatestNotificationNumber(this, 5);
    }

    /**
     * 初始化MTA
     */
    private void initMTA() {
        StatConfig.setDebugEnable(false);
        //关闭异常捕获
        StatConfig.setAutoExceptionCaught(false);

        // The channel is read from the installed APK. A null or empty result leaves the MTA
        // install channel unset, while initBugly passes it on unchanged.
        String channel = com.leon.channel.helper.ChannelReaderUtil.getChannel(getApplicationContext());
        Logger.i("多渠道版本是："+ channel  );
        //设置渠道名称
        if (!TextUtils.isEmpty(channel)) {
            StatConfig.setInstallChannel(channel);
        }
    }

    /**
     * 初始化Bugly
     */
    private void initBugly() {
        // The strategy carries the channel and version and must be complete before it is passed to
        // Bugly.init below.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        //设置app渠道号
        strategy.setAppChannel(com.leon.channel.helper.ChannelReaderUtil.getChannel(getApplicationContext()));
        //设置app版本号
        strategy.setAppVersion("1.6.6");
        //设置开发设备
        CrashReport.setIsDevelopmentDevice(this, false);
        //初始化Bugly
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false, strategy);
        //设置用户ID
        if (UserSession.getInstance().getLastTelephone() != null) {
            // The last stored telephone becomes the crash report user ID. When none is stored, no
            // ID is set.
            CrashReport.setUserId(UserSession.getInstance().getLastTelephone());
        }
    }

    /**
     * 单例模式
     * @return AppContext
     */
    public static AppContext getAppContext() {
        // Thrown when called before the main process has run onCreate, or from any other process.
        if (mAppContext == null) {
            throw new IllegalStateException("Application is not created.");
        }
        return mAppContext;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here applies the font-scale reset before the superclass passes the
        // new configuration on.
        if (newConfig.fontScale != 1)// 非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Example: with a system font scale of 1.3, setToDefaults builds a configuration with
        // fontScale 1.0 and it is applied to the shared Resources, so sp sizes render as at 1.0.
        // setToDefaults resets every field of the new Configuration, not only fontScale.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    public void exitApp() {
        // Relies entirely on ActivityStack.clear; nothing else is done here.
        ActivityStack.getInstance().clear();
    }
}
