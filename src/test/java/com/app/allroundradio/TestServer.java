package com.app.allroundradio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/** A fake server on the one port that chat.server and dj.json.url name for the whole run. */
public final class TestServer {

    /** The port, chosen once: the app reads its server addresses once, before its first use. */
    public static int port() throws IOException {
        // The property also marks that a port was already chosen, so later calls reuse it.
        if (System.getProperty("chat.server") == null) {
            // Port 0 lets the system pick a free port. The socket is closed again so that
            // MockWebServer can bind that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                String base = "http://127.0.0.1:" + socket.getLocalPort();
                System.setProperty("chat.server", base);
                System.setProperty("dj.json.url", base + "/app/json/dj_data.json");
            }
        }
        return Integer.parseInt(System.getProperty("chat.server").replaceAll(".*:", ""));
    }

    public static MockWebServer start() throws IOException {
        MockWebServer server = new MockWebServer();
        server.start(port());
        return server;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition is still false once the five seconds are up, instead of
        // returning silently.
        assertTrue(condition.getAsBoolean());
    }
}
