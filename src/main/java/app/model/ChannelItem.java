/*
 * Plain data holder for a channel search result, whose platform is given when it is constructed.
 */
package app.model;

public class ChannelItem {

    public ChannelItem(Platform platform) {
        this.platform = platform;
    }

    public String id;
    public String displayName;
    public String description;
    public String avatarUrl;
    public String videoCount;
    public boolean subscribed;
    public Platform platform;
}
