// Stand-in for the AppsFlyer attribution SDK (an outside ad/attribution service): event parameter names used by the app.
package com.appsflyer;

public class AFInAppEventParameterName {
    public static final String LEVEL = "af_level";
    public static final String SCORE = "af_score";
}
