/*
 * Reverse-geocodes a latitude/longitude pair through a public HTTP geocoding service and reduces
 * the reply to four strings: country, province, city and the formatted address. getGoogleAddress
 * builds the request URL, getAddress fetches the response body as text, and the first result's
 * address components go to getByGoogleMap. getByGoogleMap uses getGoogleProvinceL1Key to decide
 * which component type counts as the province. A network or HTTP failure, or a reply with no
 * results, ends as a null map.
 */
package com.alterel.utils;

import android.os.StrictMode;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class GoogleUtil {

	private static String getAddress(String url, String urlEncode) {
		// These policies are installed on every call and stay in effect afterwards. The VM policy
		// logs a leaked SQLite object or closeable.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().build());
		// Declared outside the try so the finally block can close it whether reading finished or
		// threw.
		BufferedReader bufferedReader = null;
		StringBuffer stringBuffer = new StringBuffer();
		try {
			URL indexurl = new URL(url);
			HttpURLConnection urlConnection = (HttpURLConnection) indexurl
					.openConnection();

			urlConnection.setRequestMethod("GET");
			// Connect and read are each capped at 5 seconds; hitting either cap surfaces as
			// SocketTimeoutException and a null result.
			urlConnection.setReadTimeout(5000);
			urlConnection.setConnectTimeout(5000);
			urlConnection.connect();

			InputStream inputStream = urlConnection.getInputStream();
			bufferedReader = new BufferedReader(new InputStreamReader(
					inputStream, urlEncode));

			// 获得的JSON格式的值
			String line;
			// readLine drops line terminators, so each line is re-joined with "\r\n"; a two-line
			// body "a", "b" becomes "a\r\nb\r\n".
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line);
				stringBuffer.append("\r\n");
			}

			return stringBuffer.toString();

		} catch (SocketTimeoutException e) {
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static Map<String, String> getByGoogleMap(JSONArray address,
			JSONObject googleJSONObj, String language, String countryName) {

		String country = "";
		String province = "";
		String city = "";

		if (address != null && address.size() > 0) {
			for (int i = 0; i < address.size(); i++) {
				JSONObject jobj = (JSONObject) address.get(i);

				// Only the first entry of a component's "types" array decides its role; any later
				// types are ignored.
				String type = (String) jobj.getJSONArray("types").get(0);

				// The province check runs first, so for the United Kingdom an
				// administrative_area_level_2 component fills province and never reaches the city
				// branch, which leaves city empty.
				if (type.equals(getGoogleProvinceL1Key(countryName))) {
					province = jobj.getString("long_name");
				} else if (type.equals("administrative_area_level_2")) {
					city = jobj.getString("long_name");
				} else if (type.equals("country")) {
					country = jobj.getString("long_name");
				}
			}
			// When no province-level component matched, the city name stands in for it; if both
			// are missing, both stay "".
			if(TextUtils.isEmpty(province)){//如果未获取到省
				province = city ;
			}
		}

		String formatted_address = googleJSONObj.getString("formatted_address");

		Map<String, String> returnMap = new HashMap<String, String>();
		returnMap.put("city", city);
		returnMap.put("formatted_address", formatted_address);
		returnMap.put("province", province);
		returnMap.put("country", country);

		return returnMap;
	}

	public static Map<String, String> getGoogleAddress(String lat, String lon,
			String language, String countryName) {
		// The latitude and longitude strings are inserted as given, with no formatting or
		// validation.
		String url = "https://ditu.google.cn/maps/api/geocode/json?latlng="
				+ lat + "," + lon + "&&sensor=false&&language=";
		url = url + "en_US";
		String content = getAddress(url, "UTF-8");
		if (content != null) {

			JSONObject jsonObj = JSON.parseObject(content);

			JSONArray resultsJSONArray = jsonObj.getJSONArray("results");

			// Only the first result is used; an absent or empty results array falls through to
			// null.
			if ((resultsJSONArray != null) && (resultsJSONArray.size() > 0)) {
				JSONObject firstResult = (JSONObject) resultsJSONArray.get(0);
				return getByGoogleMap(
						firstResult.getJSONArray("address_components"),
						firstResult, language, countryName);
			}
		}

		return null;
	}
	

	public static String getGoogleProvinceL1Key(String countryName){
		// Both spellings of the name select level 2; every other value, including null, selects
		// level 1.
		if("UnitedKingdom".equals(countryName)||"United Kingdom".equals(countryName)){
			return "administrative_area_level_2" ;
		}
		return "administrative_area_level_1" ;
	}

	public static void main(String[] args) {
		Map<String, String> map = getGoogleAddress("27.8912554", "76.2916943",
				"English", "America");

		System.out.println(map);

		// getGoogleAddress returns null on failure, so the map is checked before it is read.
		String country = map == null ? null : map.get("country");
		System.out.println(country);
	}
}
