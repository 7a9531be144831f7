/*
 * Edits the user's profile fields and saves them all to the server in one request. initData fills
 * each TextView from UserStore, turning the stored work and constellation codes into display text
 * through the ParamsUtils maps. Each field's click opens a picker dialog whose only effect is to
 * write the choice back into that TextView. save() reads every TextView, maps the work and
 * constellation text back to codes and posts them. On success it stores the returned user and
 * posts UpdateUserInfoEvent. The area is compared with the value shown at start to decide whether
 * the location change is also stored and announced.
 */
package com.alterel.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alterel.app.BaseFragmentActivity;
import com.alterel.data.CityList;
import com.alterel.dialog.OnCheckBoxDoubleDialogClickListener;
import com.alterel.dialog.OnEditDoubleDialogClickListener;
import com.alterel.dialog.OnListDoubleDialogClickListener;
import com.alterel.dialog.OneWheelDialog;
import com.alterel.dialog.ThreeWheelDialog;
import com.alterel.entity.MyInfo;
import com.alterel.event.UpdateLocationInfoEvent;
import com.alterel.event.UpdateUserInfoEvent;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.prefs.SettingStore;
import com.alterel.prefs.UserStore;
import com.alterel.utils.DialogUtil;
import com.alterel.utils.ParamsUtils;
import com.alterel.utils.ToastUtil;
import com.amoren.online.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 完善资料：昵称、年龄、生日、地区、工作、兴趣、星座，保存到服务端
 */
public class UploadUserInfoActivity extends BaseFragmentActivity {

