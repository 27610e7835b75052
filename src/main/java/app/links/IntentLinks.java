package app.links;

import android.net.Uri;

import app.model.Platform;

/**
 * Builds the link a program opens: the video's page on its platform. A live Twitch item is
 * linked with its uploader as channelId and "0" as videoId, and opens the uploader's channel.
 */
public class IntentLinks {

    public static Uri build(String channelId, String videoId, String platformKey) {
        if (Platform.DAILYMOTION.key.equals(platformKey)) {
            return Uri.parse("https://www.dailymotion.com/video/" + videoId);
        }
        if (Platform.TWITCH_GAMES.key.equals(platformKey)) {
            return Uri.parse("0".equals(videoId)
                    ? "https://www.twitch.tv/" + channelId
                    : "https://www.twitch.tv/videos/" + videoId);
        }
        return Uri.parse("https://www.youtube.com/watch?v=" + videoId);
    }
}
