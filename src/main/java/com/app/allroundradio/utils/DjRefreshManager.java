package com.app.allroundradio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Not synchronized; start and stop are expected to be called from the main thread.
 */
public class DjRefreshManager {

    private static final String DJ_JSON_URL = System.getProperty("dj.json.url", "https://www.stationhost.example/app/json/dj_data.json");
    private static final int REFRESH_INTERVAL = 7000; // 7 sec

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Runnable refreshRunnable;

    private boolean isRunning = false;
    private String lastDjName = "";

    public interface DjNameCallback {
        void onDjName(String djName);
    }

    public interface DjImageCallback {
        void onDjImage(String imageUrl);
    }

    public DjRefreshManager(Context context) {
        // context is not stored
    }

    public void startAutoRefresh(DjNameCallback nameCallback, DjImageCallback imageCallback) {
        if (isRunning) return;
        isRunning = true;

        // A previous stop shuts the executor down; a restart needs a fresh one
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }

        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                fetchDjData(nameCallback, imageCallback);
                // Each run reschedules itself, so fetches start every 7 seconds on the main thread
                // whether or not the previous request has finished; the single-thread executor
                // runs them one at a time.
                handler.postDelayed(this, REFRESH_INTERVAL);
            }
        };

        handler.post(refreshRunnable);
    }

    public void stopAutoRefresh() {
        if (!isRunning) return;
        // Removing the runnable before shutting down matters: a tick posted after shutdown would
        // hand work to a terminated executor, and that submission is rejected.
        handler.removeCallbacks(refreshRunnable);
        executor.shutdownNow(); // stop background thread
        isRunning = false;
        lastDjName = ""; // a later start delivers the current name to its callbacks
    }

    private void fetchDjData(DjNameCallback nameCallback, DjImageCallback imageCallback) {
        // The network request runs on the executor because the runnable itself runs on the main
        // looper.
        executor.execute(() -> {
            try {
                java.net.URL url = new java.net.URL(DJ_JSON_URL);
                java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);

                StringBuilder jsonBuilder = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) jsonBuilder.append(line);
                } finally {
                    connection.disconnect();
                }

                JSONObject jsonObject = new JSONObject(jsonBuilder.toString());
                String dj = jsonObject.getString("dj");
                String genre = jsonObject.getString("genre");
                String language = jsonObject.getString("language");

                // Determine DJ name priority
                String djNameToShow;
                // A "Dj-NonStop" slot shows the genre unless it is "NonStop", then the language
                // unless it is "All", and otherwise the DJ name itself.
                if (dj.equals("Dj-NonStop") && !genre.equals("NonStop")) {
                    djNameToShow = genre;
                } else if (dj.equals("Dj-NonStop") && !language.equals("All")) {
                    djNameToShow = language;
                } else {
                    djNameToShow = dj;
                }

                // Names are compared with the last one sent, so callbacks fire only when the shown
                // name changes. The first successful fetch after each start always fires, since any
                // name differs from the empty value that start begins with.
                if (!djNameToShow.equals(lastDjName)) {
                    lastDjName = djNameToShow;

                    // Prepare image URL
                    final String imageUrl = "https://www.stationhost.example/app/img/" + djNameToShow.toLowerCase(Locale.ROOT).replace(" ", "-") + ".jpg";
                    final String finalName = djNameToShow;

                    // Switch to main thread for UI callbacks
                    handler.post(() -> {
                        nameCallback.onDjName(finalName);
                        imageCallback.onDjImage(imageUrl);
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
