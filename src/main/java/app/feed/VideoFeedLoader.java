/*
 * Builds a list of MediaItem objects for one channel in two network passes, then fills in
 * durations. The first pass turns each entry of the channel's Atom feed into a MediaItem. The
 * second scrapes the channel's video list page: it removes items marked live and collects duration
 * text by video id into channelTimes. A final loop converts that text to milliseconds. Both videos
 * and channelTimes are instance fields that each call to loadVideos adds to and never clears, and
 * the list returned is that same field.
 */
package app.feed;

import android.util.Log;

import app.model.MediaItem;
import app.model.Platform;
import app.search.callback.FeedSource;

import b.u.a.a.f_2;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class VideoFeedLoader implements FeedSource {

    public ArrayList<MediaItem> videos = new ArrayList<>();
    public Map<String, String> channelTimes = new HashMap<>();
    /**
     * Set by the constructor; its b() value is copied into each item's channelId and its d() value
     * goes into both URLs.
     */
    public f_2 channel ;

    public ArrayList<MediaItem> loadVideos() throws IOException {
        Log.d("joblog", "getvidoes channelid: " + channel.b());
        String url = "https://www.youtube.com/feeds/videos.xml?channel_id=" + channel.d();

        // A failed connection or HTTP error throws IOException out of loadVideos before any entry
        // is read, because this fetch is outside the per-entry try.
        for (Element element : Jsoup.connect(url).get().getElementsByTag("entry")) {
            // A missing tag makes first() return null and the next call throw; the catch then
            // skips only that entry, since add is its last step.
            try {
                MediaItem vi = new MediaItem();
                vi.videoId = element.getElementsByTag("yt:videoId").first().text();
                vi.title = element.getElementsByTag("title").first().text();
                vi.description = element.getElementsByTag("media:description").first().text();
                vi.thumbnailUrl = element.getElementsByTag("media:thumbnail").first().attr("url");

                vi.viewCount = Long.parseLong(element.getElementsByTag("media:statistics").first().attr("views"));
                vi.uploaderId = element.getElementsByTag("name").first().text();
                vi.rating = element.getElementsByTag("media:starRating").first().attr("average");
                vi.channelId = channel.b();
                // The published text must be an ISO date-time with an offset, as
                // ZonedDateTime.parse requires; otherwise the entry is skipped.
                vi.publishDate = GregorianCalendar.from(ZonedDateTime.parse(element.getElementsByTag("published").first().text()));
                vi.live = false;
                vi.platform = Platform.YOUTUBE;
                videos.add(vi);
            } catch (Exception ex) {
                c.b.a.a_2.a("url", url);
                c.b.a.a_2.a(ex);
                ex.printStackTrace();
            }
        }

        // Live videos are dropped; for the others the duration is read from the channel's video list
        url = "https://www.youtube.com/channel/"+channel.d()+"/videos?view=0&flow=list";
        // This second fetch is also outside any try, so an IOException here leaves the feed items
        // already added in videos.
        for (Element element : Jsoup.connect(url).get().getElementsByClass("yt-lockup-video")) {
            try {
                boolean live = element.getElementsByClass("yt-badge-live").first() != null;
                // An element without the data-context-item-id attribute keeps the empty id, so its
                // time is stored under the empty key.
                String videoId="";
                if(element.attr("data-context-item-id").length() > 0) {
                    videoId = element.attr("data-context-item-id");
                }
                if(live) {
                    int itemIndex = -1;
                    for(MediaItem item: videos) {
                        if(item.videoId.equals(videoId)) {
                            itemIndex = videos.indexOf(item);
                            break;
                        }
                    }
					if(itemIndex > -1)
						videos.remove(itemIndex);
                }else{
                    if(!element.getElementsByClass("video-time").isEmpty()){
                        String time = element.getElementsByClass("video-time").first().text();
                        channelTimes.put(videoId, time);
                    }
                }
            } catch (Exception ex) {
                c.b.a.a_2.a("url", url);
                c.b.a.a_2.a(ex);
                ex.printStackTrace();
            }
        }
        for(MediaItem item: videos) {
            String time = channelTimes.get(item.videoId);
            if(time == null)continue;
            // Example: "4:05" gives 4*60*1000 + 5*1000 = 245000 ms, and "1:02:03" gives 3600000 +
            // 120000 + 3000 = 3723000 ms. Any other number of parts leaves durationMillis as it
            // was, and a part that is not a number throws NumberFormatException, which this loop
            // does not catch.
            String[] timeSplit = time.split(":");
            int durationMillis = 0;
            if(timeSplit.length == 2) {
                durationMillis = ((Integer.parseInt(timeSplit[0])*60)*1000) + (Integer.parseInt(timeSplit[1])*1000);
            }else if(timeSplit.length == 3) {
                durationMillis = ((Integer.parseInt(timeSplit[0])*60)*60*1000) + (((Integer.parseInt(timeSplit[1])*60)*1000) + (Integer.parseInt(timeSplit[2])*1000));
            }else{
                continue;
            }
            item.durationMillis = durationMillis;
        }
        return videos;
    }

    public VideoFeedLoader(f_2 channel) {
        this.channel = channel;
    }
}
