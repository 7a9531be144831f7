/*
 * Persists device and platform details, auth tokens and a few locale values as strings in the
 * "platform_info" preference store through SharedPreferenceUtil, each under a fixed key name.
 * savePlatformInfo writes a PlatformInfo field by field, and loadPlatformInfo rebuilds one from
 * the same keys, so the two key lists must stay matched. toJson serializes the rebuilt object. The
 * single-value setters and getters use those same keys, so setFid, setCountry and a later
 * savePlatformInfo overwrite one another's values, and whichever runs last wins.
 */
package com.alterel.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alterel.app.BaseApplication;
import com.alterel.entity.PlatformInfo;
import com.alterel.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台信息存储-SharedPreferences
 */
public class PlatformInfoStore {

    /**
     * Application context taken once, when the class is first loaded; every read and write in this
     * class goes through it.
     */
    private static Context context = BaseApplication.getAppContext();

    /**
     * 设备信息
     */
    public static void savePlatformInfo(PlatformInfo platformInfo) {
        // Each getter's value is written as-is under its key, so a null field is passed straight
        // to setStringValue. The key names here must match those read back in loadPlatformInfo;
        // for example, getW goes to "width" and getProduct goes to "productId".
        SharedPreferenceUtil.setStringValue(context, "platform_info", "imsi", platformInfo.getImsi());		//imsi唯一设备号
        SharedPreferenceUtil.setStringValue(context, "platform_info", "width", platformInfo.getW());		//w设备分辩率宽度
        SharedPreferenceUtil.setStringValue(context, "platform_info", "height", platformInfo.getH());		//h设备分辩率高度
        SharedPreferenceUtil.setStringValue(context, "platform_info", "version", platformInfo.getVersion());		//version软件版本号
        SharedPreferenceUtil.setStringValue(context, "platform_info", "phonetype", platformInfo.getPhonetype());	//phonetype设备型号
        SharedPreferenceUtil.setStringValue(context, "platform_info", "fid", platformInfo.getFid());		//fid 渠道号
        SharedPreferenceUtil.setStringValue(context, "platform_info", "productId", platformInfo.getProduct());		//productId产品id
        SharedPreferenceUtil.setStringValue(context, "platform_info", "netType", platformInfo.getNetType());		//netType 网络类型
        SharedPreferenceUtil.setStringValue(context, "platform_info", "mobileIP", platformInfo.getMobileIP());		//mobileIP 手机IP
        SharedPreferenceUtil.setStringValue(context, "platform_info", "releaseTime", platformInfo.getRelease());	//releaseTime系统版本
        SharedPreferenceUtil.setStringValue(context, "platform_info", "platform", platformInfo.getPlatform());	//platform 手机平台
        SharedPreferenceUtil.setStringValue(context, "platform_info", "systemVersion", platformInfo.getSystemVersion());	//systemVersion 系统版本
        SharedPreferenceUtil.setStringValue(context, "platform_info", "language", platformInfo.getLanguage());	//language 语言
        SharedPreferenceUtil.setStringValue(context, "platform_info", "country", platformInfo.getCountry());	//country 国家
        SharedPreferenceUtil.setStringValue(context, "platform_info", "ad_uid", platformInfo.getPid());		//ad_uid 第三方ad_uid
    }

