/*
 * Searches users on the Dailymotion API on a background thread and turns each one into a
 * ChannelItem. doInBackground calls searchChannels, which posts one JSON call and reads
 * result.list. onPostExecute then passes the list to the callback on the main thread. Counts use a
 * US-locale format with a space as the grouping separator, set up in the constructor. A failed
 * search yields null; an interrupted or timed-out one yields an empty list.
 */
package app.store.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.model.ChannelItem;
import app.model.Platform;
import app.store.TvChannelRepository;
import app.search.callback.ResultCallback;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailymotionSearchTask extends AsyncTask<String, String, ArrayList<ChannelItem>> {


    /**
     * Example: 1234567 formats as "1 234 567".
     */
    public DecimalFormat countFormat;
    public DecimalFormatSymbols formatSymbols;
    public ResultCallback<ChannelItem> callback;
    public Context context;

    /**
     * Sends one call that returns at most 12 users. A channel is marked subscribed when its id
     * appears among the provider ids of the added channels.
     */
    public final ArrayList<ChannelItem> searchChannels(String query) throws IOException, JSONException {
        OkHttpClient httpClient = new OkHttpClient();
        ArrayList<ChannelItem> channelList = new ArrayList<>();
        // Provider ids are read once per search, before the request, on the background thread.
        Set<String> providerIds = new TvChannelRepository(context).getProviderIds();

        String idList = "";
        Request.Builder request;



        RequestBody bodyRequest;
        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

        JSONObject searchBody = new JSONObject();
        searchBody.put("call", "GET /users");

        JSONObject searchArgs = new JSONObject();
        // All spaces are removed, so "my channel" is searched as "mychannel".
        query = query.replace(" ", "");
        searchArgs.put("search", query);
        searchArgs.put("fields", "screenname,id,avatar_240_url,videos_total,description,followers_total");
        searchArgs.put("sort", "popular");
        searchArgs.put("limit", "12");

        searchBody.put("args", searchArgs);
        String requestBody = searchBody.toString();

        // Encode the body in the media type's charset, falling back to UTF-8
        Charset charset = StandardCharsets.UTF_8;
        // MEDIA_TYPE already names UTF-8, so charset() returns it; the fallback branch applies
        // only to a type without a charset parameter.
        if (MEDIA_TYPE != null) {
            charset = MEDIA_TYPE.charset(null);
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
                MEDIA_TYPE = MediaType.parse(MEDIA_TYPE + "; charset=utf-8");
            }
        }
        bodyRequest = RequestBody.create(MEDIA_TYPE, requestBody.getBytes(charset));

        request = new Request.Builder();
        request.url("https://api.dailymotion.com");
        request.method("POST", bodyRequest);

        // Blocking call on the task's thread; any IOException here propagates to doInBackground.
        String responseString = httpClient.newCall(request.build()).execute().body().string();
        JSONObject response = new JSONObject(responseString);
        // The answer is expected as result.list. A missing key throws JSONException, which makes
        // the whole search return null.
        response = response.getJSONObject("result");
        JSONArray channels = response.getJSONArray("list");

        for (int i = 0; i < channels.length(); i++) {
            JSONObject current_channel = channels.getJSONObject(i);
            ChannelItem newChannelItem = new ChannelItem(Platform.DAILYMOTION);
            newChannelItem.id = current_channel.getString("id");
            newChannelItem.avatarUrl = current_channel.getString("avatar_240_url");
            newChannelItem.displayName = current_channel.getString("screenname");
            // The text "null" counts as no description; any other description has its HTML markup
            // flattened to plain text.
            newChannelItem.description = current_channel.getString("description").equals("null") ?
                    null : current_channel.getString("description");
            if (newChannelItem.description != null) {
                newChannelItem.description = Html.fromHtml(newChannelItem.description).toString();
            }
            // Example: a videos_total of 15000 becomes "15 000".
            newChannelItem.videoCount = countFormat.format(current_channel.getInt("videos_total"));
            String followers = countFormat.format(current_channel.getInt("followers_total"));

            newChannelItem.subscribed = providerIds.contains(newChannelItem.id);

            channelList.add(newChannelItem);
            idList += newChannelItem.id + ",";
        }
        return channelList;
    }

    public DailymotionSearchTask(Context context, ResultCallback<ChannelItem> callback) {
        // Builds the count format from the US default and replaces its grouping separator with a
        // space. The changed symbols must be set back on the format for the change to apply.
        countFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        formatSymbols = countFormat.getDecimalFormatSymbols();
        this.callback = callback;
        this.context = context;
        formatSymbols.setGroupingSeparator(' ');
        countFormat.setDecimalFormatSymbols(formatSymbols);
    }

    @Override
    public ArrayList<ChannelItem> doInBackground(String... strings) {
        ArrayList<ChannelItem> result = null;
        try {
            // Only the first query argument is used.
            result = searchChannels(strings[0]);
        } catch (InterruptedIOException interruptedError) {
            // A cancelled task skips onPostExecute; one that timed out gives it an empty list.
            if (!isCancelled()) {
                result = new ArrayList<>();
            }
        } catch (Exception e) {
            // result stays null, which onPostExecute hands the callback on the main thread.
        }
        return result;
    }

    @Override
    public void onPostExecute(ArrayList<ChannelItem> items) {
        // items may be null after an error or empty after a timeout, so the callback must handle
        // both.
        callback.onResults(items);
        super.onPostExecute(items);
    }
}
