/*
 * Shows a swipeable stack of nearby-user cards and decides which area to search them in. initView
 * starts location handling: cached coordinates with a selected area go straight to resolveCity,
 * otherwise a device fix (or a 5 second timeout) leads through reverse geocoding and parseAddress
 * to resolveCity. resolveCity and the area picker upload the area with uploadLocation, whose reply
 * picks between the area query and the age-range query; both feed NearByCallback, which fills the
 * CardAdapter page by page. Swipes and the like and dislike buttons move the top card, a right
 * exit sends a greeting, and EventBus events let other screens trigger the same actions.
 */
package com.alterel.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alterel.data.CityList;
import com.alterel.config.FilePaths;
import com.alterel.activity.MatchActivity;
import com.alterel.activity.UserDetailActivity;
import com.alterel.adapter.CardAdapter;
import com.alterel.app.BaseFragment;
import com.alterel.dialog.OnDoubleDialogClickListener;
import com.alterel.dialog.OnListDoubleDialogClickListener;
import com.alterel.entity.Area;
import com.alterel.entity.LocationCity;
import com.alterel.entity.LocationInfo;
import com.alterel.entity.MatcherInfo;
import com.alterel.entity.NearBy;
import com.alterel.entity.NearByUser;
import com.alterel.entity.UpMyInfo;
import com.alterel.entity.User;
import com.alterel.event.DislikeEvent;
import com.alterel.event.LikeEvent;
import com.alterel.event.MatchSuccess;
import com.alterel.event.MatchUpdateEvent;
import com.alterel.event.NearByUdate;
import com.alterel.event.RegisterSuccessEvent;
import com.alterel.event.UpdateLocationInfoEvent;
import com.alterel.event.UpdateUserInfoEvent;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.prefs.SettingStore;
import com.alterel.prefs.UserStore;
import com.alterel.utils.CommonRequestUtil;
import com.alterel.utils.DialogUtil;
import com.alterel.utils.LogUtil;
import com.alterel.utils.SharedPreferenceUtil;
import com.alterel.utils.Utils;
import com.amoren.online.R;
import com.flingswipe.FlingCardListener;
import com.flingswipe.SwipeFlingAdapterView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import imageloader.CircleTransform;
import imageloader.ImageLoader;
import imageloader.ImageLoaderUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainFragment extends BaseFragment implements SwipeFlingAdapterView.onFlingListener {

    //翻页
    private int mPageNum = 1;
    /**
     * Cleared the first time an upload reply carries location type -1 with a non-empty province;
     * that check is the only place it is read.
     */
    private boolean mShouldUpdateArea = true;

    //选择城市的模型
    private UpMyInfo mMyInfo = new UpMyInfo();
    /**
     * Lets showCityConfirm open at most one dialog per fragment instance; it is set false before
     * the first dialog and never set back in this class.
     */
    private boolean mCanShowCityDialog = true;
    //服务端返回的省名
    private String mProvinceName;

    /**
     * Obtained in initView, so onTearDown and the upload callbacks rely on initView having run
     * before they call removeUpdates.
     */
    private LocationManager mLocationManager;
    /**
     * Set in onPause and not reset in this class; showCityConfirm still shows its dialog while
     * isResumed() is true.
     */
    private boolean mPaused = false;
    /**
     * Set by the 5 second timeout in requestLocation; after that, fixes reaching mLocationListener
     * are ignored so the age fallback is not followed by a second lookup.
     */
    private boolean mLocationTimedOut = false;
    /**
     * Set on every fix so the pending timeout can tell that a location arrived and skip its
     * fallback.
     */
    private boolean mLocationReceived = false;
    //附近的人请求出错后还可重试的次数
    private int mNearbyRetries = 2;

    /**
     * Picks which geocoder address type counts as the province: the second administrative level
     * for the United Kingdom (both spellings), the first level for every other country, including
     * null. Example: "United Kingdom" gives administrative_area_level_2, "France" gives
     * administrative_area_level_1.
     */
    public static String getAreaLevelType(String country) {
        if ("UnitedKingdom".equals(country) || "United Kingdom".equals(country)) {
            return "administrative_area_level_2";
        }
        return "administrative_area_level_1";
    }

    /**
     * These six fields are filled and cleared by MainFragment$$ViewBinder; they are null before
     * binding and after unbind.
     */
    @BindView(R.id.fragment_main_loading)
    LinearLayout mLlLoading;
    @BindView(R.id.fragment_main_user_avatar)
    ImageView mIvUserAvatar;
    @BindView(R.id.fragment_main_swipeview)
    SwipeFlingAdapterView mSwipeFlingAdapterView;
    @BindView(R.id.fragment_main_bottom)
    FrameLayout mFlBottom;
    @BindView(R.id.fragment_main_dislike)
    ImageView mIvDislike;
    @BindView(R.id.fragment_main_like)
    ImageView mIvLike;

    /**
     * Backs the swipe view; created in initView, its list is replaced for page 1 and appended to
     * for later pages.
     */
    private CardAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        // Hides the card stack and buttons until NearByCallback delivers the first non-empty page
        // of users.
        showLoading(true);
        loadAvatar();
        mSwipeFlingAdapterView.setIsNeedSwipe(true);
        mAdapter = new CardAdapter(getActivity(), R.layout.item_cardview_swipefling);
        mSwipeFlingAdapterView.setAdapter(mAdapter);
        // The manager must exist before initLocation, because requestLocation checks its providers
        // and registers mLocationListener on it.
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        initLocation();
    }

    /**
     * Does nothing for a null location, which happens when the GPS branch finds no last known fix.
     * Otherwise the coordinates go to reverse geocoding and are cached under LOCATION, so the next
     * initLocation can skip the device lookup.
     */
    private void updateLocation(final Location location) {

        if (location != null) {
            //获取经纬度
            String latitude = String.valueOf(location.getLatitude());
            String longitude = String.valueOf(location.getLongitude());
            Log.v("设置成功", "jingdu==" + latitude + "==weidu=" + longitude);

            //拉取地址
            geocodeLocation(latitude, longitude, "English");

            //保存经纬度到本地缓存
            SharedPreferenceUtil.setStringValue(getActivity(), "LOCATION", "getLatitude", latitude);
            SharedPreferenceUtil.setStringValue(getActivity(), "LOCATION", "getLongitude", longitude);
        }

    }

    /**
     * Extracts a province name from the first geocoding result, stores it, then continues with
     * resolveCity; the language argument is not used here.
     */
    private void parseAddress(final String latitude, final String longitude, final JSONArray address_components, final JSONObject result, String language) {
        String provinceName = "";
        String admin_area_level_2 = "";
        if (address_components != null && address_components.size() > 0) {
            // The country that decides the province level starts as the stored platform country
            // and switches to the geocoded one once a country component is met, so components
            // listed before it are judged by the stored value.
            String country = PlatformInfoStore.getCountry();
            for (int j = 0; j < address_components.size(); j++) {
                JSONObject address_component = (JSONObject) address_components.get(j);
                JSONArray types = address_component.getJSONArray("types");
                // Only the first entry of each component's types array is compared, so a component
                // is classified by its primary type alone.
                String tag = (String) types.get(0);
                if (tag.equals("country")) {
                    country = address_component.getString("long_name");
                }

                // For the United Kingdom the level-2 component becomes the province, so the
                // following level-2 branch only collects a value for other countries. Example:
                // with country France, a level_1 component sets the province and a level_2
                // component sets admin_area_level_2.
                if (tag.equals(getAreaLevelType(country))) {
                    //省一级
                    provinceName = address_component.getString("long_name");
                } else if (tag.equals("administrative_area_level_2")) {
                    //市一级
                    admin_area_level_2 = address_component.getString("long_name");
                } else if (tag.equals("country")) {
                    country = address_component.getString("long_name");
                }
            }
            //特殊处理省份为空的问题
            if (TextUtils.isEmpty(provinceName)) {
                // When no component matched the province level, the second administrative level
                // stands in; both may be empty, leaving the province empty.
                provinceName = admin_area_level_2;
            }
        }

        String cityName = result.getString("formatted_address");//省份或省份+城市地址

        //关于自动更新地区的问题
        if (!TextUtils.isEmpty(provinceName) && !provinceName.equals(UserStore.getProvinceName())) {
            UserStore.setProvinceName(provinceName);
        }

        //更新SP中的地区
        if (!TextUtils.isEmpty(provinceName) && !provinceName.equals(SettingStore.getSelectArea())) {
            if (!TextUtils.isEmpty(SettingStore.getUpdateArea()) && SettingStore.getUpdateArea() != null) {
                //自己更新成了的，就使用手动的城市
                SettingStore.setSelectArea(SettingStore.getUpdateArea());
                UserStore.setProvinceName(provinceName);//自动偷偷悄悄地改变了备用的城市
            } else {
                SettingStore.setSelectArea(provinceName);
                UserStore.setProvinceName(provinceName);
            }

        }

        // Runs even with an empty province, in which case resolveCity finds no match in CityList
        // and asks the user to confirm a city.
        resolveCity(latitude, longitude, provinceName);
    }

    /**
     * 解析城市
     */
    private void resolveCity(String latitude, String longitude, String provinceName) {
        // Membership is exact, case-sensitive equality against CityList entries; a null name never
        // matches.
        boolean isInList = false;
        for (int i = 0; i < CityList.getCities().size(); i++) {
            if (CityList.getCities().get(i).equals(provinceName)) {
                isInList = true;
            }
        }
        // Outside the list the user is asked to confirm the stored default_city, or the literal
        // "Location Failure" text when none is stored; showCityConfirm decides whether a dialog
        // actually appears.
        if (!isInList) {
            String defaultCity = SharedPreferenceUtil.getStringValue(getActivity(), "user_info", "default_city", null);
            if (defaultCity != null) {
                showCityConfirm(defaultCity);
            } else {
                showCityConfirm("Location Failure");
            }
        }
        //上传定位信息  发起网络
        uploadLocation(latitude, longitude, provinceName);
    }

    /**
     * Toggles between the loading view and the card stack with its buttons; the two states are
     * always opposite.
     */
    private void showLoading(boolean show) {
        if (show) {
            mSwipeFlingAdapterView.setVisibility(View.GONE);
            mFlBottom.setVisibility(View.GONE);
            mLlLoading.setVisibility(View.VISIBLE);
        } else {
            mSwipeFlingAdapterView.setVisibility(View.VISIBLE);
            mFlBottom.setVisibility(View.VISIBLE);
            mLlLoading.setVisibility(View.GONE);
        }
    }
    /**
     * Registers this fragment for swipe callbacks and sets the card click and both buttons; it
     * needs the bound views, so it must run after binding.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void initListeners() {
        mSwipeFlingAdapterView.setFlingListener(this);
        mSwipeFlingAdapterView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(MotionEvent event, View v, Object o) {
                // The clicked object is the adapter item, cast to NearByUser; its user id and
                // distance go to UserDetailActivity, and the swipe view is the shared element of
                // the transition.
                NearByUser nearByUser = (NearByUser) o;
                if (null != nearByUser) {
                    Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("intent_key_uId", nearByUser.getUserBaseEnglish().getId());
                    intent.putExtra("intent_key_isRecord", "0");
                    intent.putExtra("intent_key_sourceTag", "1");
                    intent.putExtra("intent_key_distance", nearByUser.getDistance());
                    ActivityCompat.startActivity(getActivity(), intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), mSwipeFlingAdapterView, "UserSharedView").toBundle());
                }
            }
        });
        mIvDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSwipeFlingAdapterView != null) {
                    View view = mSwipeFlingAdapterView.getSelectedView();
                    if (view != null) {
                        // Setting the next overlay fully visible first makes the button fling look
                        // like a complete left drag, since onScroll normally drives that alpha.
                        view.findViewById(R.id.item_swipefling_next).setAlpha(1.0f);
                    }

                    // The fling goes through the top card's listener with 800 as its argument; a
                    // NullPointerException during it is printed and the tap is otherwise ignored.
                    try {
                        FlingCardListener topCardListener = mSwipeFlingAdapterView.getTopCardListener();
                        if (topCardListener != null) {
                            topCardListener.selectLeft(800);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mIvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSwipeFlingAdapterView != null) {
                    // The greeting goes out for the selected card before the right fling starts;
                    // with no selected item only the fling is attempted.
                    NearByUser nearByUser = (NearByUser) mSwipeFlingAdapterView.getSelectedItem();
                    if (nearByUser != null) {
                        sayHello(nearByUser.getUserBaseEnglish().getId());
                    }
                    View view = mSwipeFlingAdapterView.getSelectedView();
                    if (view != null) {
                        view.findViewById(R.id.item_swipefling_say_hello).setAlpha(1.0f);
                    }
                    try {
                        FlingCardListener topCardListener = mSwipeFlingAdapterView.getTopCardListener();
                        if (topCardListener != null) {
                            topCardListener.selectRight(800);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onSetUp() {
        super.onSetUp();
        // Subscribes to the events handled by the onEvent methods; onTearDown undoes this.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onTearDown() {
        super.onTearDown();
        EventBus.getDefault().unregister(this);
        // Stops any location updates still registered by requestLocation, so no fix reaches the
        // listener after teardown.
        mLocationManager.removeUpdates(mLocationListener);
    }

    /**
     * progress is signed: positive values fade in the hello overlay, negative ones the next
     * overlay, and the other overlay is forced to 0. Example: progress -0.4 sets next to 0.4 and
     * say_hello to 0.
     */
    @Override
    public void onScroll(float scrollProgressPercent, float progress) {
        if (mSwipeFlingAdapterView != null) {
            View view = mSwipeFlingAdapterView.getSelectedView();
            if (view != null) {
                view.findViewById(R.id.item_swipefling_say_hello).setAlpha(progress > 0 ? progress : 0);
                view.findViewById(R.id.item_swipefling_next).setAlpha(progress < 0 ? -progress : 0);
            }
        }
    }

    /**
     * A left exit sends nothing to the server.
     */
    @Override
    public void onLeftCardExit(Object itemAtTop) {
    }

    /**
     * A right exit, by drag or by the like button's fling, sends a greeting for the card that
     * left.
     */
    @Override
    public void onRightCardExit(Object itemAtTop) {
        NearByUser nearByUser = (NearByUser) itemAtTop;
        if (null != nearByUser) {
            sayHello(nearByUser.getUserBaseEnglish().getId());
        }
    }

    /**
     * Fetches the next page only when exactly 9 cards remain, so each crossing of that count
     * triggers one request. Example: at 9 left on page 1, mPageNum becomes 2 and NearByCallback
     * appends the new list.
     */
    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        if (itemsInAdapter == 9) {
            mPageNum++;
            loadNearbyUsers();
        }
    }

    /**
     * Drops the top item so the adapter stays in step with the card that just left.
     */
    @Override
    public void removeFirstObjectInAdapter() {
        if (mAdapter != null) {
            mAdapter.removeItem(0);
        }
    }

    /**
     * A finished registration may have produced a new avatar file or head URL, so the avatar is
     * reloaded.
     */
    @Subscribe
    public void onEvent(RegisterSuccessEvent event) {
        loadAvatar();
    }

    /**
     * Dislike and like events from other screens reuse the button handlers through performClick,
     * so they behave exactly like taps.
     */
    @Subscribe
    public void onEvent(DislikeEvent event) {
        mIvDislike.performClick();
    }

    @Subscribe
    public void onEvent(LikeEvent event) {
        mIvLike.performClick();
    }

    /**
     * A city chosen elsewhere is uploaded without coordinates; the upload reply then decides which
     * user query runs.
     */
    @Subscribe
    public void onEvent(UpdateLocationInfoEvent event) {
        String userSelectLocation = event.getLocation();
        //上传定位信息  发起网络
        uploadLocation("", "", userSelectLocation);
        Log.v("MainFragment+++", "修改城市后Event成功====" + userSelectLocation);
    }

    /**
     * Restarts the list: clears the cards, returns to page 1 and shows the loading view until the
     * new first page replaces the adapter content.
     */
    @Subscribe
    public void onEvent(NearByUdate event) {
        if (mAdapter != null) {
            mAdapter.removeAll();
        }
        mPageNum = 1;
        showLoading(true);
        loadNearbyUsers();
    }

    /**
     * Any activity result, whatever its request or result code, restarts location handling,
     * including the return from location settings.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //设置后退，应该重新开始加载圈人 （无论是选城市还是获取了位置信息，）
        initLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
    }

    /**
     * Request code 0 is the one used by requestLocation. A grant restarts initLocation; a denial
     * loads users with the stored area and age settings only.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocation();
            } else {
                loadNearbyUsers();
            }
        }
    }

    /**
     * Prefers the locally saved avatar file and falls back to the stored head URL, both drawn as a
     * circle.
     */
    private void loadAvatar() {
        File imageFile = new File(FilePaths.AVATAR_FILE_PATH);
        if (null != imageFile && imageFile.exists()) {
            ImageLoaderUtil.getInstance().loadCircleImage(getActivity(), mIvUserAvatar, imageFile);
        } else {
            ImageLoader imageLoader = new ImageLoader.Builder().url(UserStore.getHeadUrl()).transform(new CircleTransform()).imageView(mIvUserAvatar).build();
            ImageLoaderUtil.getInstance().loadImage(getActivity(), imageLoader);
        }
    }

    /**
     * Sends a nearby-type greeting and ignores failures. A non-null user in the reply posts the
     * match events and opens MatchActivity, but only while the fragment is still attached.
     */
    private void sayHello(String id) {
        CommonRequestUtil.sayHello(id, CommonRequestUtil.SAY_HELLO_TYPE_NEARBY, false, new CommonRequestUtil.OnSayHelloListener() {
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(User user) {
                if (user != null) {
                    EventBus.getDefault().post(new MatchSuccess());
                    EventBus.getDefault().post(new MatchUpdateEvent(true));
                    if (getActivity() != null) {
                        MatchActivity.start(getActivity(), user);
                    }
                }
            }
        });
    }

    /**
     * 上传定位信息
     */
    private void uploadLocation(final String latitude, final String longitude, final String userSelectLocation) {
        Log.v("MainFragment+++", "MainFragment====" + userSelectLocation);
        // Only the province and coordinates carry data; every other address field is sent empty,
        // and the coordinates are empty strings when the area came from a manual choice.
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setAddrStr("");//详细描述
        locationInfo.setProvince(userSelectLocation);//省名
        locationInfo.setCity("");//市名
        locationInfo.setCityCode("");//市code
        locationInfo.setDistrict("");//区、县名
        locationInfo.setStreet("");//街道名
        locationInfo.setStreetNumber("");//门牌号
        locationInfo.setLatitude(latitude);//纬度
        locationInfo.setLongitude(longitude);//经度
        //装载信息
        Map<String, LocationInfo> map = new HashMap<>();
        // The info is wrapped under the key locationInfo and sent as a JSON form field, alongside
        // the token header and platform info.
        map.put("locationInfo", locationInfo);

        OkHttpUtils.post().url("https://server.example:8092/loveapk_english/sys/uploadLocation.json")
                .addHeader("token", PlatformInfoStore.getToken())
                .addParams("platformInfo", PlatformInfoStore.toJson())
                .addParams("locationInfo", JSON.toJSONString(map))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<LocationCity>() {
                    @Override
                    public LocationCity parseNetworkResponse(Response response, int id) throws IOException {
                        // An empty body yields null, which onResponse treats as a failed upload.
                        String string = response.body().string();
                        Log.v("++++++++++", "MainFragment====7");
                        if (!TextUtils.isEmpty(string)) {
                            return JSON.parseObject(string, LocationCity.class);
                        }
                        return null;
                    }

                    // A failed upload falls back to the age-range query and stops further location
                    // updates.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.v("++++++++++", "MainFragment====8");
                        loadNearbyByAge();
                        mLocationManager.removeUpdates(mLocationListener);
                    }

                    @Override
                    public void onResponse(LocationCity locationCity, int id) {
                        if (null != locationCity) {
                            // Any parsed reply ends location updates, since the location has now
                            // been delivered.
                            mLocationManager.removeUpdates(mLocationListener);
                            LogUtil.e("LMF", "访问网络 上传位置信息 成功 response" + locationCity);
                            String isSucceed = locationCity.getIsSucceed();
                            // isSucceed "1" marks success, which loads users by the selected area;
                            // any other value falls back to the age-range query.
                            if (!TextUtils.isEmpty(isSucceed) && "1".equals(isSucceed)) {
                                //更新之后开始加载用户
                                loadNearbyUsers();
                                mProvinceName = locationCity.getProvinceOrStateName();
                                Log.v("MainFragment+++", "Location调用成功====" + userSelectLocation + mProvinceName);
                                String locationType = locationCity.getLocationType();

                                // Location type -1 together with a province name clears
                                // mShouldUpdateArea for the rest of this fragment's life.
                                if (locationType.equals("-1") && mShouldUpdateArea && !TextUtils.isEmpty(mProvinceName)) {
                                    //不再更新
                                    mShouldUpdateArea = false;
                                }
                            } else {
                                //更新信息失败，应该使用年龄圈人
                                loadNearbyByAge();
                            }
                        } else {
                            //更新信息失败，应该使用年龄圈人
                            loadNearbyByAge();
                        }
                    }
                });
    }

    /**
     * Opens at most one city dialog per fragment: the flag is cleared first, and the UPDATEAREA
     * preference is set false whenever a dialog path is taken.
     */
    private void showCityConfirm(String text) {
        Log.v("++++++++++", "MainFragment====4");
        // Skipped only when the fragment is not resumed and has already paused, so a late result
        // then shows nothing and leaves the one-shot flag unused.
        if (isResumed() || !mPaused) {
            if (mCanShowCityDialog) {
                Log.v("++++++++++", "MainFragment====5");
                mCanShowCityDialog = false;
                SharedPreferenceUtil.setBooleanValue(getContext(), "UPDATEAREA", "ISUPDATE", false);
                // An empty text goes straight to the area picker; otherwise confirming keeps the
                // current area and loads by age, while reselect opens the picker.
                if (TextUtils.isEmpty(text)) {
                    showAreaPicker();
                } else {
                    DialogUtil.showDoubleBtnDialog(getChildFragmentManager(), getString(R.string.sure_city), text,
                            getString(R.string.sure), getString(R.string.reselect), true,
                            new OnDoubleDialogClickListener() {
                                @Override
                                public void onPositiveClick(View view) {
                                    loadNearbyByAge();
                                }

                                @Override
                                public void onNegativeClick(View view) {
                                    showAreaPicker();
                                }
                            });
                }
            }
        }

    }

    //通过谷歌地理编码解析经纬度
    private void geocodeLocation(final String latitude, final String longitude, final String language) {
        // Reverse geocodes through a public geocoding JSON API, always asking for en_US results;
        // the language argument is only forwarded to parseAddress.
        String base = "https://ditu.google.cn/maps/api/geocode/json?latlng=";
        String wholepath = base + latitude + "," + longitude + "&&sensor=false&&language=";
        String url = wholepath + "en_US";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            // A network failure falls back to the age-range query.
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.v("Exception", e.toString());
                loadNearbyByAge();
            }

            @Override
            public void onResponse(String response, int id) {
                // Only the first result is parsed; an empty results array falls back to the
                // age-range query, while a null response does nothing.
                if (response != null) {
                    JSONObject jsonObj = JSON.parseObject(response);
                    JSONArray resultArray = jsonObj.getJSONArray("results");
                    if ((resultArray != null) && (resultArray.size() > 0)) {
                        JSONObject result = (JSONObject) resultArray.get(0);
                        JSONArray address_components = result.getJSONArray("address_components");//地址具体内容信息
                        parseAddress(latitude, longitude, address_components, result, language);
                    } else {
                        loadNearbyByAge();
                    }
                }
            }
        });
    }

    /**
     * True if either the GPS or the network provider is on; false when the manager has not been
     * created.
     */
    private boolean isLocationEnabled() {
        return mLocationManager != null && (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Shared by both user queries, so retries and page handling apply to each; the delayed update
     * reads mPageNum when it runs, not when the request was sent.
     */
    private class NearByCallback extends com.zhy.http.okhttp.callback.Callback<NearBy> {

        @Override
        public NearBy parseNetworkResponse(Response response, int id) throws IOException {
            String string = response.body().string();
            Log.v("++++++++++", "MainFragment====12");
            if (!TextUtils.isEmpty(string)) {
                return JSON.parseObject(string, NearBy.class);
            }
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.v("++++++++++", "MainFragment====13");
            // The postfix decrement allows two retries: 2 retries and leaves 1, 1 retries and
            // leaves 0, 0 stops and leaves -1. Each retry goes through loadNearbyUsers.
            if (mNearbyRetries-- > 0) {
                loadNearbyUsers();
            }
        }

        @Override
        public void onResponse(final NearBy nearBy, int id) {
            Log.v("++++++++++", "MainFragment====14");
            if (null != nearBy) {
                // Any parsed reply restores the full retry budget.
                mNearbyRetries = 2;
                LogUtil.e("LMF", "加载附近的人列表 成功 response" + nearBy);
                String isSucceed = nearBy.getIsSucceed();
                if (!TextUtils.isEmpty(isSucceed) && "1".equals(isSucceed)) {
                    Log.v("++++++++++", "MainFragment====15");

                    // The list is applied 2 seconds later on a Handler bound to the current
                    // thread's looper; an empty or missing list leaves the loading view showing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            List<NearByUser> list = nearBy.getListUser();
                            if (!Utils.isListEmpty(list)) {
                                showLoading(false);
                                if (mAdapter != null) {
                                    // Page 1 replaces the cards; later pages requested by
                                    // onAdapterAboutToEmpty are appended.
                                    if (mPageNum == 1) {
                                        mAdapter.replaceAll(list);
                                    } else {
                                        mAdapter.appendToList(list);
                                    }
                                }
                            }
                        }
                    }, 2000);

                }
            }
        }
    }

    /**
     * Registered only by requestLocation's network branch and removed on timeout, on any upload
     * result and on teardown.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Marked before the timeout check so a fix inside the 5 seconds makes the timeout
            // runnable skip its fallback.
            mLocationReceived = true;
            if (!mLocationTimedOut) {
                updateLocation(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * 加载附近的人，带地域信息
     */
    private void loadNearbyUsers() {
        Log.v("++++++++++", "MainFragment====11");
        MatcherInfo matcherInfo = new MatcherInfo();
        Area area = new Area();
        String selArea = SettingStore.getSelectArea();
        // The area is sent only when a selected area exists and is not the literal string "null";
        // otherwise the Area goes out unset.
        if (!TextUtils.isEmpty(selArea) && !selArea.equals("null")) {
            area.setProvinceName(selArea);
        }
        matcherInfo.setArea(area);
        // The age bounds are stored as strings and must parse as integers, or Integer.parseInt
        // throws NumberFormatException.
        int minAge = Integer.parseInt(SettingStore.getAgeMin());
        int maxAge = Integer.parseInt(SettingStore.getAgeMax());
        matcherInfo.setMinAge(minAge);
        matcherInfo.setMaxAge(maxAge);
        Map<String, MatcherInfo> matcherMap = new HashMap<>();
        matcherMap.put("matcherInfo", matcherInfo);
        // Same endpoint and page number as loadNearbyByAge; only the source of the age range
        // differs.
        OkHttpUtils.post().url("https://server.example:8092/loveapk_english/nearby/getNearbyUser.json")
                .addHeader("token", PlatformInfoStore.getToken())
                .addParams("platformInfo", PlatformInfoStore.toJson())
                .addParams("pageNum", String.valueOf(mPageNum))
                .addParams("matcherInfo", JSON.toJSONString(matcherMap))
                .addParams("distance", SettingStore.getDistance())
                .build()
                .execute(new NearByCallback());
    }

    /**
     * 按自己年龄上下3岁的范围加载附近的人
     */
    private void loadNearbyByAge() {
        MatcherInfo matcherInfo = new MatcherInfo();
        // Uses the user's own age plus and minus 3 instead of the age filter settings, so the
        // stored age must be numeric. Example: age 25 gives 22 to 28.
        int ownerAge = Integer.parseInt(UserStore.getAge());
        matcherInfo.setMinAge(ownerAge - 3);
        matcherInfo.setMaxAge(ownerAge + 3);
        Area area = new Area();
        String selArea = SettingStore.getSelectArea();
        if (!TextUtils.isEmpty(selArea) && !selArea.equals("null")) {
            area.setProvinceName(selArea);
        }
        matcherInfo.setArea(area);

        Map<String, MatcherInfo> matcherMap = new HashMap<>();
        matcherMap.put("matcherInfo", matcherInfo);
        OkHttpUtils.post().url("https://server.example:8092/loveapk_english/nearby/getNearbyUser.json")
                .addHeader("token", PlatformInfoStore.getToken())
                .addParams("platformInfo", PlatformInfoStore.toJson())
                .addParams("pageNum", String.valueOf(mPageNum))
                .addParams("matcherInfo", JSON.toJSONString(matcherMap))
                .addParams("distance", SettingStore.getDistance())
                .build()
                .execute(new NearByCallback());
    }

    /**
     * 选择所在地区
     */
    private void showAreaPicker() {

        // Lists CityList entries; picking one loads by age at once, records it as both the
        // selected and the manual update area so parseAddress keeps it, notifies other screens and
        // uploads it without coordinates.
        DialogUtil.showListDoubleBtnDialog(getChildFragmentManager(), getString(R.string.add_area), null, null,
                true, CityList.getCities(), new OnListDoubleDialogClickListener() {
                    @Override
                    public void onItemClick(View view, String area) {
                        if (area != null) {
                            loadNearbyByAge();
                            Area upArea = new Area();
                            upArea.setProvinceName(area);
                            mMyInfo.setArea(upArea);
                            SettingStore.setSelectArea(area);
                            SettingStore.setUpdateArea(area);
                            EventBus.getDefault().post(new UpdateUserInfoEvent());
                            // Clearing provinceNameFromBackGrund stops the location timeout from
                            // offering city confirmation again.
                            SharedPreferenceUtil.setBooleanValue(getActivity(), "user_info", "provinceNameFromBackGrund", false);
                            uploadLocation("", "", area);
                        }
                    }

                    @Override
                    public void onPositiveClick(View view) {
                    }

                    @Override
                    public void onNegativeClick(View view) {
                    }
                });

    }

    //请求手机定位信息
    public void initLocation() {
        // Cached coordinates plus a selected area skip the device lookup and go straight to
        // resolveCity; otherwise requestLocation asks the device. Called from initView, after a
        // permission grant and after any activity result.
        String latitude = SharedPreferenceUtil.getStringValue(getActivity(), "LOCATION", "getLatitude", "");
        String longitude = SharedPreferenceUtil.getStringValue(getActivity(), "LOCATION", "getLongitude", "");
        String provinceName = SettingStore.getSelectArea();
        Log.v("MainFragment+++", "首次进入====" + provinceName);
        if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            //就直接调用城市
            resolveCity(latitude, longitude, provinceName);
            Log.v("++++++++++", "MainFragment====1");
        } else {
            //没有就请手机原生的Location
            requestLocation();
            Log.v("++++++++++", "MainFragment====2");
        }
    }

    private void requestLocation() {
        if (isLocationEnabled()) {
            // Without the fine location permission the request is made with code 0, and nothing
            // else happens until onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest
                    .permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                LogUtil.e("LMF", "1");
            } else if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // The network provider is preferred: updates at most every 2000 ms or 5 m, with a
                // 5 second timeout that ends updates and falls back to the age-range query if no
                // fix arrived and the fragment is still added.
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 5, mLocationListener);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!mLocationReceived && isAdded()) {
                            mLocationTimedOut = true;
                            mLocationManager.removeUpdates(mLocationListener);
                            //没有手动选过地区时才确认城市
                            if (SharedPreferenceUtil.getBooleanValue(getActivity(), "user_info", "provinceNameFromBackGrund", false)
                                    && (TextUtils.isEmpty(SettingStore.getUpdateArea()) || SettingStore.getUpdateArea() == null)) {
                                if (UserStore.getProvinceName() != null && !UserStore.getProvinceName().equals("hhh")) {
                                    showCityConfirm(UserStore.getProvinceName());
                                } else {
                                    showCityConfirm("Location Failure");
                                }
                            }
                            loadNearbyByAge();
                        }
                    }
                }, 5000);
                LogUtil.e("LMF", "1");
            } else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // With only GPS on, the last known fix is used directly with no updates or
                // timeout; a null fix ends the flow without loading users.
                Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                updateLocation(location);
                LogUtil.e("LMF", "1");
            }
        } else {
            // With both providers off, a dialog offers location settings; either choice loads by
            // age and asks to confirm a city with the failure text.
            DialogUtil.showDoubleBtnDialog(getChildFragmentManager(), null, getString(R.string.dialog_location_tip),
                    getString(R.string.dialog_set), null,
                    true, new OnDoubleDialogClickListener() {
                        @Override
                        public void onPositiveClick(View view) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Started on the activity with request code 0; the age-range query
                            // runs while the settings screen is open.
                            getActivity().startActivityForResult(intent, 0);
                            loadNearbyByAge();
                            showCityConfirm("Location Failure");
                        }

                        @Override
                        public void onNegativeClick(View view) {
                            loadNearbyByAge();
                            showCityConfirm("Location Failure");
                        }
                    });
        }
    }
}
