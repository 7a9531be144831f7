/*
 * Shows the signed-in user's profile: a swipeable photo pager with indicator dots, plus nickname,
 * age, constellation, job, city, monologue and up to ten hobby chips. On setup, refreshUserInfo
 * first fills the views from values cached in UserStore, then requestUserInfo posts to the profile
 * endpoint. MyInfoCallback parses the JSON into MyInfo, saves the user and, if the fragment is
 * still added, stores it in myInfo and redraws the images and profile from it. EventBus events
 * trigger a new request, so the fragment must be registered between onSetUp and onTearDown.
 * ImagePagerAdapter and pendingNotifyCount together force the pager to rebuild every page when the
 * image list changes.
 */
package com.alterel.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alterel.animation.CubeTransformer;
import com.alterel.app.BaseFragment;
import com.alterel.data.CityList;
import com.alterel.entity.Image;
import com.alterel.entity.MyInfo;
import com.alterel.entity.UpMyInfo;
import com.alterel.event.MessageEvent;
import com.alterel.event.UpdatePurchaseEvent;
import com.alterel.event.UpdateUserInfoEvent;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.prefs.SettingStore;
import com.alterel.prefs.UserStore;
import com.alterel.utils.DensityUtil;
import com.alterel.utils.LogUtil;
import com.alterel.utils.ParamsUtils;
import com.alterel.utils.SharedPreferenceUtil;
import com.alterel.utils.ToastUtil;
import com.alterel.utils.Utils;
import com.alterel.widget.CollapsingTextView;
import com.alterel.widget.FlowLayout;
import com.amoren.online.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import imageloader.ImageLoader;
import imageloader.ImageLoaderUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户信息页面
 *
 * Fragment
 */
public class UserInfoFragment extends BaseFragment {

    // 头像
    @BindView(R.id.userDetail_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.userDetail_indicator)
    LinearLayout mLlIndicator;
    @BindView(R.id.photo_fail)
    ImageView photo_fail;
    /**
     * Holds the ImageViews built by the latest loadImages call, which is the same list handed to
     * the adapter. It stays null until the first successful response.
     */
    List<ImageView> imageViews;
    // 昵称
    @BindView(R.id.userDetail_nickname)
    TextView mTvNickname;
    // 年龄
    @BindView(R.id.userDetail_age)
    TextView mTvAge;
    // 星座或空格
    @BindView(R.id.userDetail_constellation)
    TextView mTvConstellation;
    // 工作
    @BindView(R.id.userDetail_job)
    TextView mTvJob;
    // 所在城市
    @BindView(R.id.userDetail_location)
    TextView mTvLocation;
    // 是否可折叠的自定义心情
    @BindView(R.id.userDetail_monologue)
    CollapsingTextView mTvMonologue;
    // 兴趣爱好-标题
    @BindView(R.id.userDetail_tv_hobby)
    TextView mTvHobbyTitle;
    // 兴趣爱好-容器
    @BindView(R.id.userDetail_hobby_container)
    RelativeLayout mRlHobbyContainer;
    // 兴趣爱好-列表
    @BindView(R.id.userDetail_hobby_list)
    FlowLayout mFlHobbyList;
    /**
     * Latest successful server response. Only handleMyInfo assigns it, and the page listeners read
     * it to decide whether photo_fail is shown.
     */
    private MyInfo myInfo;
    /**
     * Created once in initView. loadImages and the UpdateUserInfoEvent handler reuse it rather
     * than building a new adapter.
     */
    private ImagePagerAdapter pagerAdapter;
    private UpMyInfo upMyInfo = new UpMyInfo();

    private boolean firstLoad = true;


