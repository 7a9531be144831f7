/*
 * Shows a short toast from any thread by moving the call to the main thread first.
 */
package com.alterel.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 提示（任何线程调用都在主线程显示）
 */
public class ToastUtil {

    public static void showShortToast(final Context context, final String text) {
        // Off the main thread the call reposts itself to a main-looper Handler; the reposted call
        // then passes this check and shows the toast.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showShortToast(context, text);
                }
            });
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
