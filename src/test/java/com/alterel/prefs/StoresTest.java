/*
 * Checks the three preference stores through their static getters and setters. A platform record
 * is saved and read back field by field and as JSON. A user's image list is spread over numbered
 * slots plus a head image, and settings start from fixed defaults until overwritten. Each test
 * builds its data with the two helpers at the bottom and reads only through the store classes, so
 * what one save call writes is what the following load calls see.
 */
package com.alterel.prefs;

import com.alibaba.fastjson.JSON;
import com.alterel.AppTestBase;
import com.alterel.entity.Image;
import com.alterel.entity.PlatformInfo;
import com.alterel.entity.User;
import com.alterel.entity.UserBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StoresTest extends AppTestBase {

    @Test
    public void platformInfoSavesLoadsAndTurnsToJson() {
        // Before anything is saved, the loaded record already has a fid, so the store supplies a
        // default when nothing is stored.
        assertEquals("10601", PlatformInfoStore.loadPlatformInfo().getFid());
        PlatformInfo info = new PlatformInfo();
        info.setW("1080");
        info.setProduct("06");
        info.setRelease("2026-01-02 03:04:05");
        info.setPid("android-id");
        info.setFid("10614");
        PlatformInfoStore.savePlatformInfo(info);

        PlatformInfo loaded = PlatformInfoStore.loadPlatformInfo();
        assertEquals("1080", loaded.getW());
        assertEquals("06", loaded.getProduct());
        assertEquals("2026-01-02 03:04:05", loaded.getRelease());
        assertEquals("android-id", loaded.getPid());
        assertEquals("10614", loaded.getFid());
        // toJson nests the saved record under a "platformInfo" key, and its width must match what
        // savePlatformInfo stored.
        assertEquals("1080", JSON.parseObject(PlatformInfoStore.toJson()).getJSONObject("platformInfo").getString("w"));
    }

    @Test
    public void saveUserFillsImageSlotsFromOneAndClearsTheRest() {
        // Six images, numbered 0 to 5, are enough to reach slot five, which takes list index 5,
        // hence "thumb5"; the separate image 9 on the base becomes the head url.
        User user = user(6);
        user.getUserBaseEnglish().setImage(image(9));
        UserStore.saveUser(user);
        assertEquals("thumb5", UserStore.getImageFiveC());
        assertEquals("url9", UserStore.getHeadUrl());

        // A smaller user saved afterwards must overwrite every slot: slot n holds list index n, so
        // indexes 1 and 2 fill slots one and two, slots three to five are emptied, and the head
        // url is cleared because this base has no image.
        user = user(3);
        UserStore.saveUser(user);
        assertEquals("thumb1", UserStore.getImageOneC());
        assertEquals("id2", UserStore.getImageTwoId());
        assertEquals("1", UserStore.getImageTwoStatus());
        assertNull(UserStore.getImageThreeC());
        assertNull(UserStore.getImageFiveId());
        assertNull(UserStore.getHeadUrl());
        assertEquals("u1", UserStore.getUid());
        assertEquals("Ann", UserStore.getNickName());
        assertEquals("24", UserStore.getAge());
        assertEquals("Texas", UserStore.getProvinceName());
    }

    @Test
    public void settingsHaveTheirDefaults() {
        // These defaults hold before any setter is called; the update area has none and reads as
        // null.
        assertEquals("18", SettingStore.getAgeMin());
        assertEquals("50", SettingStore.getAgeMax());
        assertEquals("60", SettingStore.getDistance());
        assertNull(SettingStore.getUpdateArea());
        SettingStore.setAgeMax("40");
        assertEquals("40", SettingStore.getAgeMax());
    }

    /**
     * Builds a user with a fixed id, nickname, age 24 and area, plus images numbered 0 to
     * images-1; a count of zero gives an empty list.
     */
    private static User user(int images) {
        UserBase base = new UserBase();
        base.setId("u1");
        base.setNickName("Ann");
        base.setAge(24);
        com.alterel.entity.Area area = new com.alterel.entity.Area();
        area.setProvinceName("Texas");
        base.setArea(area);
        List<Image> list = new ArrayList<Image>();
        for (int i = 0; i < images; i++) {
            list.add(image(i));
        }
        User user = new User();
        user.setUserBaseEnglish(base);
        user.setListImage(list);
        return user;
    }

    /**
     * Every field ends in i, so an assertion on "thumb5" or "id2" shows exactly which list
     * position landed in a slot.
     */
    private static Image image(int i) {
        Image image = new Image();
        image.setId("id" + i);
        image.setImageUrl("url" + i);
        image.setThumbnailUrl("thumb" + i);
        image.setStatus("1");
        return image;
    }
}
