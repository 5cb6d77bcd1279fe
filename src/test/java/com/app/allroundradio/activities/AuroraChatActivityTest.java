/*
 * Drives the chat screen under Robolectric against a MockWebServer that each test restarts on the
 * one shared port. Helpers open the activity, read the adapter's live list and the "AuroraPrefs"
 * file, type and send text, and read the recorded request bodies. Queued responses are served in
 * order, one per expected request. Each test then checks the shown messages, the JSON that was
 * sent, and the stored session and history.
 */
package com.app.allroundradio.activities;

import static com.app.allroundradio.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.allroundradio.R;
import com.app.allroundradio.TestServer;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class AuroraChatActivityTest {

    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        // Started before every test so the activity's first request finds it. The port stays the
        // same across tests.
        server = TestServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    static AuroraChatActivity open() throws IOException {
        // Fixes the server properties before the activity reads them, even in tests that start no
        // server.
        TestServer.port();
        return Robolectric.buildActivity(AuroraChatActivity.class).setup().get();
    }

    static List<ChatMessage> messages(AuroraChatActivity activity) {
        RecyclerView list = activity.findViewById(R.id.chatRecyclerView);
        return ((ChatAdapter) list.getAdapter()).messages;
    }

    static List<String> texts(AuroraChatActivity activity) {
        List<String> texts = new ArrayList<>();
        for (ChatMessage message : messages(activity)) {
            texts.add(message.text);
        }
        return texts;
    }

    static SharedPreferences prefs() {
        // The chat keeps sessionId, chatHistory_<sessionId> and last_session_timestamp in this
        // file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("AuroraPrefs", Context.MODE_PRIVATE);
    }

    /** Types and sends the text, then waits until the list holds count messages. */
    private static void send(AuroraChatActivity activity, String text, int count) throws Exception {
        ((EditText) activity.findViewById(R.id.userInput)).setText(text);
        activity.findViewById(R.id.sendBtn).performClick();
        // count includes the welcome message, so a first exchange waits for 3: welcome, user text,
        // reply.
        waitUntil(() -> messages(activity).size() >= count);
    }

    private JSONObject body() throws Exception {
        // Takes requests in arrival order, so calls must follow the order the requests were sent.
        // It fails when none arrives within five seconds.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/aurora/php/intent_classifier.php", request.getPath());
        return new JSONObject(request.getBody().readUtf8());
    }

    @Test
    public void opensWithWelcomeMessageAndKeepsItsSession() throws Exception {
        AuroraChatActivity activity = open();
        assertEquals(Arrays.asList(activity.getString(R.string.Aurora_welcome)), texts(activity));
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        assertTrue(drawer.getMenu().findItem(R.id.drawer_clear_chat).isVisible());
        String sessionId = prefs().getString("sessionId", null);
        // Reopening must reuse the stored session id rather than create a new one.
        open();
        assertEquals(sessionId, prefs().getString("sessionId", null));
    }

    @Test
    public void sendsTrimmedMessageAndShowsPlainReply() throws Exception {
        server.enqueue(new MockResponse().setBody("Hi there"));
        AuroraChatActivity activity = open();
        // Surrounding spaces are trimmed before the text is shown and sent, and the field is
        // cleared.
        send(activity, "  hello  ", 3);
        assertEquals("", ((EditText) activity.findViewById(R.id.userInput)).getText().toString());
        assertEquals(ChatMessage.Sender.USER, messages(activity).get(1).sender);
        assertEquals(Arrays.asList("hello", "Hi there"), texts(activity).subList(1, 3));
        JSONObject body = body();
        assertEquals("hello", body.getString("message"));
        assertEquals(prefs().getString("sessionId", null), body.getString("sessionId"));
    }

    @Test
    public void emptyInputSendsNothing() throws Exception {
        AuroraChatActivity activity = open();
        ((EditText) activity.findViewById(R.id.userInput)).setText("   ");
        activity.findViewById(R.id.sendBtn).performClick();
        // Nothing is awaited here, so a short sleep gives any request time to reach the server
        // before the count is checked.
        Thread.sleep(200);
        assertEquals(1, messages(activity).size());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void repliesFollowTheRules() throws Exception {
        // Four replies for four sends: a JSON reply field with code fences stripped, text after
        // ::T-VISIBLE::, <br> turned into a newline, and HTML holding two images.
        server.enqueue(new MockResponse().setBody("{\"reply\": \"```Wrapped```\"}"));
        server.enqueue(new MockResponse().setBody("noise ::T-VISIBLE:: only this"));
        server.enqueue(new MockResponse().setBody("line1<br>line2"));
        server.enqueue(new MockResponse().setBody(
                "Look<br/>here <img src=\"/pics/a.png\">A caption<img src=\"http://cdn.test/b.png\">"));
        AuroraChatActivity activity = open();
        send(activity, "a", 3);
        send(activity, "b", 5);
        send(activity, "c", 7);
        // Each text exchange adds two messages, taking the list from 1 to 3 to 5 to 7. Sending d
        // adds its own message plus two image rows, reaching 10.
        send(activity, "d", 10);
        List<ChatMessage> shown = messages(activity);
        assertEquals(Arrays.asList("Wrapped", "only this", "line1\nline2"),
                Arrays.asList(shown.get(2).text, shown.get(4).text, shown.get(6).text));
        assertEquals(ChatMessage.Sender.AURORA_IMAGE, shown.get(8).sender);
        // A relative image src is resolved against the chat server base.
        assertEquals(System.getProperty("chat.server") + "/pics/a.png", shown.get(8).imageUrl);
        // The text before the first image and the text between the two images are joined, one per
        // line, into the first image's caption. The second image has nothing after it and gets a
        // null caption.
        assertEquals("Look\nhere\nA caption", shown.get(8).caption);
        assertEquals("http://cdn.test/b.png", shown.get(9).imageUrl);
        assertNull(shown.get(9).caption);
    }

    @Test
    public void earliestTagWinsAndItsPayloadGoesAsHiddenMessage() throws Exception {
        // Only the earliest tag is acted on. The text before it is shown, and everything after it,
        // later tags included, goes back to the server.
        server.enqueue(new MockResponse().setBody("Before ::REQ:: b ::INFO:: c"));
        server.enqueue(new MockResponse().setBody("{\"reply\": \"Done\"}"));
        AuroraChatActivity activity = open();
        send(activity, "x", 4);
        // Four messages: welcome, x, Before and Done. The payload request itself adds no row.
        assertEquals(Arrays.asList("x", "Before", "Done"), texts(activity).subList(1, 4));
        body();
        JSONObject hidden = body();
        assertEquals("b ::INFO:: c", hidden.getString("message"));
        assertEquals(prefs().getString("sessionId", null), hidden.getString("sessionId"));
        assertFalse(hidden.has("originalMessage"));
    }

    @Test
    public void emailPayloadGoesAsObjectOrGivesCouldNotProcess() throws Exception {
        server.enqueue(new MockResponse().setBody("::EMAIL:: not json"));
        server.enqueue(new MockResponse().setBody("::EMAIL:: {\"to\": \"a@b.test\"}"));
        server.enqueue(new MockResponse().setBody("::SKIPPED::"));
        AuroraChatActivity activity = open();
        send(activity, "x", 3);
        // An ::EMAIL:: payload that is not JSON shows this fixed reply in its place.
        assertEquals("Sorry, kon je verzoek niet verwerken.", texts(activity).get(2));
        send(activity, "y", 4);
        // The third request carries the parsed email object under emailRequest, together with the
        // session id.
        waitUntil(() -> server.getRequestCount() == 3);
        body();
        body();
        JSONObject email = body();
        assertEquals("a@b.test", email.getJSONObject("emailRequest").getString("to"));
        assertEquals(prefs().getString("sessionId", null), email.getString("sessionId"));
        // Neither y's ::EMAIL:: reply nor the email response adds a row, so the list stays at four
        // after the looper runs.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, messages(activity).size());
    }

    @Test
    public void dTextForwardsItsTText() throws Exception {
        // The D-TEXT reply shows nothing itself. Its JSON is forwarded as a string message with
        // the session id added, and the reply to that request is what appears.
        server.enqueue(new MockResponse().setBody("::D-TEXT:: {\"::T-TEXT::\": \"play a song\"}"));
        server.enqueue(new MockResponse().setBody("Playing"));
        AuroraChatActivity activity = open();
        send(activity, "x", 3);
        assertEquals("Playing", texts(activity).get(2));
        body();
        JSONObject forwarded = new JSONObject(body().getString("message"));
        assertEquals("play a song", forwarded.getString("::T-TEXT::"));
        assertEquals(prefs().getString("sessionId", null), forwarded.getString("sessionId"));
    }

    @Test
    public void failuresShowNotSentMessages() throws Exception {
        server.enqueue(new MockResponse().setBody("::INFO:: x"));
        // The tag's follow-up request meets a dropped connection, which shows
        // msg_not_send_request.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        AuroraChatActivity activity = open();
        send(activity, "a", 3);
        assertEquals(activity.getString(R.string.msg_not_send_request), texts(activity).get(2));
        // With the server gone, the typed message itself fails and shows msg_not_send instead.
        server.shutdown();
        send(activity, "b", 5);
        assertEquals(activity.getString(R.string.msg_not_send), texts(activity).get(4));
    }

    @Test
    public void historyIsShownAgainWhenTheScreenReopens() throws Exception {
        server.enqueue(new MockResponse().setBody("Hi"));
        // History is stored per session, so a new activity instance shows the same exchange after
        // the welcome.
        send(open(), "hello", 3);
        AuroraChatActivity reopened = open();
        assertEquals(Arrays.asList("hello", "Hi"), texts(reopened).subList(1, 3));
    }

    @Test
    public void historyOlderThanSevenDaysIsWiped() throws Exception {
        long day = 24L * 60 * 60 * 1000;
        String history = new Gson().toJson(Arrays.asList(new ChatMessage("old", ChatMessage.Sender.USER)));
        // Stores a session with one message saved six days ago. It is kept and shown first, with
        // no welcome before it.
        prefs().edit().putString("sessionId", "42").putString("chatHistory_42", history)
                .putLong("last_session_timestamp", System.currentTimeMillis() - 6 * day).commit();
        assertEquals("old", texts(open()).get(0));
        // At eight days the history is emptied to [] and only the welcome is shown, so the cut-off
        // lies between six and eight days.
        prefs().edit().putLong("last_session_timestamp", System.currentTimeMillis() - 8 * day).commit();
        AuroraChatActivity activity = open();
        assertEquals(Arrays.asList(activity.getString(R.string.Aurora_welcome)), texts(activity));
        assertEquals("[]", prefs().getString("chatHistory_42", null));
    }
}
