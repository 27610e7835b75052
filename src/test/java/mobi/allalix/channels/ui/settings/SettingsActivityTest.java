/*
 * Robolectric tests of the Youtube app setting. Each test opens settings, picks entries in its
 * dialog, and checks the row's summary, whether the finish option is enabled, and the value read
 * back through AppPreferences.
 */
package mobi.allalix.channels.ui.settings;

import static mobi.allalix.channels.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.store.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private View screen;

    @Before
    public void openSettings() {
        screen = Robolectric.buildActivity(SettingsActivity.class).setup().get().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choose(int entry) {
        ((View) withText(screen, "Youtube app").getParent()).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String summary() {
        // Child 1 is the summary, because the stub Preference lays out its row as the title text
        // followed by the summary text.
        return ((TextView) ((android.view.ViewGroup) withText(screen, "Youtube app").getParent()).getChildAt(1))
                .getText().toString();
    }

    private boolean finishEnabled() {
        return ((View) withText(screen, "Close Youtube when a video finishes").getParent()).isEnabled();
    }

    @Test
    public void showsTheVideoAppAndKeepsTheChoice() {
        assertEquals("Youtube", summary());
        assertTrue(finishEnabled());
        assertEquals("youtube", AppPreferences.instance.getYoutubeApps());

        // Entry 1 is expected to store smart_youtube_tv in place of the default youtube.
        choose(1);

        assertEquals("smart_youtube_tv", AppPreferences.instance.getYoutubeApps());
    }

    @Test
    public void smartYoutubeTvDisablesFinish() {
        choose(1);

        assertEquals("Smart Youtube TV", summary());
        assertFalse(finishEnabled());
    }

    @Test
    public void youtubeEnablesFinishAgain() {
        choose(1);
        // Returning to entry 0 after entry 1 checks that the enabled state is restored, not merely
        // left at its default.
        choose(0);

        assertEquals("Youtube", summary());
        assertTrue(finishEnabled());
        assertEquals("youtube", AppPreferences.instance.getYoutubeApps());
    }
}
