package app.feed;

import static mobi.allalix.channels.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.model.ChannelItem;
import app.search.callback.SearchProvider;

import b.u.a.a.e_2;
import b.u.a.a.f_2;

import host.WebServices;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Catalogues for the web services stand-in, the TV provider's channels, and waiting for searches. */
final class WebFixtures {

    static final Instant FIRST_DAY = Instant.parse("2024-01-01T12:00:00Z");

    private WebFixtures() {
    }

    /** A channel whose description and avatar follow from its id. */
    static JSONObject channel(String id, String name, long followers, JSONArray videos) throws JSONException {
        return new JSONObject().put("id", id).put("name", name).put("description", "About " + name)
                .put("avatar", "https://images.example/" + id + ".png").put("followers", followers)
                .put("videos", videos);
    }

    /**
     * Videos prefix0 to prefix(count-1), the i-th published i days after FIRST_DAY, 61*i s long,
     * with 10*i views, 9*i likes and i dislikes.
     */
    static JSONArray videos(String prefix, int count) throws JSONException {
        JSONArray videos = new JSONArray();
        for (int i = 0; i < count; i++) {
            videos.put(new JSONObject().put("id", prefix + i).put("title", "Video " + i)
                    .put("description", "Part " + i).put("published", FIRST_DAY.plus(i, ChronoUnit.DAYS).toString())
                    .put("duration", 61 * i).put("views", 10 * i).put("likes", 9 * i).put("dislikes", i)
                    .put("live", false));
        }
        return videos;
    }

    /** Starts the stand-in on a catalogue of the platform's channels. */
    static WebServices start(String platform, JSONObject... channels) throws Exception {
        return start(new JSONObject().put(platform, new JSONArray(java.util.Arrays.asList(channels))));
    }

    static WebServices start(JSONObject catalogue) throws IOException {
        return WebServices.start(new ByteArrayInputStream(catalogue.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** The preview channel a fetcher is given. */
    static f_2 previewChannel(String id, String name) {
        e_2 builder = new e_2();
        builder.a.put("_id", 7L);
        builder.a.put("internal_provider_id", id);
        builder.a.put("display_name", name);
        return new f_2(builder);
    }

    /** Starts the search; the list gets each answer, or an error for one given off the main thread. */
    static List<Object> ask(SearchProvider provider, String query) {
        List<Object> answers = Collections.synchronizedList(new ArrayList<>());
        provider.search(query, results -> answers.add(Looper.myLooper() == Looper.getMainLooper()
                ? results : new AssertionError("answered off the main thread")));
        return answers;
    }

    /** Runs the search and waits, idling the main looper, for its one answer on the main thread. */
    static ArrayList<ChannelItem> search(SearchProvider provider, String query) throws Exception {
        List<Object> answers = ask(provider, query);
        waitFor(() -> !answers.isEmpty());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("answers to " + query, 1, answers.size());
        if (answers.get(0) instanceof AssertionError) {
            throw (AssertionError) answers.get(0);
        }
        return (ArrayList<ChannelItem>) answers.get(0);
    }
}