    /**
     * Rebuilds the indicator row from scratch, with one dot per photo and the first dot marked
     * selected. A later page change updates the dots through the listener in initListeners.
     */
    private void addIndicatorDots(int number) {
        if (mLlIndicator.getChildCount() > 0) {
            mLlIndicator.removeAllViews();
        }
        // With zero or one photo the row is left empty, because there is nothing to swipe between.
        // The earlier clear still removes any dots from a longer previous list.
        if (number <= 1) {
            return;
        }
        for (int i = 0; i < number; i++) {
            ImageView dot = new ImageView(getActivity());
            if (i == 0) {
                dot.setImageResource(R.drawable.dot_selected);
            } else {
                dot.setImageResource(R.drawable.dot_unselected);
            }
            // Each dot is an 18dp square with 5dp padding on every side, so about 8dp of drawable
            // shows in the middle.
            int width = DensityUtil.dip2px(getActivity(), 18);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            dot.setLayoutParams(params);
            int padding = DensityUtil.dip2px(getActivity(), 5);
            dot.setPadding(padding, padding, padding, padding);
            mLlIndicator.addView(dot);
        }
    }

    // 数据刷新后仍需返回 POSITION_NONE 的次数
    private int pendingNotifyCount = 0;

    /**
     * Serves the prebuilt ImageViews directly as pages: the view itself is the page key, so
     * isViewFromObject compares by identity.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private List<ImageView> images = new ArrayList<>();

        public ImagePagerAdapter() {
        }

        public void setImages(List<ImageView> images) {
            // A null or empty list is ignored. The adapter then keeps its previous images and no
            // refresh is issued.
            if (Utils.isListEmpty(images)) {
                return;
            }
            this.images = images;
            notifyDataSetChanged();
        }

        /**
         * The list may have been replaced with a shorter one since this page was created, so
         * positions past its end are not looked up. Those old views are not removed from the
         * container here.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position < images.size()) {
                container.removeView(images.get(position));
            }
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // After notifyDataSetChanged, ViewPager asks for the position of every page it
            // currently holds. The first getCount() answers are POSITION_NONE, so each existing
            // page is destroyed and instantiated again from the new list. For example, with 3
            // images the counter starts at 3, the next three calls return POSITION_NONE, and later
            // calls use the default answer.
            if (pendingNotifyCount > 0) {
                pendingNotifyCount--;
                LogUtil.e("UserInfoDebug", "UserInfoFragment页面的POSITION_NONE  -2");
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LogUtil.e("PagerDebug", "设置切换动画时添加的数据" + images.get(position));
            ImageView imageView = images.get(position);
            // Adds the stored ImageView at child index 0, filling the pager. The same view object
            // is returned as the page key.
            container.addView(imageView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            // The counter must be set before calling the superclass, because the superclass is
            // what triggers the getItemPosition calls that use it up.
            pendingNotifyCount = getCount();
            super.notifyDataSetChanged();
        }
    }

    private void showLocationFromInfo(MyInfo myInfo) {
        String area = SettingStore.getSelectArea();
        // The stored string "null" is treated the same as an empty setting. In that case the
        // province from the server response is shown, but only when every link from myInfo down to
        // the province name is non-null.
        if (!TextUtils.isEmpty(area) && !area.equals("null")) {
            showLocation(area);
        } else if (myInfo != null && myInfo.getUserEnglish() != null
                && myInfo.getUserEnglish().getUserBaseEnglish() != null
                && myInfo.getUserEnglish().getUserBaseEnglish().getArea() != null
                && myInfo.getUserEnglish().getUserBaseEnglish().getArea().getProvinceName() != null) {
            mTvLocation.setText(myInfo.getUserEnglish().getUserBaseEnglish().getArea().getProvinceName() + "");
        }
    }

    private void showLocation(String area) {
        boolean inCity = false;
        // Scans the whole CityList for an exact match with the area. A name that is not found goes
        // to the stored default city instead.
        for (int i = 0; i < CityList.getCities().size(); i++) {
            if (CityList.getCities().get(i).equals(area)) {
                inCity = true;
            }
        }
        if (inCity) {
            mTvLocation.setText(area);
            mTvLocation.setVisibility(View.VISIBLE);
        } else {
            // Reads default_city from the user_info preferences. If it is absent, the location
            // view is hidden entirely.
            String city = SharedPreferenceUtil.getStringValue(getActivity(), "user_info", "default_city", null);
            if (city != null) {
                mTvLocation.setText(city);
                mTvLocation.setVisibility(View.VISIBLE);
            } else {
                mTvLocation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns the image list from myInfo into ImageViews, loads each URL through ImageLoaderUtil,
     * and installs the list in the pager. It returns at once if any link to the image list is
     * null.
     */
    private void loadImages() {
        if (myInfo == null || myInfo.getUserEnglish() == null || myInfo.getUserEnglish().getListImage() == null) {
            return;
        }
        List<Image> images = myInfo.getUserEnglish().getListImage();

        int length = images.size();
        LogUtil.v("lengthlength===", String.valueOf(length));
        addIndicatorDots(length);
        imageViews = new ArrayList<ImageView>();
        for (int i = 0; i < length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A null Image entry still gets a page, loaded with an empty URL, so page positions
            // keep matching the indicator dots and the list indices used by onPageSelected.
            String imageUrl = "";
            Image image = images.get(i);
            if (image != null) {
                imageUrl = image.getImageUrl();
            }
            ImageLoaderUtil.getInstance().loadImage(getActivity(), new ImageLoader.Builder().url(imageUrl).imageView(imageView).build());


            imageViews.add(imageView);
        }
        // setImages forces the page refresh, and setting the adapter again makes the pager start
        // over from the new data.
        pagerAdapter.setImages(imageViews);
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * 在控件上显示个人信息
     */
    private void showProfile() {
        // Both checks must pass before anything is drawn. Later blocks read
        // myInfo.getUserEnglish() again without checking it, relying on this early return.
        if (myInfo == null || myInfo.getUserEnglish() == null) {
            return;
        }
        if (myInfo.getUserEnglish().getUserBaseEnglish() != null) {
            // 昵称
            String nickname = myInfo.getUserEnglish().getUserBaseEnglish().getNickName();
            if (!TextUtils.isEmpty(nickname))
                mTvNickname.setText(nickname);
            // 年龄
            mTvAge.setText(String.valueOf(myInfo.getUserEnglish().getUserBaseEnglish().getAge()));
            // 城市
            String settingCity = SettingStore.getSelectArea();
            // A location chosen in settings wins over the server value. In that case showLocation
            // also checks it against CityList.
            if (!TextUtils.isEmpty(settingCity) && !settingCity.equals("null")) {
                showLocation(settingCity);
            } else if (myInfo.getUserEnglish().getUserBaseEnglish().getArea() != null) {
                city = myInfo.getUserEnglish().getUserBaseEnglish().getArea().getProvinceName();
                if (!TextUtils.isEmpty(city)) {
                    mTvLocation.setText(city);
                    mTvLocation.setVisibility(View.VISIBLE);
                } else {
                    mTvLocation.setVisibility(View.GONE);
                }
            }
            // 自定义心情
            String monologue = myInfo.getUserEnglish().getUserBaseEnglish().getMonologue();
            if (!TextUtils.isEmpty(monologue)) {
                mTvMonologue.setText(monologue);
                mTvMonologue.setTextColor(getResources().getColor(R.color.textcolor_black));
                mTvMonologue.setTextSize(18);
                mTvMonologue.setVisibility(View.VISIBLE);
            } else {
                mTvMonologue.setVisibility(View.GONE);
            }

        }


        // 星座
        if (ParamsUtils.getConstellationMap() != null && myInfo != null && myInfo.getUserEnglish() != null) {
            // Sign is turned into a string and used as a key in the constellation map. A missing
            // or empty name hides the view.
            String constellation = String.valueOf(myInfo.getUserEnglish().getSign());
            String constellationName = ParamsUtils.getConstellationMap().get(constellation);
            if (!TextUtils.isEmpty(constellationName)) {
                mTvConstellation.setText(constellationName);
                mTvConstellation.setVisibility(View.VISIBLE);
            } else
                mTvConstellation.setVisibility(View.GONE);
        }
        // 职业
        if (ParamsUtils.getWorkMap() != null) {
            // Same lookup pattern for the occupation code. When the work map is null the job view
            // is left as it was.
            String key = String.valueOf(myInfo.getUserEnglish().getOccupation());
            String value = ParamsUtils.getWorkMap().get(key);
            if (!TextUtils.isEmpty(value)) {
                mTvJob.setText(value);
                mTvJob.setVisibility(View.VISIBLE);
            } else
                mTvJob.setVisibility(View.GONE);
        }
        // 兴趣爱好
        String hobbies = myInfo.getUserEnglish().getListHobby();
        if (!TextUtils.isEmpty(hobbies)) {
            // 如果获取到兴趣爱好，则显示相关控件和列表
            mTvHobbyTitle.setVisibility(View.VISIBLE);
            mRlHobbyContainer.setVisibility(View.VISIBLE);
            if (mFlHobbyList.getChildCount() > 0) {
                mFlHobbyList.removeAllViews();
            }
            // Hobbies come as one '|'-separated string. For "a||b" the split gives ["a", "", "b"],
            // and two chips are added because empty entries are skipped.
            String[] hobbyArray = hobbies.split("\\|");
            int length = hobbyArray.length;
            for (int i = 0; i < length; i++) {
                // The cap counts split entries, including empty ones, so at most ten chips appear
                // and fewer if some of the first ten are empty.
                if (i >= 10) {
                    break;
                }
                String title = hobbyArray[i];
                if (!TextUtils.isEmpty(title)) {
                    TextView textView = new TextView(getActivity());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(getResources().getColor(R.color.hobby_text_color));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setBackgroundResource(R.drawable.shape_round_rectangle_yellow_bg);
                    // 设置内边距
                    int paddingLeftAndRight = DensityUtil.dip2px(getActivity(), 15);
                    int paddingTopAndBottom = DensityUtil.dip2px(getActivity(), 8);
                    textView.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);

                    // Chips use wrapped size with 10dp right and bottom margins, which spaces them
                    // both along a row and between rows of the FlowLayout.
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 设置外边距
                    int marginRight = DensityUtil.dip2px(getActivity(), 10);
                    params.setMargins(0, 0, marginRight, marginRight);
                    textView.setLayoutParams(params);
                    textView.setText(title);
                    mFlHobbyList.addView(textView);
                }
            }
        } else {
            mTvHobbyTitle.setVisibility(View.GONE);
            mRlHobbyContainer.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    /**
     * Refreshes from the server only when UserStore.isBeanUser() is true. Events are received only
     * while the fragment is registered in onSetUp.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        if (UserStore.isBeanUser()) {
            requestUserInfo();
        }
    }

    @Subscribe
    public void onEvent(UpdateUserInfoEvent event) {
        requestUserInfo();
        // This runs before the new response arrives, so it re-applies the current image list, if
        // any, and forces the pages to rebuild. The fresh images are installed later by
        // loadImages.
        pagerAdapter.setImages(imageViews);
    }

    /**
     * Order matters: the adapter is set before any data arrives, then cached values are drawn,
     * then the network request fills in the rest.
     */
    @Override
    protected void initView() {
        //设置切换动画类型
        mViewPager.setPageTransformer(false, new CubeTransformer());
        pagerAdapter = new ImagePagerAdapter();
        mViewPager.setAdapter(pagerAdapter);

        // Shows photo_fail when the first image's status is "-1", using the same rule
        // onPageSelected applies to the current page.
        if (myInfo != null && myInfo.getUserEnglish() != null && myInfo.getUserEnglish().getListImage() != null
                && myInfo.getUserEnglish().getListImage().get(0) != null && myInfo.getUserEnglish().getListImage().get(0).getStatus() != null && myInfo.getUserEnglish().getListImage().get(0).getStatus().equals("-1")) {
            photo_fail.setVisibility(View.VISIBLE);
        } else {
            photo_fail.setVisibility(View.GONE);
        }
        // 页面切换事件监听
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Shows photo_fail while the selected photo has status "-1". The index is the pager
            // position, which matches the image list because loadImages builds one page per entry.
            @Override
            public void onPageSelected(int position) {
                if (myInfo != null && myInfo.getUserEnglish() != null && myInfo.getUserEnglish().getListImage() != null
                        && myInfo.getUserEnglish().getListImage().get(position) != null && myInfo.getUserEnglish().getListImage().get(position).getStatus() != null && myInfo.getUserEnglish().getListImage().get(position).getStatus().equals("-1")) {
                    photo_fail.setVisibility(View.VISIBLE);
                } else {
                    photo_fail.setVisibility(View.GONE);
                }
            }
        });
        // 恢复显示登录用户保存的个人信息
        refreshUserInfo();
        // 从网络获取个人信息
        requestUserInfo();


    }

