/*
 * Binds a list of chat messages into a RecyclerView, picking each row's layout from two things:
 * whether the sender uid matches the signed-in user, and the message type. resolveItemType maps a
 * message to a signed view type, positive for the current user's rows and negative for the other
 * side's. getItemLayoutResId turns that type into a layout, and convert routes each message
 * through bindItem to a text, voice or question-and-answer binder. Fields carry state between
 * calls: msgType is set per bind and read by bindLeftText, targetUid is recorded while types are
 * resolved and later sent by sendQaReply, and every voice row shares the two voice animations.
 */
package com.alterel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import baseadapter.recyclerview.MultiItemRecyclerViewAdapter;
import baseadapter.recyclerview.RecyclerViewHolder;

import com.alibaba.fastjson.JSON;
import com.alterel.activity.UploadUserInfoActivity;
import com.alterel.activity.UserDetailActivity;
import com.alterel.entity.BaseModel;
import com.alterel.entity.Message;
import com.alterel.entity.WriteMsg;
import com.alterel.event.MessageEvent;
import com.alterel.fragment.PayMonthFragment;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.prefs.UserStore;
import com.alterel.utils.FileUtil;
import com.alterel.utils.LogUtil;
import com.alterel.utils.RecordUtil;
import com.alterel.utils.SharedPreferenceUtil;
import com.alterel.utils.TimeUtils;
import com.alterel.utils.ToastUtil;
import com.alterel.utils.Utils;
import com.amoren.online.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import imageloader.CircleTransform;
import imageloader.ImageLoader;
import imageloader.ImageLoaderUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows are keyed by message type strings: "3", "4" and "12" are text, "7" is voice, "8" is a
 * question with answers; any other type gets view type 0 and binds nothing.
 */
public class ChatAdapter extends MultiItemRecyclerViewAdapter {
    /**
     * Reference time passed with each message's createDate to TimeUtils.getLocalTime; it stays 0
     * until setServerTime is called, and bindQaAnswers hides its time label while it is 0.
     */
    private long serverTime = 0L;
    private Context context;
    /**
     * Type of the message most recently bound; bindItem sets it before dispatching, so the "12"
     * check in bindLeftText sees the current row's type.
     */
    String msgType;
    /**
     * Avatar for the other participant, used by incoming text rows, incoming voice rows and every
     * question row; null until setAvatarUrl is called.
     */
    private String avatarUrl;
    /**
     * A single frame animation shared by every incoming voice row, so at most one left row
     * animates; each voice click stops both animations before starting its own.
     */
    private AnimationDrawable leftVoiceAnim;
    private AnimationDrawable rightVoiceAnim;
    /**
     * Uid of the last sender other than the current user seen by resolveItemType; sendQaReply
     * posts it as the recipient, so it is null until such a message has had its view type
     * resolved.
     */
    private String targetUid;

