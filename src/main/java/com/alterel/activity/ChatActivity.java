/*
 * Shows one conversation with another user and keeps it in step with the server. start() packs the
 * partner's id, nickname, avatar and source tag into the Intent, and initData reads them back,
 * sets up the list and registers with EventBus before the first load. loadMessages always fetches
 * the whole list and replaces the adapter's rows. Every MessageEvent and every successfully sent
 * text trigger that same full reload, so the screen shows the latest server snapshot instead of
 * appending locally. Deleting history clears the rows locally, and ending the match closes the
 * screen, each only when CommonRequestUtil reports success.
 */
package com.alterel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alterel.adapter.ChatAdapter;
import com.alterel.app.BaseFragmentActivity;
import com.alterel.entity.MsgList;
import com.alterel.entity.WriteMsg;
import com.alterel.event.MessageEvent;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.utils.CommonRequestUtil;
import com.alterel.utils.ToastUtil;
import com.amoren.online.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 私信：与一个用户的对话（文字、语音、问答），发文字，删除聊天记录，解除匹配
 */
public class ChatActivity extends BaseFragmentActivity {

    /**
     * The partner's user id, taken from the Intent in initData; every request here sends it, so it
     * must be set before any load or click.
     */
    private String uid;
    private ChatAdapter adapter;
    private RecyclerView listView;
    private EditText inputView;

    /**
     * @param sourceTag 从哪里进入聊天，随加载对话的请求上报（可为 null）
     */
    public static void start(Context context, String uid, String nickName, String avatarUrl, String sourceTag) {
        Intent intent = new Intent(context, ChatActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_key_uId", uid);
        intent.putExtra("intent_key_nickName", nickName);
        intent.putExtra("intent_key_avatarUrl", avatarUrl);
        intent.putExtra("intent_key_sourceTag", sourceTag);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initData() {
        uid = getIntent().getStringExtra("intent_key_uId");
        setTitle(getIntent().getStringExtra("intent_key_nickName"));
        inputView = findViewById(R.id.chat_input);
        listView = findViewById(R.id.chat_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatAdapter(this, 0);
        adapter.setAvatarUrl(getIntent().getStringExtra("intent_key_avatarUrl"));
        listView.setAdapter(adapter);
        // Registering here and unregistering in onDestroy ties the subscription to the activity's
        // lifetime; without the unregister the bus would keep the destroyed activity and keep
        // calling loadMessages on it.
        EventBus.getDefault().register(this);
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        loadMessages();
    }

    private void loadMessages() {
        OkHttpUtils.post().url("https://api.example:8092/app/msg/getMsgList.json")
                .addHeader("token", PlatformInfoStore.getToken())
                .addParams("platformInfo", PlatformInfoStore.toJson())
                .addParams("uid", uid)
                .addParams("sourceTag", getIntent().getStringExtra("intent_key_sourceTag"))
                .build().execute(new Callback<MsgList>() {
                    @Override
                    public MsgList parseNetworkResponse(Response response, int id) throws Exception {
                        String jsonString = response.body().string();
                        return TextUtils.isEmpty(jsonString) ? null : JSON.parseObject(jsonString, MsgList.class);
                    }

                    // A failed load is ignored silently and the list keeps whatever it showed
                    // before.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(MsgList response, int id) {
                        // The adapter is touched only when all three checks hold, so a failed or
                        // empty response leaves the current rows. The server time is set before
                        // the rows are replaced, so the adapter has it when the new rows bind.
                        if (response != null && "1".equals(response.getIsSucceed()) && response.getListMsg() != null) {
                            adapter.setServerTime(response.getServerTime());
                            adapter.replaceAll(response.getListMsg());
                            // Jumps to the newest message at the bottom, for example position 4
                            // when there are 5 items.
                            listView.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                });
    }

    private void sendText() {
        String content = inputView.getText().toString().trim();
        // Blank or whitespace-only input sends no request at all.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        OkHttpUtils.post().url("https://api.example:8092/app/msg/writeMsg.json")
                .addHeader("token", PlatformInfoStore.getToken())
                .addParams("platformInfo", PlatformInfoStore.toJson())
                .addParams("uid", uid)
                .addParams("writeMsgType", "0")
                .addParams("content", content)
                .build().execute(new Callback<WriteMsg>() {
                    @Override
                    public WriteMsg parseNetworkResponse(Response response, int id) throws Exception {
                        String jsonString = response.body().string();
                        return TextUtils.isEmpty(jsonString) ? null : JSON.parseObject(jsonString, WriteMsg.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast(ChatActivity.this, getString(R.string.send_fail));
                    }

                    @Override
                    public void onResponse(WriteMsg response, int id) {
                        if (response != null && "1".equals(response.getIsSucceed())) {
                            // The input is cleared only on success, so text that failed to send
                            // stays there for a retry. A full reload then shows the new message
                            // instead of inserting it locally.
                            inputView.setText("");
                            loadMessages();
                        } else {
                            ToastUtil.showShortToast(ChatActivity.this, getString(R.string.send_fail));
                        }
                    }
                });
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        findViewById(R.id.chat_delete_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonRequestUtil.deleteChatHistory(uid, true, new CommonRequestUtil.OnDelChatHistoryListener() {
                    @Override
                    public void onSuccess() {
                        // After the server confirms the deletion, the rows are cleared locally
                        // with an empty list and no reload.
                        adapter.replaceAll(new ArrayList());
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        });
        findViewById(R.id.chat_end_match).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonRequestUtil.relieveMatch(uid, true, new CommonRequestUtil.OnRelieveMatchListener() {
                    @Override
                    public void onSuccess() {
                        // Once the match is ended, the conversation screen is closed.
                        finish();
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        });
    }
}
