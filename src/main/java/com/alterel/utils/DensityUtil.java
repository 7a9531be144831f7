/*
 * Pixel helpers that read the display metrics of the given context.
 */
package com.alterel.utils;

import android.content.Context;

/**
 * 尺寸换算、屏幕宽高
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest; e.g. 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
