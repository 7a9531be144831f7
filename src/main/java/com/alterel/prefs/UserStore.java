/*
 * Caches the signed-in user's profile, flags and credentials as strings and booleans in the
 * "user_info" preference store. saveUser is the main writer: it copies fields from a User and its
 * UserBase, sets or removes the head-image and gallery-image keys, and decides whether the
 * server's area replaces the stored province by consulting SettingStore. The getters read those
 * same keys back, mostly defaulting to null, and a few turn stored "1"/"0" strings into booleans.
 * Key names in saveUser and the getters must stay in step, since only the literal strings link
 * them.
 */
package com.alterel.prefs;

import android.content.Context;
import android.util.Log;

import com.alterel.app.BaseApplication;
import com.alterel.entity.User;
import com.alterel.entity.UserBase;
import com.alterel.utils.SharedPreferenceUtil;
import com.amoren.online.R;

/**
 * 用户信息-SharedPreferences
 */
public class UserStore {

    /**
     * Application context captured once, when the class is first loaded, and used for every
     * preference call in this class.
     */
    private static Context context = BaseApplication.getAppContext();

    /**
     * 保存用户基本信息
     */
    public static void saveUser(User user) {
        // A null user writes nothing, leaving every previously stored value in place.
        if (user != null) {
            SharedPreferenceUtil.setStringValue(context, "user_info", "username", user.getAccount());
            SharedPreferenceUtil.setStringValue(context, "user_info", "password", user.getPassword());
            // When the UserBase is null, the whole block for gender, nickname, age, area, flags,
            // head image and uid is skipped. Gallery images, birthday, bean count, interest, work
            // and sign below are still written.
            UserBase userBase = user.getUserBaseEnglish();
            if (userBase != null) {
                // Gender is stored as the string form of getSex(); getGenderLabel treats "0" as
                // male and any other value as female.
                SharedPreferenceUtil.setStringValue(context, "user_info", "gender", String.valueOf(userBase.getSex()));
                // Nickname, age, monologue and uid are written only when present, so an absent
                // value keeps the one saved earlier instead of clearing it.
                if (userBase.getNickName() != null) {
                    SharedPreferenceUtil.setStringValue(context, "user_info", "nickName", userBase.getNickName());
                }
                // An age of 0 counts as absent; for example, a stored "25" survives a save where
                // getAge() returns 0.
                if (userBase.getAge() != 0) {
                    SharedPreferenceUtil.setStringValue(context, "user_info", "age", "" + userBase.getAge());
                }
                // The server area replaces provinceName only when no province is stored yet or
                // SettingStore holds no update_area. For example, with a province already saved
                // and update_area set, provinceName is left alone, though default_city a few lines
                // down is still refreshed.
                if (userBase.getArea() != null && (getProvinceName() == null || SettingStore.getUpdateArea() == null)) {//使用后台传过来的个人资料地区
                    // Marks that the stored province came from the server; nothing in this class
                    // sets the flag back to false.
                    SharedPreferenceUtil.setBooleanValue(context, "user_info", "provinceNameFromBackGrund", true);//标记地区来自后台
                    SharedPreferenceUtil.setStringValue(context, "user_info", "provinceName", userBase.getArea().getProvinceName());
                    Log.v("setProvinceName=getA=", userBase.getArea().getProvinceName() + SettingStore.getSelectArea() + SettingStore.getUpdateArea() + getProvinceName() + PlatformInfoStore.getCountryFromSplashActivity());
                }
                if (userBase.getArea() != null) {
                    // default_city follows the server area on every save where an area is present,
                    // without the extra conditions applied to provinceName.
                    SharedPreferenceUtil.setStringValue(context, "user_info", "default_city", userBase.getArea().getProvinceName());//默认地区
                }
                if (user.getUserBaseEnglish().getMonologue() != null) {
                    SharedPreferenceUtil.setStringValue(context, "user_info", "monologue", user.getUserBaseEnglish().getMonologue());//独白
                }
                SharedPreferenceUtil.setStringValue(context, "user_info", "isBeanUser", "" + user.getUserBaseEnglish().getIsBeanUser());//咖啡豆用户
                // isMonthly() later compares this string with "1", so only a value whose string
                // form is exactly "1" reads as monthly.
                SharedPreferenceUtil.setStringValue(context, "user_info", "isMonthly", "" + user.getUserBaseEnglish().getIsMonthly());//包月用户
                // This uses the "isBeanUser" key, so it replaces the getIsBeanUser value stored
                // two lines above. As a result, isBeanUser() and isBeanUserChecked() return true
                // only when getIsVip() converts to "1".
                SharedPreferenceUtil.setStringValue(context, "user_info", "isBeanUser", "" + user.getUserBaseEnglish().getIsVip());//是否为VIP用户
                // The four head-image keys are written or removed as a set, so saving a profile
                // without an image clears the thumbnail, URL, status and id together.
                if (user.getUserBaseEnglish().getImage() != null) {
                    Log.v("getThumbnailUrl====", "set===" + user.getUserBaseEnglish().getImage().getThumbnailUrl());
                    SharedPreferenceUtil.setStringValue(context, "user_info", "headUrlC", "" + user.getUserBaseEnglish().getImage().getThumbnailUrl());//头像  缩略图
                    SharedPreferenceUtil.setStringValue(context, "user_info", "headUrl", "" + user.getUserBaseEnglish().getImage().getImageUrl());//头像
                    SharedPreferenceUtil.setStringValue(context, "user_info", "headUrlStatus", "" + user.getUserBaseEnglish().getImage().getStatus());//头像  status
                    SharedPreferenceUtil.setStringValue(context, "user_info", "headUrlId", "" + user.getUserBaseEnglish().getImage().getId());//头像  Id
                } else {
                    SharedPreferenceUtil.removeXml(context, "user_info", "headUrlC");//头像  缩略图
                    SharedPreferenceUtil.removeXml(context, "user_info", "headUrl");//头像
                    SharedPreferenceUtil.removeXml(context, "user_info", "headUrlStatus");//头像  status
                    SharedPreferenceUtil.removeXml(context, "user_info", "headUrlId");//头像  ID
                }


                if (user.getUserBaseEnglish().getId() != null) {
                    SharedPreferenceUtil.setStringValue(context, "user_info", "uid", "" + user.getUserBaseEnglish().getId());//用户 id
                }
            }

            // A null or empty image list skips this block entirely, so gallery keys from an
            // earlier save are kept rather than removed.
            if (user.getListImage() != null && user.getListImage().size() != 0) {//保存用户图片
                // Gallery slots start at list index 1, and index 0 is not stored here; slot
                // imageOne..imageFive takes index 1..5. For example, a list of three images fills
                // imageOne and imageTwo from indexes 1 and 2 and removes the imageThree through
                // imageFive keys.
                if (user.getListImage().size() > 1 && user.getListImage().get(1) != null) {
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageOne", "" + user.getListImage().get(1).getImageUrl());//个人资料  图片
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageOneStatus", "" + user.getListImage().get(1).getStatus());//个人资料 status
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageOneId", "" + user.getListImage().get(1).getId());//个人资料  ID
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageOneC", "" + user.getListImage().get(1).getThumbnailUrl());//个人资料  缩略图
                } else {
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageOne");//个人资料  图片
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageOneStatus");//个人资料 status
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageOneId");//个人资料  ID
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageOneC");//个人资料  缩略图
                }
                // Each slot is checked on its own, so a null entry at index 2 clears imageTwo
                // while imageThree can still be filled from index 3.
                if (user.getListImage().size() > 2 && user.getListImage().get(2) != null) {
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageTwo", "" + user.getListImage().get(2).getImageUrl());//个人资料  图片
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageTwoStatus", "" + user.getListImage().get(2).getStatus());//个人资料 status
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageTwoId", "" + user.getListImage().get(2).getId());//个人资料  ID
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageTwoC", "" + user.getListImage().get(2).getThumbnailUrl());//个人资料  缩略图
                } else {
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageTwo");//个人资料  图片
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageTwoStatus");//个人资料 status
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageTwoId");//个人资料  ID
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageTwoC");//个人资料  缩略图
                }
                if (user.getListImage().size() > 3 && user.getListImage().get(3) != null) {
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageThree", "" + user.getListImage().get(3).getImageUrl());//个人资料  图片
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageThreeStatus", "" + user.getListImage().get(3).getStatus());//个人资料 status
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageThreeId", "" + user.getListImage().get(3).getId());//个人资料  ID
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageThreeC", "" + user.getListImage().get(3).getThumbnailUrl());//个人资料  缩略图
                } else {
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageThree");//个人资料  图片
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageThreeStatus");//个人资料 status
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageThreeId");//个人资料  ID
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageThreeC");//个人资料  缩略图
                }
                if (user.getListImage().size() > 4 && user.getListImage().get(4) != null) {
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageFour", "" + user.getListImage().get(4).getImageUrl());//个人资料  图片
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageFourStatus", "" + user.getListImage().get(4).getStatus());//个人资料 status
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageFourId", "" + user.getListImage().get(4).getId());//个人资料  ID
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageFourC", "" + user.getListImage().get(4).getThumbnailUrl());//个人资料  缩略图
                } else {
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageFour");//个人资料  图片
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageFourStatus");//个人资料 status
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageFourId");//个人资料  ID
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageFourC");//个人资料  缩略图
                }
                if (user.getListImage().size() > 5 && user.getListImage().get(5) != null) {
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageFive", "" + user.getListImage().get(5).getImageUrl());//个人资料  图片
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageFiveStatus", "" + user.getListImage().get(5).getStatus());//个人资料 status
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageFiveId", "" + user.getListImage().get(5).getId());//个人资料  ID
                    SharedPreferenceUtil.setStringValue(context, "user_info", "imageFiveC", "" + user.getListImage().get(5).getThumbnailUrl());//个人资料  缩略图
                } else {
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageFive");//个人资料  图片
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageFiveStatus");//个人资料 status
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageFiveId");//个人资料  ID
                    SharedPreferenceUtil.removeXml(context, "user_info", "imageFiveC");//个人资料  缩略图
                }
            }
            // These fields are written whenever the user is non-null, whether or not a UserBase
            // was present.
            SharedPreferenceUtil.setStringValue(context, "user_info", "birthday", "" + user.getBirthday());//个人信息 生日
            SharedPreferenceUtil.setStringValue(context, "user_info", "beanCount", "" + user.getBeanCurrencyCount());//咖啡豆
            // Interest is written only when the hobby list is non-null; otherwise the previously
            // stored value stays.
            if (user.getListHobby() != null) {
                SharedPreferenceUtil.setStringValue(context, "user_info", "interest", user.getListHobby());//个人资料  兴趣
            }
            SharedPreferenceUtil.setStringValue(context, "user_info", "work", "" + user.getOccupation());//个人资料  工作
            SharedPreferenceUtil.setStringValue(context, "user_info", "constellation", String.valueOf(user.getSign()));//个人资料   星座
        }

    }

