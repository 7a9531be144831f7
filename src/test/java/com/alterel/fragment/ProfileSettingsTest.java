/*
 * Covers what the main activity reaches after login: the profile page, the settings page with its
 * range and age bars, change user, change password, the purchase pages and the profile editor. The
 * test registers itself on the default EventBus with a subscriber for Object, so every posted
 * event is collected in order for later assertions. page finds an attached fragment of a given
 * class in the main activity, and text reads a TextView by id. Several tests also parse the
 * server's stored user JSON to confirm that a change reached it.
 */
package com.alterel.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alterel.AppTestBase;
import com.alterel.activity.ChangePwdActivity;
import com.alterel.activity.MainActivity;
import com.alterel.activity.SplashActivity;
import com.alterel.activity.UploadUserInfoActivity;
import com.alterel.event.NearByUdate;
import com.alterel.event.UpdateLocationInfoEvent;
import com.alterel.event.UpdateUserInfoEvent;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.prefs.SettingStore;
import com.alterel.prefs.UserStore;
import com.amoren.online.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileSettingsTest extends AppTestBase {

    /**
     * Collects events in posting order, and only those posted after the registration in logIn.
     */
    private final List<Object> events = new ArrayList<Object>();
    private MainActivity main;

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void logIn() throws Exception {
        signIn("alice");
        // The country is fixed to America so distances show in miles;
        // outsideAmericaTheDistanceIsInKilometres overrides it.
        PlatformInfoStore.setCountry("America");
        EventBus.getDefault().register(this);
    }

    private ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        return controller;
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsStoredInfoThenTheServers() throws Exception {
        // With the server stopped, the profile can only show what is stored locally.
        server.stop();
        startMain();
        View profile = page(UserInfoFragment.class).getView();
        assertEquals("Alice", text(profile, R.id.userDetail_nickname));
        assertEquals("26", text(profile, R.id.userDetail_age));
        assertEquals("Coffee first, then adventures.", text(profile, R.id.userDetail_monologue));
        assertEquals("Gemini", text(profile, R.id.userDetail_constellation));
        assertEquals("Designer", text(profile, R.id.userDetail_job));
        assertEquals("California", text(profile, R.id.userDetail_location));
        assertEquals(3, ((ViewGroup) profile.findViewById(R.id.userDetail_hobby_list)).getChildCount());

        server = StubServer.start();
        // The token is replaced with one the restarted server issues for the account. The event
        // then asks the profile to reload from the server.
        PlatformInfoStore.setToken(server.tokenFor("alice"));
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        final ViewPager photos = profile.findViewById(R.id.userDetail_viewpager);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return photos.getAdapter().getCount() == 2;
            }
        });
        ViewGroup dots = profile.findViewById(R.id.userDetail_indicator);
        assertEquals(2, dots.getChildCount());
        // The failure view stays hidden on the first photo and appears when the pager moves to the
        // second, whose dot switches to dot_selected.
        assertEquals(View.GONE, profile.findViewById(R.id.photo_fail).getVisibility());
        photos.setCurrentItem(1);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.photo_fail).getVisibility());
        assertEquals(R.drawable.dot_selected, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        // After the reload, the first hobby is the one the server returned.
        assertEquals("Music", ((TextView) ((ViewGroup) profile.findViewById(R.id.userDetail_hobby_list)).getChildAt(0)).getText().toString());
    }

    @Test
    public void settingsShowTheAccountAndMoveTheBars() throws Exception {
        startMain();
        main.findViewById(R.id.main_tab_setting).performClick();
        settle(200);
        View settings = page(SettingFragment.class).getView();
        assertEquals("alice", text(settings, R.id.setting_user_acount));
        assertEquals("1001", text(settings, R.id.setting_user_id));
        assertEquals("60mi", text(settings, R.id.setting_range_details));

        ((SeekBar) settings.findViewById(R.id.setting_range_seekBar)).setProgress(29);
        assertEquals("30mi", text(settings, R.id.setting_range_details));
        assertEquals("30", SettingStore.getDistance());
        // The first child of the age root view takes the drag. It starts at the right edge and
        // moves to the middle, so the maximum lands somewhere between 30 and 40 depending on the
        // layout width; only those bounds are checked.
        View ages = ((ViewGroup) settings.findViewById(R.id.setting_age_rootview)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        float y = ages.getHeight() / 2f;
        ages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, ages.getWidth() - 1, y, 0));
        ages.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, ages.getWidth() / 2f, y, 0));
        ages.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, ages.getWidth() / 2f, y, 0));
        int max = Integer.parseInt(SettingStore.getAgeMax());
        assertTrue("max " + max, max > 30 && max < 40);
        assertEquals(max + "", text(settings, R.id.setting_age_details_max));

        // Switching back to the nearby tab posts NearByUdate as the latest event, so the deck
        // reloads with the changed filters.
        main.findViewById(R.id.main_tab_nearby).performClick();
        settle(200);
        assertTrue(events.toString(), events.get(events.size() - 1) instanceof NearByUdate);
    }

    @Test
    public void outsideAmericaTheDistanceIsInKilometres() throws Exception {
        PlatformInfoStore.setCountry("India");
        startMain();
        main.findViewById(R.id.main_tab_setting).performClick();
        settle(200);
        View settings = page(SettingFragment.class).getView();
        ((SeekBar) settings.findViewById(R.id.setting_range_seekBar)).setProgress(99);
        // Progress 99 is the bar's top end; outside America it reads "100km+".
        assertEquals("100km+", text(settings, R.id.setting_range_details));
    }

    @Test
    public void changeUserResetsTheFiltersAndOpensTheSplash() throws Exception {
        // Storing a minimum age of 30 first makes the reset visible: change user restores 18, 29
        // and 60.
        SettingStore.setAgeMin("30");
        startMain();
        main.findViewById(R.id.main_tab_setting).performClick();
        settle(200);
        SettingFragment settings = page(SettingFragment.class);
        settings.getView().findViewById(R.id.setting_change_user_btn).performClick();
        settle(200);
        inDialog(main, settings, R.id.dialog_two_btn_sure).performClick();
        assertEquals("18", SettingStore.getAgeMin());
        assertEquals("29", SettingStore.getAgeMax());
        assertEquals("60", SettingStore.getDistance());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The splash is opened with "intent_key_from_setting" set to "1", which stops it from
        // forwarding a logged-in user straight back to the main screen.
        assertEquals("1", next.getStringExtra("intent_key_from_setting"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void changePasswordRefusesAMismatchAndStoresTheNewOne() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        main.findViewById(R.id.main_tab_setting).performClick();
        settle(200);
        View settings = page(SettingFragment.class).getView();
        settings.findViewById(R.id.setting_change_pwd_pro).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        final ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, open).setup().get();
        ((EditText) change.findViewById(R.id.change_pwd_old)).setText("alice123");
        ((EditText) change.findViewById(R.id.change_pwd_new)).setText("secret1");
        ((EditText) change.findViewById(R.id.change_pwd_repeat)).setText("secret2");
        change.findViewById(R.id.change_pwd_submit).performClick();
        // A repeat that differs from the new password is rejected with a toast, and the screen
        // stays open.
        assertEquals(change.getString(R.string.change_pwd_mismatch), ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.change_pwd_repeat)).setText("secret1");
        change.findViewById(R.id.change_pwd_submit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return change.isFinishing();
            }
        });
        assertEquals("secret1", UserStore.getPassword());
        assertEquals("secret1", JSON.parseObject(server.userJsonFor("alice")).getString("password"));
        // Pausing and resuming makes the settings page show the stored password again in the view
        // captured earlier.
        controller.pause().resume();
        assertEquals("secret1", text(settings, R.id.setting_user_pwd));
    }

    @Test
    public void purchaseTabsFollowThePagerAndABuyEndsUnpaid() throws Exception {
        startMain();
        main.findViewById(R.id.main_tab_purchase).performClick();
        settle(200);
        View purchase = page(PurchaseFragment.class).getView();
        // The purchase tab opens on its left page, with that tab selected and only the left
        // background visible.
        assertTrue(purchase.findViewById(R.id.fragment_rightmenu_private_msg).isSelected());
        assertEquals(View.VISIBLE, purchase.findViewById(R.id.pay_left_bg).getVisibility());
        assertEquals(View.INVISIBLE, purchase.findViewById(R.id.pay_right_bg).getVisibility());
        // Child fragment 0 is the left page with three products. Buying any of them ends with the
        // unpaid toast.
        Fragment beans = page(PurchaseFragment.class).getChildFragmentManager().getFragments().get(0);
        ViewGroup products = (ViewGroup) beans.getView().findViewById(R.id.pay_products);
        assertEquals(3, products.getChildCount());
        products.getChildAt(0).findViewById(R.id.pay_product_buy).performClick();
        settle(100);
        assertEquals(main.getString(R.string.pay_unpaid), ShadowToast.getTextOfLatestToast());

        purchase.findViewById(R.id.fragment_rightmenu_watch_me).performClick();
        settle(200);
        assertTrue(purchase.findViewById(R.id.fragment_rightmenu_watch_me).isSelected());
        assertEquals(View.VISIBLE, purchase.findViewById(R.id.pay_right_bg).getVisibility());
        Fragment months = page(PurchaseFragment.class).getChildFragmentManager().getFragments().get(1);
        assertEquals(6, ((ViewGroup) months.getView().findViewById(R.id.pay_products)).getChildCount());

        // PayMonthFragment is built with buildActivity, so it runs here as its own Activity with
        // the same six products as the right page.
        PayMonthFragment month = Robolectric.buildActivity(PayMonthFragment.class).setup().get();
        products = month.findViewById(R.id.pay_products);
        assertEquals(6, products.getChildCount());
        // Clearing the toasts means the check below can only pass on a toast raised by this buy.
        ShadowToast.reset();
        products.getChildAt(5).findViewById(R.id.pay_product_buy).performClick();
        settle(100);
        assertEquals(main.getString(R.string.pay_unpaid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theProfileEditorSavesAPickedAreaWorkAndInterests() throws Exception {
        // Built without an intent, the editor fills its fields from the stored user.
        final UploadUserInfoActivity editor = Robolectric.buildActivity(UploadUserInfoActivity.class).setup().get();
        assertEquals("Designer", text(editor.getWindow().getDecorView(), R.id.upload_work));
        editor.findViewById(R.id.upload_area).performClick();
        settle(100);
        ((ListView) inDialog(editor, "doubleBtnDialog", R.id.dialog_two_btn_content)).performItemClick(null, 2, 0);
        settle(100);
        editor.findViewById(R.id.upload_work).performClick();
        settle(100);
        ((NumberPicker) inDialog(editor, "ageSelectDialog", R.id.dialog_wheel_first)).setValue(2);
        inDialog(editor, "ageSelectDialog", R.id.dialog_two_btn_sure).performClick();
        editor.findViewById(R.id.upload_interest).performClick();
        settle(100);
        ViewGroup boxes = (ViewGroup) inDialog(editor, "doubleBtnDialog", R.id.dialog_two_btn_content);
        ((android.widget.CheckBox) boxes.getChildAt(1)).setChecked(true);
        ((android.widget.CheckBox) boxes.getChildAt(4)).setChecked(true);
        inDialog(editor, "doubleBtnDialog", R.id.dialog_two_btn_sure).performClick();
        editor.findViewById(R.id.upload_save).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        JSONObject saved = JSON.parseObject(server.userJsonFor("alice"));
        assertEquals("Texas", saved.getJSONObject("userBaseEnglish").getJSONObject("area").getString("provinceName"));
        assertEquals(3, saved.getIntValue("occupation"));
        assertEquals("Travel|Sports", saved.getString("listHobby"));
        assertEquals("3", UserStore.getWork());
        assertEquals("Travel|Sports", UserStore.getInterest());
        assertEquals("Texas", SettingStore.getSelectArea());
        // The save posts the user-info event first, then the location event carrying the picked
        // area.
        assertTrue(events.get(0) instanceof UpdateUserInfoEvent);
        assertEquals("Texas", ((UpdateLocationInfoEvent) events.get(1)).getLocation());
    }
}
