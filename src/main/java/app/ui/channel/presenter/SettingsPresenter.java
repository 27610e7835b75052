/*
 * Presenter for the Settings card: creating a view gives an ea card in the IconCardTheme context
 * with the fastlane background, binding sets the settings icon and title, and unbinding clears the
 * image.
 */
package app.ui.channel.presenter;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import b.j.g.La;
import b.j.g.Ma;
import b.j.g.ea;

import mobi.allalix.channels.R;
import mobi.allalix.channels.ui.home.HomeFragment;

public class SettingsPresenter extends Ma {
    public Context themedContext;

    public SettingsPresenter(Context context) {
        themedContext = new ContextThemeWrapper(context, R.style.IconCardTheme);
    }

    @Override
    public La a(ViewGroup parent) {
        ea cardView = new ea(themedContext);
        cardView.setBackgroundColor(ContextCompat.getColor(themedContext, R.color.fastlane_background));
        return new La(cardView);
    }

    @Override
    public void a(La holder, Object item) {
        HomeFragment.HomeAction action = (HomeFragment.HomeAction)item;
        ea cardView = (ea) holder.a;
        // Actions of any other type leave the card's image and title as they were.
        if(action.type == HomeFragment.ActionType.SETTINGS) {
            cardView.setMainImage(ContextCompat.getDrawable(themedContext, R.drawable.ic_settings_settings));
            cardView.setTitleText("Settings");
        }
    }

    @Override
    public void a(La holder) {
        ea cardView = (ea) holder.a;
        cardView.setMainImage(null);
    }
}
