/*
 * Checks three video loaders against catalogues served by WebServices. Each test starts a server
 * on one channel built by WebFixtures, runs a loader for a preview channel whose row id is 7, and
 * compares the fields of the videos kept. The videos fixture publishes video i exactly i days
 * after FIRST_DAY, makes it 61*i seconds long and gives it 10*i views, so each expected value
 * follows from the video's index.
 */
package app.feed;

import static app.feed.WebFixtures.FIRST_DAY;
import static app.feed.WebFixtures.channel;
import static app.feed.WebFixtures.previewChannel;
import static app.feed.WebFixtures.start;
import static app.feed.WebFixtures.videos;
import static org.junit.Assert.assertEquals;

import app.model.MediaItem;
import app.store.remote.DailymotionVideoProvider;

import host.WebServices;

import java.io.IOException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video fetchers, each through the web services stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoFetchTest {

    private WebServices web;

    @After
    public void close() throws IOException {
        // Each test assigns web when it starts the server, and this closes that server after the
        // test.
        web.close();
    }

    /** The video's fields the fetchers set: id, title, description, views, rating, duration, publish time, channel. */
    private static List<Object> fields(MediaItem video) {
        // A list makes one assertEquals compare every field at once. The rating goes through
        // String.valueOf, so a null rating compares as the text "null".
        return List.of(video.videoId, video.title, video.description, video.viewCount, String.valueOf(video.rating),
                video.durationMillis, video.publishDate.getTimeInMillis(), video.uploaderId, video.channelId);
    }

    private static long day(int day) {
        return FIRST_DAY.plus(day, ChronoUnit.DAYS).toEpochMilli();
    }

    @Test
    public void youtubeFetcherGivesTheNewestThirtyUploads() throws Exception {
        web = start("youtube", channel("UCbake", "Baking", 10, videos("b", 35)));
        ArrayList<MediaItem> videos = new YoutubeVideoFetcher(previewChannel("UCbake", "Baking")).fetchVideos();
        assertEquals(30, videos.size());
        // b34 is the newest of 35. Its 61*34 = 2074 s become 2074000 ms, and its views are 10*34 =
        // 340. uploaderId is the channel name, and channelId is the preview row id 7.
        assertEquals(List.of("b34", "Video 34", "Part 34", 340L, "4.5", 2074000, day(34), "Baking", 7L),
                fields(videos.get(0)));
        assertEquals("https://images.example/UCbake.png", videos.get(0).thumbnailUrl);
        // Of b0 to b34, the thirty newest run from b34 down to b5.
        assertEquals("b5", videos.get(29).videoId);
    }

    @Test
    public void feedLoaderDropsLiveVideosAndReadsDurationsFromTheList() throws Exception {
        JSONArray videos = videos("f", 4);
        // f1 is marked live and f3 gets a list duration of 3723 s, so the loader should drop f1
        // and read f3's length from the list.
        videos.getJSONObject(1).put("live", true);
        videos.getJSONObject(3).put("duration", 3723);
        web = start("youtube", channel("UCfeed", "Feed", 10, videos));
        ArrayList<MediaItem> loaded = new VideoFeedLoader(previewChannel("UCfeed", "Feed")).loadVideos();
        assertEquals(3, loaded.size());
        // 3723 s from the list become 3723000 ms rather than the fixture's 61*3 s.
        assertEquals(List.of("f3", "Video 3", "Part 3", 30L, "4.60", 3723000, day(3), "Feed", 7L),
                fields(loaded.get(0)));
        // f2 keeps its fixture length, 61*2 = 122 s, so the list duration changes only the video
        // it was set on.
        assertEquals(List.of("f2", 122000), List.of(loaded.get(1).videoId, loaded.get(1).durationMillis));
        assertEquals("f0", loaded.get(2).videoId);
    }

    @Test
    public void dailymotionProviderGivesTheNewestVideosInMilliseconds() throws Exception {
        web = start("dailymotion", channel("x2bake", "Baking", 10, videos("d", 35)));
        DailymotionVideoProvider provider = new DailymotionVideoProvider(previewChannel("x2bake", "Baking"));
        provider.fetchVideos();
        assertEquals(30, provider.videos.size());
        // Dailymotion videos carry no rating here, so the field reads "null", while the duration
        // is still converted to milliseconds.
        assertEquals(List.of("d34", "Video 34", "Part 34", 340L, "null", 2074000, day(34), "Baking", 7L),
                fields(provider.videos.get(0)));
        assertEquals("d5", provider.videos.get(29).videoId);
    }
}
