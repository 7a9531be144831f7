/*
 * Sends the shared chat and match requests (delete chat history, remove a match, say hello) and
 * loads the parameter dictionary. Each is an async POST carrying the stored token header and the
 * platform info JSON. The three user actions share one pattern. parseNetworkResponse turns the
 * body into a model. onResponse treats isSucceed "1" as success and passes anything else to its
 * own onError. onError tells the optional listener of the failure and shows a toast if asked.
 * Toasts use a context captured when the class loads.
 */
package com.alterel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alterel.app.BaseApplication;
import com.alterel.entity.BaseModel;
import com.alterel.entity.SayHello;
import com.alterel.entity.User;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.prefs.UserStore;
import com.amoren.online.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 打招呼、解除匹配、删除聊天信息等公共请求方法
 */
public class CommonRequestUtil {

    /**
     * Read once at class initialization, so BaseApplication must already hold its app context when
     * this class is first used; it serves only toasts and string resources.
     */
    private static Context mContext = BaseApplication.getAppContext();

    // 附近的人打招呼类型
    public static final String SAY_HELLO_TYPE_NEARBY = "9";

    /**
     * 删除聊天消息
     *
     * @param remoteUserId 要删除聊天消息的用户id
     */
    public static void deleteChatHistory(String remoteUserId, final boolean showToast, final OnDelChatHistoryListener
            listener) {
        // The single id is sent as the remoteUserIds parameter.
        OkHttpUtils.post().url("https://api.dating.example:8092/loveapk_english/msg/deleteMsg.json")
                .addHeader("token", PlatformInfoStore.getToken())
                .addParams("platformInfo", PlatformInfoStore.toJson())
                .addParams("remoteUserIds", remoteUserId).build
                ().execute(new com.zhy.http.okhttp.callback.Callback<BaseModel>() {
            @Override
            public BaseModel parseNetworkResponse(Response response, int id) throws IOException {
                String jsonString = response.body().string();
                if (!TextUtils.isEmpty(jsonString)) {
                    // The body is parsed as SayHello, which must be a BaseModel subtype to be
                    // returned here; only its isSucceed is read later. An empty body returns null.
                    return JSON.parseObject(jsonString, SayHello.class);
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) {
                    listener.onFail();
                }
                if (showToast) {
                    ToastUtil.showShortToast(mContext, mContext.getString(R.string.del_chat_fail));
                }
            }

            @Override
            public void onResponse(BaseModel response, int i) {
                // A null model, as from an empty body, produces no callback and no toast, so the
                // listener hears neither success nor failure.
                if (response != null) {
                    String isSucceed = response.getIsSucceed();
                    // Only isSucceed "1" is success; any other value, such as "0" or a missing
                    // field, goes through onError with a null call and exception, which onError
                    // never reads.
                    if (!TextUtils.isEmpty(isSucceed) && "1".equals(isSucceed)) {
                        if (showToast) {
                            ToastUtil.showShortToast(mContext, mContext.getString(R.string.del_chat_success));
                        }
                        // On success the toast comes before the listener; on failure the listener
                        // is called first and the toast follows.
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        onError(null, null, i);
                    }
                }
            }
        });
    }

    /**
     * 删除聊天消息回调接口
     */
    public interface OnDelChatHistoryListener {
        void onSuccess();

        void onFail();
    }

    /**
     * 解除匹配
     *
     * @param uid 要解除匹配的用户id
     */
    public static void relieveMatch(String uid, final boolean showToast, final OnRelieveMatchListener listener) {
        // Same request shape as deleteChatHistory, except the target id goes in the uid parameter.
        OkHttpUtils.post().url("https://api.dating.example:8092/loveapk_english/msg/deleteMatchers.json")
                .addHeader("token", PlatformInfoStore.getToken())
                .addParams("platformInfo", PlatformInfoStore.toJson())
                .addParams("uid", uid).build
                ().execute(new com.zhy.http.okhttp.callback.Callback<BaseModel>() {
            @Override
            public BaseModel parseNetworkResponse(Response response, int id) throws IOException {
                String jsonString = response.body().string();
                if (!TextUtils.isEmpty(jsonString)) {
                    return JSON.parseObject(jsonString, SayHello.class);
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) {
                    listener.onFail();
                }
                if (showToast) {
                    ToastUtil.showShortToast(mContext, mContext.getString(R.string.relieve_match_fail));
                }
            }

            @Override
            public void onResponse(BaseModel response, int i) {
                // Same result handling as deleteChatHistory: a null model is silent, isSucceed "1"
                // succeeds, and anything else calls onError.
                if (response != null) {
                    String isSucceed = response.getIsSucceed();
                    if (!TextUtils.isEmpty(isSucceed) && "1".equals(isSucceed)) {
                        if (showToast) {
                            ToastUtil.showShortToast(mContext, mContext.getString(R.string.relieve_match_success));
                        }
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        onError(null, null, i);
                    }
                }
            }
        });
    }

