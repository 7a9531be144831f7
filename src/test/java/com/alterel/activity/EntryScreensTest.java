/*
 * Drives the entry screens (splash, login, register and the pending-photo screen) under
 * Robolectric against the test base's server. It checks where each screen navigates and what it
 * leaves in UserStore and PlatformInfoStore. Most tests go through loginAs, which fills and
 * submits the login form, waits for the background request to start the next activity, and returns
 * that intent for inspection. The stores keep their values for the whole test, so later steps lean
 * on earlier ones: the forgot-password test needs a prior login, and the register test logs in
 * with the account it just created.
 */
package com.alterel.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alterel.AppTestBase;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.prefs.UserStore;
import com.amoren.online.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EntryScreensTest extends AppTestBase {

    private static <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start and resume, so views exist and click
        // listeners are attached before a test touches them.
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Assumes the id names an EditText in the activity's layout; any other view type fails with a
     * ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the intent of the screen that login opened. It is taken off the shadow's queue, so a
     * later getNextStartedActivity in the same test sees only newer starts.
     */
    private Intent loginAs(String account, String password) throws Exception {
        final LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_et_username, account);
        type(login, R.id.login_et_pwd, password);
        login.findViewById(R.id.login_btn_login).performClick();
        // The progress dialog must be up as soon as the click returns, before the request has
        // answered.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Peeks rather than takes, so the intent is still queued for the return line
                // below.
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        // The login screen finishes itself as it navigates away.
        assertTrue(login.isFinishing());
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void loginStoresTheUserAndOpensTheMainScreen() throws Exception {
        Intent next = loginAs("alice", "alice123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("alice", UserStore.getUsername());
        assertEquals("1001", UserStore.getUid());
        assertTrue(UserStore.isLogin());
        assertNotNull(PlatformInfoStore.getToken());
        assertEquals("06", PlatformInfoStore.loadPlatformInfo().getProduct());
        assertEquals("10601", PlatformInfoStore.getFid());
        assertNotNull(UserStore.getParamsInit());
        // By the time the next screen is started, the progress dialog has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pendingMarkPhotosOpenTheImageScreen() throws Exception {
        Intent next = loginAs("emma", "emma123");
        // This account has pending mark photos, so login opens TestImageActivity instead of the
        // main screen, and a different fid is stored.
        assertEquals(TestImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10614", PlatformInfoStore.getFid());

        // The image screen is built from the very intent login started, so whatever extras login
        // put there reach it.
        TestImageActivity images = Robolectric.buildActivity(TestImageActivity.class, next).setup().get();
        assertEquals(1, ((android.view.ViewGroup) images.findViewById(R.id.test_image_container)).getChildCount());
        images.findViewById(R.id.test_image_btn_next).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(images).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordKeepsTheLoginScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_et_username, "alice");
        login.findViewById(R.id.login_btn_login).performClick();
        // With the password still empty, the click is rejected with a toast and no request is
        // sent.
        assertEquals(login.getString(R.string.login_error_tip), ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_et_pwd, "wrong");
        login.findViewById(R.id.login_btn_login).performClick();
        // settle gives the rejected request time to come back. After that no dialog stays up,
        // nothing is started and no token is stored.
        settle(3000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(PlatformInfoStore.getToken());
    }

    @Test
    public void savedCredentialsAreFilledIn() {
        com.alterel.entity.User user = new com.alterel.entity.User();
        user.setAccount("bob");
        user.setPassword("bob123");
        UserStore.saveUser(user);
        // The login screen reads the saved user when it is created and fills in both fields.
        LoginActivity login = start(LoginActivity.class);
        assertEquals("bob", ((EditText) login.findViewById(R.id.login_et_username)).getText().toString());
        assertEquals("bob123", ((EditText) login.findViewById(R.id.login_et_pwd)).getText().toString());
    }

    @Test
    public void forgotPasswordShowsTheAccountLastUsedOnThisDevice() throws Exception {
        // This login leaves the account stored on the device; the forgot-password dialog on the
        // fresh login screen reads it back.
        loginAs("bob", "bob123");

        final LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.login_forget_pwd).performClick();
        // The dialog is a fragment added under the tag "singleBtnDialog", so the wait polls the
        // support fragment manager until it is attached.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.getSupportFragmentManager().findFragmentByTag("singleBtnDialog") != null;
            }
        });
        String shown = ((TextView) inDialog(login, "singleBtnDialog", R.id.dialog_two_btn_content)).getText().toString();
        // The shown text is the failure message, so a mismatch reports what was actually
        // displayed.
        assertTrue(shown, shown.contains("Account: bob") && shown.contains("Password: bob123"));
    }

    @Test
    public void registerCreatesAnAccountThatCanLogIn() throws Exception {
        final RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.register_et_account, "zoe");
        type(register, R.id.register_et_pwd, "zoe123");
        type(register, R.id.register_et_nickname, "Zoe");
        register.findViewById(R.id.register_tv_age).performClick();
        // settle lets the "ageSelectDialog" fragment attach before inDialog looks it up.
        settle(100);
        ((NumberPicker) inDialog(register, "ageSelectDialog", R.id.dialog_wheel_first)).setValue(30 - 18);
        inDialog(register, "ageSelectDialog", R.id.dialog_two_btn_sure).performClick();
        register.findViewById(R.id.register_btn_register).performClick();
        // Until the agreement is accepted, the register button only shows a toast.
        assertEquals(register.getString(R.string.register_agree_tip), ShadowToast.getTextOfLatestToast());

        register.findViewById(R.id.register_tv_agreement).performClick();
        settle(100);
        // Confirming the agreement dialog is what lets the second register click go through.
        inDialog(register, "singleBtnDialog", R.id.dialog_two_btn_sure).performClick();
        register.findViewById(R.id.register_btn_register).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return register.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Zoe", UserStore.getNickName());
        assertEquals("30", UserStore.getAge());
        assertNotNull(PlatformInfoStore.getToken());

        // Logging in with the new credentials proves the account exists on the server, not only in
        // the local stores.
        assertEquals(MainActivity.class.getName(), loginAs("zoe", "zoe123").getComponent().getClassName());
    }

    @Test
    public void splashOpensLoginAndRegister() {
        SplashActivity splash = start(SplashActivity.class);
        splash.findViewById(R.id.splash_btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A new splash is started for the second button because the first one has already
        // navigated.
        splash = start(SplashActivity.class);
        splash.findViewById(R.id.splash_btn_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserPassesTheSplashUnlessSentBackFromSettings() {
        com.alterel.entity.User user = new com.alterel.entity.User();
        user.setAccount("alice");
        UserStore.saveUser(user);
        // With a saved user marked as logged in, the splash forwards at once: it finishes and
        // starts the main screen without a click.
        UserStore.setLoggedIn();
        SplashActivity splash = start(SplashActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // With "intent_key_from_setting" set to "1", the splash stays open and starts nothing,
        // even though the user is still logged in.
        Intent fromSetting = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("intent_key_from_setting", "1");
        splash = Robolectric.buildActivity(SplashActivity.class, fromSetting).setup().get();
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