    private TextView mTvNickname;
    private TextView mTvAge;
    private TextView mTvBirthday;
    private TextView mTvArea;
    private TextView mTvWork;
    private TextView mTvInterest;
    private TextView mTvConstellation;
    /**
     * The area as shown when the screen opened; the save callback compares against it to tell
     * whether the user changed the area.
     */
    private String mOldArea;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_user_info;
    }

    @Override
    protected void initData() {
        mTvNickname = findViewById(R.id.upload_nickname);
        mTvAge = findViewById(R.id.upload_age);
        mTvBirthday = findViewById(R.id.upload_birthday);
        mTvArea = findViewById(R.id.upload_area);
        mTvWork = findViewById(R.id.upload_work);
        mTvInterest = findViewById(R.id.upload_interest);
        mTvConstellation = findViewById(R.id.upload_constellation);
        mTvNickname.setText(UserStore.getNickName());
        mTvAge.setText(UserStore.getAge());
        mTvBirthday.setText(UserStore.getBirthday());
        // A saved selected area wins over the profile's province: with a selection "X" and
        // province "Y" the field shows "X", and an empty selection falls back to "Y".
        mOldArea = TextUtils.isEmpty(SettingStore.getSelectArea()) ? UserStore.getProvinceName() : SettingStore.getSelectArea();
        mTvArea.setText(mOldArea);
        // Only the work map is checked for null; the constellation lookup runs under the same
        // guard. When the work map is missing, both fields keep their layout text.
        if (ParamsUtils.getWorkMap() != null) {
            // The stored code is the map key, so a code missing from the map shows as null text.
            mTvWork.setText(ParamsUtils.getWorkMap().get(UserStore.getWork()));
            mTvConstellation.setText(ParamsUtils.getConstellationMap().get(UserStore.getConstellation()));
        }
        mTvInterest.setText(UserStore.getInterest());
    }

    @Override
    protected void initListeners() {
        mTvNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showEditDoubleBtnDialog(getSupportFragmentManager(), getString(R.string.nickname),
                        mTvNickname.getText().toString(), null, null, true, new OnEditDoubleDialogClickListener() {
                            @Override
                            public void onPositiveClick(View v, String text) {
                                mTvNickname.setText(text);
                            }

                            @Override
                            public void onNegativeClick(View v) {
                            }
                        });
            }
        });
        mTvAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showAgeSelectDialog(getSupportFragmentManager(), getString(R.string.register_age),
                        mTvAge.getText().toString(), null, true, wheelInto(mTvAge));
            }
        });
        mTvBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showDateSelectDialog(getSupportFragmentManager(), getString(R.string.birthday),
                        mTvBirthday.getText().toString(), null, true, new ThreeWheelDialog.OnThreeWheelDialogClickListener() {
                            @Override
                            public void onPositiveClick(View v, String year, String month, String day) {
                                // Joins the three wheel parts with "-", so "1990", "05", "12"
                                // become "1990-05-12"; the parts are used as the wheel returns
                                // them, with no padding added here.
                                mTvBirthday.setText(year + "-" + month + "-" + day);
                            }
                        });
            }
        });
        mTvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showListDoubleBtnDialog(getSupportFragmentManager(), getString(R.string.add_area), null, null,
                        true, CityList.getCities(), new OnListDoubleDialogClickListener() {
                            @Override
                            public void onItemClick(View view, String area) {
                                mTvArea.setText(area);
                            }

                            @Override
                            public void onPositiveClick(View view) {
                            }

                            @Override
                            public void onNegativeClick(View view) {
                            }
                        });
            }
        });
        mTvWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel lists the work map's display values; the chosen text is turned back
                // into a code only in save().
                DialogUtil.showSingleWheelDialog(getSupportFragmentManager(), ParamsUtils.getWorkMapValue(), getString(R.string.work),
                        mTvWork.getText().toString(), null, true, wheelInto(mTvWork));
            }
        });
        mTvConstellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showSingleWheelDialog(getSupportFragmentManager(), ParamsUtils.getConstellationMapValue(),
                        getString(R.string.constellation), mTvConstellation.getText().toString(), null, true, wheelInto(mTvConstellation));
            }
        });
        mTvInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showCheckBoxDoubleBtnDialog(getSupportFragmentManager(), getString(R.string.interest), null, null,
                        true, ParamsUtils.getInterestMapValue(), new OnCheckBoxDoubleDialogClickListener() {
                            @Override
                            public void onPositiveClick(View v, List<String> checked) {
                                // The checked interests are joined with "|", so ["a","b"] becomes
                                // "a|b", which save() sends unchanged as listHobby.
                                mTvInterest.setText(TextUtils.join("|", checked));
                            }

                            @Override
                            public void onNegativeClick(View v) {
                            }
                        });
            }
        });
        findViewById(R.id.upload_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * A shared listener factory for the one-wheel pickers. The view parameter is final so the
     * inner class can write the chosen value into it.
     */
    private OneWheelDialog.OnOneWheelDialogClickListener wheelInto(final TextView view) {
        return new OneWheelDialog.OnOneWheelDialogClickListener() {
            @Override
            public void onPositiveClick(View v, String value) {
                view.setText(value);
            }
        };
    }

    private void save() {
        // The area is captured before the request and kept final, so the callback compares the
        // value that was actually sent, even if the field changes in the meantime.
        final String area = mTvArea.getText().toString();
        OkHttpUtils.post().url("https://api.example:8092/app_english/space/updateMyInfo.json")
                .addHeader("token", PlatformInfoStore.getToken())
                .addParams("platformInfo", PlatformInfoStore.toJson())
                .addParams("nickName", mTvNickname.getText().toString())
                .addParams("age", mTvAge.getText().toString())
                .addParams("birthday", mTvBirthday.getText().toString())
                .addParams("provinceName", area)
                .addParams("occupation", ParamsUtils.getWorkMapKeyByValue(mTvWork.getText().toString()))
                .addParams("sign", ParamsUtils.getConstellationMapKeyByValue(mTvConstellation.getText().toString()))
                .addParams("listHobby", mTvInterest.getText().toString())
                .build().execute(new Callback<MyInfo>() {
                    @Override
                    public MyInfo parseNetworkResponse(Response response, int id) throws Exception {
                        String jsonString = response.body().string();
                        return TextUtils.isEmpty(jsonString) ? null : JSON.parseObject(jsonString, MyInfo.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast(UploadUserInfoActivity.this, getString(R.string.save_fail));
                    }

                    @Override
                    public void onResponse(MyInfo info, int id) {
                        // A null body and any isSucceed other than "1" both count as failure, and
                        // the screen stays open.
                        if (info == null || !"1".equals(info.getIsSucceed())) {
                            ToastUtil.showShortToast(UploadUserInfoActivity.this, getString(R.string.save_fail));
                            return;
                        }
                        // The server's returned user replaces the local copy before the event is
                        // posted, so subscribers read the new data.
                        UserStore.saveUser(info.getUserEnglish());
                        EventBus.getDefault().post(new UpdateUserInfoEvent());
                        // The area is stored and UpdateLocationInfoEvent is posted only when it is
                        // non-empty and differs from the area shown at open. With mOldArea "A",
                        // sending "A" skips this block, while "B" runs it.
                        if (!TextUtils.isEmpty(area) && !area.equals(mOldArea)) {
                            SettingStore.setSelectArea(area);
                            SettingStore.setUpdateArea(area);
                            EventBus.getDefault().post(new UpdateLocationInfoEvent(area));
                        }
                        // The screen closes only after a successful save.
                        finish();
                    }
                });
    }
}