    /**
     * 解除匹配回调接口
     */
    public interface OnRelieveMatchListener {
        void onSuccess();

        void onFail();
    }

    /**
     * onSuccess fires only when the hello also produced a match; a hello that succeeds without a
     * match calls neither method.
     */
    public interface OnSayHelloListener {
        void onSuccess(User matchUser);

        void onFail();
    }

    /**
     * 打招呼
     *
     * @param uid          被打招呼的人id
     * @param sayHelloType 打招呼类型
     */
    public static void sayHello(String uid, String sayHelloType, final boolean showToast, final OnSayHelloListener
            onSayHelloListener) {
        // sayHelloType is sent exactly as given, for example SAY_HELLO_TYPE_NEARBY.
        OkHttpUtils.post().url("https://api.dating.example:8092/loveapk_english/msg/sayHelloMatcher.json")
                .addHeader("token", PlatformInfoStore.getToken())
                .addParams("platformInfo", PlatformInfoStore.toJson())
                .addParams("uid", uid)
                .addParams("sayHelloType", sayHelloType)
                .build().execute(new com.zhy.http.okhttp.callback.Callback<SayHello>() {
            @Override
            public SayHello parseNetworkResponse(Response response, int id) throws IOException {
                String jsonString = response.body().string();
                if (!TextUtils.isEmpty(jsonString)) {
                    return JSON.parseObject(jsonString, SayHello.class);
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (onSayHelloListener != null) {
                    onSayHelloListener.onFail();
                }
                if (showToast) {
                    ToastUtil.showShortToast(mContext, mContext.getString(R.string.sayHello_fail));
                }
            }

            @Override
            public void onResponse(SayHello response, int i) {
                if (response != null) {
                    String isSucceed = response.getIsSucceed();
                    if (!TextUtils.isEmpty(isSucceed) && "1".equals(isSucceed)) {
                        if (showToast) {
                            ToastUtil.showShortToast(mContext, mContext.getString(R.string.sayHello_success));
                        }
                        // Example: isSucceed "1" with isMatched "0" shows the success toast but
                        // calls no listener method; with isMatched "1", getMatchUser is passed to
                        // onSuccess.
                        String isMatched = response.getIsMatched();
                        if (!TextUtils.isEmpty
                                (isMatched) && "1".equals(isMatched)) {
                            // 打招呼成功并匹配成功
                            if (onSayHelloListener != null) {
                                onSayHelloListener.onSuccess(response.getMatchUser());
                            }
                        }
                    } else {
                        onError(null, null, i);
                    }
                }
            }
        });
    }

    /**
     * 请求参数词典并保存，失败时重新请求（至多两次）
     */
    public static void initParamsDict() {
        // Starting with two retries means at most three requests: this one, then initParamsDict(1)
        // and initParamsDict(0) after successive failures.
        initParamsDict(2);
    }

    private static void initParamsDict(final int retries) {
        OkHttpUtils.post().url("https://api.dating.example:8092/loveapk_english/sys/parameterinit.json")
                        .addHeader("token", PlatformInfoStore.getToken())
                        .addParams("platformInfo", PlatformInfoStore.toJson())
                        .build().execute(new StringCallback() {
                            @Override
                            public String parseNetworkResponse(Response response, int id) throws IOException {
                                String jsonString = response.body().string();
                                if (!TextUtils.isEmpty(jsonString)) {
                                    // The raw body is stored as soon as it is non-empty, without
                                    // checking isSucceed. An empty body stores nothing and does
                                    // not cause a retry. Returning null leaves onResponse with
                                    // nothing to handle.
                                    UserStore.setParamsInit(jsonString);
                                }
                                return null;
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Each retry is a fresh request with one fewer retry left; at zero
                                // the failure is dropped with no callback or toast.
                                if (retries > 0) {
                                    initParamsDict(retries - 1);
                                }
                            }

                            @Override
                            public void onResponse(String response, int i) {
                            }
                        });
    }


}
