package app.feed;

import android.content.Context;

import app.search.callback.ResultCallback;
import app.search.callback.SearchProvider;

/**
 * Keeps one scrape task at a time. The task reads this searcher's callback field instead of
 * holding its own.
 */
public class ChannelSearcher implements SearchProvider {

    public Context context;
    public ChannelScrapeTask currentTask;

    @Override
    public void search(String q, ResultCallback callback) {
        // Must be set before the task starts; the task reads it when it delivers. A cancelled
        // task delivers nothing.
        this.callback = callback;
        if (this.currentTask != null)
            currentTask.cancel(true);
        this.currentTask = new ChannelScrapeTask(this, null);
        this.currentTask.execute(new String[]{q});
    }

    public ResultCallback callback;

    public ChannelSearcher(Context context) {
        super();
        this.context = context;
    }
}
