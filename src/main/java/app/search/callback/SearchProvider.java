/*
 * Common entry point for the searchers: a query in, results out through the callback.
 */
package app.search.callback;

import app.model.ChannelItem;

public interface SearchProvider {
    void search(String query, ResultCallback<ChannelItem> resultCallback);
}
