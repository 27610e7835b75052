/*
 * Searches Twitch games by name on a background thread and delivers them as TWITCH_GAMES
 * ChannelItem objects to the callback on the main thread. fetchGames sends one request with a
 * Client-ID header and maps each game's id, large box art and name. Each item is flagged
 * subscribed when its id is stored in the repository, and doInBackground turns exceptions into
 * null or empty results.
 */
package app.search.twitch;

import android.content.Context;
import android.os.AsyncTask;

import app.model.ChannelItem;
import app.model.Platform;
import app.store.TvChannelRepository;
import app.search.callback.ResultCallback;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwitchGameSearchTask extends AsyncTask {

    public ResultCallback<ChannelItem> callback;
    public Context context;

    /**
     * Blocks on the network, so it must run off the main thread; any missing _id, box.large, name
     * or popularity field throws JSONException and drops the whole result.
     */
    public final ArrayList<ChannelItem> fetchGames(String query) throws IOException, JSONException {
        OkHttpClient client = new OkHttpClient();

        ArrayList<ChannelItem> channelItems = new ArrayList<>();
        TvChannelRepository repository = new TvChannelRepository(context);
        Set<String> providerIds = repository.getProviderIds();

        // The query is URL-encoded as UTF-8; no limit is sent, so the server decides how many
        // games come back.
        String url = "https://api.twitch.tv/kraken/search/games?query=" + URLEncoder.encode(query, "UTF-8");
        Request request = new Request.Builder()
                .url(url).addHeader("Client-ID", "YOUR_TWITCH_CLIENT_ID")
                .build();

        Response response = client.newCall(request).execute();

        String responseData = response.body().string();

        JSONObject map = new JSONObject(responseData);
        // Throws JSONException when games is absent or JSON null, ending the search with a null
        // result.
        JSONArray games = map.getJSONArray("games");
        for (int i = 0; i < games.length(); i++) {
            JSONObject game = games.getJSONObject(i);

            ChannelItem item = new ChannelItem(Platform.TWITCH_GAMES);
            item.id = game.getString("_id");
            item.avatarUrl = game.getJSONObject("box").getString("large");
            item.displayName = game.getString("name");
            String popularity = game.getString("popularity");
            item.subscribed = providerIds.contains(item.id);
            channelItems.add(item);
        }
        return channelItems;
    }

    @Override
    public Object doInBackground(Object[] params) {
        String[] query = (String[]) params;
        ArrayList<ChannelItem> result = null;
        try {
            result = fetchGames(query[0]);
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
        // Unchecked cast; o is null when fetchGames threw something other than an interrupted
        // read.
        ArrayList<ChannelItem> channelItems = (ArrayList<ChannelItem>) o;
        callback.onResults(channelItems);
        super.onPostExecute(channelItems);
    }

    public TwitchGameSearchTask(Context context, ResultCallback<ChannelItem> callback) {
        this.callback = callback;
        this.context = context;
    }
}
