/*
 * Settings screen that shows account and version details, lets the user pick an age range and a
 * search distance, and can reset those choices. initData fills the text fields, attaches the
 * password and change-user actions, builds a RangeSeekBar for age into settingAgeRootview, and
 * sets the distance SeekBar from the stored distance; initListeners attaches the distance
 * listener. Both sliders write their values straight into SettingStore and set a changed flag.
 * When the fragment stops being visible, the store is compared with the values captured at
 * construction, and a NearByUdate event is posted on EventBus only if a slider moved and a value
 * differs.
 */
package com.alterel.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alterel.activity.ChangePwdActivity;
import com.alterel.activity.SplashActivity;
import com.alterel.app.BaseFragment;
import com.alterel.config.FilePaths;
import com.alterel.dialog.OnDoubleDialogClickListener;
import com.alterel.event.NearByUdate;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.prefs.SettingStore;
import com.alterel.prefs.UserStore;
import com.alterel.utils.DialogUtil;
import com.alterel.utils.FileUtil;
import com.alterel.utils.LogUtil;
import com.alterel.utils.Utils;
import com.alterel.utils.VersionInfoUtil;
import com.alterel.widget.RangeSeekBar;
import com.amoren.online.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面
 */
public class SettingFragment extends BaseFragment {

    /**
     * Package-private so SettingFragment$$ViewBinder can assign it.
     */
    @BindView(R.id.setting_user_id)
    TextView settingUserId;
    @BindView(R.id.setting_user_acount)
    TextView settingUserAcount;
    @BindView(R.id.setting_user_pwd)
    TextView settingUserPwd;
    @BindView(R.id.setting_change_pwd_pro)
    LinearLayout settingChangePwdPro;//修改密码部分
    @BindView(R.id.setting_custom_service_mail)
    TextView settingCustomServiceMail;//客服邮件
    @BindView(R.id.setting_user_version)
    TextView settingUserVersion;
    @BindView(R.id.setting_change_user_btn)
    Button settingChangeUserBtn;
    @BindView(R.id.setting_age_details_min)
    TextView settingAgeDetailsMin;//最小年龄
    @BindView(R.id.setting_age_details_max)
    TextView settingAgeDetailsMax;//最大年龄
    /**
     * Not bound from the layout; it is created in code with its bounds and added to
     * settingAgeRootview.
     */
    RangeSeekBar<Integer> rangeSeekBar;
    @BindView(R.id.setting_age_rootview)
    ViewGroup settingAgeRootview;
    @BindView(R.id.setting_range_details)
    TextView settingRangeDetails;
    @BindView(R.id.setting_range_seekBar)
    SeekBar settingRangeSeekBar;
    /**
     * Captured at construction, before any slider callback, so setUserVisibleHint can tell a real
     * change from a drag that ended on the same value.
     */
    private final String initialDistance = SettingStore.getDistance();
    private final String initialMinAge = SettingStore.getAgeMin();
    private final String initialMaxAge = SettingStore.getAgeMax();
    /**
     * Set by the slider listeners; these flags gate the comparison, so hiding the screen posts
     * nothing unless a slider reported a change.
     */
    boolean ageChanged = false;
    boolean distanceChanged = false;
    /**
     * Stored distance at which the label gains a trailing plus; with the offset of one, this is
     * bar progress 99.
     */
    private int maxDistance = 100;

