/*
 * Searches YouTube channels through the Data API on a background thread and delivers them to a
 * callback on the main thread. fetchChannels makes two requests: a search returning up to 12
 * channel snippets, then a statistics lookup for the collected ids that fills in video counts.
 * doInBackground turns exceptions into null or empty results, and onPostExecute passes them to the
 * callback given to the constructor.
 */
package app.feed;

import android.content.Context;
import android.os.AsyncTask;

import app.model.ChannelItem;
import app.model.Platform;
import app.store.TvChannelRepository;
import app.search.callback.ResultCallback;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeChannelSearchTask extends AsyncTask {

    /**
     * Starts as a US-locale format; the constructor replaces its grouping separator with a space,
     * so 1234567 is written as "1 234 567".
     */
    public DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
    public DecimalFormatSymbols symbols = numberFormat.getDecimalFormatSymbols();
    public ResultCallback<ChannelItem> callback;
    public Context context;

    /**
     * Throws on network failure or on a missing field other than the subscriber count, and either
     * aborts the whole search. At most 12 channels come back.
     */
    public final ArrayList<ChannelItem> fetchChannels(String query) throws IOException, JSONException {
        OkHttpClient client = new OkHttpClient();
        ArrayList<ChannelItem> channels = new ArrayList<>();
        // Provider ids are read once per search and used to set each item's subscribed flag.
        TvChannelRepository repository = new TvChannelRepository(context);
        Set<String> providerIds = repository.getProviderIds();

        String AUTH_KEY = "YOUR_YOUTUBE_API_KEY";
        // maxResults=12 caps the channel count; the query is URL-encoded as UTF-8.
        String urlString = "https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=12&type=channel&key=" + AUTH_KEY + "&q=" + URLEncoder.encode(query, "UTF-8");

        Request request = new Request.Builder().url(urlString).build();
        // execute blocks until the response arrives; the body is read fully into a string before
        // parsing.
        Response response = client.newCall(request).execute();
        String responseData = response.body().string();

        JSONObject doc = new JSONObject(responseData);

        // A response without an items array throws JSONException, which ends the search with a
        // null result.
        JSONArray searchItems = doc.getJSONArray("items");
        // Collects ids as a comma-separated list with a trailing comma, e.g. "A,B,", sent as-is in
        // the id parameter.
        String channelIds = "";

        for (int i = 0; i < searchItems.length(); i++) {

            JSONObject snippet = searchItems.getJSONObject(i).getJSONObject("snippet");

            ChannelItem channelItem = new ChannelItem(Platform.YOUTUBE);
            channelItem.id = snippet.getString("channelId");
            JSONObject thumbnails = snippet.getJSONObject("thumbnails");

            // Take the first thumbnail size that is present.
            try {
                channelItem.avatarUrl = thumbnails.getJSONObject("high").getString("url");
            } catch (Exception e1) {
                try {
                    channelItem.avatarUrl = thumbnails.getJSONObject("medium").getString("url");
                } catch (Exception e2) {
                    try {
                        channelItem.avatarUrl = thumbnails.getJSONObject("default").getString("url");
                    } catch (Exception e3) {
                        try {
                            channelItem.avatarUrl = thumbnails.getJSONObject("standard").getString("url");
                        } catch (Exception e4) {
                            try {
                                channelItem.avatarUrl = thumbnails.getJSONObject("maxres").getString("url");
                            } catch (Exception e5) {
                                channelItem.avatarUrl = "https://img.youtube.com/vi/1.jpg";
                            }
                        }
                    }
                }
            }

            channelItem.displayName = snippet.getString("title");
            // getString throws when a snippet lacks title or description, aborting the whole
            // search.
            channelItem.description = snippet.getString("description");
            channelItem.subscribed = providerIds.contains(channelItem.id);

            channels.add(channelItem);

            channelIds += channelItem.id + ",";
        }

        // part=id,statistics asks only for ids and counters of the channels already found.
        String urlString1 = "https://www.googleapis.com/youtube/v3/channels?part=id%2C%20statistics&maxResults=12&key=" + AUTH_KEY + "&id=" + channelIds;

        Request request1 = new Request.Builder().url(urlString1).build();
        Response response1 = client.newCall(request1).execute();
        String responseData1 = response1.body().string();

        JSONObject doc1 = new JSONObject(responseData1);

        JSONArray statisticsItems = doc1.getJSONArray("items");
        // Counts are applied only when both responses list the same number of channels; otherwise
        // every videoCount stays unset. Entries are matched by id, so the order of the statistics
        // response does not matter.
        if (statisticsItems.length() == searchItems.length()) {
            for (int i = 0; i < statisticsItems.length(); i++) {
                JSONObject chanElem = statisticsItems.getJSONObject(i);

                for (ChannelItem item : channels) {
                    if (item.id.equals(chanElem.getString("id"))) {
                        // Formats with the space separator, e.g. 15320 becomes "15 320"; getInt
                        // throws if videoCount is absent, failing the search.
                        item.videoCount = numberFormat.format(chanElem.getJSONObject("statistics").getInt("videoCount"));
                        numberFormat.format(chanElem.getJSONObject("statistics").optInt("subscriberCount"));
                        break;
                    }
                }
            }
        }

        return channels;
    }

    @Override
    public Object doInBackground(Object[] params) {
        String[] query = (String[]) params;
        ArrayList<ChannelItem> result = null;
        try {
            result = fetchChannels(query[0]);
        } catch (InterruptedIOException e) {
            // A cancelled task skips onPostExecute; one that timed out gives it an empty list.
            if (!isCancelled()) {
                result = new ArrayList<>();
            }
        } catch (Exception e1) {
            // result stays null, which onPostExecute hands the callback on the main thread.
        }
        return result;
    }

    @Override
    public void onPostExecute(Object o) {
        // Unchecked cast; o is null when fetchChannels threw something other than an interrupted
        // read.
        ArrayList<ChannelItem> channelItems = (ArrayList<ChannelItem>) o;
        callback.onResults(channelItems);
        super.onPostExecute(channelItems);
    }

    public YoutubeChannelSearchTask(Context context, ResultCallback<ChannelItem> callback) {

        this.callback = callback;
        this.context = context;

        // getDecimalFormatSymbols hands out a copy, so the change takes effect only once the next
        // line sets it back on the format.
        symbols.setGroupingSeparator(' ');
        numberFormat.setDecimalFormatSymbols(symbols);
    }
}
