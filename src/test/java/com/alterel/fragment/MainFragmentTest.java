/*
 * Exercises the main screen's deck of nearby-user cards. It covers how the screen gets a location
 * (stored, from the network provider, or none), loads nearby users from the server, and reacts to
 * like, dislike, flings, taps, area dialogs, paging and the NearByUdate event. Every test signs in
 * first; helpers either seed a stored location and area, or enable the shadow network provider and
 * push a fix with moveTo. startMain builds MainActivity and caches the SwipeFlingAdapterView,
 * which cardCount, top and started then read. Results arrive in the background, so assertions wait
 * on these conditions and also query the server's recorded likes directly.
 */
package com.alterel.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alterel.AppTestBase;
import com.alterel.activity.MainActivity;
import com.alterel.activity.MatchActivity;
import com.alterel.activity.UserDetailActivity;
import com.alterel.entity.NearByUser;
import com.alterel.event.NearByUdate;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.prefs.SettingStore;
import com.alterel.prefs.UserStore;
import com.alterel.utils.SharedPreferenceUtil;
import com.amoren.online.R;
import com.flingswipe.SwipeFlingAdapterView;
import com.sun.net.httpserver.HttpsServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainFragmentTest extends AppTestBase {

    /**
     * main and cards are replaced on every startMain call, and the helpers that read them assume
     * it has run.
     */
    private MainActivity main;
    private SwipeFlingAdapterView cards;

    @Before
    public void logIn() throws Exception {
        signIn("alice");
    }

    /**
     * The "LOCATION" preference keys are the ones the app itself writes after a fix (read back in
     * aNewLocationIsGeocodedAndUploaded), so the screen starts as if a location were already
     * known.
     */
    private static void storeLocation(String lat, String lon, String area) {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.setStringValue(app, "LOCATION", "getLatitude", lat);
        SharedPreferenceUtil.setStringValue(app, "LOCATION", "getLongitude", lon);
        SettingStore.setSelectArea(area);
    }

    private static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Grants the location permission and enables the network provider, so the screen can register
     * for updates and receive moveTo fixes.
     */
    private static void enableNetworkLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * The fix is stamped with the current wall-clock and elapsed time, then delivered by
     * simulateLocation to every registered listener.
     */
    private static void moveTo(double latitude, double longitude) {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations()).simulateLocation(here);
    }

    private static Callable<Boolean> selectedArea(final String area) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Calls equals on the given area, so a stored area of null reads as false rather
                // than throwing.
                return area.equals(SettingStore.getSelectArea());
            }
        };
    }

    private void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        cards = main.findViewById(R.id.fragment_main_swipeview);
    }

    private Callable<Boolean> cardCount(final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // A null adapter (nothing loaded yet) also reads as false, so the wait can begin
                // before the first load.
                return cards.getAdapter() != null && cards.getAdapter().getCount() == count;
            }
        };
    }

    private String top() {
        // The selected item is the top card; the cast assumes the adapter holds NearByUser items.
        return ((NearByUser) cards.getSelectedItem()).getUserBaseEnglish().getNickName();
    }

    /**
     * Returns the first attached MainFragment, or null while none is attached.
     */
    private MainFragment fragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                return (MainFragment) f;
            }
        }
        return null;
    }

    private Callable<Boolean> started(final Class<?> type) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Peeks so the intent stays queued. A test that later asserts nothing else started
                // must first take it with getNextStartedActivity.
                Intent next = shadowOf(main).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(type.getName());
            }
        };
    }

    @Test
    public void aStoredLocationFillsTheCardsFromTheServer() throws Exception {
        storeLocation("34.05", "-118.24", "California");
        startMain();
        // The loading view shows while the first request is in flight and is hidden once cards
        // arrive.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_main_loading).getVisibility());
        waitFor(cardCount(10));
        assertEquals(View.GONE, main.findViewById(R.id.fragment_main_loading).getVisibility());
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals("Bob", top());
        assertEquals("Bob", ((TextView) cards.getSelectedView().findViewById(R.id.item_swipefling_nickname)).getText().toString());
        // The top card's say-hello overlay starts fully transparent.
        assertEquals(0f, cards.getSelectedView().findViewById(R.id.item_swipefling_say_hello).getAlpha(), 0);
    }

    @Test
    public void aNewLocationIsGeocodedAndUploaded() throws Exception {
        enableNetworkLocation();
        startMain();
        // the profile (two photos) loads before the fix arrives, or its area would race the upload
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((android.view.ViewGroup) main.findViewById(R.id.userDetail_indicator)).getChildCount() == 2;
            }
        });
        moveTo(29.76, -95.37);
        waitFor(cardCount(1));
        assertEquals("Frank", top());
        assertEquals("Texas", SettingStore.getSelectArea());
        assertEquals("Texas", UserStore.getProvinceName());
        assertEquals("29.76", SharedPreferenceUtil.getStringValue(main, "LOCATION", "getLatitude", null));
    }

    @Test
    public void whenTheGeocoderFailsTheCardsComeByAge() throws Exception {
        // Reflection empties the server's private "places" list, so looking up an area for the fix
        // finds nothing.
        Field places = StubServer.class.getDeclaredField("places");
        places.setAccessible(true);
        ((List<?>) places.get(server)).clear();
        enableNetworkLocation();
        startMain();
        moveTo(29.76, -95.37);
        // by age alone: 23 to 29, in any area
        waitFor(cardCount(6));
    }

    @Test
    public void withNoFixOrWhenTheScreenClosesTheLocationListenerGoes() throws Exception {
        enableNetworkLocation();
        startMain();
        // One listener is registered at start. Idling the main looper six seconds with no fix
        // makes the screen remove it.
        assertEquals(1, shadowOf(locations()).getLocationUpdateListeners().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, shadowOf(locations()).getLocationUpdateListeners().size());

        // closed before any answer (the stand-in answers none while the test holds it): the late
        // profile and the timeout find no screen
        synchronized (server) {
            ActivityController<MainActivity> early = Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(1, shadowOf(locations()).getLocationUpdateListeners().size());
            // Tearing the activity down removes the listener at once. The settle and idle after
            // the block let the late answers and the timeout run against a destroyed screen; the
            // test passes as long as nothing throws.
            early.pause().stop().destroy();
            assertEquals(0, shadowOf(locations()).getLocationUpdateListeners().size());
        }
        settle(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void aFailedNearbyLoadIsRetriedTwiceAtMost() throws Exception {
        storeLocation("34.05", "-118.24", "California");
        List<String> asked = new CopyOnWriteArrayList<>();
        // Every request now gets status 200 with the body "offline", which the screen treats as a
        // failed load; asked records each requested path.
        HttpsServer broken = answerAll(200, "offline", asked);
        try {
            startMain();
            // Three requests are the first load plus two retries; the settle and exact count then
            // show that no fourth follows.
            waitFor(() -> Collections.frequency(asked, "/loveapk_english/nearby/getNearbyUser.json") >= 3);
            settle(500);
            assertEquals(3, Collections.frequency(asked, "/loveapk_english/nearby/getNearbyUser.json"));
        } finally {
            broken.stop(0);
            // Even when an assertion fails, a regular server is put back into the shared field.
            server = StubServer.start();
        }
    }

    @Test
    public void inTheUnitedKingdomTheAreaIsLevelTwo() throws Exception {
        signIn("emma");
        // With the country set to UnitedKingdom, a London fix resolves to the level-two area
        // "Greater London". The wait is on the stored area rather than on a card count.
        PlatformInfoStore.setCountry("UnitedKingdom");
        enableNetworkLocation();
        startMain();
        moveTo(51.51, -0.13);
        waitFor(selectedArea("Greater London"));
        assertEquals("Greater London", UserStore.getProvinceName());
    }

    @Test
    public void likeSaysHelloAndOpensTheMatch() throws Exception {
        storeLocation("34.05", "-118.24", "California");
        startMain();
        waitFor(cardCount(10));
        main.findViewById(R.id.fragment_main_like).performClick();
        waitFor(started(MatchActivity.class));
        // The server has a like from 1001 to 1002, and since it opened the match screen, that user
        // liked back.
        assertTrue(server.likes("1001", "1002"));
        assertEquals(9, cards.getAdapter().getCount());
        assertEquals("Carl", top());
        // Takes the match intent. The settle and the null check then show the like opened exactly
        // one screen.
        shadowOf(main).getNextStartedActivity();
        settle(300);
        assertNull(shadowOf(main).getNextStartedActivity());

        // a right fling says hello too; without a like back there is no match
        cards.getTopCardListener().selectRight(100);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.likes("1001", "1003");
            }
        });
        assertEquals("Dave", top());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void dislikeAndALeftFlingDropTheCard() throws Exception {
        storeLocation("34.05", "-118.24", "California");
        startMain();
        waitFor(cardCount(10));
        main.findViewById(R.id.fragment_main_dislike).performClick();
        waitFor(cardCount(9));
        assertEquals("Carl", top());
        // Down at the centre, a drag to x = 10, then up there: a swipe left far enough to drop the
        // card, taking the deck from 9 to 8.
        long now = SystemClock.uptimeMillis();
        float y = cards.getHeight() / 2f;
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cards.getWidth() / 2f, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, y, 0));
        waitFor(cardCount(8));
        assertEquals("Dave", top());
        // After a short settle, the server shows no like for either dropped user.
        settle(300);
        assertFalse(server.likes("1001", "1002"));
        assertFalse(server.likes("1001", "1003"));
    }

    @Test
    public void tappingACardOpensTheUserWhoseButtonsActOnTheTopCard() throws Exception {
        storeLocation("34.05", "-118.24", "California");
        startMain();
        waitFor(cardCount(10));
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart count as a tap. The tap opens the detail
        // screen for the top card, with its uId in the "intent_key_uId" extra.
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cards.getWidth() / 2f, cards.getHeight() / 2f, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, cards.getWidth() / 2f, cards.getHeight() / 2f, 0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("intent_key_uId"));

        // The detail screen fills its views from a server request, hence the wait on the nickname.
        final UserDetailActivity bob = Robolectric.buildActivity(UserDetailActivity.class, detail).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Bob".equals(((TextView) bob.findViewById(R.id.user_detail_nickname)).getText().toString());
            }
        });
        assertEquals("Hiking on weekends.", ((TextView) bob.findViewById(R.id.user_detail_monologue)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) bob.findViewById(R.id.user_detail_photos)).getChildCount());
        // Dislike in the detail screen finishes it and drops the top card from the main deck, 10
        // to 9.
        bob.findViewById(R.id.user_detail_dislike).performClick();
        assertTrue(bob.isFinishing());
        waitFor(cardCount(9));

        // The same intent is reused, yet the like goes to 1003, the card now on top, not to 1002
        // from the extra. The buttons act on the deck's top card.
        UserDetailActivity carl = Robolectric.buildActivity(UserDetailActivity.class, detail).setup().get();
        carl.findViewById(R.id.user_detail_like).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.likes("1001", "1003");
            }
        });
        assertEquals("Dave", top());
    }

    @Test
    public void anAreaOutsideTheListAsksToConfirmAndAPickedAreaReloads() throws Exception {
        // "Atlantis" is not in the area list, so the screen offers the resolved "California" for
        // confirmation. Cancelling brings up a list of areas.
        storeLocation("34.05", "-118.24", "Atlantis");
        startMain();
        settle(300);
        TextView asked = (TextView) inDialog(fragment().getActivity(), fragment(), R.id.dialog_two_btn_content);
        assertEquals("California", asked.getText().toString());
        inDialog(fragment().getActivity(), fragment(), R.id.dialog_two_btn_cancel).performClick();
        settle(300);
        ListView areas = (ListView) inDialog(fragment().getActivity(), fragment(), R.id.dialog_two_btn_content);
        // Position 2 in the list is "Texas". Picking it stores both the selected and the update
        // area and reloads the deck, which then holds one card.
        areas.performItemClick(null, 2, 0);
        assertEquals("Texas", SettingStore.getSelectArea());
        assertEquals("Texas", SettingStore.getUpdateArea());
        waitFor(cardCount(1));
        assertEquals("Frank", top());
    }

    @Test
    public void nineCardsLeftLoadTheNextPage() throws Exception {
        storeLocation("34.05", "-118.24", "California");
        startMain();
        waitFor(cardCount(10));
        // One dislike leaves 9 cards, and reaching 9 fetches the next page: 10 - 1 = 9, then 9 + 2
        // = 11.
        main.findViewById(R.id.fragment_main_dislike).performClick();
        waitFor(cardCount(11));
    }

    @Test
    public void aNearByUpdateReloadsWithTheSettings() throws Exception {
        storeLocation("34.05", "-118.24", "California");
        startMain();
        waitFor(cardCount(10));
        main.findViewById(R.id.fragment_main_dislike).performClick();
        waitFor(cardCount(11));
        // The maximum age is lowered to 28 before the event. The event clears the deck at once
        // (count 0, loading visible) and reloads with the new filter, which returns 4 users.
        SettingStore.setAgeMax("28");
        EventBus.getDefault().post(new NearByUdate());
        assertEquals(0, cards.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_main_loading).getVisibility());
        waitFor(cardCount(4));
    }

    @Test
    public void locationServicesOffOffersTheSettingsAndLocatesOnReturn() throws Exception {
        // With both providers off, the screen shows the location tip. Its sure button opens the
        // LOCATION_SOURCE_SETTINGS action, while cards load by age alone in the meantime.
        shadowOf(locations()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        startMain();
        settle(200);
        assertEquals(main.getString(R.string.dialog_location_tip),
                ((TextView) inDialog(main, fragment(), R.id.dialog_two_btn_content)).getText().toString());
        inDialog(main, fragment(), R.id.dialog_two_btn_sure).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", settings.getAction());
        // by age alone: 23 to 29, in any area
        waitFor(cardCount(6));
        enableNetworkLocation();
        // Coming back from settings with the network provider now on, the screen locates again, so
        // the fix from moveTo resolves to "Texas".
        shadowOf(main).receiveResult(settings, android.app.Activity.RESULT_OK, null);
        moveTo(29.76, -95.37);
        waitFor(selectedArea("Texas"));
    }
}
