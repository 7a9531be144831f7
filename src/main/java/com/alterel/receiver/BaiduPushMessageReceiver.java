/*
 * Receives push-service callbacks and turns the relevant ones into app actions. A successful bind
 * stores the channel and user ids in PlatformInfoStore as the push token. An arriving notification
 * of type 2 or 3 posts two EventBus events. A clicked notification is routed by its type field to
 * the main screen, to an auto-login followed by the main screen, or to a chat screen. Tag, list,
 * unbind and pass-through message callbacks only log. Routing needs customContentString to be a
 * JSON object with a string type field and, for the chat types, a nested user object.
 */
package com.alterel.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alterel.activity.ChatActivity;
import com.alterel.activity.MainActivity;
import com.alterel.entity.User;
import com.alterel.entity.UserBase;
import com.alterel.event.MessageEvent;
import com.alterel.event.MsgUpdateEvent;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.prefs.UserStore;
import com.alterel.utils.LogUtil;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 百度推送消息的接收
 */
public class BaiduPushMessageReceiver extends PushMessageReceiver {

    public static final String TAG = BaiduPushMessageReceiver.class.getSimpleName();

    /**
     * 启动APP主页
     *
     * @param context
     */
    private void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because this context comes from a broadcast receiver,
        // not an Activity, and Android will not start an activity from a non-Activity context
        // without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 自动登录外国服
     */
    public void autoLogin() {
        // Only a null username or password skips the request; an empty string passes this check.
        if (UserStore.getUsername() == null || UserStore.getPassword() == null) {
            return;
        }
        // Posts the stored account and password with a fixed loginType of "1" and the platform
        // info JSON; no callback is given, so the login outcome is never seen here.
        OkHttpUtils.post().url("https://api.dating.example:8092/loveapk_english/user/login.json").addParams
                ("account",UserStore.getUsername())
                .addParams("password", UserStore.getPassword())
                .addParams("loginType", "1")
                .addParams("platformInfo", PlatformInfoStore.toJson()).build().execute(null);
    }

    /**
     * 绑定结果回调，成功时保存 channelId 和 userId
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        LogUtil.e("LMF", "responseString" + responseString);
        // Only errorCode 0 saves a token, and any other code leaves the earlier token in place;
        // the token joins channelId, a plus sign and userId, so channelId "abc" with userId "42"
        // is stored as "abc+42".
        if (0 == errorCode) {
            //绑定成功
            PlatformInfoStore.setPushToken(channelId+"+"+userId);

        }
    }

    @Override
    public void onDelTags(Context context, int error, List<String> successTags,
                          List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + error
                + " successTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
    }

    @Override
    public void onListTags(Context context, int error, List<String> tags, String requestId) {
        String responseString = "onListTags errorCode=" + error + " tags=" + tags;
        Log.d(TAG, responseString);
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageString = "透传消息 onMessage=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, messageString);
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        LogUtil.e("pushdev", "通知到达 onNotificationArrived  title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString);
        // Null or empty custom content skips parsing, so such notifications post no events.
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject jsonObject = JSON.parseObject(customContentString);
            String type = jsonObject.getString("type");
            // Only types "2" and "3" post the events; every other type is ignored on arrival,
            // including "1", which still opens chat when clicked.
            if (!TextUtils.isEmpty(type) && ("2".equals(type) || "3".equals(type))) {
                // 发布更新消息个数的事件
                EventBus.getDefault().post(new MsgUpdateEvent(true));
                // 发布更新外国服聊天消息的事件
                EventBus.getDefault().post(new MessageEvent());
            }
        }
    }

    /**
     * 通知点击回调
     *
     * @param context
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容,为JSON格式的字符串
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        LogUtil.e("pushdev", "通知点击 onNotificationClicked" + " title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString);
        // No custom content or an empty type opens the main screen; "4" logs in and then opens
        // main; "6" opens main; "1" to "3" open chat; any other type, for example "5", does
        // nothing at all.
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject jsonObject = JSON.parseObject(customContentString);

            String type = jsonObject.getString("type");
            if (!TextUtils.isEmpty(type)) {
                if ("4".equals(type)) {
                    // 先自动登录，再进入主页
                    autoLogin();
                    // autoLogin only issues the request, so the main screen starts at once without
                    // waiting for the login result.
                    startMainActivity(context);
                } else if ("6".equals(type)) {
                    // 进入主页
                    startMainActivity(context);
                } else if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
                    // 进入私信界面
                    User user = jsonObject.getObject("user", User.class);
                    // Chat opens only when both the nested user and its getUserBaseEnglish value
                    // exist; otherwise the click does nothing and does not fall back to the main
                    // screen.
                    if (user != null) {
                        UserBase userBase = user.getUserBaseEnglish();
                        if (userBase != null) {
                            // A missing image passes null as the thumbnail, and the last argument
                            // is always null here.
                            ChatActivity.start(context, userBase.getId(), userBase.getNickName(), userBase.getImage
                                    () == null ? null : userBase.getImage().getThumbnailUrl(), null);
                        }
                    }
                }
            } else {
                startMainActivity(context);
            }
        } else {
            startMainActivity(context);
        }
    }

    @Override
    public void onSetTags(Context context, int error, List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + error
                + " successTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        Log.d(TAG, responseString);

        // A successful unbind is only logged; the stored push token is left unchanged.
        if (errorCode == 0) {
            Log.d(TAG, "解绑成功");

        }
    }
}
