/*
 * Shows the matched user after a successful match and offers to open a chat or carry on. start()
 * serialises the User to JSON in the Intent. initData and the chat button each parse it back and
 * read getUserBaseEnglish for the nickname, id and images. Either button finishes this screen, so
 * it never stays behind the chat or the previous page.
 */
package com.alterel.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alterel.app.BaseFragmentActivity;
import com.alterel.entity.User;
import com.alterel.entity.UserBase;
import com.amoren.online.R;

import imageloader.CircleTransform;
import imageloader.ImageLoader;
import imageloader.ImageLoaderUtil;

/**
 * 匹配成功：展示对方，可去聊天或继续
 */
public class MatchActivity extends BaseFragmentActivity {

    public static void start(Activity activity, User user) {
        Intent intent = new Intent(activity, MatchActivity.class);
        // The user travels as a JSON string, so User does not need to be Parcelable or
        // Serializable.
        intent.putExtra("intent_key_user", JSON.toJSONString(user));
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match;
    }

    @Override
    protected void initData() {
        User user = JSON.parseObject(getIntent().getStringExtra("intent_key_user"), User.class);
        ((TextView) findViewById(R.id.match_nickname)).setText(getString(R.string.match_tip, user.getUserBaseEnglish().getNickName()));
        // The avatar is loaded only when an image object exists, and CircleTransform crops it to a
        // circle.
        if (user.getUserBaseEnglish().getImage() != null) {
            ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder().url(user.getUserBaseEnglish().getImage().getImageUrl())
                    .transform(new CircleTransform()).imageView(findViewById(R.id.match_avatar)).build());
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.match_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent extra is parsed again here instead of being kept from initData.
                UserBase base = JSON.parseObject(getIntent().getStringExtra("intent_key_user"), User.class).getUserBaseEnglish();
                ChatActivity.start(MatchActivity.this, base.getId(), base.getNickName(),
                        base.getImage() == null ? null : base.getImage().getThumbnailUrl(), null);
                finish();
            }
        });
        findViewById(R.id.match_go_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
