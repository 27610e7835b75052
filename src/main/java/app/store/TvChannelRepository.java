/*
 * Reads and deletes the app's channel and program rows through the context's ContentResolver, and
 * builds program rows from MediaItems. buildProgram turns a MediaItem into column values on a g_2
 * builder wrapped in h_2. The channel queries scan every row at j.a and filter them in Java with
 * f_2 accessors. removeChannel clears the stored ignored-program set, then the programs, then the
 * channel row. Each query method treats a null cursor as no rows and closes any cursor it gets.
 */
package app.store;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

import b.u.a.a.a_2;
import b.u.a.a.d_2;
import b.u.a.a.f_2;
import b.u.a.a.g_2;
import b.u.a.a.h_2;
import b.u.a.a.j;
import b.u.a.a.l;

import app.links.IntentLinks;
import app.model.MediaItem;
import app.model.Platform;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class TvChannelRepository {

    /**
     * Columns requested by every channel query here: findChannel, getProviderIds and
     * getChannelIds.
     */
    public static final String[] CHANNEL_PROJECTION = new String[] {
            "_id",
            "internal_provider_id",
            "display_name",
            "browsable",
            "internal_provider_data"
    };

    /**
     * Columns for the program query in deleteChannelPrograms, which reads only _id from each row.
     */
    public static final String[] PROGRAM_PROJECTION = new String[]{
            "_id",
            "internal_provider_id",
            "internal_provider_data",
            "channel_id"
    };

    public Context context;

    /**
     * Fills a g_2 builder's value map with the program's columns and wraps it in h_2. Example: a
     * live TWITCH_GAMES item links by uploaderId with video id "0"; every other item links by its
     * channel id and video id.
     */
    public final h_2 buildProgram(MediaItem item) {

        Platform platform = item.platform;
        Uri videoUrl;
        Uri channelArtUri;

        if (platform == Platform.TWITCH_GAMES && item.live) {
            videoUrl = IntentLinks.build(item.uploaderId, "0", platform.key);
        }
        else {
            videoUrl = IntentLinks.build(String.valueOf(item.channelId), item.videoId, item.platform.key);
        }

        // Logo image picked per platform, with the third image serving YOUTUBE.
        channelArtUri = Uri.parse(item.platform == Platform.DAILYMOTION ? "http://images.example/dm.png" :
            item.platform == Platform.TWITCH_GAMES ? "http://images.example/tw.png" : "http://images.example/yt.png");

        // Live streams count their viewers, regular videos their views.
        int interactionType = item.live
                ? TvContract.PreviewPrograms.INTERACTION_TYPE_VIEWERS
                : TvContract.PreviewPrograms.INTERACTION_TYPE_VIEWS;

        g_2 builder = new g_2();
        builder.a.put("type", Integer.valueOf(TvContract.PreviewPrograms.TYPE_CLIP));
        // Unboxes channelId, so an item with a null channelId throws here.
        builder.a.put("channel_id", (long) item.channelId);
        builder.a.put("title", item.title);
        builder.a.put("duration_millis", Integer.valueOf(item.durationMillis));
        builder.a.put("intent_uri", videoUrl == null ? null : videoUrl.toString());
        builder.a.put("review_rating_style", Integer.valueOf(TvContract.PreviewPrograms.REVIEW_RATING_STYLE_STARS));
        builder.a.put("interaction_type", Integer.valueOf(interactionType));
        builder.a.put("interaction_count", Long.valueOf(item.viewCount));
        builder.a.put("internal_provider_id", item.videoId);
        builder.a.put("logo_uri", channelArtUri == null ? null : channelArtUri.toString());

        // Optional columns are written only when present. A description equal to the text "null"
        // is dropped like a missing one.
        if (item.rating != null) {
            builder.a.put("review_rating", item.rating);
        }
        if (item.description != null && !item.description.equals("null")) {
            builder.a.put("short_description", item.description);
        }

        // The live column is set only for live items; other items leave it absent.
        if (item.live) {
            builder.a.put("live", Integer.valueOf(1));
        }

        if (item.thumbnailUrl != null) {
            Uri uri = Uri.parse(item.thumbnailUrl);
            builder.a.put("poster_art_uri", uri != null ? uri.toString() : null);
        }

        if (item.publishDate != null) {
            Date time = item.publishDate.getTime();
            // The publish date is stored as text formatted by a_2.b.
            builder.a.put("release_date", a_2.b.format(time));
        }

        return new h_2(builder);
    }

    /**
     * Removes the channel's ignored-program set first, so getIgnoredPrograms stops merging it,
     * then deletes its programs, then the channel row itself.
     */
    public void removeChannel(long channelId) {
        AppPreferences.instance.channelPrefs.edit()
                .remove("mobi.allalix.channels.PREF_IGNORED_PROGRAMS" + channelId).apply();
        deleteChannelPrograms(channelId);

        context.getContentResolver().delete(
                TvContract.buildChannelUri(channelId), null, null);
    }


    /**
     * Scans every row from j.a and returns the first one whose b() equals channelId. Returns null
     * when none matches or the query gives no cursor; the cursor is closed on both paths.
     */
    public f_2 findChannel(long channelId) {
        Cursor cursor = context.getContentResolver().query(j.a, CHANNEL_PROJECTION, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                f_2 channel = f_2.a(cursor);

                if (channel.b() == channelId) {
                    cursor.close();
                    return channel;
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Deletes each program row returned for this channel, one at a time, by its _id.
     */
    public final void deleteChannelPrograms(long channelId) {
        // The channel filter is passed as a "channel" query parameter on l.a rather than as a
        // selection.
        Cursor cursor = context.getContentResolver().query(
                l.a.buildUpon().appendQueryParameter(
                        "channel",
                        String.valueOf(channelId))
                        .build(),
                PROGRAM_PROJECTION,
                null,
                null,
                null);
        // A null or empty cursor means there is nothing to delete.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        if (cursor.moveToFirst()) {
            do {
                d_2 program = h_2.a(cursor);
                Long programId = program.b_3.getAsLong("_id");
                // A row without _id falls back to -1, and the delete is still issued with that id.
                long id = programId == null ? -1L : programId.longValue();
                context.getContentResolver().delete(
                        ContentUris.withAppendedId(l.a, id),
                        null,
                        null);

            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    public TvChannelRepository(Context context) {
        this.context = context;
    }

    /**
     * The provider ids (the platforms' channel ids) of the added channels. A null cursor gives an
     * empty set. An id is added only when d() is non-null and e() is true.
     */
    public Set<String> getProviderIds() {
        Set<String> providerIds = new HashSet<>();

        Cursor cursor = context.getContentResolver().query(j.a, CHANNEL_PROJECTION, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                f_2 watchedChannel = f_2.a(cursor);
                if (watchedChannel.d() != null && watchedChannel.e()) {
                    providerIds.add(watchedChannel.d());
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return providerIds;
    }

    /**
     * Returns the ids (b()) of the added channels whose platform key equals platformKey, which
     * must be non-null. Example: a row whose provider data holds the bytes of "dailymotion"
     * matches Platform.DAILYMOTION.key, while a row with no data matches only "youtube".
     */
    public Set<Long> getChannelIds(String platformKey) {
        Set<Long> channelIds = new HashSet<>();

        Cursor cursor = context.getContentResolver().query(j.a, CHANNEL_PROJECTION, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                f_2 watchedChannel = f_2.a(cursor);
                String channelPlatformKey;
                byte[] providerData = watchedChannel.c();
                // Channels without provider data are treated as YouTube channels
                if (providerData == null || providerData.length <= 0) {
                    channelPlatformKey = Platform.YOUTUBE.key;
                }
                else {
                    // The bytes are decoded with the default charset and then compared as the
                    // platform key.
                    channelPlatformKey = new String(providerData);
                }

                // Same filter as getProviderIds, plus the platform match.
                if ((watchedChannel.d() != null) && (watchedChannel.e()) && platformKey.equals(channelPlatformKey)) {
                    channelIds.add(watchedChannel.b());
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return channelIds;
    }
}
