/*
 * Base class for Robolectric tests that run against the StubServer backend. Before each test it
 * points the cached static Context fields of the app's stores and utilities at the current
 * application, drops the EventBus default instance and starts the server; after the test it stops
 * the server. Subclasses sign in with signIn and pump the main looper with waitFor or settle while
 * OkHttp answers arrive; answerAll temporarily replaces the server on the same port.
 */
package com.alterel;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alterel.entity.User;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.prefs.SettingStore;
import com.alterel.prefs.UserStore;
import com.alterel.utils.CommonRequestUtil;
import com.alterel.utils.TimeUtils;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLContext;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test under Robolectric with the stand-in backend started before it and stopped after.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * This field is reassigned when a test restarts the backend, so stopServer stops whichever
     * server is current.
     */
    protected StubServer server;

    /**
     * Robolectric keeps the app's classes loaded from test to test, where Android would start a new
     * process: point the context that each class caches at this test's application, and start with
     * a new event bus.
     */
    @Before
    public void startServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{UserStore.class, SettingStore.class, PlatformInfoStore.class,
                CommonRequestUtil.class, TimeUtils.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only static fields declared exactly as Context are replaced; fields of other
                // types are left as they are.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == Context.class) {
                    f.setAccessible(true);
                    f.set(null, app);
                }
            }
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // EventBus.getDefault builds a fresh bus when this field is null, so subscribers left over
        // from earlier tests no longer receive events.
        bus.set(null, null);
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Stops the stand-in and answers every call on its port with that status and body (none if
     * null), adding each call's path to the list: stop it and start the stand-in again after.
     */
    protected HttpsServer answerAll(final int status, final String body, final List<? super String> asked) throws Exception {
        server.stop();
        // The API port can be bound only because the StubServer was stopped first; the app keeps
        // calling the same port and reaches this server instead.
        HttpsServer other = HttpsServer.create(new InetSocketAddress("127.0.0.1", StubServer.API_PORT), 0);
        other.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        other.createContext("/", exchange -> {
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells the server that no body follows, and the empty array is then
            // written.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            // The path is recorded only after the answer has been sent and the exchange closed, so
            // a test that sees the path knows the response is on its way.
            asked.add(exchange.getRequestURI().getPath());
        });
        other.start();
        return other;
    }

    /** Stores the account's user, a fresh token and the params dictionary, as a login does. */
    protected void signIn(String account) throws Exception {
        // The order mirrors a login: user, token and logged-in flag are stored before
        // initParamsDict sends its request, and waitFor blocks until that answer has stored the
        // params.
        UserStore.saveUser(JSON.parseObject(server.userJsonFor(account), User.class));
        PlatformInfoStore.setToken(server.tokenFor(account));
        UserStore.setLoggedIn();
        CommonRequestUtil.initParamsDict();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return UserStore.getParamsInit() != null;
            }
        });
    }

    /** The view with that id in the dialog fragment shown under that tag. */
    protected static View inDialog(FragmentActivity activity, String tag, int id) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id);
    }

    /** The view with that id in the dialog that the fragment shows (its last child fragment). */
    protected static View inDialog(FragmentActivity activity, Fragment owner, int id) {
        java.util.List<Fragment> shown = owner.getChildFragmentManager().getFragments();
        // The dialog is taken to be the owner's last child fragment; any other kind of last
        // fragment fails the cast.
        return ((DialogFragment) shown.get(shown.size() - 1)).getDialog().findViewById(id);
    }

    /**
     * Runs the main looper, its clock 100 ms further each round, until the condition holds (answers
     * arrive from OkHttp's threads).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is 10 seconds of wall-clock time. Each round moves the looper clock 100 ms to
        // run due main-thread tasks, checks the condition, then sleeps 10 ms so OkHttp threads can
        // deliver.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** Lets pending requests finish and their answers run on the main thread. */
    protected static void settle(long millis) throws Exception {
        // Unlike waitFor, this always runs for the whole time and checks nothing.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
