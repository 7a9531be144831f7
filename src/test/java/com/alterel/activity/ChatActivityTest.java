/*
 * End-to-end tests of the chat screen against the StubServer, each signed in as the first account.
 * openChat reaches the chat through the match screen and waits for five seeded messages: two text
 * rows, a voice row, a question row with answers and a profile-link row. The tests check how rows
 * render and rebind after a reload, sending text and question answers, the isIntercept pay
 * redirect, voice download, playback and heard reports, the cap on refused reports, and deleting
 * history and ending the match.
 */
package com.alterel.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alterel.AppTestBase;
import com.alterel.event.MessageEvent;
import com.alterel.fragment.PayMonthFragment;
import com.alterel.utils.CommonRequestUtil;
import com.alterel.utils.FileUtil;
import com.alterel.utils.RecordUtil;
import com.alterel.utils.SharedPreferenceUtil;
import com.alterel.utils.TimeUtils;
import com.amoren.online.R;
import com.sun.net.httpserver.HttpsServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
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

public class ChatActivityTest extends AppTestBase {

    private ChatActivity chat;
    private RecyclerView list;

    @Before
    public void logIn() throws Exception {
        // The chat partner has id 1002, as openChat asserts.
        signIn("alice");
    }

    /** Opens the chat with Bob from the match screen's button and waits for the seeded conversation. */
    private void openChat() throws Exception {
        // The match screen gets the partner's user JSON. Tapping its chat button must finish it
        // and start the chat with the partner's id, and that same intent then builds the
        // ChatActivity.
        MatchActivity match = Robolectric.buildActivity(MatchActivity.class,
                new Intent().putExtra("intent_key_user", server.userJsonFor("bob"))).setup().get();
        match.findViewById(R.id.match_chat).performClick();
        assertTrue(match.isFinishing());
        Intent intent = shadowOf(match).getNextStartedActivity();
        assertEquals("1002", intent.getStringExtra("intent_key_uId"));
        chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        list = chat.findViewById(R.id.chat_list);
        // Rows load asynchronously, so the test waits for exactly five items.
        waitFor(rows(5));
    }

    private Callable<Boolean> rows(final int count) {
        return () -> list.getAdapter().getItemCount() == count;
    }

