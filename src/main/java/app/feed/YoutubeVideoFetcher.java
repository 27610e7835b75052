/*
 * Builds a newest-first list of at most 30 uploads for one YouTube channel through three blocking
 * Data API calls, so it must run off the main thread. It looks up the uploads playlist of the
 * channel whose id comes from channelSource.d(), turns up to 49 playlist entries into MediaItem
 * objects, then asks for statistics and durations of those videos. Items go into the videos field,
 * which is sorted by publish date before the first 30 are copied out.
 */
package app.feed;

import app.model.MediaItem;
import app.model.Platform;
import app.search.callback.FeedSource;

import b.u.a.a.f_2;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeVideoFetcher implements FeedSource {

    /**
     * fetchVideos appends to this list and sorts it in place.
     */
    public ArrayList<MediaItem> videos = new ArrayList<>();
    public DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
    public f_2 channelSource;
    public DecimalFormatSymbols symbols = numberFormat.getDecimalFormatSymbols();

    public ArrayList<MediaItem> fetchVideos() throws IOException, ParseException, JSONException {

        OkHttpClient client = new OkHttpClient();

        String AUTH_KEY = "YOUR_YOUTUBE_API_KEY";
        // With part=contentDetails the response carries relatedPlaylists.uploads, the id of the
        // channel's uploads playlist used below.
        String urlString = "https://www.googleapis.com/youtube/v3/channels?part=contentDetails&" + "key=" + AUTH_KEY + "&id=" + this.channelSource.d();

        Request request = new Request.Builder()
                .url(urlString)
                .build();
        Response response = client.newCall(request).execute();
        String responseData = response.body().string();

        JSONObject doc = new JSONObject(responseData);
        JSONArray videoPl = doc.getJSONArray("items");
        // With no items the two later requests are skipped; the list is still sorted and truncated
        // before returning.
        if (videoPl.length() != 0) {

            // maxResults=49 bounds how many uploads are listed; the first returned channel
            // supplies the playlist id.
            String urlString2 = "https://www.googleapis.com/youtube/v3/playlistItems?part=id%2C%20snippet%2C%20contentDetails&maxResults=49&key=" + AUTH_KEY + "&playlistId=" + videoPl.getJSONObject(0).getJSONObject("contentDetails").getJSONObject("relatedPlaylists").getString("uploads");

            Request request2 = new Request.Builder()
                    .url(urlString2)
                    .build();
            Response response2 = client.newCall(request2).execute();
            String responseData2 = response2.body().string();

            doc = new JSONObject(responseData2);
            videoPl = doc.getJSONArray("items");

            String video_ids = "";

            for (int i = 0; i < videoPl.length(); i++) {
                JSONObject snippet = videoPl.getJSONObject(i).getJSONObject("snippet");
                JSONObject contentDetails = videoPl.getJSONObject(i).getJSONObject("contentDetails");

                MediaItem mediaItem = new MediaItem();
                mediaItem.videoId = contentDetails.getString("videoId");
                mediaItem.title = snippet.getString("title");
                // A missing description becomes an empty string instead of aborting; title and
                // videoId are still required.
                try {
                    mediaItem.description = snippet.getString("description");
                } catch (Exception e) {
                    mediaItem.description = "";
                }
                JSONObject thumbnails = snippet.getJSONObject("thumbnails");

                // Take the first thumbnail size that is present.
                try {
                    mediaItem.thumbnailUrl = thumbnails.getJSONObject("high").getString("url");
                } catch (Exception e1) {
                    try {
                        mediaItem.thumbnailUrl = thumbnails.getJSONObject("medium").getString("url");
                    } catch (Exception e2) {
                        try {
                            mediaItem.thumbnailUrl = thumbnails.getJSONObject("default").getString("url");
                        } catch (Exception e3) {
                            try {
                                mediaItem.thumbnailUrl = thumbnails.getJSONObject("standard").getString("url");
                            } catch (Exception e4) {
                                try {
                                    mediaItem.thumbnailUrl = thumbnails.getJSONObject("maxres").getString("url");
                                } catch (Exception e5) {
                                    mediaItem.thumbnailUrl = "https://img.youtube.com/vi/1.jpg";
                                }
                            }
                        }
                    }
                }

                mediaItem.uploaderId = channelSource.a();
                mediaItem.channelId = channelSource.b();
                // An ISO-8601 time with a zone such as "Z", with or without fractional seconds.
                Date date = Date.from(OffsetDateTime.parse(snippet.getString("publishedAt")).toInstant());
                // Calendar.getInstance uses the default time zone, but it holds the same instant
                // as the parsed date.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                mediaItem.publishDate = calendar;

                mediaItem.live = false;
                mediaItem.platform = Platform.YOUTUBE;

                // Builds a comma-separated id list with a trailing comma, e.g. "v1,v2,", for the
                // videos request.
                video_ids += mediaItem.videoId + ",";

                videos.add(mediaItem);
            }


            String urlString3 = "https://www.googleapis.com/youtube/v3/videos?part=id%2Cstatistics%2C%20contentDetails&maxResults=49&key=" + AUTH_KEY + "&id=" + video_ids;
            Request request3 = new Request.Builder().url(urlString3).build();
            Response response3 = client.newCall(request3).execute();
            String responseData3 = response3.body().string();


            doc = new JSONObject(responseData3);
            videoPl = doc.getJSONArray("items");
            // Statistics are applied by position i only when the counts match, which takes the
            // response to list videos in the order the ids were sent.
            if (videoPl.length() == videos.size()) {
                for (int i = 0; i < videoPl.length(); i++) {
                    JSONObject statistics = videoPl.getJSONObject(i).getJSONObject("statistics");

                    JSONObject contentDetails = videoPl.getJSONObject(i).getJSONObject("contentDetails");

                    MediaItem mediaItem = videos.get(i);
                    // getLong throws if viewCount is absent, which ends the whole fetch with an
                    // exception.
                    mediaItem.viewCount = statistics.getLong("viewCount");

                    int likeCount = 0;
                    int dislikeCount = 0;
                    // If dislikeCount is missing, likes stay 0 and the rating stays unset.
                    try {
                        dislikeCount = statistics.getInt("dislikeCount");
                        likeCount = statistics.getInt("likeCount");
                    } catch (Exception ex) {

                    }

                    // The rating is likes over all votes times 5, kept as text: 90 likes and 10
                    // dislikes give 0.9 × 5 = "4.5".
                    if (likeCount > 0)
                        mediaItem.rating = "" + ((float) likeCount) / (dislikeCount + (float) likeCount)*5f;

                    // ISO-8601 duration, e.g. "PT4M13S" is 253 seconds, stored as 253000
                    // milliseconds.
                    mediaItem.durationMillis = (int) (Duration.parse(contentDetails.getString("duration")).getSeconds() * 1000);
                }
            }
        }


        // Sorts descending, later dates first; equal dates keep their order because
        // Collections.sort is stable.
        Collections.sort(videos, (v1, v2) -> {
            Calendar d1 = v1.publishDate;
            Calendar d2 = v2.publishDate;
            if (d1.before(d2))
                return 1;
            if (d1.after(d2))
                return -1;
            return 0;
        });

        // Copies the first min(30, size) items, so the returned list does not share structure with
        // videos.
        return new ArrayList<>(videos.subList(0, videos.size() > 30 ? 30 : videos.size()));
    }

    public YoutubeVideoFetcher(f_2 channelSource)  {
        super();
        this.channelSource = channelSource;

        // getDecimalFormatSymbols returns a copy, hence the next line sets the edited symbols
        // back.
        symbols.setGroupingSeparator(' ');
        numberFormat.setDecimalFormatSymbols(symbols);
    }
}
