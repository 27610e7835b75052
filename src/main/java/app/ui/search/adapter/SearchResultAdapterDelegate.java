/*
 * Builds and fills the cards of the search result list. The one-argument a makes a card in a
 * themed context, the two-argument a writes a ChannelItem's text into it, and the a taking only a
 * holder has an empty body.
 */
package app.ui.search.adapter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import b.j.g.La;
import b.j.g.Ma;
import b.j.g.ea;

import app.model.ChannelItem;

import mobi.allalix.channels.R;

/**
 * Presents one search result: the channel's name, its video count (or its description when there
 * is none) and whether it is already added.
 */
public class SearchResultAdapterDelegate extends Ma {
    public Context themedContext;

    public SearchResultAdapterDelegate(Context context) {
        // Cards are made in this wrapper, so they take their styles from MovieCardTitleTheme.
        themedContext = new ContextThemeWrapper(context, R.style.MovieCardTitleTheme);
    }

    @Override
    public La a(ViewGroup parent) {
        ea cardView = new ea(themedContext);
        cardView.setBackgroundColor(ContextCompat.getColor(themedContext, R.color.fastlane_background));
        return new La(cardView);
    }

    @Override
    public void a(La holder, Object item) {
        // Every item must be a ChannelItem, or this cast throws ClassCastException.
        ChannelItem channel = (ChannelItem) item;
        ea cardView = (ea) holder.a;

        cardView.setTitleText(channel.displayName);
        // With videoCount "12" and subscribed, the text is "Added · 12 videos". With no count, no
        // description and subscribed, it is just "Added". With neither and not subscribed, the
        // content text is null.
        String details = channel.videoCount != null ? channel.videoCount + " videos" : channel.description;
        if (channel.subscribed) {
            details = details == null ? "Added" : "Added · " + details;
        }
        cardView.setContentText(details);
    }

    @Override
    public void a(La holder) {
    }
}
