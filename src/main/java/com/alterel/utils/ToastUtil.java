package com.alterel.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
