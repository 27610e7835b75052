/*
 * Robolectric tests of channel search. Before each test, local web services and the test
 * TvProvider start. Each test opens a search from one of the home's Add Channel cards, types a
 * query, and checks the results, the toasts, the stored channel rows and the update work.
 * searchFrom sets home and search, and pick and the assertions read them, so searchFrom must run
 * first in each test. The web services are closed after every test.
 */
package mobi.allalix.channels.ui.search;

import static mobi.allalix.channels.Screens.findAll;
import static mobi.allalix.channels.Screens.texts;
import static mobi.allalix.channels.Screens.waitFor;
import static mobi.allalix.channels.ui.home.HomeActivityTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.media.tv.TvContract;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import b.j.g.ea;

import host.StartApp;
import host.TvProvider;
import host.WebServices;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.List;

import mobi.allalix.channels.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * aFailedSearchShowsAnEmptyRow replaces this instance, and the After method closes whichever
     * one is current.
     */
    private WebServices web;
    private View home;
    private SearchActivity search;

    @Before
    public void startTheDevice() throws Exception {
        web = WebServices.start();
        TvProvider.install();
        StartApp.signPackage();
    }

    @After
    public void stopTheWeb() throws Exception {
        web.close();
    }

    /** Opens the search of the home row's Add card, types the query and lets the debounce pass. */
    private View searchFrom(int addCard, String query) {
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home = homeActivity.getWindow().getDecorView();
        // skip(addCard) picks by position among the Add Channel cards: with the home row order of
        // the home test, 0 is Youtube, 1 Dailymotion and 2 Twitch.
        findAll(home, ea.class).stream().filter(card -> "Add Channel".contentEquals(card.getTitleText()))
                .skip(addCard).findFirst().get().performClick();
        // The search is built from the intent the home click started, so it receives that row's
        // service extra.
        search = Robolectric.buildActivity(SearchActivity.class, shadowOf(homeActivity).getNextStartedActivity())
                .setup().get();
        // Draining the queue here means the later peek in pick sees only a request made by the
        // picked result.
        while (shadowOf(search).getNextStartedActivityForResult() != null) {
            // Robolectric also lists the start of this search among the requests for a result.
        }
        View screen = search.getWindow().getDecorView();
        findAll(screen, EditText.class).get(0).setText(query);
        // Moving the main looper's clock forward 500 ms, rather than only idling, lets delayed
        // work whose time has come run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return screen;
    }

    private void pick(View screen, String result) throws Exception {
        // pick returns once a request for a result is queued or any toast has shown, whichever the
        // pick produces.
        waitFor(() -> texts(screen).contains(result));
        card(screen, result).performClick();
        waitFor(() -> shadowOf(search).peekNextStartedActivityForResult() != null
                || ShadowToast.getTextOfLatestToast() != null);
    }

    /**
     * The tests read columns by index: 0 id, 1 display name, 2 provider id, 3 provider data as a
     * blob, 4 app link and 5 browsable.
     */
    private static Cursor channels() {
        return RuntimeEnvironment.getApplication().getContentResolver().query(TvContract.Channels.CONTENT_URI,
                new String[] {"_id", "display_name", "internal_provider_id", "internal_provider_data",
                    "app_link_intent_uri", "browsable"}, null, null, null);
    }

    @Test
    public void anApprovedResultBecomesAChannelOnHome() throws Exception {
        View screen = searchFrom(1, "chef");
        pick(screen, "Chef Anna");
        // Approving the browsable request should add the channel, so home is then awaited until it
        // shows it.
        TvProvider.answerBrowsableRequest(search, true);
        waitFor(() -> texts(home).contains("Chef Anna"));

        assertEquals("Channel added!", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(screen).contains("Added · 2 videos"));
        try (Cursor stored = channels()) {
            assertTrue(stored.moveToFirst());
            assertEquals("Chef Anna", stored.getString(1));
            assertEquals("x2chefanna", stored.getString(2));
            // The provider data blob is expected to hold the platform name as bytes.
            assertEquals("dailymotion", new String(stored.getBlob(3)));
            assertEquals("https://www.dailymotion.com/x2chefanna", stored.getString(4));
            assertNotNull(RuntimeEnvironment.getApplication().getContentResolver()
                    .openInputStream(TvContract.buildChannelLogoUri(stored.getLong(0))));
        }
        // The returned list is a copy, but its requests are shared objects with a volatile state,
        // so the wait below sees the run finish.
        List<WorkRequest> update = WorkManager.getInstance().getWorkInfosForUniqueWork("mobi.allalix.channels.update_channel_work");
        waitFor(() -> update.get(0).state == WorkRequest.State.SUCCEEDED);
    }

    @Test
    public void aRefusedResultIsNotShown() throws Exception {
        View screen = searchFrom(2, "block");
        pick(screen, "Block Builder");
        TvProvider.answerBrowsableRequest(search, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Channel not added...", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(home).contains("Block Builder"));
    }

    @Test
    public void anAddedResultIsNotAddedAgain() throws Exception {
        // Stored beforehand with the platform and id the result carries, so picking it should
        // store nothing new.
        TvProvider.storeChannel("dailymotion", "x2chefanna", "Chef Anna", true);
        View screen = searchFrom(1, "chef");
        pick(screen, "Chef Anna");

        assertTrue(texts(screen).contains("Added · 2 videos"));
        assertEquals("Channel is already added...", ShadowToast.getTextOfLatestToast());
        try (Cursor stored = channels()) {
            // Only the row stored before the search remains.
            assertEquals(1, stored.getCount());
        }
    }

    @Test
    public void shortQueriesSearchNothingAndYoutubeStaysBehindItsCertificateCheck() throws Exception {
        // A two-character query should leave only the typed text on screen, with no result row.
        View screen = searchFrom(2, "bl");
        assertEquals(List.of("bl"), texts(screen));

        // On the Youtube row the search is expected to show only its heading and no result cards.
        screen = searchFrom(0, "kitchen");
        waitFor(() -> texts(search.getWindow().getDecorView()).contains("Youtube Channels"));
        assertEquals(List.of("kitchen", "Youtube Channels"), texts(screen));
    }

    @Test
    public void aFailedSearchShowsAnEmptyRow() throws Exception {
        web.close();
        // The web services are restarted from a JSON configuration that lists api.dailymotion.com
        // under down, so the Dailymotion search fails.
        web = WebServices.start(new ByteArrayInputStream("{\"down\": [\"api.dailymotion.com\"]}".getBytes()));
        View screen = searchFrom(1, "chef");
        // A failed search should still show the row heading, with no result cards under it.
        waitFor(() -> texts(screen).contains("Dailymotion Users"));
        assertEquals(List.of("chef", "Dailymotion Users"), texts(screen));
    }
}
