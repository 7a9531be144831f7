/*
 * Exercises the network helpers against a local HTTPS stub server: saying hello, ending a match,
 * deleting chat history and loading the parameter dictionary. Listener callbacks arrive
 * asynchronously and append to a shared list, so each test waits until the list is non-empty
 * before it checks the callback and the latest toast. Tests that stop the stub, or replace it with
 * a server giving a fixed answer, restart it in finally, because later tests use the same server
 * field.
 */
package com.alterel.utils;

import com.alterel.AppTestBase;
import com.alterel.entity.User;
import com.alterel.prefs.PlatformInfoStore;
import com.alterel.prefs.UserStore;
import com.amoren.online.R;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommonRequestUtilTest extends AppTestBase {

    /**
     * Copy-on-write, so entries appended from request threads are visible to the test thread that
     * polls the list.
     */
    private final List<Object> calls = new CopyOnWriteArrayList<Object>();

    /**
     * On success it records the matched user's id, so a test can tell which user the server
     * returned as the match.
     */
    private CommonRequestUtil.OnSayHelloListener helloListener() {
        return new CommonRequestUtil.OnSayHelloListener() {
            public void onSuccess(User matchUser) {
                calls.add(matchUser.getUserBaseEnglish().getId());
            }

            public void onFail() {
                calls.add("fail");
            }
        };
    }

    private CommonRequestUtil.OnRelieveMatchListener relieveListener() {
        return new CommonRequestUtil.OnRelieveMatchListener() {
            public void onSuccess() {
                calls.add("relieved");
            }

            public void onFail() {
                calls.add("fail");
            }
        };
    }

    /**
     * Condition for waitFor: true as soon as any entry, success or failure, has been recorded.
     */
    private Callable<Boolean> called() {
        return new Callable<Boolean>() {
            public Boolean call() {
                return !calls.isEmpty();
            }
        };
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Resolves a string resource, so toasts are compared with the app's own wording.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void sayHelloMatchesWhenTheOtherLikedBack() throws Exception {
        PlatformInfoStore.setToken(server.tokenFor("alice"));
        // The server answers this hello to 1002 as a mutual like, so the first call already yields
        // a match and onSuccess receives that user.
        CommonRequestUtil.sayHello("1002", CommonRequestUtil.SAY_HELLO_TYPE_NEARBY, true, helloListener());
        waitFor(called());
        assertEquals("1002", calls.get(0));
        assertEquals(text(R.string.sayHello_success), toast());
    }

    @Test
    public void sayHelloWithoutLikeBackMatchesOnlyOnceTheOtherSaysHello() throws Exception {
        PlatformInfoStore.setToken(server.tokenFor("alice"));
        // Without a like back, the hello succeeds with its toast but calls no listener, so the
        // test waits on the toast instead of the list.
        CommonRequestUtil.sayHello("1003", CommonRequestUtil.SAY_HELLO_TYPE_NEARBY, true, helloListener());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.string.sayHello_success).equals(toast());
            }
        });
        assertTrue(calls.isEmpty());

        // Switching the token makes the next request come from the other user, whose hello
        // completes the pair, so this time onSuccess fires with 1001.
        PlatformInfoStore.setToken(server.tokenFor("carl"));
        CommonRequestUtil.sayHello("1001", CommonRequestUtil.SAY_HELLO_TYPE_NEARBY, false, helloListener());
        waitFor(called());
        assertEquals("1001", calls.get(0));
    }

    @Test
    public void relieveMatchEndsAMatchOnce() throws Exception {
        PlatformInfoStore.setToken(server.tokenFor("alice"));
        // Creates the match that is then ended; clearing calls afterwards makes the relieve result
        // the first entry.
        CommonRequestUtil.sayHello("1002", CommonRequestUtil.SAY_HELLO_TYPE_NEARBY, false, helloListener());
        waitFor(called());
        calls.clear();
        CommonRequestUtil.relieveMatch("1002", true, relieveListener());
        waitFor(called());
        assertEquals("relieved", calls.get(0));
        assertEquals(text(R.string.relieve_match_success), toast());

        // no match left: the server answers isSucceed 0, a failure
        calls.clear();
        CommonRequestUtil.relieveMatch("1002", true, relieveListener());
        waitFor(called());
        assertEquals("fail", calls.get(0));
        assertEquals(text(R.string.relieve_match_fail), toast());
    }

    @Test
    public void deleteChatHistoryReportsSuccessAndFailure() throws Exception {
        PlatformInfoStore.setToken(server.tokenFor("alice"));
        CommonRequestUtil.deleteChatHistory("1002", true, new CommonRequestUtil.OnDelChatHistoryListener() {
            public void onSuccess() {
                calls.add("deleted");
            }

            public void onFail() {
                calls.add("fail");
            }
        });
        waitFor(called());
        assertEquals("deleted", calls.get(0));
        assertEquals(text(R.string.del_chat_success), toast());

        // the server is gone: the request fails
        server.stop();
        calls.clear();
        try {
            CommonRequestUtil.deleteChatHistory("1002", true, new CommonRequestUtil.OnDelChatHistoryListener() {
                public void onSuccess() {
                    calls.add("deleted");
                }

                public void onFail() {
                    calls.add("fail");
                }
            });
            waitFor(called());
            assertEquals("fail", calls.get(0));
            assertEquals(text(R.string.del_chat_fail), toast());
        } finally {
            // Restarts the stub in finally, so a failed assertion still leaves a running server
            // for the next test.
            server = StubServer.start();
        }
    }

    @Test
    public void anEmptyAnswerCallsNoListener() throws Exception {
        // calls is also handed to answerAll, so the test expects exactly one entry from that side;
        // any listener call on a 200 answer with no body would make a second entry.
        HttpsServer empty = answerAll(200, null, calls);
        try {
            CommonRequestUtil.sayHello("1002", CommonRequestUtil.SAY_HELLO_TYPE_NEARBY, true, helloListener());
            waitFor(called());
            // Waits a further 300 ms so a late listener call or toast would still appear before
            // the count is checked.
            settle(300);
            assertEquals(1, calls.size());
            assertEquals(null, toast());
        } finally {
            empty.stop(0);
            server = StubServer.start();
        }
    }

    @Test
    public void aFailedDictionaryRequestIsRetriedTwiceAtMost() throws Exception {
        // Every request gets status 500, so three entries mean the first request plus two retries.
        HttpsServer failing = answerAll(500, null, calls);
        try {
            CommonRequestUtil.initParamsDict();
            waitFor(() -> calls.size() >= 3);
            // The extra wait gives a fourth attempt time to show up and fail the count.
            settle(500);
            assertEquals(3, calls.size());
        } finally {
            failing.stop(0);
            server = StubServer.start();
        }
    }

    @Test
    public void initParamsDictStoresTheDictionaryThatParamsUtilsReads() throws Exception {
        // With the real stub, the dictionary is stored in UserStore; ParamsUtils reads it from
        // there to map keys to values and values back to keys.
        CommonRequestUtil.initParamsDict();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return UserStore.getParamsInit() != null;
            }
        });
        assertEquals("Travel", ParamsUtils.getInterestMapValueByKey("2"));
        assertEquals("7", ParamsUtils.getConstellationMapKeyByValue("Leo"));
        assertEquals("3", ParamsUtils.getWorkMapKeyByValue("Chef"));
        assertTrue(ParamsUtils.getDistractMapValue().contains("Texas"));
        // A value that is not in the dictionary gives null rather than an error.
        assertEquals(null, ParamsUtils.getInterestMapKeyByValue("Knitting"));
    }
}
