/*
 * Mutable holder for one video or stream; buildProgram reads it to fill a program row and needs a
 * non-null channelId there.
 */
package app.model;

import java.util.Calendar;

public class MediaItem
{
    public String videoId;
    public String title;
    public String description;
    public Calendar publishDate;
    public String thumbnailUrl;
    public long viewCount;
    public String uploaderId;
    public String rating;
    public Long channelId;
    public int durationMillis;
    public boolean live;
    public Platform platform;
}