    public SettingFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initData() {
        settingCustomServiceMail.setText("support@mail.example");
        settingChangePwdPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password change screen; onResume rereads the shown password when the
                // user returns.
                Intent intent = new Intent(getActivity(), ChangePwdActivity.class);
                startActivity(intent);
            }
        });
        settingChangeUserBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is reset unless the user confirms, because the negative handler is empty
                // and changes no setting.
                DialogUtil.showDoubleBtnDialog(getChildFragmentManager(), getString(R.string.setting_change_user),
                        getString(R.string.setting_change_user_datails), null, null, true, new OnDoubleDialogClickListener() {

                            @Override
                            public void onPositiveClick(View v) {
                                // Resets the distance to its default. 60 is stored and shown while
                                // progress is 59, because the slider listener adds one to progress.
                                settingRangeSeekBar.setProgress(59);
                                // Only the two listed country names get miles, and any other known
                                // country gets kilometres. With no country, the label is left as
                                // it was.
                                if (PlatformInfoStore.getCountry() != null) {
                                    if (PlatformInfoStore.getCountry().equals("America") || PlatformInfoStore.getCountry().equals("United Kingdom")) {
                                        settingRangeDetails.setText(60 + "mi");

                                    } else {
                                        settingRangeDetails.setText(60 + "km");
                                    }
                                }
                                // Stored defaults are distance 60, minimum age 18 and maximum age
                                // three above the user's age, e.g. 27 for a user aged 24.
                                SettingStore.setDistance(String.valueOf(60));
                                SettingStore.setAgeMin(String.valueOf(18));
                                // Integer.valueOf throws NumberFormatException if the stored age
                                // is not a number.
                                SettingStore.setAgeMax(String.valueOf(Integer.valueOf(UserStore.getAge()) + 3));
                                // Replaces the field with a new slider whose range runs from 18 to
                                // age+3, with both ends selected at the reset values.
                                rangeSeekBar = new RangeSeekBar<>(18, Integer.valueOf(UserStore.getAge()) + 3, getActivity());
                                rangeSeekBar.setSelectedMinValue(Integer.valueOf(SettingStore.getAgeMin()));
                                rangeSeekBar.setSelectedMaxValue(Integer.valueOf(UserStore.getAge()) + 3);
                                // Deletes the cache path through FileUtil only when it exists.
                                File f = new File(FilePaths.CACHE_PATH);
                                if (null != f && f.exists()) {
                                    FileUtil.deleteFile(f.getAbsolutePath());
                                }
                                // Overwrites the stored area and province values and clears the
                                // country taken at splash before the restart below.
                                SettingStore.setSelectArea("hhhh");
                                SettingStore.setUpdateArea("hhhh");
                                UserStore.setProvinceName("hhhh");
                                PlatformInfoStore.setCountryFromSplashActivity(null);
                                Log.v("setProvinceName",SettingStore.getSelectArea()+SettingStore.getUpdateArea()+UserStore.getProvinceName()+PlatformInfoStore.getCountryFromSplashActivity());
                                // Restarts at SplashActivity with the extra
                                // intent_key_from_setting set to "1".
                                Utils.gotoActivity(getActivity(), SplashActivity.class, true, "intent_key_from_setting", "1");

                            }

                            @Override
                            public void onNegativeClick(View v) {

                            }
                        });
            }
        });
        // Account fields are read from UserStore once here, and only the password is read again in
        // onResume.
        settingUserId.setText(UserStore.getUid());
        settingUserAcount.setText(UserStore.getUsername());
        settingUserPwd.setText(UserStore.getPassword());
        settingUserVersion.setText(getString(R.string.app_name) + " " + VersionInfoUtil.getVersionName());
        // The minimum label ends in a dash so the two labels read as a range, e.g. 18- and 27.
        settingAgeDetailsMin.setText(SettingStore.getAgeMin() + "-");
        settingAgeDetailsMax.setText(Integer.valueOf(UserStore.getAge()) + 3 + "");
        if (PlatformInfoStore.getCountry() != null) {
            if (PlatformInfoStore.getCountry().equals("America") || PlatformInfoStore.getCountry().equals("United Kingdom")) {
                settingRangeDetails.setText(SettingStore.getDistance() + "mi");

            } else {
                settingRangeDetails.setText(SettingStore.getDistance() + "km");
            }
        }
        // Each setup resets the stored maximum age to age+3, matching the slider's initial maximum
        // below.
        SettingStore.setAgeMax(String.valueOf(Integer.valueOf(UserStore.getAge()) + 3));
        // The slider bounds are fixed at 18 and 50, while the selected ends come from the store
        // and the user's age.
        rangeSeekBar = new RangeSeekBar<>(18, 50, getActivity());
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setSelectedMinValue(Integer.valueOf(SettingStore.getAgeMin()));//根据用户保存的值 设置选中的最小值
        rangeSeekBar.setSelectedMaxValue(Integer.valueOf(UserStore.getAge()) + 3);//设置默认选中的最大值
        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {

            // Saves both ends as strings and updates the labels; at the upper bound 50 the maximum
            // shows as 50+, e.g. a drag to 25..50 shows 25- and 50+.
            public void updateRange(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                SettingStore.setAgeMin(String.valueOf(minValue));
                SettingStore.setAgeMax(String.valueOf(maxValue));
                settingAgeDetailsMin.setText(minValue + "-");
                if (maxValue == 50) {
                    settingAgeDetailsMax.setText(50 + "+");
                } else {
                    settingAgeDetailsMax.setText(maxValue + "");
                }
                ageChanged = true;
            }

            // The listener is raw-typed, so values arrive as Object and are cast to Integer,
            // matching the Integer bounds the bar was built with.
            @Override
            public void onRangeSeekBarValuesChanged(final RangeSeekBar bar, final Object minValue,
                                                    final Object maxValue) {
                // handle changed range values
                updateRange(bar, (Integer) minValue, (Integer) maxValue);
            }
        });

        // Adds the code-built slider into the container bound from setting_age_rootview.
        settingAgeRootview.addView(rangeSeekBar);
        // Progress is the stored distance minus one, the inverse of the plus one in the listener,
        // so a stored 60 gives progress 59.
        settingRangeSeekBar.setProgress(Integer.valueOf(SettingStore.getDistance()) - 1);
    }

    @Override
    protected void initListeners() {
        settingRangeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // the shown and stored distance is one more than the progress
                if (PlatformInfoStore.getCountry() != null) {
                    if (PlatformInfoStore.getCountry().equals("America") || PlatformInfoStore.getCountry().equals("United Kingdom")) {
                        progress++;
                        settingRangeDetails.setText(progress + "mi");
                        // After the increment, bar progress 99 becomes 100 and shows as 100mi+;
                        // any lower value gets no plus.
                        if (progress == maxDistance) {
                            settingRangeDetails.setText(progress + "mi+");
                        }
                    } else {
                        progress++;
                        settingRangeDetails.setText(progress + "km");
                        if (progress == maxDistance) {
                            settingRangeDetails.setText(progress + "km+");
                        }
                    }
                } else {
                    progress++;
                }
                // With no country known, no text is set, and the distance is still stored plus one.
                SettingStore.setDistance(String.valueOf(progress));
                // Set without checking fromUser, so a programmatic setProgress such as the reset
                // also counts as a change.
                distanceChanged = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the password on each resume, so a value saved elsewhere while paused is shown on
        // return.
        settingUserPwd.setText(UserStore.getPassword());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("appdev", "setUserVisibleHint()#isVisibleToUser = " + isVisibleToUser);
        // Acts only on becoming hidden after a slider reported a change. It then posts only if the
        // distance or either age bound differs from the values captured at construction, e.g.
        // dragging the distance from 60 to 70 and back to 60 with unchanged ages posts nothing.
        if (!isVisibleToUser && (ageChanged || distanceChanged)) {
            if (!initialDistance.equals(SettingStore.getDistance())
                    || !initialMinAge.equals(SettingStore.getAgeMin()) || !initialMaxAge.equals(SettingStore.getAgeMax())) {
                EventBus.getDefault().post(new NearByUdate());
            }
        }
    }
}
