/*
 * Shows the photos from a JSON "markPhoto" extra as a vertical stack of images, then moves on to
 * MainActivity when the button is pressed. Each Image becomes a new ImageView, added to the
 * container at full width and 240dp height and loaded by URL through ImageLoaderUtil.
 */
package com.alterel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alterel.app.BaseFragmentActivity;
import com.alterel.entity.Image;
import com.alterel.entity.MarkPhotoBean;
import com.alterel.utils.DensityUtil;
import com.amoren.online.R;

import imageloader.ImageLoader;
import imageloader.ImageLoaderUtil;

/**
 * 展示登录后返回的照片（markPhoto），之后进入主界面
 */
public class TestImageActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_image;
    }

    @Override
    protected void initData() {
        MarkPhotoBean bean = JSON.parseObject(getIntent().getStringExtra("markPhoto"), MarkPhotoBean.class);
        LinearLayout container = findViewById(R.id.test_image_container);
        // A missing extra or photo list only leaves the photo area empty, and the rest of the
        // screen is unaffected.
        if (bean == null || bean.getMarkPhotos() == null) {
            return;
        }
        for (Image image : bean.getMarkPhotos()) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The fixed height of 240dp is converted to pixels by DensityUtil, so each photo has
            // the same physical height on any screen density.
            container.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(this, 240)));
            ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder().url(image.getImageUrl()).imageView(imageView).build());
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.test_image_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TestImageActivity.this, MainActivity.class));
                // This screen is finished so that back does not return here.
                finish();
            }
        });
    }
}
