/*
 * Installs a singleton as the process-wide uncaught-exception handler. On a crash it shows a
 * toast, logs the stack, and uploads the exception text together with the app's own frames. It
 * then collects version and Build fields into a map and writes them with the stack trace to
 * crash.txt. After a short pause it kills the process. init must run with a usable Context before
 * any crash, because handleException and saveCrashLogToFile read mContext directly. The previous
 * default handler is saved and is called only when handleException reports the exception as not
 * handled.
 */
package com.alterel.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alterel.entity.BaseModel;
import com.alterel.prefs.PlatformInfoStore;
import com.amoren.online.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 日志处理类
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    String secondGetCahsh = "";
    private boolean ifFirst = true;
    private int count = 0;
    // 单例运用
    private static CrashHandler mInstance = new CrashHandler();
    // 上下文对象
    private Context mContext;
    // 用来存储设备信息和异常信息
    private Map<String, String> mLogInfo = new HashMap<String, String>();
    // 系统默认的
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * The private constructor and the eager static instance mean getInstance always returns the
     * same handler object.
     */
    private CrashHandler() {

    }

    // 获取唯一实例
    public static CrashHandler getInstance() {
        return mInstance;
    }

    /**
     * Reads the current default handler before installing this one, so the earlier handler can
     * still be called from uncaughtException.
     */
    public void init(Context context) {
        mContext = context;
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Installs the handler exactly as init(Context) does.
     */
    public void init(Context context, int ifFirst) {
        mContext = context;
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns true for every non-null exception, so the saved default handler
        // runs only when ex is null; if ex is null and no default handler was saved, the else
        // branch still kills the process.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果像这样捕获的异常没有被处理，则交给系统来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The three-second pause comes before the kill, so the toast and the queued upload
                // have that long to proceed before the process ends.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理
     */
    public boolean handleException(Throwable ex) {
        boolean handled = false;
        if (ex != null) {
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.crash));
            StackTraceElement[] stack = ex.getStackTrace();// 异常信息
            Log.e("错误原因", "==========" + ex);
            String string = "";
            // Every frame is logged as class, method and line, but only frames whose text contains
            // "com.alterel." are appended to the upload string, joined with nothing but each
            // entry's leading space.
            for (int i = 0, length = stack.length; i < length; i++) {
                StringBuilder sb = new StringBuilder();
                sb.append(" 类名称=").append(stack[i].getClassName()).append(" 方法名称=").append(stack[i].getMethodName()).append(
                        " 行号=").append(stack[i].getLineNumber());
                Log.e("error", "==========" + sb.toString());
                if (sb.toString().contains("com.alterel.")) {
                    string += sb.toString();
                }
            }
            // Example: a NullPointerException thrown in a com.alterel activity and called from
            // android.os.Handler yields the exception's text followed by the activity frame alone;
            // the Handler frame is logged but not sent.
            String allString = ex + string;
            Log.e("getCash==error", "==========" + allString);
            // The upload is sent before getDeviceInfo fills mLogInfo, so the server receives only
            // the exception text and app frames, never the device map.
            sendCrashInfo(allString);
            // 收集设备信息
            getDeviceInfo(mContext);
            // 保存日志文件
            saveCrashLogToFile(ex);
            handled = true;
        }
        return handled;
    }

    /**
     * 发送异常信息到服务器
     */
    private void sendCrashInfo(String crashInfo) {
        // Unlike the other requests this one carries no token header, only platform info and the
        // crash text; the server reply is only logged.
        OkHttpUtils.post()
                .url("https://api.dating.example:8092/loveapk_english/sys/crashCollect.json")
                .addParams("platformInfo", PlatformInfoStore.toJson())
                .addParams("crashInfo", crashInfo).build()
                .execute(new com.zhy.http.okhttp.callback.Callback<BaseModel>() {

                    @Override
                    public BaseModel parseNetworkResponse(Response response, int id) throws IOException {
                        String resultJson = response.body().string();
                        Log.e("resultJson", "==========" + resultJson);
                        if (!TextUtils.isEmpty(resultJson)) {
                            return JSON.parseObject(resultJson, BaseModel.class);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("Exception", "==========" + e);
                    }

                    @Override
                    public void onResponse(BaseModel response, int i) {
                        if (response != null) {
                            String isSucceed = response.getIsSucceed();
                            Log.e("isSucceed", "==========" + isSucceed);
                            if (!TextUtils.isEmpty(isSucceed) && "0".equals(isSucceed)) {
                            }
                        }
                    }
                });
    }

    /**
     * 收集设备参数信息
     *
     * @param context
     */
    public void getDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // A missing package raises NameNotFoundException, which is caught, so the Build fields
            // below are still collected.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);

            if (pi != null) {
                // A null versionName is stored as the text "null", so this entry never holds a
                // null value.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                Date date = new Date();
                // The pattern gives year, month and day, an underscore, then hour, minute and
                // second separated by dashes.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HH-mm-ss", Locale.CHINA);
                String format = simpleDateFormat.format(date);

                mLogInfo.put("versionName", versionName);
                mLogInfo.put("versionCode", versionCode);
                mLogInfo.put("date", format);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Every field declared on Build is read reflectively; passing "" as the target works for
        // static fields, where the argument is ignored, and a field that fails is skipped after
        // its error is printed.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Entries go into the shared mLogInfo map, so a later crash overwrites keys of the
                // same name instead of adding new ones.
                mLogInfo.put(field.getName(), String.valueOf(field.get("")));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存日志文件
     *
     * @param ex
     */
    private void saveCrashLogToFile(Throwable ex) {
        StringBuffer stringBuffer = new StringBuffer();
        // Each map entry becomes a key=value line ending in CRLF, in HashMap iteration order; the
        // stack trace text is appended after them.
        for (Map.Entry<String, String> entry : mLogInfo.entrySet()) {
            stringBuffer.append(entry.getKey() + "=" + entry.getValue() + "\r\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        ex.printStackTrace();

        Throwable cause = ex.getCause();
        // Each cause in the chain is printed after the main trace, each followed by a CRLF.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            printWriter.append("\r\n");
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        stringBuffer.append(result);

        try {
            // A null result from getExternalFilesDir makes getPath throw, the catch below absorbs
            // it, and no file is written.
            File dir = mContext.getExternalFilesDir(null);
            // The stream is opened without append, so each crash replaces the previous crash.txt;
            // getBytes uses the platform default charset.
            FileOutputStream fos = new FileOutputStream(new File(dir.getPath() + File.separator + "crash.txt"));
            fos.write(stringBuffer.toString().getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
