/*
 * Robolectric tests of the home screen, built from channels stored through the test TvProvider.
 * One test checks the rows, the cards and the screen each card starts. The other checks that a
 * home destroyed before a refresh broadcast keeps its old content. The search tests reuse card to
 * find a card by its title.
 */
package mobi.allalix.channels.ui.home;

import static mobi.allalix.channels.Screens.findAll;
import static mobi.allalix.channels.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Arrays;

import b.j.g.ea;

import host.TvProvider;

import mobi.allalix.channels.ui.search.SearchActivity;
import mobi.allalix.channels.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Returns the first match in findAll's order, so a duplicate title gives the earlier card. A
     * missing title fails the test and the message lists every text on the screen, to show what
     * was found instead.
     */
    public static ea card(View screen, String title) {
        for (ea card : findAll(screen, ea.class)) {
            if (title.contentEquals(card.getTitleText())) {
                return card;
            }
        }
        throw new AssertionError("No card " + title + " in " + texts(screen));
    }

    @Test
    public void showsAPlatformRowWithItsChannelsAndStartsEachCardsScreen() throws Exception {
        TvProvider.install();
        long channelId = TvProvider.storeChannel("dailymotion", "x1", "Cooking", true);
        // Stored as not browsable, so it is expected to be missing from the list asserted below.
        TvProvider.storeChannel("dailymotion", "x2", "Hidden", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling the main looper lets posted work finish before texts reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = home.getWindow().getDecorView();

        // Cooking is expected under Dailymotion, after that row's Add Channel card, and Hidden
        // appears nowhere.
        assertEquals(Arrays.asList("Channels", "Youtube", "Add Channel", "Dailymotion", "Add Channel", "Cooking",
                "Twitch", "Add Channel", "Settings"), texts(screen));
        assertNotNull(((BitmapDrawable) card(screen, "Cooking").getMainImageView().getDrawable()).getBitmap());

        // Cards in findAll order are Add Channel (Youtube), Add Channel (Dailymotion), Cooking,
        // Add Channel (Twitch) and Settings, so index 3 is Twitch's Add card and should start a
        // search for twitch_games.
        findAll(screen, ea.class).get(3).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("twitch_games", search.getStringExtra("HomeFragment.SERVICE_EXTRA"));

        // A stored channel's card is expected to open the delete dialog, carrying the id returned
        // by storeChannel and the title.
        card(screen, "Cooking").performClick();
        Intent delete = shadowOf(home).getNextStartedActivity();
        assertEquals(DeleteDialogActivity.class.getName(), delete.getComponent().getClassName());
        assertEquals(channelId, delete.getLongExtra("HomeFragment.CHANNEL_ID_EXTRA", -1));
        assertEquals("Cooking", delete.getStringExtra("HomeFragment.TITLE_EXTRA"));

        card(screen, "Settings").performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClosedHomeIsNotRebuiltOnARefresh() throws Exception {
        TvProvider.install();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // The view is taken before destroy so the check reads the closed screen and not a rebuilt
        // one.
        View closed = controller.get().getWindow().getDecorView();
        controller.pause().stop().destroy();
        TvProvider.storeChannel("twitch_games", "1", "Chess", true);
        // The refresh is sent only after destroy, so finding Chess in the old view would mean a
        // destroyed home still rebuilt itself.
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcast(new Intent("HomeFragment.ACTION")
                .putExtra("HomeFragment.ACTION", "HomeFragment.ACTION_REFRESH"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(closed).contains("Chess"));
    }
}