    private View row(int position) {
        // RecyclerView binds only rows near the screen, so the list is scrolled and the looper
        // idled for layout; a row that is still unbound makes findViewHolderForAdapterPosition
        // return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theConversationShowsBothSidesVoiceQaAndTheProfileLink() throws Exception {
        openChat();
        // Row 0 is the partner's text, row 1 the user's reply, row 2 an unheard voice row showing
        // 5'', row 3 a question with answer slots, and row 4 a link that opens the profile editor.
        assertEquals("Hi Alice, how is your week going?", text(row(0), R.id.chat_msg_left));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.chat_msg_lasttime_left).getVisibility());
        assertEquals("Pretty good, thanks! And yours?", text(row(1), R.id.chat_msg_right));
        assertEquals("5''", text(row(2), R.id.chat_voice_left_tv));
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.chat_voice_left_unread).getVisibility());
        View qa = row(3);
        assertEquals("What would you like on a first date?", text(qa, R.id.chat_msg_left));
        assertEquals(View.VISIBLE, qa.findViewById(R.id.chat_msg_time_left).getVisibility());
        assertEquals("A walk in the park", text(qa, R.id.qa_answer2));
        assertEquals(View.VISIBLE, qa.findViewById(R.id.qa_answer3).getVisibility());
        assertEquals(View.GONE, qa.findViewById(R.id.qa_answer4).getVisibility());
        TextView link = (TextView) row(4).findViewById(R.id.chat_msg_left);
        assertTrue((link.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        link.performClick();
        assertEquals(UploadUserInfoActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterAReloadAPlainRowIsNoLinkAndAQaRowShowsOnlyItsAnswers() throws Exception {
        openChat();
        // Every row is bound once first, so the reload below rebinds view holders that already
        // carry earlier bindings, including the underlined link.
        for (int i = 0; i < 5; i++) {
            row(i);
        }
        // One answer is removed from the server's question before reloading, so the question row
        // must hide a slot it showed before.
        server.getMessages().get(3).getJSONObject("qaQuestion").getJSONArray("listQaAnswer").remove(2);
        // The chat is expected to reload on a MessageEvent; settle gives the request and its
        // answer time to reach the list.
        EventBus.getDefault().post(new MessageEvent());
        settle(300);
        TextView plain = (TextView) row(0).findViewById(R.id.chat_msg_left);
        assertEquals(0, plain.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        plain.performClick();
        assertNull(shadowOf(chat).getNextStartedActivity());
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.qa_answer2).getVisibility());
        assertEquals(View.GONE, row(3).findViewById(R.id.qa_answer3).getVisibility());
    }

    @Test
    public void sendingTextAddsARow() throws Exception {
        openChat();
        EditText input = chat.findViewById(R.id.chat_input);
        input.setText("See you on Friday");
        chat.findViewById(R.id.chat_send).performClick();
        waitFor(rows(6));
        assertEquals("See you on Friday", text(row(5), R.id.chat_msg_right));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aQaAnswerRepliesAndReloadsUnlessInterceptedForPay() throws Exception {
        openChat();
        // With isIntercept set in the user_info preferences, answering must open PayMonthFragment
        // instead and report a pay way to the server.
        SharedPreferenceUtil.setBooleanValue(chat, "user_info", "isIntercept", true);
        row(3).findViewById(R.id.qa_answer2).performClick();
        assertEquals(PayMonthFragment.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> server.getPayWays().contains("1001:1:3"));

        // With the flag cleared, the same tap sends the answer as the user's message, and the
        // reloaded list gains it as a sixth row.
        SharedPreferenceUtil.setBooleanValue(chat, "user_info", "isIntercept", false);
        row(3).findViewById(R.id.qa_answer2).performClick();
        waitFor(rows(6));
        assertEquals("A walk in the park", text(row(5), R.id.chat_msg_right));
    }

    @Test
    public void anUnheardVoiceTapHidesTheDotReportsItHeardAndPlaysOnceDownloaded() throws Exception {
        // Every media source gets a 1000 ms duration so that ShadowMediaPlayer can prepare the
        // downloaded file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        openChat();
        final JSONObject voice = server.getMessages().get(2);
        // The expected path repeats the app's naming: the record directory, the partner id, then
        // the formatted createDate turned into a file name, plus .mp3.
        File file = new File(FileUtil.RECORD_DIRECTORY_PATH + File.separator + "1002",
                FileUtil.createFileNameByDate(TimeUtils.getStringTime(voice.getString("createDate"))) + ".mp3");
        // The first tap hides the unread dot at once; then the server's recevStatus turns "1" and
        // the file downloads. Playback is checked on a second tap, after the file exists.
        row(2).findViewById(R.id.chat_voice_left).performClick();
        assertEquals(View.GONE, row(2).findViewById(R.id.chat_voice_left_unread).getVisibility());
        waitFor(() -> "1".equals(voice.getString("recevStatus")));

        waitFor(file::exists);
        row(2).findViewById(R.id.chat_voice_left).performClick();
        assertTrue(RecordUtil.getInstance().isPlaying());
        // Completion needs the looper clock past 1000 ms, which is ten or more 100 ms settle
        // rounds; completion then calls stop, so isPlaying turns false.
        settle(300);
        assertFalse(RecordUtil.getInstance().isPlaying());
    }

    @Test
    public void aHeardReportTheServerRefusesIsTriedThreeTimesAtMost() throws Exception {
        openChat();
        List<String> asked = new CopyOnWriteArrayList<>();
        // Every call now gets isSucceed "0", a refusal. The report must be sent three times and,
        // after another half second, not a fourth time.
        HttpsServer refusing = answerAll(200, "{\"isSucceed\":\"0\"}", asked);
        try {
            row(2).findViewById(R.id.chat_voice_left).performClick();
            waitFor(() -> Collections.frequency(asked, "/app/msg/updateAudioMsgStatus.json") >= 3);
            settle(500);
            assertEquals(3, Collections.frequency(asked, "/app/msg/updateAudioMsgStatus.json"));
        } finally {
            // The StubServer is restarted so that stopServer in @After has a running server to
            // stop.
            refusing.stop(0);
            server = StubServer.start();
        }
    }

    @Test
    public void deleteHistoryEmptiesTheChatAndEndMatchClosesIt() throws Exception {
        // sayHello must have recorded the user's like of the partner before the chat opens.
        CommonRequestUtil.sayHello("1002", CommonRequestUtil.SAY_HELLO_TYPE_NEARBY, false, null);
        waitFor(() -> server.likes("1001", "1002"));
        openChat();
        chat.findViewById(R.id.chat_delete_history).performClick();
        waitFor(rows(0));
        assertTrue(server.getMessages().isEmpty());
        chat.findViewById(R.id.chat_end_match).performClick();
        waitFor(chat::isFinishing);
        // Ending the match must finish the chat and leave the server with no like from the partner
        // to the user.
        assertFalse(server.likes("1002", "1001"));
    }
}
