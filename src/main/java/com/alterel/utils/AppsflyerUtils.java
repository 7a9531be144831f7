/*
 * Reports analytics events to the AppsFlyer SDK using the app-wide context from BaseApplication;
 * each method builds a fresh map of event values and passes it to the SDK's trackEvent.
 */
package com.alterel.utils;

import com.alterel.app.BaseApplication;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class AppsflyerUtils {
    /*
    激活
     */
    public static void activate(){
        Map<String, Object> eventValue = new HashMap<>();
        // Sent under the custom event name "activation" with a single value of 1.
        eventValue.put("activate", 1);
        trackEvent("activation", eventValue);
    }

    /**
    完成注册
     */
    public static void appsFlyerRegister () {
        Map<String, Object> eventValue = new HashMap<>();
        // Level and score are fixed values; this method calls the SDK directly rather than through
        // trackEvent, with the same effect.
        eventValue.put(AFInAppEventParameterName.LEVEL, 9);
        eventValue.put(AFInAppEventParameterName.SCORE, 100);
        AppsFlyerLib.getInstance().trackEvent(BaseApplication.getAppContext(), AFInAppEventType.COMPLETE_REGISTRATION, eventValue);
    }


    /*
    购买
     */
    public static void appsPurchase(double value){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // Only the revenue varies; the content type, content id and USD currency are the same
        // constants on every purchase.
        eventValue.put("af_revenue", value);
        eventValue.put("af_content_type","category_a");
        eventValue.put("af_content_id", "1234567");
        eventValue.put("af_currency","USD");
        trackEvent(AFInAppEventType.PURCHASE, eventValue);
    }

    private static void trackEvent(String eventName, Map<String, Object> eventValue) {
        AppsFlyerLib.getInstance().trackEvent(BaseApplication.getAppContext(), eventName, eventValue);
    }

}
