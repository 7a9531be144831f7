package com.alterel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.b.a.a.a;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * some utils
 */
public class Utils {

    /**
     * convert content, null if empty
     * 
     * @param content
     */
    public static String convertText(String content) {
        // Null and "" both return null. Only non-empty text is passed to a.a.
        return TextUtils.isEmpty(content) ? null : a.a(content, 0);
    }

    /**
     * 功能:保留小数位数<br>
     * 
     * @param value
     *            保留小数的值
     * @param decimal
     *            保留小数位数
     * @return
     */
    public static String getDecimal(double value, int decimal) {
        String result = "";
        // Below 1, the value is returned via Double's own toString, so 2.5 gives "2.5" and 1.0E7
        // stays in exponent form.
        if (decimal < 1) {
            result = value + "";
        } else {
            // For decimal = 2 the pattern is "0.00", so 3.14159 gives "3.14". Rounding is
            // DecimalFormat's default half-even, with the default locale's separator.
            StringBuilder format = new StringBuilder("0.");
            for (int i = 0; i < decimal; i++) {
                format.append("0");
            }
            DecimalFormat df = new DecimalFormat(format.toString().trim());
            result = df.format(value);
        }
        return result;
    }

    /**
     * generate Animation
     * 
     * @param frameList
     * @param loop
     *            true,infinite loop<br>
     *            false,only run once
     * @param duration
     * @return
     */
    public static AnimationDrawable getFrameAnim(List<Drawable> frameList, boolean loop, int duration) {
        // Every frame gets the same duration in ms. A null or empty list gives an animation with
        // no frames.
        AnimationDrawable anim = new AnimationDrawable();
        anim.setOneShot(!loop);
        if (!isListEmpty(frameList)) {
            for (int i = 0; i < frameList.size(); i++) {
                anim.addFrame(frameList.get(i), duration);
            }
        }
        return anim;
    }

    /**
     * start a new Activity
     * 
     * @param activity
     * @param clz
     * @param finishCurAct
     *            whether finish current activity
     */
    public static void gotoActivity(Activity activity, Class<?> clz, boolean finishCurAct) {
        Intent intent = new Intent(activity, clz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (finishCurAct) {
            // finish() only schedules closing, so startActivity below still runs from this
            // activity.
            activity.finish();
        }
        activity.startActivity(intent);
    }

    /**
     * start a new Activity and pass object with putExtra(key, value) method,
     * which implements Parcelable
     * 
     * @param activity
     * @param clz
     * @param finishCurAct
     *            whether finish current activity
     * @param key
     * @param value
     */
    public static void gotoActivity(Activity activity, Class<?> clz, boolean finishCurAct, String key,
            Parcelable value) {
        Intent intent = new Intent(activity, clz);
        // With a null value no extra is added, and the target sees the key as absent.
        if (value != null) {
            intent.putExtra(key, value);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (finishCurAct) {
            activity.finish();
        }
        activity.startActivity(intent);
    }

    /**
     * start a new Activity and pass object with putExtra(key, value) method,
     * which implements Serializable
     * 
     * @param activity
     * @param clz
     * @param finishCurAct
     *            whether finish current activity
     * @param key
     * @param value
     */
    public static void gotoActivity(Activity activity, Class<?> clz, boolean finishCurAct, String key,
            Serializable value) {
        Intent intent = new Intent(activity, clz);
        if (value != null) {
            intent.putExtra(key, value);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (finishCurAct) {
            activity.finish();
        }
        activity.startActivity(intent);
    }

    /**
     * start a new Activity and pass object with putExtra(key, value) method
     * 
     * @param activity
     * @param clz
     * @param finishCurAct
     *            whether finish current activity
     * @param objectMap
     */
    public static void gotoActivity(Activity activity, Class<?> clz, boolean finishCurAct,
            Map<String, String> objectMap) {
        Intent intent = new Intent(activity, clz);
        if (objectMap != null && !objectMap.isEmpty()) {
            for (String key : objectMap.keySet()) {
                String value = objectMap.get(key);
                // Null or empty values are skipped, so the target reads null for those keys.
                if (!TextUtils.isEmpty(value))
                    intent.putExtra(key, value);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (finishCurAct) {
            activity.finish();
        }
        activity.startActivity(intent);
    }

    /**
     * hide soft keyboard if it open
     * 
     * @param context
     * @param view
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isHttpUrl(String url) {
        // Checks only the "http" prefix, so "https" links also pass.
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }

    /**
     * return if the list is null or size is 0
     * 
     * @param list
     * @return
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * show soft keyboard
     * 
     * @param context
     */
    public static void showKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A toggle: a keyboard that is already shown is hidden only if it was shown implicitly.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
