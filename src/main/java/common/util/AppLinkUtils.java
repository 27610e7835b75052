package common.util;

import android.net.Uri;

import app.model.Platform;

/**
 * Builds a channel's app link: its page on its platform. Twitch games are linked by the name the
 * caller passes, already lowercased and escaped.
 */
public class AppLinkUtils {

    public static Uri buildAppLinkUri(String id, String platformKey) {
        if (Platform.DAILYMOTION.key.equals(platformKey)) {
            return Uri.parse("https://www.dailymotion.com/" + id);
        }
        if (Platform.TWITCH_GAMES.key.equals(platformKey)) {
            return Uri.parse("https://www.twitch.tv/directory/game/" + id);
        }
        return Uri.parse("https://www.youtube.com/channel/" + id);
    }
}
