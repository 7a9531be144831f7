// Stand-in for the AppsFlyer attribution SDK (an outside ad/attribution service): events are only logged.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerStandIn";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + eventValues);
    }
}
