/*
 * Loads at most 30 of the most recent videos of the user given by channel.d() from the Dailymotion
 * API and appends them to videos as MediaItems. fetchVideos makes one blocking GET, so it must run
 * off the main thread. Each item takes its uploaderId from channel.a() and its channelId from
 * channel.b(), which are the ids buildProgram later uses to link and file the program.
 */
package app.store.remote;

import android.text.Html;

import b.u.a.a.f_2;

import app.model.MediaItem;
import app.model.Platform;
import app.search.callback.FeedSource;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailymotionVideoProvider implements FeedSource {

    /**
     * fetchVideos only appends, so calling it twice adds each video again.
     */
    public ArrayList<MediaItem> videos = new ArrayList<>();
    public f_2 channel;
    public DecimalFormat countFormat;
    public DecimalFormatSymbols formatSymbols;

    public final void fetchVideos() throws IOException, JSONException {
        OkHttpClient client = new OkHttpClient();
        // The channel's d() value is the user path segment. Results are sorted by recency and
        // capped at 30.
        String requestUrl = new StringBuilder("https://api.dailymotion.com/user/").append(channel.d())
                .append("/videos?fields=created_time,description,duration,id,likes_total,thumbnail_720_url,title,views_total,")
                .append("&sort=recent")
                .append("&limit=30").toString();
        Request.Builder request = new Request.Builder();
        request.url(requestUrl);

        String responseString = client.newCall(request.build()).execute().body().string();
        JSONObject responseObj = new JSONObject(responseString);
        JSONArray videoArray = responseObj.getJSONArray("list");

        // An empty list returns early and leaves videos unchanged.
        if (videoArray.length() == 0) return;

        for (int i = 0; i < videoArray.length(); i++) {
            JSONObject videoObj = videoArray.getJSONObject(i);
            MediaItem newItem = new MediaItem();

            newItem.videoId = videoObj.getString("id");
            newItem.title = videoObj.getString("title");

            String description = videoObj.getString("description");
            if (description != null) {
                newItem.description = Html.fromHtml(description).toString();
            }

            newItem.thumbnailUrl = videoObj.getString("thumbnail_720_url");

            newItem.uploaderId = channel.a();
            newItem.channelId = channel.b();
            // created_time is given in seconds since the epoch
            Date date = new Date(videoObj.getInt("created_time") * 1000L);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            newItem.publishDate = calendar;

            // Feed items are never live, so buildProgram links them by channel id and video id.
            newItem.live = false;
            newItem.platform = Platform.DAILYMOTION;
            // Converts seconds to milliseconds; for example, 90 becomes 90000.
            newItem.durationMillis = videoObj.getInt("duration") * 1000;
            newItem.viewCount = videoObj.getLong("views_total");

            videos.add(newItem);
        }
    }

    /**
     * Sets up the same space-grouped count format as DailymotionSearchTask.
     */
    public DailymotionVideoProvider(f_2 channel) {
        this.channel = channel;
        countFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        formatSymbols = countFormat.getDecimalFormatSymbols();
        formatSymbols.setGroupingSeparator(' ');
        countFormat.setDecimalFormatSymbols(formatSymbols);
    }



}
