/*
 * Refreshes the programs of one TV channel. The channel id comes from the work input, and the
 * channel row is read from the TV provider. Videos are then fetched according to the platform
 * stored in the row: Dailymotion, Twitch live streams parsed from JSON, or YouTube with a feed
 * fallback plus live entries scraped from the channel page. A non-empty result replaces the
 * channel's programs, skipping ignored video ids. The refresh only runs before a fixed cutoff
 * date, and the worker may sleep before it returns.
 */
package mobi.allalix.channels.workers;

import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.store.AppPreferences;
import app.store.TvChannelRepository;
import app.store.remote.DailymotionVideoProvider;
import app.feed.VideoFeedLoader;
import app.feed.YoutubeVideoFetcher;
import app.model.MediaItem;
import app.model.Platform;

import b.u.a.a.f_2;
import b.u.a.a.h_2;
import b.u.a.a.l;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateChannelWorker extends Worker {

    public Context context;

    public UpdateChannelWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @Override
    public ListenableWorker.Result doWork() {

        // Only a Long value is accepted. A missing key or any other type becomes -1, which fails
        // the work just below.
        Object channelIdObj = getInputData().getKeyValueMap().get("mobi.allalix.channels.CHANNEL_ID");
        long channelId = 0;
        if(channelIdObj instanceof Long) {
            channelId = (long) channelIdObj;
        } else {
            channelId = -1;
        }

        // DELAYED is an optional number of seconds to sleep after the refresh. Anything other than
        // a Long leaves 0, which means no sleep.
        Object delayObj = getInputData().getKeyValueMap().get("mobi.allalix.channels.DELAYED");
        long delay = 0;
        if(delayObj instanceof Long) {
            delay = (long) delayObj;
        }

        Log.d("joblog", "Fired job for: " + channelId);

        if(channelId == -1) return new ListenableWorker.Result.Failure();

        TvChannelRepository channelWriter = new TvChannelRepository(context);

        // channels are only updated up to this date
        boolean dateOk = false;

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date currentDate = new Date();

        Date expirationDate = null;
        // If the literal fails to parse, expirationDate stays null and the refresh is skipped,
        // just as after the cutoff.
        try {
            expirationDate = sdf.parse("20/02/2020");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(expirationDate == null || currentDate.after(expirationDate)) {
            dateOk = false;
        } else {
            dateOk = true;
        }

        // Once the cutoff has passed, execution goes straight to the delay and still returns
        // Success.
        if(dateOk) {
            Cursor cursor = channelWriter
                    .context
                    .getContentResolver()
                    .query(TvContract.buildChannelUri(channelId),
                            TvChannelRepository.CHANNEL_PROJECTION, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                // A channel whose e() is false is removed rather than refreshed.
                f_2 channel = f_2.a(cursor);
                if (!channel.e()) {
                    channelWriter.removeChannel(channel.b());
                } else {

                    ArrayList<MediaItem> mediaItems;

                    byte[] videoSrc = channel.c();
                    String videoSrcStr;

                    // Bytes are decoded with the platform default charset. A null or empty value
                    // falls back to the YouTube key, so a channel with no stored source takes the
                    // YouTube branch.
                    if (videoSrc != null && videoSrc.length > 0) {
                        videoSrcStr = new String(videoSrc);
                    } else {
                        videoSrcStr = Platform.YOUTUBE.key;
                    }

                    if (videoSrcStr.equals(Platform.DAILYMOTION.key)) {
                        DailymotionVideoProvider dailymotionVideoFetcher = new DailymotionVideoProvider(channel);
                        // Any failure in the Dailymotion fetch yields an empty list, and an empty
                        // list leaves the existing programs untouched further down.
                        try {
                            dailymotionVideoFetcher.fetchVideos();
                            mediaItems = dailymotionVideoFetcher.videos;
                        } catch (Exception e) {
                            e.printStackTrace();
                            mediaItems = new ArrayList<>();
                        }
                    } else if (videoSrcStr.equals(Platform.TWITCH_GAMES.key)) {
                        // The X pattern letter accepts a trailing ISO 8601 zone such as Z or +02
                        // in the created_at values.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");

                        OkHttpClient okHttp;
                        String twitchUrl;
                        Request.Builder request;
                        mediaItems = new ArrayList<>();

                        okHttp = new OkHttpClient();

                        // live streams of the game
                        twitchUrl = "https://api.twitch.tv/kraken/streams/?game=" + Uri.encode(channel.a());

                        // The game name comes from channel.a() and is URL-encoded, so spaces and
                        // symbols survive in the query string.
                        request = new Request.Builder();
                        request.url(twitchUrl);
                        request.addHeader("Client-ID", "YOUR_TWITCH_CLIENT_ID");
                        Request twitchRequest = request.build();

                        try {
                            String jsonSTR = okHttp.newCall(twitchRequest).execute().body().string();

                            JSONObject jsonObject = new JSONObject(jsonSTR);
                            JSONArray streams = jsonObject.getJSONArray("streams");

                            if (streams.length() != 0) {
                                for (int i = 0; i < streams.length(); i++) {
                                    JSONObject itemObject = streams.getJSONObject(i);

                                    MediaItem item = new MediaItem();
                                    item.videoId = itemObject.getString("_id");

                                    JSONObject streamChannel = itemObject.getJSONObject("channel");
                                    item.title = streamChannel.getString("status");
                                    JSONObject thumbnails = itemObject.getJSONObject("preview");

                                    // The thumbnail falls back from large to medium to small. If
                                    // none of them is present, thumbnailUrl keeps whatever value
                                    // MediaItem starts with.
                                    try {
                                        item.thumbnailUrl = thumbnails.getString("large");
                                    } catch (Exception e) {
                                        try {
                                            item.thumbnailUrl = thumbnails.getString("medium");
                                        } catch (Exception ee) {
                                            try {
                                                item.thumbnailUrl = thumbnails.getString("small");
                                            } catch (Exception ed) {}
                                        }
                                    }

                                    item.uploaderId = itemObject.getJSONObject("channel").getString("name");

                                    item.channelId = channel.b();

                                    Date date;

                                    // A missing or malformed created_at throws here. The outer
                                    // catch then ends the loop, but the items already added are
                                    // kept.
                                    date = formatter.parse(itemObject.getString("created_at"));

                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(date);
                                    item.publishDate = calendar;
                                    item.live = true;
                                    item.platform = Platform.TWITCH_GAMES;
                                    item.viewCount = itemObject.getLong("viewers");

                                    mediaItems.add(item);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {

                        mediaItems = new ArrayList<>();

                        // If the primary YouTube fetch throws, the failure is logged and handed to
                        // c.b.a.a_2, then VideoFeedLoader is tried. An IOException there leaves
                        // the list empty.
                        try {
                            YoutubeVideoFetcher ytFetcher = new YoutubeVideoFetcher(channel);
                            mediaItems = ytFetcher.fetchVideos();
                        } catch (Exception e) {
                            Log.d("joblog", "yt clips limit reached!");
                            c.b.a.a_2.a("limit", "yt clips limit reached!");
                            c.b.a.a_2.a(e);
                            VideoFeedLoader videoFeedLoader;
                            try {
                                videoFeedLoader = new VideoFeedLoader(channel);
                                mediaItems = videoFeedLoader.loadVideos();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }



                        ArrayList<MediaItem> liveItems = new ArrayList<>();

                        // get live from channel live feed
                        String channelUrl = "https://www.youtube.com/channel/"+channel.d()+"/videos?view=2&flow=list";
                        try {

                            // Fetches the channel's videos page. Each yt-lockup-video element that
                            // contains a yt-badge-live element becomes a live MediaItem; the other
                            // lockups are ignored.
                            Element doc = Jsoup.connect(channelUrl).get();
                            ArrayList<Element> lockups = doc.getElementsByClass("yt-lockup-video");
                            for(int k=0;k<lockups.size();k++) {
                                Element element = lockups.get(k);

                                boolean live = element.getElementsByClass("yt-badge-live").first() != null;

                                if(live) {

                                    MediaItem liveItem = new MediaItem();
                                    String expectedAttr = "data-context-item-id";
                                    String videoId;
                                    // jsoup returns an empty string for a missing attribute, so in
                                    // that case videoId ends up empty rather than null.
                                    if ((videoId = element.attr(expectedAttr)).length() <= 0) {
                                        videoId = "";
                                    }
                                    liveItem.videoId = videoId;
                                    liveItem.title = element.getElementsByClass("yt-uix-tile-link").first().text();
                                    liveItem.description = element.getElementsByClass("yt-lockup-description").first().text();
                                    liveItem.thumbnailUrl = element.getElementsByClass("yt-thumb-clip").first().getElementsByTag("img").first().attr("data-thumb");
                                    // Only the digits of the first meta-info entry are kept:
                                    // "1,234 watching" becomes "1234", then 1234. With no digits,
                                    // parseLong("") throws and the catch below ends the scan,
                                    // keeping the live items found so far.
                                    liveItem.viewCount = Long.parseLong(element.getElementsByClass("yt-lockup-meta-info").first().getElementsByTag("li").first().text().replaceAll("\\D+",""));

                                    // channel
                                    ArrayList<Element> elements = doc.getElementsByTag("meta");
                                    for(Element e: elements) {
                                        e.attr("name", "title");
                                    }

                                    // uploaderId becomes the content of the first meta tag in the
                                    // page that has a content attribute, or stays empty if none
                                    // has one.
                                    String uploaderId = "";
                                    for(Node e: elements) {
                                        if(e.hasAttr("content")) {
                                            uploaderId = e.attr("content");
                                            break;
                                        }
                                    }
                                    liveItem.uploaderId = uploaderId;
                                    liveItem.channelId = channel.b();
                                    liveItem.live = true;
                                    liveItem.platform = Platform.YOUTUBE;
                                    // Inserting at index 0 reverses page order, so the last live
                                    // lockup found ends up first.
                                    liveItems.add(0, liveItem);
                                }
                            }

                        } catch (Exception e) {
                            c.b.a.a_2.a("url", channelUrl);
                            c.b.a.a_2.a(e);
                            e.printStackTrace();
                        }


                        // Live items go ahead of the fetched uploads, and this happens even when
                        // the scrape stopped part way.
                        mediaItems.addAll(0, liveItems);
                    }

                    Log.d("joblog", "-----------start: " + new Date().toString());
                    Log.d("joblog", "downloaded " + mediaItems.size());
                    // An empty result keeps the channel's current programs. A non-empty result
                    // first deletes them all, so if every insert then fails, the channel is left
                    // with none.
                    if (!mediaItems.isEmpty()) {
                        channelWriter.deleteChannelPrograms(channel.b());

                        Set<String> ignored = AppPreferences.instance.getIgnoredPrograms();

                        for (MediaItem clip : mediaItems) {
                            Log.d("joblog", clip.title);
                            // Ignored ids are matched against videoId. A failure while building or
                            // inserting one program skips only that clip.
                            if (!ignored.contains(clip.videoId)) {
                                try {
                                    h_2 program = channelWriter.buildProgram(clip);
                                    channelWriter
                                            .context
                                            .getContentResolver()
                                            .insert(l.a, program.b());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        Log.d("joblog", "-----------end: " + new Date().toString());
                    }
                }
            }
            // The cursor is closed whether or not a row was found or the channel was removed.
            if (cursor != null) {
                cursor.close();
            }
        }

        // UpdateChannelsPeriodic passes 5 here, so each chained channel job holds its queue for 5
        // seconds before the next one can start.
        if(delay>0) {
            try {
                TimeUnit.SECONDS.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Success is returned even when every fetch failed, so the work is not retried.
        return new ListenableWorker.Result.Success(Data.EMPTY);
    }
}
