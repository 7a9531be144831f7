/*
 * Stores the application context in a static field during onCreate, before the crash handler and
 * the activate step run, so getAppContext can serve code with no Context of its own.
 */
package com.alterel.app;

import android.app.Application;
import android.content.Context;

import com.alterel.utils.AppsflyerUtils;
import com.alterel.utils.CrashHandler;

/**
 * 应用入口：保存应用上下文，安装崩溃处理
 */
public class BaseApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        CrashHandler.getInstance().init(mContext);
        AppsflyerUtils.activate();
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getAppContext() {
        return mContext;
    }
}
