package com.app.allroundradio.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

/**
 * The host of "start.sh dj", no test: Robolectric plays Android and runs the DJ name refresh,
 * printing each name and image address that it delivers, until standard input ends.
 */
@RunWith(RobolectricTestRunner.class)
public class DjHost {

    /**
     * JUnitCore runs host() under Robolectric's runner. The exit code is 0 only when host() ended
     * without an exception.
     */
    public static void main(String[] args) {
        System.exit(new JUnitCore().run(DjHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void host() throws Exception {
        DjRefreshManager manager = new DjRefreshManager(RuntimeEnvironment.getApplication());
        manager.startAutoRefresh(name -> System.out.println("DJ: " + name),
                imageUrl -> System.out.println("Image: " + imageUrl));
        // Reads standard input only to notice its end. The loop below keeps the refresh running
        // while this thread is alive.
        Thread input = new Thread(() -> {
            try {
                while (System.in.read() != -1) {
                }
            } catch (IOException ignored) {
            }
        });
        input.start();
        // The main looper's clock is moved on with the real one, so the refresh runs every 7 s.
        while (input.isAlive()) {
            // Moves the looper's clock on by 100 ms and runs whatever came due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Runs once standard input has ended.
        manager.stopAutoRefresh();
    }
}
