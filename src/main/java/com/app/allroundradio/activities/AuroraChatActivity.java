/*
 * Runs a chat screen. Text the user types is posted as JSON, together with a stored session id, to
 * one server endpoint. Each reply is split into text bubbles, images with captions, or tagged
 * commands that send further hidden requests to the same endpoint. The messages list is shared by
 * the adapter, the persistence methods and the clear-chat menu check; each add notifies the
 * adapter, scrolls to the end and saves the whole list under a key that ends in the session id.
 * Network work runs off the main thread, and every list change is posted back with runOnUiThread.
 * onCreate must find the views before initSession runs, because initSession loads the history and
 * puts a new adapter on the RecyclerView.
 */
package com.app.allroundradio.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.allroundradio.BuildConfig;
import com.app.allroundradio.R;
import com.app.allroundradio.database.prefs.SharedPref;
import com.app.allroundradio.fragments.FragmentWebView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the screen and also as the drawer's item listener. Because loadChatHistoryForSession
 * replaces the messages object, every method reads the messages and adapter fields fresh rather
 * than holding on to old references.
 */
public class AuroraChatActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Private SharedPreferences file that holds the session id, the last-open timestamp and the
     * per-session histories.
     */
    private static final String PREFS_NAME = "AuroraPrefs";
    private static final String KEY_SESSION_ID = "sessionId";
    /**
     * Base key only; the stored key is this plus "_" plus the session id, so session "42" is saved
     * under "chatHistory_42".
     */
    private static final String KEY_CHAT_HISTORY = "chatHistory";
    /**
     * Read once from the JVM system property "chat.server", with the literal as the fallback; it
     * prefixes every endpoint URL and any image src that starts with "/".
     */
    private static final String SERVER_BASE_URL = System.getProperty("chat.server", "https://www.chatstation.example");
    /**
     * Decimal string of a non-negative random long, set in initSession before any history is read
     * or written; it is sent with every request and also picks the history key.
     */
    private String sessionId;
    /**
     * Backs the adapter; loadChatHistoryForSession swaps in a new list and builds a new adapter
     * around it, so the two must always be replaced together.
     */
    private List<ChatMessage> messages;
    private ChatAdapter adapter;
    private EditText userInput;
    private RecyclerView chatRecyclerView;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private SharedPref sharedPref;
    /**
     * Sent as "originalMessage" in hidden requests.
     */
    private String lastVisibleUserMessage = null;

    /**
     * Static, so one client and its connection pool are shared by every instance of the activity.
     * Connect and write time out after 7 s and read after 20 s; it carries the hidden and email
     * requests, while typed messages go through HttpURLConnection in postJson.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(7, TimeUnit.SECONDS)
            .writeTimeout(7, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private View btnAuroraChat;
    /**
     * Checked first by the back handler through menuIsOpen; closeMenu clears it.
     */
    private boolean isMenuOpen = false;

    private boolean menuIsOpen() {
        return isMenuOpen;
    }

    private void closeMenu() {
        isMenuOpen = false;
    }

    /**
     * Same add, notify, scroll and save order as the text adds; the caption is null when the reply
     * had no text around the image. Unlike the text adds, it leaves the clear-chat menu item
     * alone.
     */
    private void addAuroraImage(String url, String caption) {
        ChatMessage msg = new ChatMessage(url, caption, ChatMessage.Sender.AURORA_IMAGE);
        messages.add(msg);
        // Must come after the add, so the inserted index equals the new last index and matches the
        // list size the adapter sees.
        adapter.notifyItemInserted(messages.size() - 1);
        chatRecyclerView.scrollToPosition(messages.size() - 1);
        saveChatHistory();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views and the adapter are set up first, then initSession loads the
        // session and its history, then the listeners that add messages are attached.
        super.onCreate(savedInstanceState);

        // Sets a process-wide default CookieManager that accepts every cookie; HttpURLConnection
        // consults the default CookieHandler, so cookies the server sets on a typed message are
        // sent back on later ones.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);

        setContentView(R.layout.activity_aurora_chat);

        Toolbar toolbar = findViewById(R.id.chat_toolbar);
        setSupportActionBar(toolbar);

        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Back priority: the menu flag first, then the fragment back stack, and otherwise the
        // default behaviour.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (menuIsOpen()) {
                    closeMenu();
                    btnAuroraChat.setVisibility(View.VISIBLE);

                } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                    btnAuroraChat.setVisibility(View.VISIBLE);

                } else {
                    // Disabling this callback before re-dispatching keeps it from catching its own
                    // event again, so the dispatcher falls through to the default back action.
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });

        // Empty title so the toolbar shows only the drawer icon and its actions.
        getSupportActionBar().setTitle("");

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawerLayout,
                toolbar,
                R.string.drawer_open,
                R.string.drawer_close);
        // Registering the toggle as a drawer listener and then calling syncState keeps the
        // hamburger icon in step with the drawer's open or closed state.
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        sharedPref = new SharedPref(this);

        // The emoji provider has to be installed before the EmojiPopup below is built.
        EmojiManager.install(new GoogleEmojiProvider());

        chatRecyclerView = findViewById(R.id.chatRecyclerView);
        userInput = findViewById(R.id.userInput);

        ImageButton btnsend = findViewById(R.id.sendBtn);
        ImageButton btnemoji = findViewById(R.id.emojiBtn);

        // On a new instance the field is null, so the adapter starts on an empty list; initSession
        // then replaces both.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        adapter = new ChatAdapter(messages);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Anchors items to the bottom; loadChatHistoryForSession later swaps in a plain
        // LinearLayoutManager.
        layoutManager.setStackFromEnd(true);
        chatRecyclerView.setLayoutManager(layoutManager);

        chatRecyclerView.setAdapter(adapter);
        // Runs after onCreate has finished, when the adapter field already points at the loaded
        // history, so the count includes at least the welcome message.
        chatRecyclerView.post(() -> {
            chatRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        });

        // Needs chatRecyclerView and adapter to exist, since clearing and loading history both
        // touch them.
        initSession();

        updateClearChatMenuItem();

        View rootView = findViewById(R.id.rootLayout);

        // Pads the root by the system bar insets on every side, so content stays clear of the
        // status and navigation bars; the insets are returned unconsumed so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            v.setPadding(
                    insets.getInsets(WindowInsetsCompat.Type.systemBars()).left,
                    insets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                    insets.getInsets(WindowInsetsCompat.Type.systemBars()).right,
                    insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            );
            return insets;
        });

        // The popup hangs off the root view and types into userInput; the emoji button just
        // toggles it.
        EmojiPopup emojiPopup = EmojiPopup.Builder
                .fromRootView(rootView)
                .setOnEmojiClickListener((view, emoji) -> {

                })
                .build(userInput);

        btnemoji.setOnClickListener(view -> emojiPopup.toggle());

        // Input is trimmed and blank text is ignored. The user bubble is added and the field
        // cleared before the request starts, so the text shows at once whatever the network does.
        btnsend.setOnClickListener(view -> {
            String text = userInput.getText().toString().trim();
            if (!text.isEmpty()) {
                addUserMessage(text);
                userInput.setText("");
                sendMessageToServer(text);
            }

        });

        Log.d("AuroraChat", "onCreate called, instance=" + this);

        // STATUS BAR KLEUR
        int color = ContextCompat.getColor(this, R.color.chat_status_bar);
        // Status bar colour comes from the chat_status_bar colour resource.
        getWindow().setStatusBarColor(color);

    }

    // -------------------- Session --------------------

    private void initSession() {

        // At this point messages is still the empty list created in onCreate.
        updateClearChatMenuItem();

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        String storedSessionId = prefs.getString(KEY_SESSION_ID, null);
        boolean isNewSession = false;

        if (storedSessionId == null) {
            // ✅ Eerste keer of een nieuwe sessie
            storedSessionId = String.valueOf(new SecureRandom().nextLong() & Long.MAX_VALUE);
            // apply writes asynchronously; the in-memory prefs already return the new id at once.
            prefs.edit().putString(KEY_SESSION_ID, storedSessionId).apply();
            isNewSession = true;

            Log.d("AuroraChat", "Nieuwe sessionId aangemaakt: " + storedSessionId);
        } else {
            Log.d("AuroraChat", "Bestaande sessionId geladen: " + storedSessionId);
        }

        // ✅ Gebruik de nieuwe of bestaande sessionId
        sessionId = storedSessionId;

        // Laatste sessie-timestamp ophalen
        long lastDate = prefs.getLong("last_session_timestamp", 0);
        long now = System.currentTimeMillis();

        // Als de vorige sessie ouder is dan 7 dagen, wis de chat
        long oneWeekMs = 7L * 24 * 60 * 60 * 1000;
        // 7 days is 604,800,000 ms. A new session skips this check. For an existing one, opening 8
        // days after the last open gives 691,200,000 ms, which clears the history. The timestamp
        // is rewritten on every open, so the week counts from the last visit, not from creation.
        if (!isNewSession && (now - lastDate) > oneWeekMs) {
            // Clears the current list, removes the stored key, then saves an empty list, so the
            // load below finds "[]" and shows the welcome message.
            clearChatHistory();
            Log.d("AuroraChat", "Session verlopen → chatgeschiedenis gewist");
        }

        // Werk timestamp bij
        prefs.edit().putLong("last_session_timestamp", now).apply();

        // Replaces both messages and adapter and binds them to the RecyclerView.
        loadChatHistoryForSession();

    }

    // -------------------- Users Message --------------------

    private void addUserMessage(String message) {
        // Each user message is persisted right away, and the clear-chat item becomes visible.
        messages.add(new ChatMessage(message, ChatMessage.Sender.USER));
        adapter.notifyItemInserted(messages.size() - 1);
        chatRecyclerView.scrollToPosition(messages.size() - 1);
        saveChatHistory();

        updateClearChatMenuItem();
    }

    // -------------------- Aurora Message --------------------
    private void addAuroraMessage(String message) {

        Log.e("AuroraChat", "[UI RENDER] " + message);

            // Same sequence as addUserMessage but tagged as a server message; it is the single
            // path for text bubbles, including the error texts.
            messages.add(new ChatMessage(message, ChatMessage.Sender.AURORA));
            adapter.notifyItemInserted(messages.size() - 1);
            chatRecyclerView.scrollToPosition(messages.size() - 1);
            saveChatHistory();
            updateClearChatMenuItem();
    }

    // -------------------- Server Communication --------------------

    private void sendMessageToServer(String message) {

        // Null or blank text sends nothing.
        if (message == null || message.trim().isEmpty()) {
            return;
        }

        // Each send creates a new single-thread executor, shut down once its one task ends. The
        // network call has to run off the main thread, while processReply and all list changes go
        // back through runOnUiThread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {

            try {
                // Blocks this worker thread until the whole response body has been read.
                String raw = postJson(message);
                runOnUiThread(() -> processReply(raw));

            } catch (IOException | JSONException e) {

                // Any network failure, including an HTTP error status when getInputStream is read,
                // or a JSON build error ends here and shows the msg_not_send string as a server
                // bubble.
                e.printStackTrace();

                Log.d("AuroraChat", "Not send to server: " + getString(R.string.msg_not_send));

                runOnUiThread(() -> {
                    addAuroraMessage(getString(R.string.msg_not_send));
                });
            }
        });
        // shutdown still lets the queued task run to the end; it only stops the executor from
        // taking new tasks so its thread can end afterwards.
        executor.shutdown();
    }

    /**
     * Sends {"message": ..., "sessionId": ...} to the classifier endpoint and returns the body.
     * The reader drops line breaks while joining lines, so a reply of "a\nb" comes back as "ab".
     */
    private String postJson(String message) throws IOException, JSONException {
        URL url = new URL(SERVER_BASE_URL + "/aurora/php/intent_classifier.php");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        conn.setDoOutput(true);

        JSONObject body = new JSONObject();
        body.put("message", message);
        body.put("sessionId", sessionId);

        // Closing the writer finishes the request body before the response is read.
        try (BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8))) {
            writer.write(body.toString());
        }

        StringBuilder response = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
        }

        return response.toString();
    }

    /**
     * Order of handling: unwrap a {"reply": ...} object, strip backtick runs, then the first
     * matching rule wins: ::T-VISIBLE::, then the earliest system tag, and otherwise parse <img>
     * elements and show any leftover text.
     */
    private void processReply(String raw) {
        Log.d("AuroraChat", "RAW reply 1: " + raw);
        // Null or blank replies are dropped with no bubble.
        if (raw == null || raw.trim().isEmpty()) return;
        Log.d("AuroraChat", "RAW reply 2: " + raw);

        String reply = raw.trim();

// -------------------------------------------------
// Als de reply een JSON-wrapper is zoals:
// { "reply": "...", "systemCommands": [] }
// dan eruit pakken
// -------------------------------------------------
        try {
            // Only objects with a "reply" field are unwrapped; any other JSON, or text that does
            // not parse, goes on unchanged as the reply text.
            JSONObject wrapper = new JSONObject(reply);
            if (wrapper.has("reply")) {
                reply = wrapper.getString("reply").trim();
                Log.d("AuroraChat", "Extracted reply from JSON wrapper: " + reply);
            }
        } catch (JSONException ex) {
// Geen JSON → gewoon doorgaan met tekst
        }


        // Removes every run of backticks anywhere, so "```hi```" becomes "hi".
        reply = reply.replaceAll("(?s)```+", "").trim();


        // 1. ::T-VISIBLE:: altijd als eerste behandelen
        if (reply.contains("::T-VISIBLE::")) {
            int idx = reply.indexOf("::T-VISIBLE::");
            String visibleText = reply.substring(idx + "::T-VISIBLE::".length()).trim();
            Log.d("AuroraChat", "::T_VISIBLE:: reply: " + raw);
            addAuroraMessage(visibleText);
            return;
        }

        // 2. Systeemcommando's
        String[] systemTags = {"::INFO::", "::DJ-INFO::", "::REQ::", "::EMAIL::", "::D-TEXT::"};
        Log.d("AuroraChat", "Checking for system tags, reply raw (visible chars): [" + reply + "]");
        Log.d("AuroraChat", "Reply bytes: " + Arrays.toString(reply.getBytes(StandardCharsets.UTF_8)));
        // Zoek het eerstvolgende systeemcommando op basis van index
        int earliestIndex = -1;
        String foundTag = null;

        // Picks the tag that appears first in the text, not the first in the array. In "hi ::REQ::
        // a ::INFO:: b", ::REQ:: at index 3 wins and its payload is "a ::INFO:: b", later tag
        // included.
        for (String tag : systemTags) {
            int idx = reply.indexOf(tag);
            if (idx != -1 && (earliestIndex == -1 || idx < earliestIndex)) {
                earliestIndex = idx;
                foundTag = tag;
            }
        }

        // Text before the tag is shown as a bubble; everything after the tag becomes the payload,
        // and the return skips image parsing.
        if (earliestIndex != -1) {
            // Eerst tekst ervoor tonen
            String preText = reply.substring(0, earliestIndex).trim();
            if (!preText.isEmpty()) {
                Log.d("AuroraChat", "Before tag: " + raw);
                addAuroraMessage(preText);
            }

            // Payload verwerken
            String payload = reply.substring(earliestIndex + foundTag.length()).trim();
            Log.d("AuroraChat", "System tag detected: " + foundTag + ", payload: " + payload);

            // ::D-TEXT:: is routed here because handleSystemCommand has no case for it.
            if ("::D-TEXT::".equals(foundTag)) {
                Log.d("AuroraChat", "[DEBUG] ::D-TEXT:: detected, payload: " + payload);
                handleDText(payload, sessionId, true);
            } else {
                handleSystemCommand(foundTag, payload);
                Log.d("AuroraChat", "[SYSTEM COMMAND] tag: " + foundTag + ", payload: " + payload);
            }
            return;
        }

        // Tekst na een afbeelding loopt tot de volgende <img> of het einde, zonder die <img> op te eten
        Pattern pattern = Pattern.compile(
                "<img[^>]+src\\s*=\\s*\"([^\"]+)\"[^>]*>(.*?)(?=$|<img)",
                Pattern.DOTALL | Pattern.CASE_INSENSITIVE
        );

        Matcher matcher = pattern.matcher(reply);
        int lastEnd = 0;

        // Because each caption runs up to the next <img>, pre can be non-empty only for the first
        // image. Example: "Intro<img src=\"/a.jpg\">Cap A<img src=\"b.jpg\">Cap B" gives
        // base+"/a.jpg" with caption "Intro\nCap A", then "b.jpg" with "Cap B".
        while (matcher.find()) {
            // 1. Tekst voor het image-element
            String pre = reply.substring(lastEnd, matcher.start())
                    .replaceAll("<br\\s*/?>", "\n")
                    .trim();

            // 2. Image URL
            String imgUrl = matcher.group(1).trim();
            // Only root-relative paths are prefixed with the base URL; any other src is used
            // exactly as written.
            if (imgUrl.startsWith("/")) {
                imgUrl = SERVER_BASE_URL + imgUrl;
            }

            // 3. Tekst direct na <img> ... (vaak beschrijving)
            String post = matcher.group(2)
                    .replaceAll("<[^>]+>", "")
                    .trim();

            // Combineer alle tekst
            String textForThisImage = pre;

            if (!post.isEmpty()) {
                if (!textForThisImage.isEmpty()) textForThisImage += "\n";
                textForThisImage += post;
            }

            // null rather than "" marks an image with no caption.
            if (textForThisImage.isEmpty()) {
                textForThisImage = null;
            }

            // 4. Voeg afbeelding toe
            addAuroraImage(imgUrl, textForThisImage);

            // Houd bij waar we gebleven zijn
            lastEnd = matcher.end(2);
        }

        // 5. Nog overgebleven tekst (na laatste <img>)
        String leftover = reply.substring(lastEnd)
                .replaceAll("<br\\s*/?>", "\n")
                .trim();

        if (!leftover.isEmpty()) {
            Log.d("AuroraChat", "Displaying remaining text: " + leftover);
            addAuroraMessage(leftover);
        }
    }

    // -------------------- Handle Commands --------------------
    private void handleDText(String payload, String sessionId, boolean isBackendReply) {

        Log.d("AuroraChat", "Processing D-TEXT payload robustly");

        try {
            JSONObject json;

            if (payload.startsWith("{") && payload.endsWith("}")) {
                json = new JSONObject(payload);
            } else {
                int start = payload.indexOf("{");
                int end = payload.lastIndexOf("}");
                // With no braces, or a "}" only before the first "{", the payload is only logged.
                if (start == -1 || end == -1 || end <= start) {
                    Log.e("AuroraChat", "Malformed D-TEXT payload: " + payload);
                    return;
                }
                json = new JSONObject(payload.substring(start, end + 1));
            }

            // The null fallback makes a missing key and an empty value both stop here.
            String tText = json.optString("::T-TEXT::", null);
            if (tText == null || tText.isEmpty()) {
                Log.w("AuroraChat", "D-TEXT payload has no ::T-TEXT:: content");
                return;
            }

            Log.d("AuroraChat", "Extracted ::T-TEXT::: " + tText);

            // Build final payload including sessionId
            JSONObject finalPayload = new JSONObject();
            finalPayload.put("::T-TEXT::", tText);
            finalPayload.put("sessionId", sessionId);

            Log.d("AuroraChat", "FINAL PAYLOAD JSON: " + finalPayload.toString());

            handleSystemCommand("::T-TEXT::", finalPayload.toString());

        } catch (JSONException e) {
            Log.e("AuroraChat", "Failed to process D-TEXT payload", e);
        }
    }

    /**
     * Thin alias for addAuroraMessage.
     */
    private void appendAuroraText(String text) {
        addAuroraMessage(text);
    }

    /**
     * Every tag except ::EMAIL:: ends up as a hidden message whose reply goes back through
     * processReply; ::EMAIL:: posts its payload as a nested JSON object instead.
     */
    private void handleSystemCommand(String tag, String payload) {
        switch (tag) {

            case "::DJ-INFO::":
                handleDjInfo(payload);
                break;

            case "::INFO::":
                sendHiddenMessageToBackend(payload);
                break;

            case "::EMAIL::":
                handleEmail(payload, sessionId, null);
                break;

            case "::REQ::":
                sendHiddenMessageToBackend(payload);
                break;

            case "::T-TEXT::":
                Log.d("AuroraChat", "Forwarding ::T-TEXT:: via sendHiddenMessageToBackend");
                sendHiddenMessageToBackend(payload);
                break;

            default:
                Log.w("AuroraChat", "Unhandled system command: " + tag);
                break;
        }
    }

    /**
     * The payload must be JSON object text, otherwise the catch shows an error bubble at once. It
     * posts {"emailRequest": {...}, "sessionId": ...}, and the reply goes back through
     * processReply, so tags inside it can start further requests.
     */
    private void handleEmail(String payload, String sessionId, String originalUserMessage) {
        Log.d("AuroraChat", "Processing EMAIL payload");

        try {
            JSONObject finalPayload = new JSONObject();
            JSONObject emailRequestObj = new JSONObject(payload);

            finalPayload.put("emailRequest", emailRequestObj);
            finalPayload.put("sessionId", sessionId);

            RequestBody body = RequestBody.create(
                    finalPayload.toString(),
                    MediaType.parse("application/json; charset=utf-8")
            );

            Request request = new Request.Builder()
                    .url(SERVER_BASE_URL+"/aurora/php/intent_classifier.php")
                    .post(body)
                    .build();

            // enqueue runs the callbacks on an OkHttp worker thread, which is why each UI change
            // is wrapped in runOnUiThread.
            httpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("AuroraChat", "Email request failed: " + e.getMessage(), e);
                    runOnUiThread(() -> addAuroraMessage("Sorry, kon je verzoek niet versturen."));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseText = "";
                    if (response.body() != null) {
                        // The body is read whatever the HTTP status, and it can be read only once.
                        responseText = response.body().string().trim();
                    }

                    Log.d("AuroraChat", "Direct D-TEXT response: " + responseText);

                    String finalResponse = responseText;
                    runOnUiThread(() -> {
                        if (!finalResponse.isEmpty()) {
                            // An empty body or the exact text "::SKIPPED::" adds no bubble.
                            if (finalResponse.equals("::SKIPPED::")) {
                                Log.d("AuroraChat", "Skipping ::SKIPPED:: placeholder");
                                return;
                            }
                            Log.d("AuroraChat", "onResponse: forwarding to processReply");

                            // ⚡ Direct bestemming naar processReply
                            processReply(finalResponse);
                        }
                    });
                }
            });

        } catch (JSONException e) {
            Log.e("AuroraChat", "Failed to prepare EMAIL payload", e);
            // Called from processReply on the UI thread, so the bubble can be added directly.
            addAuroraMessage("Sorry, kon je verzoek niet verwerken.");
        }
    }

    /**
     * Only logs, then forwards the payload unchanged as a hidden message.
     */
    private void handleDjInfo(String payload) {
        Log.d("AuroraChat", "Handling DJ-INFO payload: " + payload);

        // Stuur DJ-INFO ook meteen als hidden message naar de backend
        sendHiddenMessageToBackend(payload);

    }

    /**
     * Hidden because the payload is never shown as a bubble; only the server's reply appears. The
     * body is {"message", "originalMessage", "sessionId"}, and since org.json put with a null
     * value removes the key, originalMessage is sent only when it is non-null.
     */
    private void sendHiddenMessageToBackend(String payload) {

        Log.e("AuroraChat", "[SEND HIDDEN] payload = " + payload);

        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("message", payload);
            jsonData.put("originalMessage", lastVisibleUserMessage);
            jsonData.put("sessionId", sessionId);
            Log.d("AuroraChat", "Prepared payload for backend: " + jsonData.toString());
        } catch (JSONException e) {
            Log.e("AuroraChat", "Failed to build JSON payload", e);

            runOnUiThread(() -> {
                addAuroraMessage(getString(R.string.msg_not_send_request));
            });

            return;
        }

        RequestBody body = RequestBody.create(
                jsonData.toString(),
                MediaType.parse("application/json; charset=utf-8")
        );

        Request request = new Request.Builder()
                .url(SERVER_BASE_URL + "/aurora/php/intent_classifier.php")
                .post(body)
                .build();

        Log.d("AuroraChat", "Sending hidden message to backend...");

        // Asynchronous; the callbacks run off the main thread.
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Covers transport failures only; error status codes come to onResponse.
                Log.e("AuroraChat", "Hidden message failed: " + e.getMessage(), e);

                runOnUiThread(() -> {
                    addAuroraMessage(getString(R.string.msg_not_send_request));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String raw = "";
                try {
                    if (response.body() != null) {
                        // A body read failure leaves raw empty, so a successful call then hands an
                        // empty string to processReply, which ignores it.
                        raw = response.body().string().trim();
                    }
                } catch (Exception ex) {
                    Log.e("AuroraChat", "Error reading response body", ex);
                }

                // A non-2xx status is only logged; no bubble is shown.
                if (!response.isSuccessful()) {
                    Log.e("AuroraChat", "Hidden message bad response: " + raw);
                    return;
                }

                String finalRaw = raw;

                runOnUiThread(() -> {
                    try {
                        String reply = finalRaw;

                        // Check of de server een JSON-wrapper terugstuurt
                        if (reply.startsWith("{")) {

                            JSONObject json = new JSONObject(reply);
                            if (json.has("reply")) {
                                reply = json.getString("reply").trim();
                                Log.d("AuroraChat", "Extracted 'reply' from JSON wrapper: " + reply);
                            }
                        }

                        Log.d("AuroraChat", "Processing raw reply: " + reply);

                        // Doorsturen naar dezelfde flow als normale berichten
                        processReply(reply);

                    } catch (JSONException e) {
                        Log.e("AuroraChat", "Hidden response JSON parse error", e);
                    }

                });
            }

        });

    }

    // -------------------- Persistence --------------------
    private void saveChatHistory() {
        // Serialises the whole list with Gson on every add, so the cost grows with the history;
        // apply writes in the background.
        if (messages == null) return;
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(messages);

        editor.putString(KEY_CHAT_HISTORY + "_" + sessionId, json);
        editor.apply();
    }

    private void loadChatHistoryForSession() {

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // A missing key and a blank string both fall into the welcome branch below.
        String json = prefs.getString(KEY_CHAT_HISTORY + "_" + sessionId, null);

        Gson gson = new Gson();
        // TypeToken keeps the generic element type, which Gson needs to rebuild ChatMessage
        // objects instead of plain maps.
        Type listType = new TypeToken<List<ChatMessage>>() {
        }.getType();

        if (json != null && !json.trim().isEmpty()) {

            // A stored "[]" deserialises to an empty list, which the next check turns into the
            // single welcome message.
            messages = gson.fromJson(json, listType);

            // ⚡ Als gson null of een lege lijst geeft,
            // maak dan een nieuwe lijst met het welkomstbericht
            if (messages == null || messages.isEmpty()) {
                messages = new ArrayList<>();
                messages.add(new ChatMessage(getString(R.string.Aurora_welcome), ChatMessage.Sender.AURORA));
            }

        } else {
            messages = new ArrayList<>();
            messages.add(new ChatMessage(getString(R.string.Aurora_welcome), ChatMessage.Sender.AURORA));
        }

        // A new adapter is required because messages now points at a different list than the old
        // adapter holds.
        adapter = new ChatAdapter(messages);
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatRecyclerView.setAdapter(adapter);
        chatRecyclerView.scrollToPosition(messages.size() - 1);

    }

    // -------------------- Drawer Handling --------------------

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Items that lead elsewhere call finish(), returning to the screen below; returning false
        // for any other id leaves the menu selection unchanged.
        if (item.getItemId() == R.id.drawer_recent) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.drawer_social) {
            // Stores the flag in the "app_flags" prefs before closing this screen.
            getSharedPreferences("app_flags", MODE_PRIVATE)
                    .edit()
                    .putBoolean("open_social_next_resume", true)
                    .apply();

            finish();
            return true;
        } else if (item.getItemId() == R.id.drawer_clear_chat) {

            // The drawer is closed by hand because this item stays on this screen.
            clearChatHistory();

            // Drawer sluiten
            drawerLayout.closeDrawer(GravityCompat.START);

            return true;
        } else if (item.getItemId() == R.id.drawer_rate) {
            // Opens the app's store listing, then closes the chat.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.app.allroundradio")));
            finish();
            return true;
        } else if (item.getItemId() == R.id.drawer_more) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPref.getMoreAppsUrl())));
            finish();
            return true;
        } else if (item.getItemId() == R.id.drawer_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content) + "\n" + "https://play.google.com/store/apps/details?id=com.app.allroundradio");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
            finish();
            return true;
        } else if (item.getItemId() == R.id.drawer_privacy) {
            // The privacy page is shown as a dialog fragment whose title and URL arrive through
            // its arguments Bundle.
            FragmentWebView newFragment = new FragmentWebView();
            String title = getString(R.string.drawer_privacy_policy);
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("url", sharedPref.getPrivacyPolicyUrl()); // set URL to webview
            newFragment.setArguments(args);
            newFragment.show(getSupportFragmentManager(), "privacy_dialog");
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        } else if (item.getItemId() == R.id.drawer_about_arr) {
            // The about screen is opened on top while the chat stays alive underneath.
            Intent i = new Intent(this, ActivityAbout.class);
            startActivity(i);
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        } else if (item.getItemId() == R.id.drawer_about) {
            aboutDialog();
            return true;
        }
        return false;
    }

    // hide keyboard activity
    public void hideKeyboard() {
        // Sets the window to keep the keyboard hidden, then hides it through the focused view's
        // window token; with no focused view only the mode changes, and exceptions are only
        // printed.
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null)
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * popBackStack is asynchronous, so the count does not drop during the loop; one pop is queued
     * per entry before the replace, and the new fragment is not added to the back stack.
     */
    private void loadFrag(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(android.R.id.content, fragment);
        ft.commit();
    }

    /**
     * The version comes from BuildConfig.VERSION_NAME; the dialog is not cancelable, so only OK
     * closes it.
     */
    public void aboutDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.custom_dialog_about, null);
        TextView txt_app_version = view.findViewById(R.id.txt_app_version);
        txt_app_version.setText(getString(R.string.sub_about_app_version) + " " + BuildConfig.VERSION_NAME);

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
        dialogBuilder.setView(view);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(R.string.option_ok, (dialog, which) -> {
            dialog.dismiss();
        });
        dialogBuilder.show();
    }

    /**
     * The container is made visible first, then the fragment is added to the back stack, so the
     * back handler's second branch pops it.
     */
    private void openChatFragment(Fragment fragment) {
        FrameLayout container = findViewById(R.id.chat_fragment_container);
        container.setVisibility(View.VISIBLE);

        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.chat_fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Clears the same list object the adapter holds, so notifyDataSetChanged is enough. Removing
     * the key and then saving leaves the key holding "[]", which the next load turns into the
     * welcome message.
     */
    private void clearChatHistory() {
        // 1) UI-lijst leegmaken
        messages.clear();

        // 2) Adapter updaten
        adapter.notifyDataSetChanged();

        // 3) Chatgeschiedenis van deze sessionId uit SharedPreferences verwijderen
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        prefs.edit().remove(KEY_CHAT_HISTORY + "_" + sessionId).apply();

        saveChatHistory();

        updateClearChatMenuItem();

        Log.d("AuroraChat", "Chatgeschiedenis volledig gewist (UI + persistentie)");
    }

    /**
     * Safe to call before the drawer is set up. The item is hidden whenever the list is empty, for
     * example right after clearChatHistory, and is shown again by the next add.
     */
    private void updateClearChatMenuItem() {
        if (navigationView == null) return;

        MenuItem clearChatItem = navigationView.getMenu().findItem(R.id.drawer_clear_chat);
        if (clearChatItem != null) {
            boolean hasMessages = messages.size() > 0;
            clearChatItem.setVisible(hasMessages);
        }
    }
}
