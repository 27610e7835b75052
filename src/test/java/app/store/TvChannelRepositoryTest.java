/*
 * Checks TvChannelRepository's program building and deletion against the TV provider installed by
 * TvProvider. buildProgram's values for a video and for a live Twitch stream are first inserted,
 * to show the provider accepts them, then read key by key. deleteChannelPrograms is run on three
 * stored rows belonging to two channels.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;

import app.model.MediaItem;
import app.model.Platform;

import b.u.a.a.l;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import host.TvProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TvChannelRepositoryTest {

    private final TvChannelRepository repository = new TvChannelRepository(RuntimeEnvironment.getApplication());

    /**
     * Gives both program tests the same base: channel row 7, video "v1", uploader "streamer", 42
     * views and 245000 ms.
     */
    private static MediaItem item(Platform platform, boolean live) {
        MediaItem item = new MediaItem();
        item.platform = platform;
        item.live = live;
        item.channelId = 7L;
        item.videoId = "v1";
        item.uploaderId = "streamer";
        item.title = "Title";
        item.viewCount = 42;
        item.durationMillis = 245000;
        return item;
    }

    /** The program's values, which the TV provider takes as they are. */
    private ContentValues build(MediaItem item) {
        // b() yields the ContentValues of the program that buildProgram made.
        ContentValues values = repository.buildProgram(item).b();
        TvProvider.install();
        // A non-null Uri from insert means the provider took the values as they are.
        assertNotNull(RuntimeEnvironment.getApplication().getContentResolver().insert(l.a, values));
        return values;
    }

    @Test
    public void aVideoLinksToItsPageWithItsDetails() {
        MediaItem video = item(Platform.YOUTUBE, false);
        video.rating = "4.5";
        video.description = "About";
        video.thumbnailUrl = "https://images.example/v1.png";
        GregorianCalendar published = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // Calendar months count from 0, so 11 is December and the release date reads 2019-12-24.
        published.set(2019, 11, 24, 10, 0);
        video.publishDate = published;

        ContentValues values = build(video);

        assertEquals(4, (int) values.getAsInteger("type"));
        assertEquals(7L, (long) values.getAsLong("channel_id"));
        assertEquals("Title", values.getAsString("title"));
        assertEquals(245000, (int) values.getAsInteger("duration_millis"));
        // A video that is not live links to its watch page by videoId, as IntentLinks builds it.
        assertEquals("https://www.youtube.com/watch?v=v1", values.getAsString("intent_uri"));
        assertEquals(0, (int) values.getAsInteger("interaction_type"));
        assertEquals(42L, (long) values.getAsLong("interaction_count"));
        assertEquals("v1", values.getAsString("internal_provider_id"));
        assertEquals("http://images.example/yt.png", values.getAsString("logo_uri"));
        assertEquals("4.5", values.getAsString("review_rating"));
        assertEquals("About", values.getAsString("short_description"));
        assertEquals("https://images.example/v1.png", values.getAsString("poster_art_uri"));
        assertEquals("2019-12-24", values.getAsString("release_date"));
        // A program that is not live carries no live key at all.
        assertFalse(values.containsKey("live"));
    }

    @Test
    public void aLiveTwitchStreamLinksToItsStreamer() {
        MediaItem stream = item(Platform.TWITCH_GAMES, true);
        // The text "null" as a description is treated as no description, so short_description is
        // left out.
        stream.description = "null";

        ContentValues values = build(stream);

        // The stream's videoId is "v1", yet being live it links to the uploader's channel page.
        assertEquals("https://www.twitch.tv/streamer", values.getAsString("intent_uri"));
        assertEquals(6, (int) values.getAsInteger("interaction_type"));
        assertEquals(1, (int) values.getAsInteger("live"));
        assertEquals("http://images.example/tw.png", values.getAsString("logo_uri"));
        assertFalse(values.containsKey("short_description"));
        assertFalse(values.containsKey("review_rating"));
        // Without a rating or publishDate, their keys are left out rather than stored empty.
        assertFalse(values.containsKey("release_date"));
    }

    @Test
    public void deleteChannelProgramsKeepsOtherChannelsPrograms() {
        TvProvider.install();
        // Channel 1 gets two rows and channel 2 gets one, so the test checks both channel 1 rows
        // are removed.
        for (long channel : new long[] {1, 1, 2}) {
            ContentValues program = new ContentValues();
            program.put("channel_id", channel);
            RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(TvContract.PreviewPrograms.CONTENT_URI, program);
        }

        repository.deleteChannelPrograms(1);

        try (Cursor left = RuntimeEnvironment.getApplication().getContentResolver()
                .query(TvContract.PreviewPrograms.CONTENT_URI, new String[] {"channel_id"}, null, null, null)) {
            assertEquals(1, left.getCount());
            left.moveToFirst();
            // The single remaining row is channel 2's.
            assertEquals(2, left.getLong(0));
        }
    }
}