    /**
     * 获取平台信息
     */
    public static PlatformInfo loadPlatformInfo() {
        // Every read passes null as the default, so a key that was never saved leaves that field
        // null on the rebuilt object, except fid below.
        PlatformInfo pi = new PlatformInfo();
        pi.setImsi(SharedPreferenceUtil.getStringValue(context, "platform_info", "imsi", null));
        pi.setW(SharedPreferenceUtil.getStringValue(context, "platform_info", "width", null));
        pi.setH(SharedPreferenceUtil.getStringValue(context, "platform_info", "height", null));
        pi.setVersion(SharedPreferenceUtil.getStringValue(context, "platform_info", "version", null));
        pi.setPhonetype(SharedPreferenceUtil.getStringValue(context, "platform_info", "phonetype", null));
        // fid falls back to "10601" when the stored value is null or empty, so loadPlatformInfo
        // and toJson never yield an empty fid, while getFid still returns the raw stored value,
        // which may be null.
        if (TextUtils.isEmpty(SharedPreferenceUtil.getStringValue(context, "platform_info", "fid", null))) {
            pi.setFid("10601"); //默认渠道号
        } else {
            pi.setFid(SharedPreferenceUtil.getStringValue(context, "platform_info", "fid", null));
        }
        pi.setProduct(SharedPreferenceUtil.getStringValue(context, "platform_info", "productId", null));
        pi.setNetType(SharedPreferenceUtil.getStringValue(context, "platform_info", "netType", null));
        pi.setMobileIP(SharedPreferenceUtil.getStringValue(context, "platform_info", "mobileIP", null));
        pi.setRelease(SharedPreferenceUtil.getStringValue(context, "platform_info", "releaseTime", null));
        pi.setPlatform(SharedPreferenceUtil.getStringValue(context, "platform_info", "platform", null));
        pi.setSystemVersion(SharedPreferenceUtil.getStringValue(context, "platform_info", "systemVersion", null));
        pi.setLanguage(SharedPreferenceUtil.getStringValue(context, "platform_info", "language", null));
        pi.setCountry(SharedPreferenceUtil.getStringValue(context, "platform_info", "country", null));
        // pid is read from ad_uid, the key savePlatformInfo writes it to.
        pi.setPid(SharedPreferenceUtil.getStringValue(context, "platform_info", "ad_uid", null));
        return pi;
    }

    /**
     * 平台信息的JSON字符串
     */
    public static String toJson() {
        // Preferences are read afresh on each call, so the JSON reflects the latest saved values,
        // including the fid fallback.
        PlatformInfo pi = loadPlatformInfo();
        Map<String, PlatformInfo> map = new HashMap<String, PlatformInfo>();
        // Wrapping the object under the single key "platformInfo" gives output of the form
        // {"platformInfo":{...}}; the inner field names come from how fastjson maps PlatformInfo.
        map.put("platformInfo", pi);
        return JSON.toJSONString(map);
    }

    public static void setToken(String token) {
        SharedPreferenceUtil.setStringValue(context, "platform_info", "token", token);
    }

    public static void setPushToken(String token) {
        SharedPreferenceUtil.setStringValue(context, "platform_info", "push_token", token);
    }

    public static String getToken() {
        return SharedPreferenceUtil.getStringValue(context, "platform_info", "token", null);
    }

    public static String getPushToken() {
        // Unlike the other getters, this returns "+" rather than null when no push token has been
        // stored.
        return SharedPreferenceUtil.getStringValue(context, "platform_info", "push_token", "+");
    }


    public static void setFid(String fid) {

        // Writes the same key that savePlatformInfo fills from getFid, so whichever of the two
        // calls runs last decides the stored channel value.
        SharedPreferenceUtil.setStringValue(context, "platform_info", "fid", fid);
    }

    public static void setCountry(String country) {
        SharedPreferenceUtil.setStringValue(context, "platform_info", "country", country);
    }

    public static void setCountryFromSplashActivity(String country) {
        // Kept under its own key, separate from "country"; UserStore.saveUser includes this value
        // in a verbose log line.
        SharedPreferenceUtil.setStringValue(context, "platform_info", "countryFromSplashActivity", country);

    }

    public static String getCountry() {
        return SharedPreferenceUtil.getStringValue(context, "platform_info", "country", null);
    }

    public static String getCountryFromSplashActivity() {
        return SharedPreferenceUtil.getStringValue(context, "platform_info", "countryFromSplashActivity", null);
    }

    public static String getFid() {
        return SharedPreferenceUtil.getStringValue(context, "platform_info", "fid", null);
    }

    public static String getLanguage() {
        return SharedPreferenceUtil.getStringValue(context, "platform_info", "language", null);
    }

}
