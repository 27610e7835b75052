package app.model;

public enum Platform {
    YOUTUBE("youtube"),
    DAILYMOTION("dailymotion"),
    TWITCH_GAMES("twitch_games");

    /**
     * Compared with channel provider data in getChannelIds and passed into intent links by
     * buildProgram.
     */
    public String key;

    Platform(String key) {
        this.key = key;
    }
}
