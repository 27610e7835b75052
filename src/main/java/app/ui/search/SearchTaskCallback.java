package app.ui.search;

/**
 * Only used as a constructor parameter type, and ChannelInsertTask ignores it.
 */
public abstract class SearchTaskCallback {
}
