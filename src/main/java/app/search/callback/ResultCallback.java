package app.search.callback;

import java.util.ArrayList;

/**
 * Receives a batch of search results on the main thread. A null list means the request failed, and
 * an empty list means it timed out; a cancelled search gets none.
 */
public interface ResultCallback<T> {
    void onResults(ArrayList<T> results);
}
