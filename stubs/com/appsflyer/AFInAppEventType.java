// Stand-in for the AppsFlyer attribution SDK (an outside ad/attribution service): event names used by the app.
package com.appsflyer;

public class AFInAppEventType {
    public static final String COMPLETE_REGISTRATION = "af_complete_registration";
    public static final String PURCHASE = "af_purchase";
}
