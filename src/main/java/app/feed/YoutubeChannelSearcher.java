/*
 * Starts a YoutubeChannelSearchTask for each query with the stored context, cancelling any task
 * still running so only the latest search reaches its callback.
 */
package app.feed;

import android.content.Context;

import app.model.ChannelItem;
import app.search.callback.ResultCallback;
import app.search.callback.SearchProvider;

public class YoutubeChannelSearcher implements SearchProvider {

    public Context context;

    public YoutubeChannelSearchTask currentTask;

    @Override
    public void search(String q, ResultCallback<ChannelItem> callback) {
        if (currentTask != null)
            currentTask.cancel(true);
        currentTask = new YoutubeChannelSearchTask(context, callback);
        // AsyncTask instances run once, so each search builds a fresh task.
        currentTask.execute(new String[]{q});
    }

    public YoutubeChannelSearcher(Context context) {
        super();
        this.context = context;
    }
}