    public ChatAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    /**
     * Builds the two looping-icon animations once per adapter from three frames each, passing 300
     * as the frame timing to Utils.getFrameAnim; the third frame of each set is also the idle icon
     * the voice rows show.
     */
    public ChatAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.context = context;
        List<Drawable> leftVoiceList = new ArrayList<>();
        leftVoiceList.add(this.context.getResources().getDrawable(R.drawable.msg_voice_left_one));
        leftVoiceList.add(this.context.getResources().getDrawable(R.drawable.msg_voice_left_two));
        leftVoiceList.add(this.context.getResources().getDrawable(R.drawable.msg_voice_left_three));
        leftVoiceAnim = Utils.getFrameAnim(leftVoiceList, true, 300);
        List<Drawable> rightVoiceList = new ArrayList<>();
        rightVoiceList.add(this.context.getResources().getDrawable(R.drawable.msg_voice_right_one));
        rightVoiceList.add(this.context.getResources().getDrawable(R.drawable.msg_voice_right_two));
        rightVoiceList.add(this.context.getResources().getDrawable(R.drawable.msg_voice_right_three));
        rightVoiceAnim = Utils.getFrameAnim(rightVoiceList, true, 300);
    }
    /**
     * Posts the chosen pay way with the session token and platform info; no callback is passed to
     * execute, so nothing here reads the reply.
     */
    private void postPayWay(String serviceWay, String fromTag) {
        OkHttpUtils.post()//
                .url("https://api.example:8092/app/pay/payWay.json")//
                .addHeader("token", PlatformInfoStore.getToken())
                .addParams("platformInfo", PlatformInfoStore.toJson())//
                .addParams("serviceWay", serviceWay)//
                .addParams("fromTag", fromTag)//
                .build()//
                .execute(null);
    }
    /**
     * Binds an incoming text row: optional time label, the other participant's avatar, and the
     * message text, which type "12" turns into a link.
     */
    private void bindLeftText(RecyclerViewHolder holder, final Message message) {
        long msgTime = message.getCreateDate();
        if (msgTime != 0) {
            String localTime = TimeUtils.getLocalTime(serverTime, msgTime);
            // Takes the last two characters of the formatted time as a number, so a label ending
            // in "10:45" gives 45; the label must end in two digits or parseInt throws
            // NumberFormatException.
            int currentTime = Integer.parseInt(localTime.substring(localTime.length() - 2));
            holder.getView(R.id.chat_msg_lasttime_left).setVisibility(View.VISIBLE);
            holder.setText(R.id.chat_msg_lasttime_left, TimeUtils.getLocalTime(serverTime, msgTime));
            // Every row with a time overwrites the same "PreviousTime" preference, so it holds the
            // value from whichever row was bound last, which follows scroll order rather than
            // message order.
            SharedPreferenceUtil.setIntValue(context, "ChatAdapter", "PreviousTime", currentTime);

        }
        ImageView leftAvatarView = (ImageView) holder.getView(R.id.chat_msg_avatar_left);
        ImageLoaderUtil.getInstance().loadImage(context, //
                new ImageLoader.Builder().url(avatarUrl)//
                        .transform(new CircleTransform())//
                        .imageView(leftAvatarView)//
                        .build());
        // The context is cast to Activity when clicked, so the adapter must be built with an
        // Activity context.
        leftAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.start((Activity)context, message.getUid(), "0", "2");
            }
        });
        String content = message.getContent();
        TextView textView = (TextView) holder.getView(R.id.chat_msg_left);
        // Type "12" text is underlined and opens UploadUserInfoActivity on tap; its text is set
        // even when empty.
        if ("12".equals(msgType)) {
            textView.setText(Utils.convertText(content));
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, UploadUserInfoActivity.class));
                }
            });
        } else {
            // Clearing the underline flag and the listener undoes an earlier type "12" bind on
            // this reused view; without it a recycled row would stay clickable.
            textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            textView.setOnClickListener(null);
            // Empty content leaves whatever text the reused view already showed.
            if (!TextUtils.isEmpty(content)) {
                holder.setText(R.id.chat_msg_left, Utils.convertText(content));
            }
        }

    }

    /**
     * Binds the current user's text row; it shows the time the same way as the incoming binder,
     * and the stored previous value is only read for logging.
     */
    private void bindRightText(RecyclerViewHolder holder, final Message message) {
        long msgTime = message.getCreateDate();
        if (msgTime != 0) {
            String localTime = TimeUtils.getLocalTime(serverTime, msgTime);
            int previousTime = SharedPreferenceUtil.getIntValue(context
                    , "ChatAdapter", "PreviousTime", 0);
            int currentTime = Integer.parseInt(localTime.substring(localTime.length() - 2));
            Log.v("previousTime===","previousTime="+previousTime+"currentTime=="+currentTime);
            holder.getView(R.id.chat_msg_lasttime_right).setVisibility(View.VISIBLE);
            holder.setText(R.id.chat_msg_lasttime_right, TimeUtils.getLocalTime(serverTime, msgTime));
            SharedPreferenceUtil.setIntValue(context, "ChatAdapter", "PreviousTime", currentTime);

        }
        // The avatar comes from UserStore, and a tap opens details for message.getUid(), which on
        // this side is the current user's own uid.
        ImageView rightImgView = (ImageView) holder.getView(R.id.chat_msg_avatar_right);
        ImageLoaderUtil.getInstance().loadImage(context,//
                new ImageLoader.Builder().url(UserStore.getHeadUrlC())//
                        .transform(new CircleTransform())//
                        .imageView(rightImgView)//
                        .build());
        Log.v("getThumbnailUrl====","获取头像==="+UserStore.getHeadUrlC());
        rightImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.start((Activity)context, message.getUid(), "0", "2");
            }
        });
        String content = message.getContent();
        if (!TextUtils.isEmpty(content)) {
            holder.setText(R.id.chat_msg_right, Utils.convertText(content));
        }
    }

    /**
     * Marks a voice message as heard on the server. It calls itself again on a network error or
     * when the reply's isSucceed is "0", while retries are left.
     */
    private void updateAudioStatus(final String msgId, final int retries) {
        OkHttpUtils.post()//
                .url("https://api.example:8092/app/msg/updateAudioMsgStatus.json")//
                .addHeader("token", PlatformInfoStore.getToken())
                .addParams("platformInfo", PlatformInfoStore.toJson())//
                .addParams("msgId", msgId)//
                .build()//
                .execute(new Callback<BaseModel>() {
                    @Override
                    public BaseModel parseNetworkResponse(Response response, int id) throws IOException {
                        String string = response.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            // The reply is parsed as WriteMsg although the callback is typed
                            // BaseModel, which compiles only because WriteMsg is a BaseModel
                            // subtype; an empty body yields null, which handleModel ignores.
                            return JSON.parseObject(string, WriteMsg.class);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // bindLeftVoice starts with 2 retries, so a failing call is sent at most
                        // three times: retries 2, then 1, then 0, where it stops.
                        if (retries > 0) {
                            updateAudioStatus(msgId, retries - 1);
                        }
                    }

                    @Override
                    public void onResponse(BaseModel response, int id) {
                        handleModel(response, id);
                    }

                    private void handleModel(BaseModel response, int id) {
                        if (response != null) {
                            String isSucceed = response.getIsSucceed();
                            if (!TextUtils.isEmpty(isSucceed)) {
                                // Only an isSucceed of "0" retries; any other value, an empty
                                // value or a null response ends the chain quietly.
                                if ("0".equals(isSucceed) && retries > 0) {
                                    updateAudioStatus(msgId, retries - 1);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Binds an incoming voice row: time label, avatar, local audio file, duration, unread dot and
     * the tap-to-play handler.
     */
    private void bindLeftVoice(RecyclerViewHolder holder, final Message message) {
        long msgTime = message.getCreateDate();
        if (msgTime != 0) {
            String localTime = TimeUtils.getLocalTime(serverTime, msgTime);
            int currentTime = Integer.parseInt(localTime.substring(localTime.length() - 2));
            holder.getView(R.id.chat_voice_lasttime_left).setVisibility(View.VISIBLE);
            holder.setText(R.id.chat_voice_lasttime_left, TimeUtils.getLocalTime(serverTime, msgTime));
            SharedPreferenceUtil.setIntValue(context, "ChatAdapter", "PreviousTime", currentTime);

        }
        ImageView leftImageView = (ImageView) holder.getView(R.id.chat_voice_avatar_left);
        ImageLoaderUtil.getInstance().loadImage(context//
                , new ImageLoader.Builder().url(avatarUrl)//
                        .transform(new CircleTransform())//
                        .imageView(leftImageView)//
                        .build());
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.start((Activity)context,message.getUid(), "0", "2");
            }
        });

        // The local file is RECORD_DIRECTORY_PATH/<sender uid>/<name built from the message
        // time>.mp3, so two messages from one sender whose formatted times match share one file.
        String subPath = FileUtil.RECORD_DIRECTORY_PATH + File.separator + message.getUid();
        final String fileName = FileUtil.createFileNameByDate(TimeUtils.getStringTime(String.valueOf(msgTime))) + ".mp3";
        final String filePath = subPath + File.separator + fileName;
        // FileUtil.downloadFile is called on every bind of this row; playback only checks whether
        // filePath exists, so tapping before the file is there shows the not_exist toast.
        FileUtil.downloadFile(message.getAudioUrl(), subPath, fileName);
        String audioTime = message.getAudioTime();
        if (!TextUtils.isEmpty(audioTime)) {
            // Shows the duration with two apostrophes appended, so "5" becomes 5''.
            holder.setText(R.id.chat_voice_left_tv, audioTime + "''");
        }
        final ImageView unreadView = (ImageView) holder.getView(R.id.chat_voice_left_unread);
        String recevStatus = message.getRecevStatus();
        // A receive status of "0" marks the voice as unheard and shows the dot; any other value,
        // or none, hides it.
        if (!TextUtils.isEmpty(recevStatus) && "0".equals(recevStatus)) {
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.GONE);
        }
        final ImageView voiceIv = (ImageView) holder.getView(R.id.chat_voice_left_iv);
        // Resets the icon to the idle frame, because a reused view may still hold one of the
        // shared animation drawables.
        voiceIv.setImageResource(R.drawable.msg_voice_left_three);
        holder.getView(R.id.chat_voice_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //接口修改已读状态
                String recevStatus = message.getRecevStatus();
                // The first tap on an unheard voice marks it "1" locally and hides the dot before
                // the server call; the local change is kept even if the call fails.
                if (!TextUtils.isEmpty(recevStatus)) {
                    if ("0".equals(recevStatus)) {
                        message.setRecevStatus("1");
                        unreadView.setVisibility(View.GONE);
                        updateAudioStatus(message.getId(), 2);
                    }
                }
                // Stops any playback and both shared animations first, so a tap on a second row
                // does not leave the first one animating.
                if (RecordUtil.getInstance().isPlaying()) {
                    RecordUtil.getInstance().stop();
                    if (leftVoiceAnim.isRunning()) {
                        leftVoiceAnim.stop();
                    }
                    if (rightVoiceAnim.isRunning()) {
                        rightVoiceAnim.stop();
                    }
                }
                // Plays only from the local file; the listener puts the idle frame back when
                // playback completes or pauses.
                if (new File(filePath).exists()) {
                    if (!leftVoiceAnim.isRunning()) {
                        voiceIv.setImageDrawable(leftVoiceAnim);
                        leftVoiceAnim.start();
                    }
                    RecordUtil.getInstance().toggle(filePath, new RecordUtil.OnPlayerListener() {
                        @Override
                        public void onCompleted() {
                            if (leftVoiceAnim.isRunning()) {
                                leftVoiceAnim.stop();
                                voiceIv.setImageResource(R.drawable.msg_voice_left_three);
                            }
                        }

                        @Override
                        public void onPaused() {
                            if (leftVoiceAnim.isRunning()) {
                                leftVoiceAnim.stop();
                                voiceIv.setImageResource(R.drawable.msg_voice_left_three);
                            }
                        }
                    });
                } else {
                    ToastUtil.showShortToast(context, context.getResources().getString(R.string.not_exist));
                }
            }
        });
    }

    /**
     * Binds the current user's voice row; it works like the incoming voice binder but has no
     * unread handling, and it saves the audio under the current user's uid folder.
     */
    private void bindRightVoice(RecyclerViewHolder holder, final Message message) {
        long msgTime = message.getCreateDate();
        LogUtil.e("LMF","msgTime"+msgTime);
        if (msgTime != 0) {
            String localTime = TimeUtils.getLocalTime(serverTime, msgTime);
            int currentTime = Integer.parseInt(localTime.substring(localTime.length() - 2));
            holder.getView(R.id.chat_voice_lasttime_right).setVisibility(View.VISIBLE);
            holder.setText(R.id.chat_voice_lasttime_right, TimeUtils.getLocalTime(serverTime, msgTime));
            SharedPreferenceUtil.setIntValue(context, "ChatAdapter", "PreviousTime", currentTime);

        }
        ImageView rightImgView = (ImageView) holder.getView(R.id.chat_voice_iv_right);
        ImageLoaderUtil.getInstance().loadImage(context//
                , new ImageLoader.Builder().url(UserStore.getHeadUrlC())//
                        .transform(new CircleTransform())//
                        .imageView(rightImgView)//
                        .build());
        rightImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.start((Activity)context, message.getUid(), "0", "2");
            }
        });
        String subPath = FileUtil.RECORD_DIRECTORY_PATH + File.separator + message.getUid();
        final String fileName = FileUtil.createFileNameByDate(TimeUtils.getStringTime(String.valueOf(msgTime))) + ".mp3";
        final String filePath = subPath + File.separator + fileName;
        FileUtil.downloadFile(message.getAudioUrl(), subPath, fileName);
        String audioTime = message.getAudioTime();
        if (!TextUtils.isEmpty(audioTime)) {
            holder.setText(R.id.chat_voice_right_tv, audioTime + "''");
        }
        final ImageView voiceIv = (ImageView) holder.getView(R.id.chat_voice_right_iv);
        voiceIv.setImageResource(R.drawable.msg_voice_right_three);
        holder.getView(R.id.chat_voice_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same stop-everything step as incoming voice rows, since both sides share one
                // RecordUtil player and the two animations.
                if (RecordUtil.getInstance().isPlaying()) {
                    RecordUtil.getInstance().stop();
                    if (leftVoiceAnim.isRunning()) {
                        leftVoiceAnim.stop();
                    }
                    if (rightVoiceAnim.isRunning()) {
                        rightVoiceAnim.stop();
                    }
                }
                if (new File(filePath).exists()) {
                    if (!rightVoiceAnim.isRunning()) {
                        voiceIv.setImageDrawable(rightVoiceAnim);
                        rightVoiceAnim.start();
                    }
                    RecordUtil.getInstance().toggle(filePath, new RecordUtil.OnPlayerListener() {
                        @Override
                        public void onCompleted() {
                            if (rightVoiceAnim.isRunning()) {
                                rightVoiceAnim.stop();
                                voiceIv.setImageResource(R.drawable.msg_voice_right_three);
                            }
                        }

                        @Override
                        public void onPaused() {
                            if (rightVoiceAnim.isRunning()) {
                                rightVoiceAnim.stop();
                                voiceIv.setImageResource(R.drawable.msg_voice_right_three);
                            }
                        }
                    });
                } else {
                    ToastUtil.showShortToast(context, context.getResources().getString(R.string.not_exist));
                }
            }
        });
    }

    /**
     * Returns 1, 2 or 3 for the current user's text, voice or question rows and -1, -2 or -3 for
     * the other side's; an empty uid or an unknown type gives 0. For example, another user's type
     * "7" gives -2, which selects item_chat_voice_left.
     */
    protected int resolveItemType(int position, Message message) {
        String uid = message.getUid();
        if (TextUtils.isEmpty(uid)) {
            return 0;
        }

        if (!uid.equals(UserStore.getUid())) {
            // Side effect relied on by sendQaReply: resolving types records the other
            // participant's uid, and a later such message replaces it.
            targetUid = uid;
        }
        // This local msgType shadows the field, so resolving types never changes the value
        // bindLeftText reads.
        String msgType = message.getMsgType();
        if (uid.equals(UserStore.getUid())) {
            if (!TextUtils.isEmpty(msgType)) {
                if ("4".equals(msgType) || "3".equals(msgType) || "12".equals(msgType)) {
                    return 1;
                } else if ("7".equals(msgType)) {
                    return 2;
                } else if ("8".equals(msgType)) {
                    return 3;
                }
            }
        } else {
            if (!TextUtils.isEmpty(msgType)) {
                if ("4".equals(msgType) || "3".equals(msgType) || "12".equals(msgType)) {
                    return -1;
                } else if ("7".equals(msgType)) {
                    return -2;
                } else if ("8".equals(msgType)) {
                    return -3;
                }
            }
        }
        return 0;
    }

    /**
     * Repeats the classification in resolveItemType; both must stay in step, or a binder would
     * look up view ids that are absent from the inflated layout.
     */
    protected void bindItem(int position, RecyclerViewHolder holder, Message message) {

        if (message == null) {
            return;
        }
        String uid = message.getUid();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // Set before dispatch so bindLeftText can read the current type from the field.
        msgType = message.getMsgType();
        if (uid.equals(UserStore.getUid())) {
            if (!TextUtils.isEmpty(msgType)) {
                if ("4".equals(msgType) || "3".equals(msgType) || "12".equals(msgType)) {
                    bindRightText(holder, message);
                } else if ("7".equals(msgType)) {
                    bindRightVoice(holder, message);
                } else if ("8".equals(msgType)) {
                    // Question rows on both sides use the same binder and the same layout, and
                    // both show avatarUrl.
                    bindQaAnswers(holder, message);
                }
            }
        } else {
            if (!TextUtils.isEmpty(msgType)) {
                if ("4".equals(msgType) || "3".equals(msgType) || "12".equals(msgType)) {
                    bindLeftText(holder, message);
                } else if ("7".equals(msgType)) {
                    bindLeftVoice(holder, message);
                } else if ("8".equals(msgType)) {
                    bindQaAnswers(holder, message);
                }
            }
        }
    }


    /**
     * Rows already bound keep their old time labels until they are bound again.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Binds a question row: optional time, avatar, question text and up to four answer slots, each
     * of which either sends that answer or opens the payment screen.
     */
    public void bindQaAnswers(RecyclerViewHolder holder, final Message message) {
        if (message == null) {
            return;
        }
        if (message.getCreateDate() != 0) {
            long msgTime = message.getCreateDate();
            LogUtil.e("LMF", "时间qa msgTime" + msgTime);
            LogUtil.e("LMF", "时间qa mchatServerSystemTime" + serverTime);
            TextView timeTextView = (TextView) holder.getView(R.id.chat_msg_time_left);
            // The label is hidden while serverTime is still 0; when createDate is 0 the label is
            // left untouched.
            if (msgTime != 0 && serverTime != 0) {
                timeTextView.setText(TimeUtils.getLocalTime(serverTime, msgTime));
                timeTextView.setVisibility(View.VISIBLE);
            } else {
                timeTextView.setVisibility(View.GONE);
            }
        }
        ImageView qaAvatarView = (ImageView) holder.getView(R.id.chat_msg_avatar_left);
        ImageLoaderUtil.getInstance().loadImage(context,//
                new ImageLoader.Builder().url(avatarUrl)//
                        .transform(new CircleTransform())//
                        .imageView(qaAvatarView)//
                        .build()
		);
        qaAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null as the second argument, where the other rows pass "0".
                UserDetailActivity.start((Activity)context,message.getUid(), null, "2");
            }
        });
        String content = message.getContent();
        if (!TextUtils.isEmpty(content)) {
            holder.setText(R.id.chat_msg_left, Utils.convertText(content));
        }
        // A recycled row may still show another question's answers: a slot stays hidden unless
        // this question fills it.
        for (int slot : new int[]{R.id.qa_answer1, R.id.qa_answer2, R.id.qa_answer3, R.id.qa_answer4}) {
            holder.getView(slot).setVisibility(View.GONE);
        }
        // Answer i fills slot i for the first four answers only; a fifth answer and beyond is not
        // shown, and a slot whose answer text is empty stays hidden but still gets a listener.
        if (message.getQaQuestion() != null && message.getQaQuestion().getListQaAnswer() != null) {
            if (message.getQaQuestion().getListQaAnswer().size() > 0) {
                String qaAnswer1 = message.getQaQuestion().getListQaAnswer().get(0).getContent();
                TextView qaAnswer = (TextView) holder.getView(R.id.qa_answer1);
                if (!TextUtils.isEmpty(qaAnswer1)) {
                    qaAnswer.setText(Utils.convertText(qaAnswer1));
                    qaAnswer.setVisibility(View.VISIBLE);
                } else {
                    qaAnswer.setVisibility(View.GONE);
                }
                qaAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // When UserStore.isIntercept() is true the tap reports pay way "1" from
                        // tag "3" and starts PayMonthFragment through an Intent; otherwise it
                        // sends the answer's id, skipping a null id.
                        if (UserStore.isIntercept()){
                            postPayWay("1", "3");
                            Intent intent = new Intent(context, PayMonthFragment.class);
                            context.startActivity(intent);
                        }else {
                            // The listener reads the answer list when tapped, not when bound, so
                            // it uses the list the message holds at tap time.
                            if (message.getQaQuestion().getListQaAnswer().get(0).getId() != null) {
                                sendQaReply(message.getQaQuestion().getListQaAnswer().get(0).getId());
                            }
                        }

                    }
                });
            }
        }
        // Second slot, same rules as the first, using index 1 of the answer list.
        if (message.getQaQuestion() != null && message.getQaQuestion().getListQaAnswer() != null) {
            if (message.getQaQuestion().getListQaAnswer().size() > 1) {
                String qaAnswer2 = message.getQaQuestion().getListQaAnswer().get(1).getContent();
                TextView qaAnswer = (TextView) holder.getView(R.id.qa_answer2);
                if (!TextUtils.isEmpty(qaAnswer2)) {
                    qaAnswer.setText(Utils.convertText(qaAnswer2));
                    qaAnswer.setVisibility(View.VISIBLE);
                } else {
                    qaAnswer.setVisibility(View.GONE);
                }
                qaAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (UserStore.isIntercept()){
                            postPayWay("1", "3");
                            Intent intent = new Intent(context, PayMonthFragment.class);
                            context.startActivity(intent);
                        }else {
                            if (message.getQaQuestion().getListQaAnswer().get(1).getId() != null) {
                                sendQaReply(message.getQaQuestion().getListQaAnswer().get(1).getId());
                            }
                        }


                    }
                });
            }
        }

        // Third slot, using index 2.
        if (message.getQaQuestion() != null && message.getQaQuestion().getListQaAnswer() != null) {
            if (message.getQaQuestion().getListQaAnswer().size() > 2) {
                String qaAnswer3 = message.getQaQuestion().getListQaAnswer().get(2).getContent();
                TextView qaAnswer = (TextView) holder.getView(R.id.qa_answer3);
                if (!TextUtils.isEmpty(qaAnswer3)) {
                    qaAnswer.setText(Utils.convertText(qaAnswer3));
                    qaAnswer.setVisibility(View.VISIBLE);
                } else {
                    qaAnswer.setVisibility(View.GONE);
                }
                qaAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserStore.isIntercept()){
                            postPayWay("1", "3");
                            Intent intent = new Intent(context, PayMonthFragment.class);
                            context.startActivity(intent);
                        }else {
                            if (message.getQaQuestion().getListQaAnswer().get(2).getId() != null) {
                                sendQaReply(message.getQaQuestion().getListQaAnswer().get(2).getId());
                            }
                        }

                    }
                });
            }
        }
        // Fourth slot, using index 3; this is the last slot the layout offers.
        if (message.getQaQuestion() != null && message.getQaQuestion().getListQaAnswer() != null) {
            if (message.getQaQuestion().getListQaAnswer().size() > 3) {
                String qaAnswer4 = message.getQaQuestion().getListQaAnswer().get(3).getContent();
                TextView qaAnswer = (TextView) holder.getView(R.id.qa_answer4);
                if (!TextUtils.isEmpty(qaAnswer4)) {
                    qaAnswer.setText(Utils.convertText(qaAnswer4));
                    qaAnswer.setVisibility(View.VISIBLE);
                } else {
                    qaAnswer.setVisibility(View.GONE);
                }
                qaAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserStore.isIntercept()){
                            postPayWay("1", "3");
                            Intent intent = new Intent(context, PayMonthFragment.class);
                            context.startActivity(intent);
                        }else {
                            if (message.getQaQuestion().getListQaAnswer().get(3).getId() != null) {
                                sendQaReply(message.getQaQuestion().getListQaAnswer().get(3).getId());
                            }
                        }

                    }
                });
            }
        }

    }

    /**
     * Only rows bound after this call pick up the new url.
     */
    public void setAvatarUrl(String url) {
        avatarUrl = url;
    }

    /**
     * Sends the chosen answer id as writeMsgType "1" to targetUid. A reply whose isSucceed is "1"
     * posts a MessageEvent on the default EventBus; a network error, an empty body or any other
     * value shows the send_fail toast.
     */
    public void sendQaReply(String qaAnswerId) {
        OkHttpUtils.post()//
                .url("https://api.example:8092/app/msg/writeMsg.json")//
                .addHeader("token", PlatformInfoStore.getToken())
                .addParams("platformInfo", PlatformInfoStore.toJson())//
                .addParams("uid", targetUid)//
                .addParams("writeMsgType", "1")//
                .addParams("qaAnswerId", qaAnswerId)//
                .build()
                .execute(new Callback<WriteMsg>() {
                    @Override
                    public WriteMsg parseNetworkResponse(Response response, int id) throws IOException {
                        String string = response.body().string();
                        if (!TextUtils.isEmpty(string)) {
                            return JSON.parseObject(string, WriteMsg.class);
                        }
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast(context, context.getString(R.string.send_fail));
                    }

                    @Override
                    public void onResponse(WriteMsg response, int id) {
                        handleWriteMsg(response, id);
                    }

                    private void handleWriteMsg(WriteMsg response, int id) {
                        if (response != null) {
                            String isSucceed = response.getIsSucceed();
                            if (!TextUtils.isEmpty(isSucceed) && "1".equals(isSucceed)) {
                                EventBus.getDefault().post(new MessageEvent());
                            } else {
                                ToastUtil.showShortToast(context, context.getString(R.string.send_fail));
                            }
                        } else {
                            ToastUtil.showShortToast(context, context.getString(R.string.send_fail));
                        }
                    }
                });
    }

    /**
     * The base adapter hands items as Object; each one must be a Message, or the cast throws
     * ClassCastException.
     */
    @Override
    protected void convert(int position, RecyclerViewHolder holder, Object item) {
        bindItem(position, holder, (Message) item);
    }

    /**
     * Maps the signed view type to a layout; both question types share item_chat_qa, and 0 or any
     * other value returns 0.
     */
    @Override
    protected int getItemLayoutResId(int viewType) {
        int resId = 0;
        switch (viewType) {
            case -1: {
                resId = R.layout.item_chat_msg_left;
                break;
            }
            case 1: {
                resId = R.layout.item_chat_msg_right;
                break;
            }
            case 2: {
                resId = R.layout.item_chat_voice_right;
                break;
            }
            case -2: {
                resId = R.layout.item_chat_voice_left;
                break;
            }
            case -3: {
                resId = R.layout.item_chat_qa;
                break;
            }
            case 3: {
                resId = R.layout.item_chat_qa;
                break;
            }
        }
        return resId;
    }

    /**
     * Because this delegates to resolveItemType, asking for a view type also updates targetUid.
     */
    @Override
    protected int getItemViewType(int position, Object item) {
        return resolveItemType(position, (Message) item);
    }

}
