/*
 * Presenter for channel cards that show the channel's name and logo. Binding reads the logo bitmap
 * for the channel id from the TV provider through the content resolver, sizes the card from the
 * HomeAction's service, and sets the logo as the card's main image. Unbinding clears that image.
 * The logo is read again on every bind.
 */
package app.ui.channel.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.tv.TvContract;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import b.j.g.La;
import b.j.g.Ma;
import b.j.g.ea;

import java.io.IOException;
import java.io.InputStream;

import mobi.allalix.channels.R;
import mobi.allalix.channels.ui.home.HomeFragment;

public class ChannelLogoPresenter extends Ma {

    public Context themedContext;

    public ChannelLogoPresenter(Context context) {
        themedContext = new ContextThemeWrapper(context, R.style.MovieCardTitleTheme);
    }

    @Override
    public La a(ViewGroup parent) {
        ea cardView = new ea(themedContext);
        return new La(cardView);
    }

    @Override
    public void a(La holder, Object item) {
        HomeFragment.HomeAction action = (HomeFragment.HomeAction)item;
        ea cardView = (ea) holder.a;

        cardView.setTitleText(action.channel.a());

        long channelId = action.channel.b();
        Bitmap logoBitmap;
        // A channel with no stored logo makes openInputStream throw FileNotFoundException, which
        // is an IOException, so the bitmap is null. Try-with-resources closes the stream.
        try (InputStream logo = themedContext.getContentResolver()
                .openInputStream(TvContract.buildChannelLogoUri(channelId))) {
            logoBitmap = BitmapFactory.decodeStream(logo);
        } catch (IOException e) {
            Log.i("ChannelLogoUtils", "Channel logo for channel (ID:" + channelId + ") not found.", e);
            logoBitmap = null;
        }
        // decodeStream also returns null for data it cannot decode, which gives the same drawable
        // with no bitmap.
        BitmapDrawable logoDrawable = new BitmapDrawable(themedContext.getResources(), logoBitmap);

        int width = 272;
        int height = 0;
        // Example: YOUTUBE gives 272 by 272 and TWITCH_GAMES gives 272 by 380.
        switch(action.service) {
            case YOUTUBE:
            case DAILYMOTION:
                height = 272;
                break;
            case TWITCH_GAMES:
                height = 380;
                break;
            default:
                // A platform without a case gives a 0 by 0 size.
                width = 0;
                break;
        }
        cardView.a(width, height);
        cardView.setMainImage(logoDrawable);
    }

    @Override
    public void a(La holder) {
        ea cardView = (ea) holder.a;
        cardView.setMainImage(null);
    }
}
