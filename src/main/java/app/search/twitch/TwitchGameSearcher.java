/*
 * Starts one TwitchGameSearchTask per query with the stored context, cancelling the previous task
 * first so only the newest search reaches its callback.
 */
package app.search.twitch;

import android.content.Context;

import app.model.ChannelItem;
import app.search.callback.ResultCallback;
import app.search.callback.SearchProvider;

public class TwitchGameSearcher implements SearchProvider {

    public Context context;

    public TwitchGameSearchTask currentTask;

    @Override
    public void search(String q, ResultCallback<ChannelItem> callback) {
        if (currentTask != null)
            currentTask.cancel(true);
        currentTask = new TwitchGameSearchTask(context, callback);
        // An AsyncTask runs only once, hence a fresh task each time.
        currentTask.execute(new String[]{q});
    }

    public TwitchGameSearcher(Context context) {
        super();
        this.context = context;
    }
}
