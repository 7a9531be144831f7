/*
 * Drives the push message receiver with plain broadcasts and checks their effects. A bind stores a
 * combined push token, and an arrived notification posts events on the default EventBus according
 * to its type. A clicked notification starts the chat screen or the main screen, depending on the
 * JSON in customContentString. Each push runs the main looper until idle, so the receiver has
 * finished before the assertions read stores, recorded events or the next started activity.
 */
package com.alterel.receiver;

import android.content.Intent;
import android.os.Looper;

import com.alterel.AppTestBase;
import com.alterel.activity.ChatActivity;
import com.alterel.activity.MainActivity;
import com.alterel.event.MessageEvent;
import com.alterel.event.MsgUpdateEvent;
import com.alterel.prefs.PlatformInfoStore;
import com.baidu.android.pushservice.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BaiduPushMessageReceiverTest extends AppTestBase {

    /** Sends the push stand-in's broadcast: the callback's name, then its arguments as name/value pairs. */
    private static void push(String callback, String... args) {
        Intent intent = new Intent(PushMessageReceiver.ACTION).putExtra("callback", callback);
        // Walks the arguments two at a time: the even entry is the extra's name and the next one
        // is its value.
        for (int i = 0; i < args.length; i += 2) {
            intent.putExtra(args[i], args[i + 1]);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper delivers the broadcast, so the receiver has run before push
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call removes and returns the oldest activity start not yet read, so consecutive calls
     * see consecutive launches.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Records every MessageEvent and MsgUpdateEvent in arrival order; registering it on the
     * default bus lets a test count what the receiver posted.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            got.add(event);
        }

        @Subscribe
        public void on(MsgUpdateEvent event) {
            got.add(event);
        }
    }

    @Test
    public void bindStoresThePushId() {
        push("onBind", "channelId", "ch7", "userId", "u9");
        // The token joins the channel id and the user id with a plus sign: "ch7" and "u9" give
        // "ch7+u9".
        assertEquals("ch7+u9", PlatformInfoStore.getPushToken());
    }

    @Test
    public void anArrivedType2Or3PostsTheMessageEvents() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        push("onNotificationArrived", "customContentString", "{\"type\":\"2\"}");
        push("onNotificationArrived", "customContentString", "{\"type\":\"3\"}");
        push("onNotificationArrived", "customContentString", "{\"type\":\"1\"}");
        // Four events from three pushes, with type 1 posting none, means types 2 and 3 post two
        // each; positions 2 and 3 come from the type 3 push, a MsgUpdateEvent followed by a
        // MessageEvent.
        assertEquals(4, events.got.size());
        assertEquals(MsgUpdateEvent.class, events.got.get(2).getClass());
        assertEquals(MessageEvent.class, events.got.get(3).getClass());
    }

    @Test
    public void aClickedType1To3OpensThatChat() {
        for (String type : new String[]{"1", "2", "3"}) {
            // Each of types 1 to 3 opens ChatActivity, carrying the sender's id and nickname from
            // the user JSON that the stub server builds for that name.
            push("onNotificationClicked", "customContentString",
                    "{\"type\":\"" + type + "\",\"user\":" + server.userJsonFor("bob") + "}");
            Intent chat = started();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals("1002", chat.getStringExtra("intent_key_uId"));
            assertEquals("Bob", chat.getStringExtra("intent_key_nickName"));
        }
        // a sender with no photo
        push("onNotificationClicked", "customContentString", "{\"type\":\"1\",\"user\":" + server.userJsonFor("dave") + "}");
        // Even without a photo, the chat opens with the sender's id.
        assertEquals("1004", started().getStringExtra("intent_key_uId"));
    }

    @Test
    public void type4LogsInAgainAndNoTypeOpensTheMainScreen() throws Exception {
        // Type 4 needs a signed-in user, because besides opening MainActivity it logs in again,
        // which the server records as a device for that user.
        signIn("alice");
        push("onNotificationClicked", "customContentString", "{\"type\":\"4\"}");
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // The login runs asynchronously, so the test polls until the server's device map holds the
        // user.
        waitFor(() -> server.getDevices().containsValue("alice"));
        // An empty JSON object and a click with no extras at all both fall back to MainActivity.
        push("onNotificationClicked", "customContentString", "{}");
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        push("onNotificationClicked");
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }
}
