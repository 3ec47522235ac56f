/*
 * At process start, sets up screen adaptation, publishes the application context and a
 * SharedPreferences helper through static fields, and initialises the AVOSCloud SDK. It also holds
 * the two timestamps that currentServerTimeMillis combines into an estimate of server time.
 */
package com.example;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.avos.avoscloud.AVOSCloud;
import com.example.utils.SharedPreferences;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class MyApplication extends Application {
    public static Context mContext;

    public static SharedPreferences mSharedPreferences;

    private static MyApplication application;
    public static long responseTime = SystemClock.elapsedRealtime();
    public static long responseCurrentTime = SystemClock.elapsedRealtime();
    public static int workData = 0;
    public static String appInfoData = "";
    public static boolean ischeck = false;

    public static MyApplication INSTANCE;

    /**
     * 多次调用均返回同一实例对象
     * 使用全局变量进行存储
     *
     * @return MyApplication 实例
     */
    public static MyApplication getInstance() {
        // Null until onCreate has run.
        return application;
    }


    public static long currentServerTimeMillis() {
        // 服务器设定的时间 加 用户使用时间 减去 获取服务器时间的时间
        return responseTime + SystemClock.elapsedRealtime() - responseCurrentTime;
    }

    public void onCreate() {
        super.onCreate();
        ScreenAdapterTools.init(this);
        this.application = this;
        mContext = getApplicationContext();

        // Created after mContext is assigned because the helper is built from that context.
        mSharedPreferences = new SharedPreferences(mContext);

        AVOSCloud.initialize(this, "YOUR_APP_ID", "YOUR_APP_KEY");
        AVOSCloud.setDebugLogEnabled(true);
    }

}
