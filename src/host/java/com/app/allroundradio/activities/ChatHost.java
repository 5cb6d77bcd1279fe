package com.app.allroundradio.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.allroundradio.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

/**
 * The host of the start (start.sh), no test: Robolectric plays Android and runs AuroraChatActivity.
 * Each line of standard input is typed into the message field and sent with the send button; once
 * the replies have arrived, each new message of the chat's list is printed. End of input ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHost {

    /**
     * How long the message list must keep the same size before the replies count as complete. A
     * reply that takes longer is printed after the next input line instead.
     */
    private static final long QUIET_MS = 1500;

    public static void main(String[] args) {
        // JUnitCore runs host() as a test so that Robolectric's runner can set up Android. The
        // exit code is 0 only when host() ended without an exception.
        System.exit(new JUnitCore().run(ChatHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void host() throws Exception {
        AuroraChatActivity activity = Robolectric.buildActivity(AuroraChatActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.chatRecyclerView);
        // The adapter's own list, read directly, so new messages show up here without looking up
        // views again.
        List<ChatMessage> messages = ((ChatAdapter) list.getAdapter()).messages;
        // The welcome message or stored history is printed first. printed is the count of messages
        // already shown.
        int printed = print(messages, 0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            ((EditText) activity.findViewById(R.id.userInput)).setText(line);
            activity.findViewById(R.id.sendBtn).performClick();
            // The replies have arrived once the list has not changed for a while.
            int size = -1;
            long changed = System.currentTimeMillis();
            while (System.currentTimeMillis() - changed < QUIET_MS) {
                // Work posted to the main thread, such as delivering a reply, runs only when its
                // looper is idled.
                shadowOf(Looper.getMainLooper()).idle();
                if (messages.size() != size) {
                    size = messages.size();
                    changed = System.currentTimeMillis();
                }
                Thread.sleep(20);
            }
            printed = print(messages, printed);
        }
    }

    private static int print(List<ChatMessage> messages, int from) {
        // from must not exceed the list's size, or subList throws.
        for (ChatMessage message : messages.subList(from, messages.size())) {
            if (message.sender == ChatMessage.Sender.AURORA_IMAGE) {
                System.out.println(message.sender + ": image " + message.imageUrl + " caption " + message.caption);
            } else {
                System.out.println(message.sender + ": " + message.text);
            }
        }
        System.out.flush();
        return messages.size();
    }
}
