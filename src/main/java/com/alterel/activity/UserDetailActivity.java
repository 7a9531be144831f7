/*
 * Shows one user's profile fetched from the server and lets the viewer like or dislike them.
 * start() packs the uid, isRecord and sourceTag into the intent. BaseFragmentActivity then calls
 * initData, which fills the distance line and posts a form request with those extras plus the
 * token and platform info. The callback parses the body with fastjson into MyInfo, and only a
 * successful reply reaches showUser, which fills the text views and adds one photo view per image.
 * The like and dislike buttons post an event on the default EventBus and close the screen.
 */
package com.alterel.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alterel.app.BaseFragmentActivity;
import com.alterel.entity.Image;
import com.alterel.entity.MyInfo;
import com.alterel.entity.UserBase;
import com.alterel.event.DislikeEvent;
import com.alterel.event.LikeEvent;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.utils.DensityUtil;
import com.amoren.online.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import org.greenrobot.eventbus.EventBus;

import imageloader.ImageLoader;
import imageloader.ImageLoaderUtil;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户详情：照片、昵称、年龄、地区、独白、距离；喜欢/不喜欢作用于首页最上面的卡片
 */
public class UserDetailActivity extends BaseFragmentActivity {

    /**
     * initData reads these extras back under the same keys, so renaming a key here means renaming
     * it there too.
     */
    public static void start(Activity activity, String uid, String isRecord, String sourceTag) {
        Intent intent = new Intent(activity, UserDetailActivity.class);
        intent.putExtra("intent_key_uId", uid);
        intent.putExtra("intent_key_isRecord", isRecord);
        intent.putExtra("intent_key_sourceTag", sourceTag);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void initData() {
        // The distance line is set only when the intent carries a non-empty distance; otherwise it
        // keeps the layout's text.
        String distance = getIntent().getStringExtra("intent_key_distance");
        if (!TextUtils.isEmpty(distance)) {
            ((TextView) findViewById(R.id.user_detail_distance)).setText(getString(R.string.distance_km, distance));
        }
        OkHttpUtils.post().url("https://api.dating.example:8092/loveapk_english/space/userInfo.json")
                .addHeader("token", PlatformInfoStore.getToken())
                .addParams("platformInfo", PlatformInfoStore.toJson())
                .addParams("uid", getIntent().getStringExtra("intent_key_uId"))
                .addParams("isRecord", getIntent().getStringExtra("intent_key_isRecord"))
                .addParams("sourceTag", getIntent().getStringExtra("intent_key_sourceTag"))
                .build().execute(new Callback<MyInfo>() {
                    @Override
                    public MyInfo parseNetworkResponse(Response response, int id) throws Exception {
                        String jsonString = response.body().string();
                        // An empty body becomes null instead of a parse error, and onResponse
                        // drops null.
                        return TextUtils.isEmpty(jsonString) ? null : JSON.parseObject(jsonString, MyInfo.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(MyInfo info, int id) {
                        // Only an isSucceed of exactly "1" with a user object is shown; any other
                        // reply leaves the screen as inflated.
                        if (info != null && "1".equals(info.getIsSucceed()) && info.getUserEnglish() != null) {
                            showUser(info);
                        }
                    }
                });
    }

    private void showUser(MyInfo info) {
        // showUser assumes getUserBaseEnglish() is non-null; only the area and the image list are
        // null-checked.
        UserBase base = info.getUserEnglish().getUserBaseEnglish();
        ((TextView) findViewById(R.id.user_detail_nickname)).setText(base.getNickName());
        ((TextView) findViewById(R.id.user_detail_age)).setText(String.valueOf(base.getAge()));
        if (base.getArea() != null) {
            ((TextView) findViewById(R.id.user_detail_area)).setText(base.getArea().getProvinceName());
        }
        ((TextView) findViewById(R.id.user_detail_monologue)).setText(base.getMonologue());
        // Photos are appended and never cleared here, so each call adds further image views.
        LinearLayout photos = findViewById(R.id.user_detail_photos);
        if (info.getUserEnglish().getListImage() != null) {
            for (Image image : info.getUserEnglish().getListImage()) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Every photo is a square of DensityUtil.dip2px(this, 200) pixels a side,
                // center-cropped to fill it.
                int size = DensityUtil.dip2px(this, 200);
                photos.addView(imageView, new LinearLayout.LayoutParams(size, size));
                ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder().url(image.getImageUrl()).imageView(imageView).build());
            }
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.user_detail_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is built with no arguments and carries no uid from this screen.
                EventBus.getDefault().post(new LikeEvent());
                finish();
            }
        });
        findViewById(R.id.user_detail_dislike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DislikeEvent());
                finish();
            }
        });
    }
}
