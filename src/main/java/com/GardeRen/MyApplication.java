/*
 * Holds process-wide state in static fields: the application context, which is captured in
 * onCreate, and two boolean flags that are set and read through plain static methods.
 */
package com.GardeRen;

import android.app.Application;
import android.content.Context;

//全局应用程序类，在应用启动时创建一个共享的 Context
public class MyApplication extends Application {
    private static Context appContext;  // 保存全局的 Context
    //整个 App 的 Instance
    private static MyApplication instance;
    //是否正在轨迹记录
    private static boolean tracking = false;
    //是否正在录音
    private static boolean recording = false;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setTracking(boolean status) {
        tracking = status;
    }

    public static void setRecording(boolean status) {
        recording = status;
    }

    public static boolean isTracking() {
        return tracking;
    }

    public static boolean isRecording() {
        return recording;
    }

    // 在应用启动时调用
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;  // 初始化 instance
        // getAppContext returns null until this line has run.
        appContext = getBaseContext();  // 初始化 appContext
    }
}
