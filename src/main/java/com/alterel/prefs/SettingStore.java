/*
 * Stores the filter settings (minimum age, maximum age and distance) and two area strings as
 * strings in the "setting" preference store. The filter getters return fixed defaults when nothing
 * is saved, so callers always get a value there. The area getters return null instead, and
 * UserStore.saveUser reads getUpdateArea to decide whether a server-side area may replace the
 * stored province.
 */
package com.alterel.prefs;

import android.content.Context;

import com.alterel.app.BaseApplication;
import com.alterel.utils.SharedPreferenceUtil;

/**
 * 设置-SharedPreferences
 *
 */
public class SettingStore {
	
	private static Context context = BaseApplication.getAppContext();
	/**
	 * 设置：筛选，年龄最小值
	 */
	public static void setAgeMin(String age) {
		SharedPreferenceUtil.setStringValue(context, "setting", "setting_age_min", age);
	}	
	
	/**
	 * 设置：筛选，年龄最小值
	 */
	public static String getAgeMin() {
		// Defaults used when the key is absent are "18" here, "50" for the maximum and "60" for
		// distance, all as strings.
		return SharedPreferenceUtil.getStringValue(context, "setting", "setting_age_min", "18");
	}
	
	/**
	 * 设置：筛选，年龄最大值
	 */
	public static void setAgeMax(String age) {
		SharedPreferenceUtil.setStringValue(context, "setting", "setting_age_max", age);
	}

	/**
	 * 设置：筛选，年龄最大值
	 */
	public static String getAgeMax() {
		return SharedPreferenceUtil.getStringValue(context, "setting", "setting_age_max", "50");
	}
	
	/**
	 * 设置：筛选，距离
	 */
	public static void setDistance(String distance) {
		SharedPreferenceUtil.setStringValue(context, "setting", "setting_distance", distance);
	}

	/**
	 * 设置：筛选，距离
	 */
	public static String getDistance() {
		return SharedPreferenceUtil.getStringValue(context, "setting", "setting_distance", "60");
	}
	/**
	 *@return 选择的地区
	 */
	public static String getSelectArea() {
		return SharedPreferenceUtil.getStringValue(context, "setting", "select_area", null);
	}
	public static void setSelectArea(String area){
		SharedPreferenceUtil.setStringValue(context, "setting", "select_area", area);
	}
	/**
	 *@return 更新的地区
	 */
	public static String getUpdateArea() {
		// A null result here lets UserStore.saveUser overwrite provinceName with the server's area
		// even when a province is already stored.
		return SharedPreferenceUtil.getStringValue(context, "setting", "update_area", null);
	}
	public static void setUpdateArea(String area){
		SharedPreferenceUtil.setStringValue(context, "setting", "update_area", area);
	}

}
