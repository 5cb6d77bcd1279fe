/*
 * Tests DjRefreshManager against a mock web server while the test advances the main looper's clock
 * by hand. Each enqueued response answers one fetch of the DJ data JSON. The callbacks record each
 * delivered name and image address, and the name callback asserts that it runs on the main thread.
 * The tests cover delivery, skipping failed or unchanged results, and restarting after a stop.
 */
package com.app.allroundradio.utils;

import static com.app.allroundradio.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.allroundradio.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class DjRefreshManagerTest {

    private MockWebServer server;
    private DjRefreshManager manager;
    private final List<String> names = new ArrayList<>();
    private final List<String> images = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = TestServer.start();
        manager = new DjRefreshManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() throws Exception {
        // Refresh is stopped before the server shuts down so that no further scheduled fetch runs
        // against it.
        manager.stopAutoRefresh();
        server.shutdown();
    }

    /**
     * The body is built by plain concatenation with no escaping, so test values must not contain
     * quotes or backslashes.
     */
    private void enqueue(String dj, String genre, String language) {
        server.enqueue(new MockResponse().setBody(
                "{\"dj\": \"" + dj + "\", \"genre\": \"" + genre + "\", \"language\": \"" + language + "\"}"));
    }

    private void startRefresh() {
        manager.startAutoRefresh(name -> {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            names.add(name);
        }, images::add);
        // Runs the tasks already queued on the main looper so that the first fetch starts without
        // advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tick() {
        // Each tick is expected to trigger one more fetch: in the second test, four ticks after
        // the start yield five requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
    }

    @Test
    public void deliversNameAndImageAddressOnTheMainThread() throws Exception {
        enqueue("DJ Mark Smith", "Pop", "All");
        startRefresh();
        // The fetch finishes off the main thread, so the test polls until the callback has posted
        // its name.
        waitUntil(() -> names.size() == 1);
        assertEquals("DJ Mark Smith", names.get(0));
        assertEquals(Arrays.asList("https://www.stationhost.example/app/img/dj-mark-smith.jpg"), images);
        assertEquals("/app/json/dj_data.json", server.takeRequest().getPath());
    }

    @Test
    public void followsTheNameRuleOnlyOnChangeAndSkipsFailedFetches() throws Exception {
        enqueue("Dj-NonStop", "Dance", "All");
        enqueue("Dj-NonStop", "Dance", "Dutch");
        server.enqueue(new MockResponse().setResponseCode(500));
        enqueue("Dj-NonStop", "NonStop", "Dutch");
        enqueue("Dj-NonStop", "NonStop", "All");
        startRefresh();
        for (int i = 0; i < 4; i++) {
            tick();
        }
        // After the wait, a short sleep and one more idle let any late delivery arrive, so an
        // extra name would break the exact list check.
        waitUntil(() -> server.getRequestCount() == 5 && names.size() >= 3);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected trace is Dance/All giving "Dance", Dance/Dutch giving "Dutch", the 500
        // skipped, NonStop/Dutch giving "Dj-NonStop", and NonStop/All giving that same name again,
        // so nothing is delivered.
        assertEquals(Arrays.asList("Dance", "Dutch", "Dj-NonStop"), names);
        assertEquals(3, images.size());
    }

    @Test
    public void stopEndsFetchingAndALaterStartDeliversTheSameNameAgain() throws Exception {
        enqueue("DJ One", "Pop", "All");
        enqueue("DJ One", "Pop", "All");
        startRefresh();
        waitUntil(() -> names.size() == 1);
        manager.stopAutoRefresh();
        tick();
        tick();
        // Two ticks after the stop produce no request, so the second enqueued response is still
        // waiting for the restart.
        assertEquals(1, server.getRequestCount());
        startRefresh();
        // The restart delivers "DJ One" again even though it matches the last name, which shows
        // that stopping forgets the previously delivered name.
        waitUntil(() -> names.size() == 2);
        assertEquals("DJ One", names.get(1));
    }
}
