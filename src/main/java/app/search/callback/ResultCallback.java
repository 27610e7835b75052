package app.search.callback;

import java.util.ArrayList;

/**
 * Receives a batch of search results. A null list means the request failed, and an empty list
 * means it was cancelled.
 */
public interface ResultCallback<T> {
    void onResults(ArrayList<T> results);
}
