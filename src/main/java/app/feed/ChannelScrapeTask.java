/*
 * Scrapes a YouTube channel-search results page with Jsoup into ChannelItem objects on a
 * background thread and hands them to the owning ChannelSearcher's callback on the main thread.
 * doInBackground builds the query URL and calls scrapeChannels, which reads each channel block and
 * marks it subscribed when its id is among the repository's provider ids. onPostExecute then
 * passes the list on.
 */
package app.feed;

import android.os.AsyncTask;

import app.model.ChannelItem;
import app.model.Platform;
import app.store.TvChannelRepository;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ChannelScrapeTask extends AsyncTask {

    public final ChannelSearcher searcher;

    /**
     * Downloads and parses synchronously, so it must run off the main thread; network errors
     * propagate as IOException. A block missing any required part (thumbnail image, subscribe
     * button, title link or meta-info list) throws inside the try and is skipped, so the list
     * holds only complete entries.
     */
    public ArrayList<ChannelItem> scrapeChannels(String url) throws IOException {

        // doInBackground builds the URL from the search term.
        Document doc = Jsoup.connect(url).get();

        ArrayList<ChannelItem> channels = new ArrayList<>();
        ArrayList<Element> channelElements = doc.getElementsByClass("yt-lockup-channel");

        TvChannelRepository repository = new TvChannelRepository(searcher.context);
        Set<String> providerIds = repository.getProviderIds();

        for (Element elem : channelElements) {
            ChannelItem channelItem = new ChannelItem(Platform.YOUTUBE);
            try {
                // The data-thumb attribute is tried first and src used when it is empty; jsoup's
                // attr returns an empty string, not null, for an absent attribute.
                String avatarUrl = elem.getElementsByClass("yt-thumb-simple").first().getElementsByTag("img").first().attr("data-thumb");
                if (avatarUrl == null || avatarUrl.isEmpty()) {
                    avatarUrl = elem.getElementsByClass("yt-thumb-simple").first().getElementsByTag("img").first().attr("src");
                }
                // The prefix assumes the attribute holds a protocol-relative URL such as
                // //host/path.
                channelItem.avatarUrl = "https:" + avatarUrl;
                channelItem.id = elem.getElementsByClass("yt-uix-subscription-button").first().attr("data-channel-external-id");
                channelItem.displayName = elem.getElementsByClass("yt-uix-tile-link").first().attr("title");
                ArrayList<Element> metaInfo = elem.getElementsByClass("yt-lockup-meta-info").first().getElementsByTag("li");
                // jsoup pools StringBuilders; releaseBuilder returns the text and gives the
                // builder back to the pool, so sb must not be touched after that call.
                StringBuilder sb = StringUtil.borrowBuilder();
                for (Element li : metaInfo) {
                    if (sb.length() != 0)
                        sb.append(" ");
                    sb.append(li.text());
                }

                // Removes every run of non-digits from the joined meta text, e.g. "1,234 videos"
                // becomes "1234"; digits from several list items end up concatenated.
                channelItem.videoCount = StringUtil.releaseBuilder(sb).replaceAll("\\D+","");

                if (!elem.getElementsByClass("yt-lockup-description").isEmpty()) {
                    channelItem.description = elem.getElementsByClass("yt-lockup-description").first().text();
                }
                if (!elem.getElementsByClass("yt-subscriber-count").isEmpty()) {
                    elem.getElementsByClass("yt-subscriber-count").first().text();
                }
            } catch (Exception ex) {
                continue;
            }
            channelItem.subscribed = providerIds.contains(channelItem.id);
            channels.add(channelItem);
        }
        return channels;
    }

    @Override
    public Object doInBackground(Object[] params) {
        String[] query = (String[]) params;
        ArrayList<ChannelItem> result = null;
        try {
            // Only the first parameter is used, URL-encoded as UTF-8 before it is appended to the
            // query string.
            result = scrapeChannels("https://www.youtube.com/results?search_query=" + URLEncoder.encode(query[0], "UTF-8") + "&sp=EgIQAg%253D%253D");
        } catch (InterruptedIOException e) {
            // A cancelled task skips onPostExecute; one that timed out gives it an empty list.
            if (!isCancelled()) {
                result = new ArrayList<>();
            }
        } catch (Exception e1) {
            // result stays null, which onPostExecute hands the callback on the main thread.
        }
        return result;
    }

    @Override
    public void onPostExecute(Object o) {
        // Unchecked cast; o is null when scraping threw something other than an interrupted read.
        ArrayList<ChannelItem> channelItems = (ArrayList<ChannelItem>) o;
        searcher.callback.onResults(channelItems);
        super.onPostExecute(channelItems);
    }

    public ChannelScrapeTask(ChannelSearcher searcher, SearchTaskBase searchTaskBase) {
        super();
        this.searcher = searcher;
    }
}
