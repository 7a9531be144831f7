// Stand-in for the Baidu push service SDK's PushMessageReceiver (outside push service): a broadcast with
// ACTION and an extra "callback" naming the method calls it, with arguments from extras named after the
// parameters ("errorCode" int; "appid", "userId", "channelId", "requestId", "message", "title", "description",
// "customContentString" strings; "successTags", "failTags", "tags" string array lists).
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.baidu.android.pushservice.action.STANDIN";

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) return;
        String callback = intent.getStringExtra("callback");
        if (callback == null) return;
        int errorCode = intent.getIntExtra("errorCode", 0);
        String requestId = intent.getStringExtra("requestId");
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");
        String custom = intent.getStringExtra("customContentString");
        switch (callback) {
            case "onBind":
                onBind(context, errorCode, intent.getStringExtra("appid"), intent.getStringExtra("userId"),
                        intent.getStringExtra("channelId"), requestId);
                break;
            case "onUnbind":
                onUnbind(context, errorCode, requestId);
                break;
            case "onSetTags":
                onSetTags(context, errorCode, intent.getStringArrayListExtra("successTags"),
                        intent.getStringArrayListExtra("failTags"), requestId);
                break;
            case "onDelTags":
                onDelTags(context, errorCode, intent.getStringArrayListExtra("successTags"),
                        intent.getStringArrayListExtra("failTags"), requestId);
                break;
            case "onListTags":
                onListTags(context, errorCode, intent.getStringArrayListExtra("tags"), requestId);
                break;
            case "onMessage":
                onMessage(context, intent.getStringExtra("message"), custom);
                break;
            case "onNotificationClicked":
                onNotificationClicked(context, title, description, custom);
                break;
            case "onNotificationArrived":
                onNotificationArrived(context, title, description, custom);
                break;
            default:
                break;
        }
    }
}
