/*
 * Entry screen that either forwards a logged-in user straight to MainActivity or offers login and
 * register buttons. A non-empty intent_key_from_setting extra suppresses the forward, so the user
 * stays here to sign in again.
 */
package com.alterel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alterel.app.BaseFragmentActivity;
import com.alterel.prefs.UserStore;
import com.alterel.utils.Utils;
import com.amoren.online.R;

/**
 * 启动页：登录、注册；已登录时直接进入主界面，从设置页“切换用户”进入时留在此页重新登录
 */
public class SplashActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        // Any non-empty value counts; the content of the extra is never compared.
        boolean fromSetting = !TextUtils.isEmpty(getIntent().getStringExtra("intent_key_from_setting"));
        // Forwarding needs both the login flag and a non-empty stored username; if either is
        // missing, the splash stays on screen.
        if (!fromSetting && UserStore.isLogin() && !TextUtils.isEmpty(UserStore.getUsername())) {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing the splash keeps back from returning to it from the main screen.
            finish();
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.splash_btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoActivity(SplashActivity.this, LoginActivity.class, true);
            }
        });
        findViewById(R.id.splash_btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoActivity(SplashActivity.this, RegisterActivity.class, true);
            }
        });
    }
}
