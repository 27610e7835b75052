package app.search.callback;

/**
 * Marks the classes that load a channel's videos. They share no method, and nothing calls
 * through this type.
 */
public interface FeedSource {
}
