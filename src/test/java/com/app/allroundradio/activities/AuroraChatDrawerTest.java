/*
 * Checks the items of the chat screen's navigation drawer, plus its emoji and back controls, under
 * Robolectric. select opens a fresh chat activity, fires one menu item and runs the main looper so
 * posted work finishes. startedBy also checks that the screen is closing and returns the intent it
 * launched. Items that leave the chat are expected to finish it, while clear chat is expected to
 * leave it open.
 */
package com.app.allroundradio.activities;

import static com.app.allroundradio.activities.AuroraChatActivityTest.messages;
import static com.app.allroundradio.activities.AuroraChatActivityTest.open;
import static com.app.allroundradio.activities.AuroraChatActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Insets;
import android.os.Looper;
import android.view.WindowInsets;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.app.allroundradio.R;
import com.app.allroundradio.database.prefs.SharedPref;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AuroraChatDrawerTest {

    private static AuroraChatActivity select(int itemId) throws Exception {
        AuroraChatActivity activity = open();
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        // Fails unless the menu reports the item as performed.
        assertTrue(drawer.getMenu().performIdentifierAction(itemId, 0));
        // Runs work the item's handler posted, such as dialogs or fragment transactions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent startedBy(int itemId) throws Exception {
        AuroraChatActivity activity = select(itemId);
        assertTrue(activity.isFinishing());
        // Takes the next intent the activity started, which each test then inspects.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void recentAndSocialCloseTheScreen() throws Exception {
        assertTrue(select(R.id.drawer_recent).isFinishing());
        AuroraChatActivity activity = select(R.id.drawer_social);
        assertTrue(activity.isFinishing());
        // Social closes the chat and leaves open_social_next_resume set in app_flags for the
        // screen that resumes next.
        assertTrue(activity.getSharedPreferences("app_flags", Context.MODE_PRIVATE)
                .getBoolean("open_social_next_resume", false));
    }

    @Test
    public void rateMoreAppsAndShareStartTheirIntentAndClose() throws Exception {
        String store = "play.google.com/store/apps/details?id=com.app.allroundradio";
        Intent rate = startedBy(R.id.drawer_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the store page for the app's package over plain http, while share ends with
        // the same page over https.
        assertEquals("http://" + store, rate.getDataString());
        Intent more = startedBy(R.id.drawer_more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // More apps opens whatever link SharedPref returns, so the test reads the same setting.
        assertEquals(new SharedPref(open()).getMoreAppsUrl(), more.getDataString());
        Intent share = startedBy(R.id.drawer_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the share_content string, with the store link at its end.
        assertTrue(text.startsWith(open().getString(R.string.share_content)));
        assertTrue(text.endsWith("https://" + store));
    }

    @Test
    public void clearChatEmptiesTheListAndTheStoredHistory() throws Exception {
        AuroraChatActivity activity = select(R.id.drawer_clear_chat);
        // Clearing removes even the welcome message, leaves [] as the current session's stored
        // history, and hides the clear item.
        assertEquals(0, messages(activity).size());
        assertEquals("[]", prefs().getString("chatHistory_" + prefs().getString("sessionId", null), null));
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        assertFalse(drawer.getMenu().findItem(R.id.drawer_clear_chat).isVisible());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void privacyPolicyShowsTheWebViewDialog() throws Exception {
        AuroraChatActivity activity = select(R.id.drawer_privacy);
        // The dialog is found by its fragment tag. Its view exists because select ran the looper.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("privacy_dialog");
        TextView title = dialog.requireView().findViewById(R.id.dialog_title);
        assertEquals(activity.getString(R.string.drawer_privacy_policy), title.getText().toString());
        WebView webView = dialog.requireView().findViewById(R.id.webView);
        // Robolectric's WebView shadow records the loaded URL, which must be the privacy link from
        // settings.
        assertEquals(new SharedPref(activity).getPrivacyPolicyUrl(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aboutArrowOpensTheAboutPageWhichUpAndBackClose() throws Exception {
        // The arrow item starts ActivityAbout, and the test then builds that page from the same
        // intent.
        Intent intent = shadowOf(select(R.id.drawer_about_arr)).getNextStartedActivity();
        assertEquals(ActivityAbout.class.getName(), intent.getComponent().getClassName());
        ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class, intent).setup().get();
        assertEquals(about.getString(R.string.about_title), about.getSupportActionBar().getTitle());
        TextView version = about.findViewById(R.id.txt_app_version);
        assertEquals(about.getString(R.string.sub_about_app_version) + " 1.0.2", version.getText().toString());
        // Both the toolbar's up arrow (android.R.id.home) and the back dispatcher close the about
        // page.
        assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
        ActivityAbout again = Robolectric.buildActivity(ActivityAbout.class, intent).setup().get();
        again.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionDialogThatOkCloses() throws Exception {
        AuroraChatActivity activity = select(R.id.drawer_about);
        // The plain about item shows an AlertDialog with the same version line instead of starting
        // a new page.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView version = dialog.findViewById(R.id.txt_app_version);
        assertEquals(activity.getString(R.string.sub_about_app_version) + " 1.0.2", version.getText().toString());
        // The looper is idled after OK so any posted dismissal has run before the check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emojiButtonOpensAndClosesTheEmojiKeyboard() throws Exception {
        AuroraChatActivity activity = open();
        activity.findViewById(R.id.emojiBtn).performClick();
        // The emoji keyboard takes the soft keyboard's place once that has opened.
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, 0, 0, 800)).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The latest popup shown in the app is taken to be the emoji keyboard, and a second press
        // must hide it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        activity.findViewById(R.id.emojiBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        AuroraChatActivity activity = open();
        // Back from the chat finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
