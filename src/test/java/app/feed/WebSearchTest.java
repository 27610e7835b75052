/*
 * Checks the channel and game searchers against catalogues served by WebServices. Each test builds
 * a catalogue keyed by platform and starts the server on it; some add "slow" or "down" host lists.
 * It then runs a search through WebFixtures.search, which waits for exactly one answer delivered
 * on the main thread. Results are compared by count, by order of followers and by the fields of
 * chosen items. Searches that install TvProvider and store a channel also check that the stored
 * channel comes back as subscribed and that every cursor read was closed.
 */
package app.feed;

import static app.feed.WebFixtures.ask;
import static app.feed.WebFixtures.channel;
import static app.feed.WebFixtures.previewChannel;
import static app.feed.WebFixtures.search;
import static app.feed.WebFixtures.start;
import static app.feed.WebFixtures.videos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import app.model.ChannelItem;
import app.model.MediaItem;
import app.search.callback.SearchProvider;
import app.search.twitch.TwitchGameSearcher;
import app.store.remote.DailymotionSearchProvider;

import host.StartApp;
import host.TvProvider;
import host.WebServices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel and game searches, each through the web services stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebSearchTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private WebServices web;

    @After
    public void close() throws IOException {
        // Every test assigns web, so closing here after each test ends the server that test
        // started.
        web.close();
    }

    /**
     * A gardening channel and cook01 to cook13 ("Cooking 01"...), followed 100 times their number;
     * cook07 hides its subscriber count.
     */
    private static JSONObject cooking() throws JSONException {
        // The gardening channel has the most followers, 9999, but must not match "cooking", so it
        // shows that the query filters results.
        JSONArray channels = new JSONArray().put(channel("garden", "Gardening", 9999, videos("g", 1)));
        for (int i = 1; i <= 13; i++) {
            String number = String.format("%02d", i);
            // Followers are 100*i, so the expected order runs from cook13 (1300) down. cook13
            // alone has 1234 videos, which the searchers show as "1 234" or "1234".
            channels.put(channel("cook" + number, "Cooking " + number, 100 * i, videos(number, i == 13 ? 1234 : 2))
                    .put("hiddenSubscribers", i == 7));
        }
        return new JSONObject().put("youtube", channels);
    }

    /** Searches the cooking channels with cook12 added to the TV; the search closes the cursors it reads. */
    private ArrayList<ChannelItem> searchWithCook12Added(SearchProvider searcher, String query) throws Exception {
        web = start(cooking());
        TvProvider.install();
        // Stores cook12 in the TV provider, so the search should mark it subscribed. It is the
        // second most followed, which is why assertCooking checks index 1.
        TvProvider.storeChannel("youtube", "cook12", "Cooking 12", true);
        ArrayList<ChannelItem> found = search(searcher, query);
        // Every cursor the TV provider handed out during the search must be closed by the time the
        // answer arrives.
        assertTrue(TvProvider.CURSORS.stream().allMatch(Cursor::isClosed));
        return found;
    }

    /** The most followed first, with its fields, cook12 marked subscribed, and the last one found. */
    private static void assertCooking(ArrayList<ChannelItem> found, String videoCount, String lastId) {
        ChannelItem top = found.get(0);
        assertEquals(List.of("cook13", "Cooking 13", "About Cooking 13", "https://images.example/cook13.png", videoCount),
                List.of(top.id, top.displayName, top.description, top.avatarUrl, top.videoCount));
        assertFalse(top.subscribed);
        assertTrue(found.get(1).subscribed);
        // The last id shows where each searcher's list ends.
        assertEquals(lastId, found.get(found.size() - 1).id);
    }

    @Test
    public void youtubeSearchGivesTwelveChannelsWithCountsAndSubscriptions() throws Exception {
        ArrayList<ChannelItem> found = searchWithCook12Added(new YoutubeChannelSearcher(context), "cooking");
        assertEquals(12, found.size());
        // 12 of the 13 matches come back, ending at cook02, so cook01 is left out. The count is
        // formatted with a space.
        assertCooking(found, "1 234", "cook02");
    }

    @Test
    public void channelSearcherReadsTheChannelsFromTheResultsPage() throws Exception {
        ArrayList<ChannelItem> found = searchWithCook12Added(new ChannelSearcher(context), "COOKING");
        assertEquals(13, found.size());
        // The results page search is upper-case "COOKING" and still finds all 13, down to cook01.
        // Its count keeps the plain form "1234".
        assertCooking(found, "1234", "cook01");
    }

    @Test
    public void searchDispatcherAnswersNothingToAnotherCertificate() throws Exception {
        web = start(cooking());
        // After signPackage, the dispatcher answers an empty list even though the catalogue has
        // matches.
        StartApp.signPackage();
        assertTrue(search(new SearchDispatcher(context), "cooking").isEmpty());
    }

    @Test
    public void dailymotionSearchGivesMatchingUsersMostFollowedFirst() throws Exception {
        web = start("dailymotion", channel("x2anna", "Chef Anna", 900, videos("a", 3)),
                channel("x2tour", "Tour Guide", 5000, videos("t", 1)),
                channel("x2bob", "Chef Bob", 1500, videos("b", 1)));
        // "chef" matches Chef Anna and Chef Bob but not Tour Guide. Bob's 1500 followers put him
        // ahead of Anna's 900.
        ArrayList<ChannelItem> found = search(new DailymotionSearchProvider(context), "chef");
        assertEquals(2, found.size());
        ChannelItem anna = found.get(1);
        assertEquals("x2bob", found.get(0).id);
        // Anna's video count "3" is the length of her three-video list.
        assertEquals(List.of("x2anna", "Chef Anna", "About Chef Anna", "https://images.example/x2anna.png", "3"),
                List.of(anna.id, anna.displayName, anna.description, anna.avatarUrl, anna.videoCount));
    }

    @Test
    public void twitchSearchGivesMatchingGamesMostFollowedFirst() throws Exception {
        web = start("twitch_games", channel("490100", "Cooking Simulator", 2100, null),
                channel("27471", "Block Builder", 98000, null), channel("1", "Cook Serve Delicious", 3000, null));
        // "cook" matches Cooking Simulator (2100) and Cook Serve Delicious (3000) but not Block
        // Builder, so the game with id "1" comes first.
        ArrayList<ChannelItem> found = search(new TwitchGameSearcher(context), "cook");
        assertEquals(2, found.size());
        assertEquals("1", found.get(0).id);
        ChannelItem game = found.get(1);
        assertEquals(List.of("490100", "Cooking Simulator", "https://images.example/490100.png"),
                List.of(game.id, game.displayName, game.avatarUrl));
    }

    /** Terms are sent whole, ampersand and all. */
    @Test
    public void searchTermsKeepTheirAmpersands() throws Exception {
        JSONArray rock = new JSONArray().put(channel("rr", "Rock & Roll", 5, videos("r", 1)))
                .put(channel("rs", "Rock Songs", 9, videos("s", 1)));
        web = start(new JSONObject().put("youtube", rock).put("twitch_games", rock));
        assertEquals("rr", search(new ChannelSearcher(context), "rock & roll").get(0).id);
        // Both catalogue entries start with "Rock". Finding rr first, and only one game, shows the
        // match used the whole "rock & roll".
        assertEquals(1, search(new TwitchGameSearcher(context), "rock & roll").size());
    }

    /** A search replaced while its request is under way answers nothing; the newer one answers. */
    @Test
    public void aReplacedSearchAnswersOnlyTheNewerOne() throws Exception {
        // The "slow" list holds back answers from this host, so the first search is still waiting
        // when the second replaces it.
        web = start(cooking().put("slow", new JSONArray(List.of("www.googleapis.com"))));
        YoutubeChannelSearcher searcher = new YoutubeChannelSearcher(context);
        List<Object> replaced = ask(searcher, "cooking");
        // The pause lets the first request get under way before the replacement is asked.
        Thread.sleep(300);
        assertEquals("garden", search(searcher, "gardening").get(0).id);
        // search already asserted exactly one answer for "gardening", and the replaced search
        // added nothing to its own list.
        assertTrue(replaced.isEmpty());
    }

    /** A failed request ends each search in null. */
    @Test
    public void failedRequestsGiveNull() throws Exception {
        // Every host these three searchers use is listed as down, so each search must still answer
        // once, with null.
        web = start(cooking().put("down",
                new JSONArray(List.of("www.youtube.com", "api.dailymotion.com", "api.twitch.tv"))));
        assertNull(search(new ChannelSearcher(context), "cooking"));
        assertNull(search(new DailymotionSearchProvider(context), "cooking"));
        assertNull(search(new TwitchGameSearcher(context), "cooking"));
    }

    /** With the Data API failing the API searcher gives null; the scraper SearchDispatcher falls back to answers. */
    @Test
    public void scraperAnswersWhenTheDataApiFails() throws Exception {
        web = start(cooking().put("down", new JSONArray(List.of("www.googleapis.com"))));
        assertNull(search(new YoutubeChannelSearcher(context), "cooking"));
        // The results page searcher does not depend on the failing host, so it still finds all 13
        // cooking channels.
        assertEquals(13, search(new ChannelSearcher(context), "cooking").size());
    }

    /** A listed channel or video that a lookup by id no longer finds leaves every count unset. */
    @Test
    public void removedItemsLeaveCountsUnset() throws Exception {
        JSONObject catalogue = cooking();
        JSONArray videos = videos("v", 3);
        videos.getJSONObject(1).put("removed", true);
        JSONArray channels = catalogue.getJSONArray("youtube").put(channel("bake", "Baking", 1, videos));
        // Index 0 is garden, so index 5 is cook05. It stays in the search list but can no longer
        // be looked up by id.
        channels.getJSONObject(5).put("removed", true);
        web = start(catalogue);
        ArrayList<ChannelItem> found = search(new YoutubeChannelSearcher(context), "cooking");
        // The removed channel still counts among the 12. Its failed lookup leaves videoCount null
        // on every channel, not just its own.
        assertEquals(12, found.size());
        for (ChannelItem channel : found) {
            assertNull(channel.videoCount);
        }
        ArrayList<MediaItem> fetched = new YoutubeVideoFetcher(previewChannel("bake", "Baking")).fetchVideos();
        assertEquals(3, fetched.size());
        for (MediaItem video : fetched) {
            // v1 is removed, yet all three videos come back, each with 0 views, 0 ms duration and
            // a null rating.
            assertEquals(List.of(0L, 0), List.of(video.viewCount, video.durationMillis));
            assertNull(video.rating);
        }
    }
}
