/*
 * Presenter for the Add Channel card. Creating a view builds an ea card in a themed context, with
 * the fastlane background and a centered plus icon. Binding sets the title and a size chosen from
 * the HomeAction's service. Unbinding does nothing, since the image is set only at creation.
 */
package app.ui.channel.presenter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import b.j.g.La;
import b.j.g.Ma;
import b.j.g.ea;

import mobi.allalix.channels.R;
import mobi.allalix.channels.ui.home.HomeFragment;

public class AddChannelPresenter extends Ma {
    public Context themedContext;

    public AddChannelPresenter(Context context) {
        themedContext = new ContextThemeWrapper(context, R.style.MovieCardTitleTheme);
    }

    @Override
    public La a(ViewGroup parent) {
        ea cardView = new ea(themedContext);
        cardView.setBackgroundColor(ContextCompat.getColor(themedContext, R.color.fastlane_background));
        cardView.setMainImageScaleType(ImageView.ScaleType.CENTER);
        cardView.setMainImage(ContextCompat.getDrawable(themedContext, R.drawable.ic_add_plus_button));
        return new La(cardView);
    }

    @Override
    public void a(La holder, Object item) {
        // Items must be HomeFragment.HomeAction; any other type throws ClassCastException.
        HomeFragment.HomeAction action = (HomeFragment.HomeAction)item;
        ea cardView = (ea) holder.a;

        cardView.setTitleText("Add Channel");

        // Width is fixed; height depends on the platform.
        int w = 186;
        int h = 0;
        // Example: YOUTUBE gives 186 by 272 and TWITCH_GAMES gives 186 by 380; a service with no
        // case keeps h at 0, so the card is 186 by 0.
        switch(action.service) {
            case YOUTUBE:
            case DAILYMOTION:
                h = 272;
                break;
            case TWITCH_GAMES:
                h = 380;
                break;
        }
        cardView.a(w, h);
    }

    @Override
    public void a(La holder) {
    }
}
