/*
 * Lets the signed-in user change their password. One click handler reads three trimmed fields and
 * checks them locally, then posts the old and new password along with the stored token and
 * platform info. The callback parses the body into BaseModel, and onResponse judges the result. An
 * isSucceed of "1" stores the new password locally and closes the screen; any other outcome only
 * shows a toast and leaves the form open for another try.
 */
package com.alterel.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alterel.app.BaseFragmentActivity;
import com.alterel.entity.BaseModel;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.prefs.UserStore;
import com.alterel.utils.ToastUtil;
import com.amoren.online.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改密码：旧密码、新密码、重复新密码
 */
public class ChangePwdActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.change_pwd_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty old or new password and a repeat that differs all stop at the same
                // toast, so "abc"/"abc"/"abd" and ""/"x"/"x" both end here; the values are
                // compared after trimming.
                String oldPwd = text(R.id.change_pwd_old);
                // Declared final because the anonymous callback reads it later, after the server
                // confirms, to save it in UserStore.
                final String newPwd = text(R.id.change_pwd_new);
                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || !newPwd.equals(text(R.id.change_pwd_repeat))) {
                    ToastUtil.showShortToast(ChangePwdActivity.this, getString(R.string.change_pwd_mismatch));
                    return;
                }
                OkHttpUtils.post().url("https://api.example:8092/app_english/user/updatePwd.json")
                        .addHeader("token", PlatformInfoStore.getToken())
                        .addParams("platformInfo", PlatformInfoStore.toJson())
                        .addParams("oldPassword", oldPwd)
                        .addParams("newPassword", newPwd)
                        .build().execute(new Callback<BaseModel>() {
                            @Override
                            public BaseModel parseNetworkResponse(Response response, int id) throws Exception {
                                // The body is read once as a string, and an empty body becomes
                                // null, which onResponse treats as failure.
                                String jsonString = response.body().string();
                                return TextUtils.isEmpty(jsonString) ? null : JSON.parseObject(jsonString, BaseModel.class);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtil.showShortToast(ChangePwdActivity.this, getString(R.string.change_pwd_fail));
                            }

                            @Override
                            public void onResponse(BaseModel result, int id) {
                                // Only the exact string "1" counts as success; a null result or
                                // any other value falls through to the else branch.
                                if (result != null && "1".equals(result.getIsSucceed())) {
                                    // The local copy changes only after the server confirms, so a
                                    // failed request leaves the stored password as it was.
                                    UserStore.setPassword(newPwd);
                                    ToastUtil.showShortToast(ChangePwdActivity.this, getString(R.string.change_pwd_success));
                                    finish();
                                } else {
                                    // The server's own message is preferred when it has one;
                                    // otherwise the generic failure string is shown.
                                    ToastUtil.showShortToast(ChangePwdActivity.this, result != null && !TextUtils.isEmpty(result.getMsg())
                                            ? result.getMsg() : getString(R.string.change_pwd_fail));
                                }
                            }
                        });
            }
        });
    }

    private String text(int id) {
        // Casts the view to EditText and trims it, so whitespace-only input counts as empty in the
        // checks above; the id must belong to an EditText or the cast throws.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