    /**
     * This listener is added alongside the one set in initView, so both run on every page change:
     * this one moves the selected dot.
     */
    @Override
    protected void initListeners() {
        // 页面切换事件监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Marks exactly one dot as selected. With one or no photos the row has no children
                // and the loop does nothing.
                for (int i = 0; i < mLlIndicator.getChildCount(); i++) {
                    ImageView dot = (ImageView) mLlIndicator.getChildAt(i);
                    if (i == position) {
                        dot.setImageResource(R.drawable.dot_selected);
                    } else {
                        dot.setImageResource(R.drawable.dot_unselected);
                    }
                }
            }
        });
    }

    @Override
    protected void onSetUp() {
        super.onSetUp();
        // Registers for MessageEvent and UpdateUserInfoEvent. Registration must happen before
        // events are posted for them to be received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onTearDown() {
        super.onTearDown();
        // Unregistering here stops the event handlers from touching views after teardown.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the views from values cached in UserStore, so the page shows something before the
     * network response. A field whose cached value is empty leaves its view unchanged.
     */
    public void refreshUserInfo() {
        // 心情
        if (!TextUtils.isEmpty(UserStore.getMonologue()) && UserStore.getMonologue() != null) {
            mTvMonologue.setText(UserStore.getMonologue() + "");
        }
        // 年龄
        if (!TextUtils.isEmpty(UserStore.getAge()) && UserStore.getAge() != null) {
            mTvAge.setText(UserStore.getAge() + "");
        }
        // 昵称
        if (!TextUtils.isEmpty(UserStore.getNickName()) && UserStore.getNickName() != null) {
            mTvNickname.setText(UserStore.getNickName() + "");
        }
        // 职业
        if (!TextUtils.isEmpty(UserStore.getWork()) && UserStore.getWork() != null) {
            if (ParamsUtils.getWorkMap() != null) {
                String key = String.valueOf(UserStore.getWork());
                String workStrings = ParamsUtils.getWorkMap().get(key);
                if (!TextUtils.isEmpty(workStrings)) {
                    mTvJob.setText(workStrings);
                    mTvJob.setVisibility(View.VISIBLE);
                } else
                    mTvJob.setVisibility(View.GONE);
            }
        }
        // 位置
        String area = SettingStore.getSelectArea();
        // Same location order as in showProfile, but the cached province name also goes through
        // the CityList check in showLocation.
        if (!TextUtils.isEmpty(area) && !area.equals("null")) {
            showLocation(area);
        } else if (!TextUtils.isEmpty(UserStore.getProvinceName()) && UserStore.getProvinceName() != null) {
            showLocation(UserStore.getProvinceName());
        }

        // 星座
        if (!TextUtils.isEmpty(UserStore.getConstellation()) && UserStore.getConstellation() != null) {
            if (ParamsUtils.getConstellationMap() != null) {
                String key = String.valueOf(UserStore.getConstellation());
                String constellationStrings = ParamsUtils.getConstellationMap().get(key);
                if (!TextUtils.isEmpty(constellationStrings)) {
                    mTvConstellation.setText(constellationStrings);
                    mTvConstellation.setVisibility(View.VISIBLE);
                } else
                    mTvConstellation.setVisibility(View.GONE);
            }
        }


        // 兴趣爱好
        String hobbies = UserStore.getInterest();
        // Hobby handling is the same as in showProfile, including the '|' split, skipping empty
        // entries and the ten-entry cap.
        if (!TextUtils.isEmpty(hobbies)) {
            // 如果获取到兴趣爱好，则显示相关控件和列表
            mTvHobbyTitle.setVisibility(View.VISIBLE);
            mRlHobbyContainer.setVisibility(View.VISIBLE);
            if (mFlHobbyList.getChildCount() > 0) {
                mFlHobbyList.removeAllViews();
            }
            String[] hobbyArray = hobbies.split("\\|");
            int length = hobbyArray.length;
            for (int i = 0; i < length; i++) {
                if (i >= 10) {
                    break;
                }
                String title = hobbyArray[i];
                if (!TextUtils.isEmpty(title)) {
                    TextView textView = new TextView(getActivity());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(getResources().getColor(R.color.hobby_text_color));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setBackgroundResource(R.drawable.shape_round_rectangle_yellow_bg);
                    // 设置内边距
                    int paddingLeftAndRight = DensityUtil.dip2px(getActivity(), 15);
                    int paddingTopAndBottom = DensityUtil.dip2px(getActivity(), 8);
                    textView.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);

                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 设置外边距
                    int marginRight = DensityUtil.dip2px(getActivity(), 10);
                    params.setMargins(0, 0, marginRight, marginRight);
                    textView.setLayoutParams(params);
                    textView.setText(title);
                    mFlHobbyList.addView(textView);
                }
            }
        } else {
            mTvHobbyTitle.setVisibility(View.GONE);
            mRlHobbyContainer.setVisibility(View.GONE);

        }

    }


    /**
     * Written only by showProfile when it falls back to the province name from the response.
     */
    private String city;

    /**
     * 获取用户资料
     */
    public void requestUserInfo() {
        // Posts the token header and the platform info JSON. The result comes back through
        // MyInfoCallback, so the views change only after the response is parsed.
        OkHttpUtils.post().url("https://api.example:8092/app_english/space/myInfo.json").addHeader("token", PlatformInfoStore.getToken())
                .addParams("platformInfo", PlatformInfoStore.toJson()).build().execute(new MyInfoCallback());
    }

    /**
     * Lets OkHttpUtils parse the body with parseNetworkResponse, then passes the result to
     * onResponse, which applies it to the fragment.
     */
    public class MyInfoCallback extends Callback<MyInfo> {
        public MyInfo parseMyInfo(Response response, int id) throws IOException {
            // Reads the whole body as a string. An empty body gives a null MyInfo, which
            // handleMyInfo ignores.
            String jsonString = response.body().string();
            MyInfo myInfo = null;
            if (!TextUtils.isEmpty(jsonString)) {
                myInfo = JSON.parseObject(jsonString, MyInfo.class);
            }
            return myInfo;
        }

        public void handleMyInfo(MyInfo response, int id) {
            if (response != null) {
                LogUtil.e("UserInfoDebug", "UserInfoFragment页面的response1111111111   " + response);
                String isSucceed = response.getIsSucceed();
                // Only isSucceed equal to "1" counts as success. Any other value, or a null
                // response, changes nothing and shows no message.
                if (!TextUtils.isEmpty(isSucceed) && "1".equals(isSucceed)) {
                    if (response.getUserEnglish() != null) {
                        // Saving the user and posting UpdatePurchaseEvent happen before the
                        // isAdded check, so the cached profile is updated even if the fragment has
                        // been detached.
                        UserStore.saveUser(response.getUserEnglish());
                        EventBus.getDefault().post(new UpdatePurchaseEvent());
                    }
                    // Beyond this point views and getActivity() are used, so a detached fragment
                    // stops here.
                    if (!isAdded()) {
                        return;
                    }
                    myInfo = response;
                    LogUtil.e("UserInfoDebug", "UserInfoFragment成功之后的myInfo = " + myInfo.toString());
                    loadImages();
                    showProfile();
                    showLocationFromInfo(response);
                }
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            LogUtil.e("RequestDebug", "error " + e);
            // The failure toast needs an attached activity, so errors that arrive after detach are
            // only logged.
            if (isAdded()) {
                ToastUtil.showShortToast(getActivity(), getString(R.string.profile_load_fail));
            }
        }

        @Override
        public void onResponse(MyInfo response, int id) {
            handleMyInfo(response, id);
        }

        @Override
        public MyInfo parseNetworkResponse(Response response, int id) throws IOException {
            return parseMyInfo(response, id);
        }
    }

}
