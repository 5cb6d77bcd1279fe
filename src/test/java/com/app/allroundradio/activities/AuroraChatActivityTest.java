package com.app.allroundradio.activities;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.app.allroundradio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuroraChatActivityTest {

    static List<ChatMessage> messages(AuroraChatActivity activity) {
        RecyclerView list = activity.findViewById(R.id.chatRecyclerView);
        return ((ChatAdapter) list.getAdapter()).messages;
    }

    @Test
    public void opensWithWelcomeMessage() {
        AuroraChatActivity activity = Robolectric.buildActivity(AuroraChatActivity.class).setup().get();
        List<ChatMessage> shown = messages(activity);
        assertEquals(1, shown.size());
        assertEquals(activity.getString(R.string.Aurora_welcome), shown.get(0).text);
        assertEquals(ChatMessage.Sender.AURORA, shown.get(0).sender);
    }
}
