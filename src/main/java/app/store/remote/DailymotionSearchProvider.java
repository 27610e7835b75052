/*
 * Runs channel searches through a DailymotionSearchTask and cancels any previous task first. A
 * superseded search that has not finished never reaches the callback, because a cancelled
 * AsyncTask skips onPostExecute.
 */
package app.store.remote;

import android.content.Context;

import app.model.ChannelItem;
import app.search.callback.ResultCallback;
import app.search.callback.SearchProvider;

public class DailymotionSearchProvider implements SearchProvider {

    public Context context;
    public DailymotionSearchTask searchTask;

    public DailymotionSearchProvider(Context context) {
        this.context = context;
    }

    @Override
    public void search(String query, ResultCallback<ChannelItem> callback) {
        if (searchTask != null) {
            searchTask.cancel(true);
        }

        searchTask = new DailymotionSearchTask(context, callback);
        searchTask.execute(query);
    }
}
