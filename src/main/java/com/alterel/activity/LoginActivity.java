/*
 * Login screen: reads account and password from two text fields and posts them with the stored
 * platform info. On success it stores the user, country, channel id and token. After a one-second
 * delay it requests mark photos and finishes itself, and the mark-photo reply decides whether
 * TestImageActivity or MainActivity opens next. A separate control posts a forgotten-password
 * request and shows the returned account and password in a dialog. loadingDialog is the state
 * shared by the login flow, its delayed dismissals and onStop.
 */
package com.alterel.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alterel.app.BaseFragmentActivity;
import com.alterel.data.CountryData;
import com.alterel.dialog.OnSingleDialogClickListener;
import com.alterel.entity.ForGetEntity;
import com.alterel.entity.LoginEntity;
import com.alterel.entity.MarkPhotoBean;
import com.alterel.entity.PlatformInfo;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.prefs.UserStore;
import com.alterel.utils.CommonRequestUtil;
import com.alterel.utils.DensityUtil;
import com.alterel.utils.DialogUtil;
import com.alterel.utils.LogUtil;
import com.alterel.utils.TimeUtils;
import com.alterel.utils.ToastUtil;
import com.alterel.utils.Utils;
import com.alterel.utils.VersionInfoUtil;
import com.amoren.online.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends BaseFragmentActivity {

    /**
     * The generated LoginActivity$$ViewBinder writes these fields directly, so they stay
     * non-private. They are null before binding and after unbind.
     */
    @BindView(R.id.login_et_username)
    EditText mEtUsername;
    @BindView(R.id.login_et_pwd)
    EditText mEtPassword;
    @BindView(R.id.login_btn_login)
    Button mBtnLogin;
    @BindView(R.id.login_btn_register)
    Button mBtnRegister;
    @BindView(R.id.login_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R.id.login_back)
    ImageView login_back;
    /**
     * Credentials read back from UserStore, used only in initData to prefill the fields.
     */
    private String savedUsername;
    private String savedPassword;
    /**
     * Set on each login attempt and null before the first one. Every dismissal path checks
     * isShowing, so a dialog already closed by onStop or another delayed task is left alone.
     */
    private Dialog loadingDialog;

    /**
     * Closes the loading dialog after time seconds; for example, time 2 gives a 2000 ms delay. The
     * field is read when the task runs, not when it is posted.
     */
    private void dismissLoadingDialog(int time) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }, time * 1000);
    }

    /**
     * Sends only the stored platform info, not the typed username. ForgetPwdCallback handles the
     * reply.
     */
    private void requestForgetPassword() {
        OkHttpUtils.post()
                .url("https://api.example:8092/loveapk_english/user/getPwd.json")
                .addParams("platformInfo", PlatformInfoStore.toJson())
                .build()
                .execute(new ForgetPwdCallback());
    }

    /**
     * Both fields are trimmed, so input of only spaces counts as empty and produces the error
     * toast without any request. The loading dialog is shown before the post, and LoginCallback
     * closes it later.
     */
    private void attemptLogin() {
        String username = mEtUsername.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            loadingDialog = DialogUtil.showLoadingDialog(this, false);
            OkHttpUtils.post()
                    .url("https://api.example:8092/loveapk_english/user/login.json")
                    .addParams("platformInfo", PlatformInfoStore.toJson())
                    .addParams("pushToken", PlatformInfoStore.getPushToken())
                    .addParams("loginType", "0")
                    .addParams("account", username)
                    .addParams("password", password)
                    .build()
                    .execute(new LoginCallback());
        } else {
            ToastUtil.showShortToast(this, getString(R.string.login_error_tip));
        }
    }

    /**
     * Assembles device details into a PlatformInfo and saves it through PlatformInfoStore. It is
     * called only after a successful login when UserStore did not yet report a login. pid and imsi
     * both receive the Android ID.
     */
    private void reportPlatformInfo() {
        PlatformInfo platformInfo = new PlatformInfo();
        platformInfo.setW(String.valueOf(DensityUtil.getScreenWidth(this)));
        platformInfo.setH(String.valueOf(DensityUtil.getScreenHeight(this)));
        platformInfo.setVersion(String.valueOf(VersionInfoUtil.getVersionCode()));
        platformInfo.setPhonetype(Build.MODEL);
        platformInfo.setNetType(this.getNetworkType());
        platformInfo.setMobileIP(this.getLocalIpAddress());
        platformInfo.setRelease(TimeUtils.getCurrentTime());
        platformInfo.setPlatform("2");
        platformInfo.setSystemVersion(Build.VERSION.RELEASE);
        platformInfo.setLanguage(PlatformInfoStore.getLanguage());
        platformInfo.setCountry(PlatformInfoStore.getCountry());
        platformInfo.setPid(this.getAndroidId());
        platformInfo.setImsi(this.getAndroidId());
        // 根据国家设置不同的渠道号 美国10601 印度 10612
        // 澳大利亚 10611 印尼10613 英格兰10614 加拿大10615 新西兰 10616
        // 爱尔兰10617 南非10618 新加坡10620  巴基斯坦10624  菲律宾10625 香港10633
        if (platformInfo.getCountry() != null && platformInfo.getCountry().equals("America")) {
            platformInfo.setFid("10601");
        } else if (platformInfo.getCountry() != null && platformInfo.getCountry().equals("India")) {
            platformInfo.setFid("10612");
        } else if (platformInfo.getCountry() != null && platformInfo.getCountry().equals("Australia")) {
            platformInfo.setFid("10611");
        } else if (platformInfo.getCountry() != null && platformInfo.getCountry().equals("Indonesia")) {
            platformInfo.setFid("10613");
        } else if (platformInfo.getCountry() != null && platformInfo.getCountry().equals("UnitedKingdom")) {
            platformInfo.setFid("10614");
        } else if (platformInfo.getCountry() != null && platformInfo.getCountry().equals("Canada")) {
            platformInfo.setFid("10615");
        } else if (platformInfo.getCountry() != null && platformInfo.getCountry().equals("NewZealand")) {
            platformInfo.setFid("10616");
        } else if (platformInfo.getCountry() != null && platformInfo.getCountry().equals("Ireland")) {
            platformInfo.setFid("10617");
        } else if (platformInfo.getCountry() != null && platformInfo.getCountry().equals("SouthAfrica")) {
            platformInfo.setFid("10618");
        } else if (platformInfo.getCountry() != null && platformInfo.getCountry().equals("Singapore")) {
            platformInfo.setFid("10620");
        } else if (platformInfo.getCountry() != null && platformInfo.getCountry().equals("Pakistan")) {
            platformInfo.setFid("10624");
        } else if (platformInfo.getCountry() != null && platformInfo.getCountry().equals("Philippines")) {
            platformInfo.setFid("10625");
        } else if (platformInfo.getCountry() != null && platformInfo.getCountry().equals("HongKong")) {
            platformInfo.setFid("10633");
        }

        // Reached for every country. Names above match exactly and case-sensitively, so a null or
        // unlisted country saves the object with no fid set here.
        platformInfo.setProduct("06");
        PlatformInfoStore.savePlatformInfo(platformInfo);

    }

    // 获取androidid
    private String getAndroidId() {
        return Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // Prefills both fields only when both stored values are non-empty, so a saved username
        // without a password leaves both fields blank.
        savedUsername = UserStore.getUsername();
        savedPassword = UserStore.getPassword();
        if (!TextUtils.isEmpty(savedUsername) && !TextUtils.isEmpty(savedPassword)) {
            mEtUsername.setText(savedUsername);
            mEtPassword.setText(savedPassword);
        }

    }

    @Override
    protected void initListeners() {
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens RegisterActivity with the extra intent_key_from_login set to "1".
                Utils.gotoActivity(LoginActivity.this, RegisterActivity.class, true, "intent_key_from_login", "1");
            }
        });

        mTvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestForgetPassword();
            }
        });

        login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoActivity(LoginActivity.this, SplashActivity.class, true);
            }
        });
    }

    /**
     * parseNetworkResponse reads the body once and parses it with fastjson, returning null for an
     * empty body. onResponse treats that null like a failed login.
     */
    public class LoginCallback extends Callback<LoginEntity> {
        @Override
        public LoginEntity parseNetworkResponse(Response response, int id) throws IOException {
            String jsonString = response.body().string();
            LoginEntity loginEntity = null;
            if (!TextUtils.isEmpty(jsonString)) {
                loginEntity = JSON.parseObject(jsonString, LoginEntity.class);
            }
            return loginEntity;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A transport or parse failure shows the login_fail toast at once and closes the
            // dialog 2 s later.
            LogUtil.e("LMF", "登录界面or");
            dismissLoadingDialog(2);
            ToastUtil.showShortToast(LoginActivity.this, getString(R.string.login_fail));
        }

        @Override
        public void onResponse(LoginEntity entity, int id) {
            // Success requires isSucceed to be exactly "1". Any other value, a missing value or a
            // null entity only closes the dialog after 2 s, with no message.
            if (entity != null && !TextUtils.isEmpty(entity.getIsSucceed()) && entity.getIsSucceed().equals("1")) {
                // Platform info is reported once: after setLoggedIn, later successful logins skip
                // reportPlatformInfo. It runs before setCountry below, so it uses the previously
                // stored country.
                if (!UserStore.isLogin()) {
                    UserStore.setLoggedIn();
                    // 保存设备信息
                    reportPlatformInfo();
                }

                if (!TextUtils.isEmpty(entity.getMsg())) {
                    ToastUtil.showShortToast(LoginActivity.this, entity.getMsg());
                }
                UserStore.saveUser(entity.user);

                if (entity.user.getUserBaseEnglish() != null) {
                    if (!TextUtils.isEmpty(entity.user.getUserBaseEnglish().getCountry())) {
                        String country = entity.user.getUserBaseEnglish().getCountry();
                        PlatformInfoStore.setCountry(country);
                        // Scans every entry for a key equal to the user's country and stores that
                        // entry's value as fid. With no match the previously stored fid stays, so
                        // a listed country overrides whatever reportPlatformInfo chose from its
                        // fixed list.
                        Map<String, String> map = CountryData.getCountryMap();

                        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, String> entry = iter.next();
                            String key = entry.getKey();
                            if (key.equals(country)) {
                                String val = entry.getValue();
                                PlatformInfoStore.setFid(val);
                            }

                        }
                    }
                }
                // token
                PlatformInfoStore.setToken(entity.getToken());

                // 很多参数要加载到数据字典里，从这里加载（注意：参数）
                CommonRequestUtil.initParamsDict();
                // Waits 1000 ms, sends the mark-photo request, and finishes this activity before
                // that reply arrives. MarkPhotoCallback then uses the finishing activity only to
                // start the next screen. The dialog is closed last.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestMarkPhotos();
                        finish();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }, 1000);


            } else {
                dismissLoadingDialog(2);
            }
        }
    }

    public class ForgetPwdCallback extends Callback<ForGetEntity> {
        @Override
        public ForGetEntity parseNetworkResponse(Response response, int id) throws IOException {
            String jsonString = response.body().string();
            ForGetEntity forgetEntity = null;
            if (!TextUtils.isEmpty(jsonString)) {
                forgetEntity = JSON.parseObject(jsonString, ForGetEntity.class);
            }
            return forgetEntity;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // This flow never shows the loading dialog, so failure only shows a toast.
            ToastUtil.showShortToast(LoginActivity.this, getString(R.string.forget_password_fail));
        }

        @Override
        public void onResponse(ForGetEntity forGetEntity, int id) {
            // A dialog appears only when both account and password came back. Otherwise, including
            // an empty body parsed to null, the tap has no visible effect.
            if (forGetEntity != null && forGetEntity.getAccount() != null && forGetEntity.getPassword() != null) {
                // The message reads: setting_user label and account, a newline, then setting_pwd
                // label, password and a trailing space.
                DialogUtil.showSingleBtnDialog(LoginActivity.this.getSupportFragmentManager(),
                        getString(R.string.forget_password),
                        getString(R.string.setting_user) + forGetEntity.getAccount() + "\n" + getString(R.string.setting_pwd) + forGetEntity.getPassword() + " ",
                        getString(R.string.setting_pro), true, new OnSingleDialogClickListener() {

                            @Override
                            public void onPositiveClick(View v) {

                            }
                        });
            }
        }

    }

    // 获取接入网络类型
    public String getNetworkType() {
        // Returns a code string. It is "0" when there is no ConnectivityManager or no active
        // network, "2" for Wi-Fi, and "3" to "10" for the eight listed mobile APN names. It stays
        // "0" for a mobile network with any other or null APN, since the literal-first equals
        // never throws. Every other network type gives an empty string. For example, mobile with
        // APN "uninet" returns "10".
        String strNetworkType = "0";
        ConnectivityManager cm = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "0";
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return "0";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            strNetworkType = "2";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String apnName = networkInfo.getExtraInfo();

            // APN 名称可能为空
            if ("cmwap".equals(apnName)) {
                strNetworkType = "3";
            } else if ("cmnet".equals(apnName)) {
                strNetworkType = "4";
            } else if ("ctnet".equals(apnName)) {
                strNetworkType = "5";
            } else if ("ctwap".equals(apnName)) {
                strNetworkType = "6";
            } else if ("3gwap".equals(apnName)) {
                strNetworkType = "7";
            } else if ("3gnet".equals(apnName)) {
                strNetworkType = "8";
            } else if ("uniwap".equals(apnName)) {
                strNetworkType = "9";
            } else if ("uninet".equals(apnName)) {
                strNetworkType = "10";
            }
        } else {
            strNetworkType = "";
        }

        return strNetworkType;

    }

    /**
     * 获取手机IP地址
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }


    /**
     * Posts only the platform info. MarkPhotoCallback opens a next screen whether the request
     * succeeds or fails.
     */
    public void requestMarkPhotos() {
        OkHttpUtils.post()
                .url("https://api.example:8092/loveapk_english/photo/getMarkPhotos.json")
                .addParams("platformInfo", PlatformInfoStore.toJson())
                .build()
                .execute(new MarkPhotoCallback());
    }


    public class MarkPhotoCallback extends Callback<MarkPhotoBean> {


        @Override
        public MarkPhotoBean parseNetworkResponse(Response response, int id) throws IOException {
            // The raw body is logged before parsing. An empty body gives null, which
            // showMarkPhotoResult routes to MainActivity.
            String jsonString = response.body().string();
            LogUtil.e("WHC", "markPhoto" + jsonString);
            MarkPhotoBean markPhotoBean = null;
            if (!TextUtils.isEmpty(jsonString)) {
                markPhotoBean = JSON.parseObject(jsonString, MarkPhotoBean.class);
            }
            return markPhotoBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed request still takes the user to MainActivity.
            Intent intent= new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);

        }

        @Override
        public void onResponse(MarkPhotoBean markPhotos, int id) {

           showMarkPhotoResult(markPhotos,id);
        }
    }
    /**
     * Opens TestImageActivity only when the photo list is non-empty and isShowMarkPhoto equals
     * "1". It passes the whole bean re-serialized as JSON under the extra markPhoto. A null bean,
     * a null or empty list, or any other flag value opens MainActivity. Only the TestImageActivity
     * branch calls finish() again.
     */
    private void showMarkPhotoResult(MarkPhotoBean mark,int id){
        if (mark!=null){
            if (mark.getMarkPhotos() != null&&mark.getMarkPhotos().size()>0) {
                if(mark.getMarkPhotos() != null&&mark.getIsShowMarkPhoto().equals("1")){
                    Intent intent = new Intent(LoginActivity.this,TestImageActivity.class);
                    intent.putExtra("markPhoto", JSON.toJSONString(mark));
                    LoginActivity.this.startActivity(intent);
                    LoginActivity.this.finish();
                }else{
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    LoginActivity.this.startActivity(intent);
                }
            }else{
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                LoginActivity.this.startActivity(intent);
            }
        }
        else{
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            LoginActivity.this.startActivity(intent);
        }


    }
    @Override
    protected void onStop() {
        // Closes a still-visible loading dialog whenever the screen stops. Delayed dismissal tasks
        // that run afterwards find it not showing and do nothing.
        super.onStop();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