    /**
     * 用户账号
     */
    public static String getUsername() {
        // Returns the account saved by saveUser, or null before any save.
        return SharedPreferenceUtil.getStringValue(context, "user_info", "username", null);
    }

    /**
     * 用户密码
     */
    public static void setPassword(String password) {
        // Overwrites only the password key; saveUser writes the same key from user.getPassword().
        SharedPreferenceUtil.setStringValue(context, "user_info", "password", password);
    }

    public static String getPassword() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "password", null);
    }

    /**
     * 是否已登录
     */
    public static boolean isLogin() {
        // Returns false until setLoggedIn runs; no method in this class sets it back to false.
        return SharedPreferenceUtil.getBooleanValue(context, "user_info", "isLogin", false);
    }

    public static void setLoggedIn() {
        SharedPreferenceUtil.setBooleanValue(context, "user_info", "isLogin", true);
    }

    /**
     * 用户Id
     */
    public static String getUid() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "uid", null);
    }

    /**
     * 启动初始化参数，保存的是json字符串
     */
    public static String getParamsInit() {
        // Returns the JSON string exactly as stored; parsing is left to callers.
        return SharedPreferenceUtil.getStringValue(context, "user_info", "paramsInit", null);
    }

    public static void setParamsInit(String paramsInit) {
        SharedPreferenceUtil.setStringValue(context, "user_info", "paramsInit", paramsInit);
    }

    //聊天密码
    public static String getChatMag() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "chatMag", null);
    }

    /**
     * getChatMag returns null until this has stored a value.
     */
    public static void setChatMag(String chatMag) {
        SharedPreferenceUtil.setStringValue(context, "user_info", "chatMag", chatMag);
    }

    /**
     * 是否拦截注册信息
     */
    public static boolean isIntercept() {
        // Read only here; returns false when the key is absent.
        return SharedPreferenceUtil.getBooleanValue(context, "user_info", "isIntercept", false);
    }

    /**
     * 性别
     */
    public static String getGenderLabel() {
        // A missing gender defaults to "0", so a user with no saved gender gets the male label.
        if ("0".equals(SharedPreferenceUtil.getStringValue(context, "user_info", "gender", "0"))) {
            return context.getResources().getString(R.string.male);
        } else {
            return context.getResources().getString(R.string.female);
        }
    }

    /**
     * 昵称
     */
    public static String getNickName() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "nickName", null);
    }


    public static String getAge() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "age", null);
    }

    public static String getProvinceName() {
        // saveUser both reads this value, to decide whether the server area may replace it, and
        // writes it.
        return SharedPreferenceUtil.getStringValue(context, "user_info", "provinceName", null);
    }

    public static boolean isMonthly() {
        // Any value other than "1", including the default "0" used when nothing is stored, yields
        // false.
        return SharedPreferenceUtil.getStringValue(context, "user_info", "isMonthly", "0").equals("1");
    }

    /**
     * Reads the "isBeanUser" key, which saveUser last fills from getIsVip(); it gives the same
     * result as isBeanUserChecked.
     */
    public static boolean isBeanUser() {
        //是否为VIP
        return SharedPreferenceUtil.getStringValue(context, "user_info", "isBeanUser", "0").equals("1");
    }

    /**
     * Uses the identical key and test as isBeanUser(), so the two methods always return the same
     * value.
     */
    public static boolean isBeanUserChecked() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "isBeanUser", "0").equals("1");
    }

    public static void setProvinceName(String province) {
        // Lets callers set the province directly; a later saveUser with a server area replaces it
        // unless SettingStore holds an update_area.
        SharedPreferenceUtil.setStringValue(context, "user_info", "provinceName", province);
    }

    public static String getHeadUrlC() {
        // Reads the thumbnail URL twice, once for the verbose log and once for the result; both
        // reads return the same stored value unless another write lands in between.
        Log.v("getThumbnailUrl====", "getHeadUrlC=" + SharedPreferenceUtil.getStringValue(context, "user_info", "headUrlC", null));//头像  缩略图
        return SharedPreferenceUtil.getStringValue(context, "user_info", "headUrlC", null);
    }

    public static String getHeadUrl() {
        // Returns null when saveUser last saw no head image, since those keys are then removed.
        return SharedPreferenceUtil.getStringValue(context, "user_info", "headUrl", null);
    }

    public static String getHeadUrlStatus() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "headUrlStatus", null);
    }

    public static String getHeadUrlId() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "headUrlId", null);
    }

    /**
     * The imageOne..imageFive getters return null for slots saveUser removed; for example,
     * imageFourC is null after saving a list with fewer than five entries.
     */
    public static String getImageOneC() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "imageOneC", null);
    }

    public static String getImageOneStatus() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "imageOneStatus", null);
    }

    public static String getImageOneId() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "imageOneId", null);
    }

    public static String getImageTwoC() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "imageTwoC", null);
    }

    public static String getImageTwoStatus() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "imageTwoStatus", null);
    }

    public static String getImageTwoId() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "imageTwoId", null);
    }

    public static String getImageThreeC() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "imageThreeC", null);
    }

    public static String getImageThreeStatus() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "imageThreeStatus", null);
    }

    public static String getImageThreeId() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "imageThreeId", null);
    }

    public static String getImageFourC() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "imageFourC", null);
    }

    public static String getImageFourStatus() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "imageFourStatus", null);
    }

    public static String getImageFourId() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "imageFourId", null);
    }

    public static String getImageFiveC() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "imageFiveC", null);
    }

    public static String getImageFiveStatus() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "imageFiveStatus", null);
    }

    public static String getImageFiveId() {
        return SharedPreferenceUtil.getStringValue(context, "user_info", "imageFiveId", null);
    }

    /**
     * 喜好
     *
     * @return 喜好
     */
    public static String getInterest() {
        // Returns null while saveUser has never seen a non-null hobby list.
        return SharedPreferenceUtil.getStringValue(context, "user_info", "interest", null);
    }

    /**
     * 工作
     *
     * @return 工作
     */
    public static String getWork() {
        // Holds the string form of getOccupation() from the last save.
        return SharedPreferenceUtil.getStringValue(context, "user_info", "work", null);
    }

    public static String getBirthday() {
        // Holds the string form of getBirthday() from the last save, or null if no user has ever
        // been saved.
        return SharedPreferenceUtil.getStringValue(context, "user_info", "birthday", null);
    }

    /**
     * 星座
     */
    public static String getConstellation() {
        // The sign is stored with String.valueOf, so this returns its text form, and returns null
        // only before any save.
        return SharedPreferenceUtil.getStringValue(context, "user_info", "constellation", null);
    }

    public static String getMonologue() {
        // The monologue (mood line). Returns a single space instead of null when nothing is
        // stored, so the result can be displayed without a null check.
        return SharedPreferenceUtil.getStringValue(context, "user_info", "monologue", " ");
    }

    public static void setWelcomeLocationShown(Boolean isShown) {
        // Stored as a boolean under "WELCOME_LOCATION" in user_info, alongside the string-valued
        // profile keys.
        SharedPreferenceUtil.setBooleanValue(context, "user_info", "WELCOME_LOCATION", isShown);
    }

}
