/*
 * Drives DeleteDialogActivity the way a user reaches it. Before each test, one channel named Music
 * is stored with one program and an ignored-programs preference, HomeActivity is set up, and its
 * Music card is clicked. The dialog is then built from the intent home started. Delete must remove
 * the channel, its programs, its preference and its card. Cancel must only close the dialog.
 */
package mobi.allalix.channels.ui.home;

import static mobi.allalix.channels.Screens.texts;
import static mobi.allalix.channels.Screens.waitFor;
import static mobi.allalix.channels.Screens.withText;
import static mobi.allalix.channels.ui.home.HomeActivityTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.os.Looper;
import android.view.View;

import java.util.Collections;

import host.TvProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeleteDialogActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences channelPrefs =
            context.getSharedPreferences("mobi.allalix.channels.MyPrefsFile", Context.MODE_PRIVATE);
    private long channelId;
    private View home;
    private DeleteDialogActivity dialog;

    @Before
    public void openTheChannelFromHome() throws Exception {
        TvProvider.install();
        // The returned row id is what the preference key and program rows are tied to.
        channelId = TvProvider.storeChannel("youtube", "UC1", "Music", true);
        ContentValues program = new ContentValues();
        program.put("channel_id", channelId);
        program.put("title", "Song");
        context.getContentResolver().insert(TvContract.PreviewPrograms.CONTENT_URI, program);
        // The ignored-programs key is the prefix plus the channel id. commit writes it at once,
        // before home starts reading.
        channelPrefs.edit().putStringSet("mobi.allalix.channels.PREF_IGNORED_PROGRAMS" + channelId,
                Collections.singleton("v1")).commit();

        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home = homeActivity.getWindow().getDecorView();
        card(home, "Music").performClick();
        // The dialog is started from the exact intent the card click produced, so it receives
        // whatever extras home put there.
        dialog = Robolectric.buildActivity(DeleteDialogActivity.class, shadowOf(homeActivity).getNextStartedActivity())
                .setup().get();
        // Idling runs any main-thread work the dialog queued during setup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the rows the provider holds at uri. try-with-resources closes the cursor.
     */
    private int rows(android.net.Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void deleteRemovesTheChannelItsProgramsAndPreference() throws Exception {
        View step = dialog.getWindow().getDecorView();
        assertTrue(texts(step).contains("Music"));

        withText(step, "Delete").performClick();
        // The delete work reaches home through the main thread, so waitFor idles the looper until
        // home shows 8 texts.
        waitFor(() -> texts(home).size() == 8);

        assertFalse(texts(home).contains("Music"));
        assertEquals(0, rows(TvContract.Channels.CONTENT_URI));
        assertEquals(0, rows(TvContract.PreviewPrograms.CONTENT_URI));
        // The ignored-programs set stored for this channel must be gone along with the channel.
        assertFalse(channelPrefs.contains("mobi.allalix.channels.PREF_IGNORED_PROGRAMS" + channelId));
        assertEquals("Channel deleted...", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void cancelOnlyCloses() throws Exception {
        withText(dialog.getWindow().getDecorView(), "Cancel").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isFinishing());
        // After Cancel the channel row is still there, and home still shows its card.
        assertEquals(1, rows(TvContract.Channels.CONTENT_URI));
        assertTrue(texts(home).contains("Music"));
    }
}
