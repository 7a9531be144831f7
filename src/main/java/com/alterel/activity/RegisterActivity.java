/*
 * Creates a new account from the form and signs the user straight in. initData binds the views,
 * and initListeners wires the age picker, the agreement dialog and the register button. register()
 * checks the fields locally, then posts them with the platform info and push token. A response
 * whose isSucceed is "1" stores the session and token, re-initialises shared parameters, posts
 * RegisterSuccessEvent and opens the main screen. Any other outcome leaves the form as filled,
 * with a toast.
 */
package com.alterel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alterel.app.BaseFragmentActivity;
import com.alterel.dialog.OnSingleDialogClickListener;
import com.alterel.dialog.OneWheelDialog;
import com.alterel.entity.LoginEntity;
import com.alterel.event.RegisterSuccessEvent;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.prefs.UserStore;
import com.alterel.utils.AppsflyerUtils;
import com.alterel.utils.CommonRequestUtil;
import com.alterel.utils.DialogUtil;
import com.alterel.utils.ToastUtil;
import com.amoren.online.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 注册：账号、密码、昵称、年龄、性别，同意协议后注册
 */
public class RegisterActivity extends BaseFragmentActivity {

    private EditText mEtAccount;
    private EditText mEtPassword;
    private EditText mEtNickname;
    /**
     * Age is chosen from a wheel dialog rather than typed, and its shown text is exactly what gets
     * sent.
     */
    private TextView mTvAge;
    /**
     * Only the female button is read; any other state, including none checked, sends sex "0".
     */
    private RadioButton mRbFemale;
    /**
     * Must be checked before register() will post; accepting in the agreement dialog ticks it as
     * well.
     */
    private CheckBox mCbAgree;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        mEtAccount = findViewById(R.id.register_et_account);
        mEtPassword = findViewById(R.id.register_et_pwd);
        mEtNickname = findViewById(R.id.register_et_nickname);
        mTvAge = findViewById(R.id.register_tv_age);
        mRbFemale = findViewById(R.id.register_rb_female);
        mCbAgree = findViewById(R.id.register_cb_agree);
    }

    @Override
    protected void initListeners() {
        mTvAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text is handed to the wheel as its starting value, and the picked
                // value is written back to mTvAge.
                DialogUtil.showAgeSelectDialog(getSupportFragmentManager(), getString(R.string.register_age),
                        mTvAge.getText().toString(), getString(R.string.sure), true,
                        new OneWheelDialog.OnOneWheelDialogClickListener() {
                            @Override
                            public void onPositiveClick(View v, String value) {
                                mTvAge.setText(value);
                            }
                        });
            }
        });
        findViewById(R.id.register_tv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showXiYiSingleBtnDialog(getSupportFragmentManager(), getString(R.string.register_agreement),
                        getString(R.string.agreement_text), getString(R.string.register_agree), true,
                        new OnSingleDialogClickListener() {
                            @Override
                            public void onPositiveClick(View v) {
                                // Accepting the agreement in the dialog ticks the box, with the
                                // same effect as ticking it by hand.
                                mCbAgree.setChecked(true);
                            }
                        });
            }
        });
        findViewById(R.id.register_btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        String account = mEtAccount.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String nickname = mEtNickname.getText().toString().trim();
        // Not trimmed, since only the picker writes this field.
        String age = mTvAge.getText().toString();
        // All four fields must be non-empty, with the typed ones checked after trimming. This
        // check runs before the agreement check, so missing fields are reported first.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password) || TextUtils.isEmpty(nickname) || TextUtils.isEmpty(age)) {
            ToastUtil.showShortToast(this, getString(R.string.register_error_tip));
            return;
        }
        if (!mCbAgree.isChecked()) {
            ToastUtil.showShortToast(this, getString(R.string.register_agree_tip));
            return;
        }
        // Sent without a token header; the token arrives in the response and is saved on success.
        OkHttpUtils.post()
                .url("https://api.example:8092/loveapk_english/user/register.json")
                .addParams("platformInfo", PlatformInfoStore.toJson())
                .addParams("pushToken", PlatformInfoStore.getPushToken())
                .addParams("account", account)
                .addParams("password", password)
                .addParams("nickName", nickname)
                .addParams("age", age)
                .addParams("sex", mRbFemale.isChecked() ? "1" : "0")
                .build()
                .execute(new Callback<LoginEntity>() {
                    @Override
                    public LoginEntity parseNetworkResponse(Response response, int id) throws Exception {
                        String jsonString = response.body().string();
                        return TextUtils.isEmpty(jsonString) ? null : JSON.parseObject(jsonString, LoginEntity.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast(RegisterActivity.this, getString(R.string.register_fail));
                    }

                    @Override
                    public void onResponse(LoginEntity entity, int id) {
                        // Only the exact string "1" counts as success; a null entity goes to the
                        // else branch.
                        if (entity != null && "1".equals(entity.getIsSucceed())) {
                            // Session state is written first, so the login flag, user and token
                            // are already in the stores by the time initParamsDict runs and
                            // subscribers receive RegisterSuccessEvent.
                            UserStore.setLoggedIn();
                            UserStore.saveUser(entity.user);
                            PlatformInfoStore.setToken(entity.getToken());
                            CommonRequestUtil.initParamsDict();
                            EventBus.getDefault().post(new RegisterSuccessEvent());
                            AppsflyerUtils.appsFlyerRegister();
                            // Opens the main screen and finishes this one, so pressing back does
                            // not return to the filled-in form.
                            startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                            finish();
                        } else {
                            // The server's message is preferred when present; otherwise the
                            // generic failure text is shown.
                            ToastUtil.showShortToast(RegisterActivity.this, entity != null && !TextUtils.isEmpty(entity.getMsg())
                                    ? entity.getMsg() : getString(R.string.register_fail));
                        }
                    }
                });
    }
}
