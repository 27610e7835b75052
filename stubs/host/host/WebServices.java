/*
 * Serves HTTPS requests as a tunnelling proxy on 127.0.0.1. listen gathers every image URL and its
 * host from the catalogue, signs one site certificate naming all those hosts, and points the JVM's
 * default socket factory and https proxy properties at the server. Each tunnelled request goes
 * through answer, which applies the catalogue's down and slow lists and then picks a builder per
 * platform by the Host header. Any request that no builder answers gets 404, and a builder that
 * throws gets 500 with the exception text. close clears the proxy properties and stops the server.
 */
package host;

import static org.jsoup.nodes.Entities.escape;

import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platforms' web services (YouTube's Data API and pages, Dailymotion's and Twitch's
 * APIs, the https image hosts the catalogue names): an HTTPS tunnelling proxy on 127.0.0.1 that the
 * JVM's proxy and trust-store settings send the app's unchanged URLs to. Each answer is computed
 * from the catalogue (stubs/host/catalogue.json by default): per platform, channels with id, name,
 * description, avatar, followers and videos (id, title, description, published, duration in s,
 * views, likes, dislikes, live, optional thumbnail). Searches match names ignoring case and spaces,
 * most followed first; video lists are newest first; lookups by id leave out items marked
 * "removed", which listings still show; hosts listed under "down" answer 503, those under "slow"
 * after a second; a channel with "hiddenSubscribers" has its subscriber count left out.
 */
public final class WebServices implements Closeable {

    /** Holds the path of the authority's PEM file, so every class loader of the JVM uses one CA. */
    private static final String AUTHORITY = "host.webservices.authority";
    private static final String PASSWORD = "stand-in";
    private static final String[] PLATFORMS = {"youtube", "dailymotion", "twitch_games"};

    private final MockWebServer server = new MockWebServer();
    private final JSONObject catalogue;
    /** Host and path of each image the catalogue names. */
    private final Set<String> images = new HashSet<>();

    private WebServices(JSONObject catalogue) {
        this.catalogue = catalogue;
    }

    /** Starts on the default catalogue. */
    public static WebServices start() throws IOException {
        try (InputStream in = Files.newInputStream(new File("stubs/host/catalogue.json").toPath())) {
            return start(in);
        }
    }

    /** Starts on the given catalogue and points the JVM's HTTPS proxy at it. */
    public static WebServices start(InputStream catalogueJson) throws IOException {
        try {
            WebServices web = new WebServices(
                    new JSONObject(new String(catalogueJson.readAllBytes(), StandardCharsets.UTF_8)));
            web.listen();
            return web;
        } catch (JSONException | GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void close() throws IOException {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.shutdown();
    }

    private void listen() throws IOException, JSONException, GeneralSecurityException {
        Set<String> hosts = new HashSet<>(List.of("www.googleapis.com", "www.youtube.com", "api.dailymotion.com",
                "api.twitch.tv"));
        for (String platform : PLATFORMS) {
            for (JSONObject channel : list(platform)) {
                List<String> urls = new ArrayList<>(List.of(channel.getString("avatar")));
                for (JSONObject video : videos(channel)) {
                    urls.add(thumbnail(channel, video));
                }
                for (String url : urls) {
                    HttpUrl parsed = HttpUrl.get(url);
                    images.add(parsed.host() + parsed.encodedPath());
                    hosts.add(parsed.host());
                }
            }
        }
        HeldCertificate authority = authority();
        HeldCertificate.Builder site = new HeldCertificate.Builder().signedBy(authority);
        hosts.forEach(site::addSubjectAlternativeName);
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(site.build()).build()
                .sslSocketFactory(), true);
        server.setProtocols(List.of(Protocol.HTTP_1_1));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return peek();
                }
                try {
                    MockResponse answer = answer(request);
                    if (answer != null && listed("slow", host(request))) {
                        answer.setHeadersDelay(1, TimeUnit.SECONDS);
                    }
                    return answer != null ? answer : new MockResponse().setResponseCode(404);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(authority.certificate()).build().sslSocketFactory());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
    }

    /**
     * The JVM's certificate authority: made by the first start, with the trust store (a PKCS12 file
     * under target/) that the JVM's TLS clients read, and reread by later starts.
     */
    private static HeldCertificate authority() throws IOException, GeneralSecurityException {
        String pem = System.getProperty(AUTHORITY);
        if (pem != null) {
            return HeldCertificate.decode(Files.readString(new File(pem).toPath()));
        }
        HeldCertificate authority = new HeldCertificate.Builder().certificateAuthority(0)
                .commonName("Web services stand-in").build();
        File target = new File("target").getAbsoluteFile();
        target.mkdirs();
        File pemFile = new File(target, "web-authority.pem");
        Files.writeString(pemFile.toPath(), authority.certificatePem() + authority.privateKeyPkcs8Pem());
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("web-services", authority.certificate());
        File trust = new File(target, "web-trust.p12");
        try (OutputStream out = new FileOutputStream(trust)) {
            store.store(out, PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty(AUTHORITY, pemFile.getPath());
        return authority;
    }

    private MockResponse answer(RecordedRequest request) throws IOException, JSONException {
        String host = host(request);
        HttpUrl url = request.getRequestUrl();
        if (listed("down", host)) {
            return new MockResponse().setResponseCode(503);
        }
        switch (host) {
            case "www.googleapis.com":
                return dataApi(url);
            case "www.youtube.com":
                return youtubePages(url);
            case "api.dailymotion.com":
                return dailymotion(url, request.getBody().readUtf8());
            case "api.twitch.tv":
                return twitch(url);
            default:
                return image(host + url.encodedPath());
        }
    }

    private static String host(RecordedRequest request) {
        return request.getHeader("Host").replaceFirst(":\\d+$", "");
    }

    /** Whether the catalogue's list of hosts under that key holds the host. */
    private boolean listed(String key, String host) throws JSONException {
        JSONArray hosts = catalogue.optJSONArray(key);
        for (int i = 0; hosts != null && i < hosts.length(); i++) {
            if (host.equals(hosts.getString(i))) {
                return true;
            }
        }
        return false;
    }

    /** YouTube's Data API: channel search, channels, an uploads playlist, videos. */
    private MockResponse dataApi(HttpUrl url) throws JSONException {
        JSONArray items = new JSONArray();
        switch (url.encodedPath()) {
            // Unlike the Data API, which returns videos, channels and playlists unless a type is
            // given, this search returns only channels, and no request here checks an API key or
            // quota.
            case "/youtube/v3/search":
                for (JSONObject channel : search("youtube", url.queryParameter("q"), count(url, "maxResults", 5))) {
                    items.put(new JSONObject().put("snippet", new JSONObject()
                            .put("channelId", channel.getString("id")).put("title", channel.getString("name"))
                            .put("description", channel.optString("description"))
                            .put("thumbnails", thumbnails(channel.getString("avatar")))));
                }
                break;
            case "/youtube/v3/channels":
                String part = String.valueOf(url.queryParameter("part"));
                for (JSONObject channel : select(list("youtube"), url.queryParameter("id"))) {
                    JSONObject item = new JSONObject().put("id", channel.getString("id"));
                    if (part.contains("statistics")) {
                        JSONObject statistics = new JSONObject().put("videoCount", videos(channel).size())
                                .put("hiddenSubscriberCount", channel.optBoolean("hiddenSubscribers"));
                        item.put("statistics", channel.optBoolean("hiddenSubscribers") ? statistics
                                : statistics.put("subscriberCount", channel.optLong("followers")));
                    }
                    if (part.contains("contentDetails")) {
                        item.put("contentDetails", new JSONObject().put("relatedPlaylists",
                                new JSONObject().put("uploads", "UU" + channel.getString("id"))));
                    }
                    items.put(item);
                }
                break;
            case "/youtube/v3/playlistItems":
                String playlist = String.valueOf(url.queryParameter("playlistId"));
                JSONObject channel = playlist.startsWith("UU") ? one("youtube", playlist.substring(2)) : null;
                if (channel == null) {
                    return null;
                }
                // No nextPageToken is ever sent, so a caller never gets past the first maxResults
                // videos of the uploads playlist, as the real call would let it.
                for (JSONObject video : first(videos(channel), count(url, "maxResults", 5))) {
                    items.put(new JSONObject()
                            .put("contentDetails", new JSONObject().put("videoId", video.getString("id")))
                            .put("snippet", new JSONObject().put("title", video.getString("title"))
                                    .put("description", video.optString("description"))
                                    .put("thumbnails", thumbnails(thumbnail(channel, video)))
                                    .put("publishedAt", published(video).toString())));
                }
                break;
            case "/youtube/v3/videos":
                List<JSONObject> all = new ArrayList<>();
                for (JSONObject owner : list("youtube")) {
                    all.addAll(videos(owner));
                }
                // The real API returns only the parts the request names; here statistics and
                // contentDetails always come back and the part parameter is ignored.
                for (JSONObject video : select(all, url.queryParameter("id"))) {
                    items.put(new JSONObject().put("id", video.getString("id"))
                            .put("statistics", new JSONObject().put("viewCount", video.optLong("views"))
                                    .put("likeCount", video.optLong("likes"))
                                    .put("dislikeCount", video.optLong("dislikes")))
                            .put("contentDetails", new JSONObject()
                                    .put("duration", Duration.ofSeconds(video.optLong("duration")).toString())));
                }
                break;
            default:
                return null;
        }
        return json(new JSONObject().put("items", items));
    }

    /** YouTube's pages: the channel results page, a channel's feed, and its video list (view 0). */
    private MockResponse youtubePages(HttpUrl url) throws JSONException {
        List<String> path = url.pathSegments();
        boolean list = path.size() == 3 && path.get(0).equals("channel") && path.get(2).equals("videos")
                && "0".equals(url.queryParameter("view"));
        JSONObject channel = one("youtube", list ? path.get(1) : url.queryParameter("channel_id"));
        StringBuilder page = new StringBuilder();
        if (url.encodedPath().equals("/results")) {
            for (JSONObject found : search("youtube", url.queryParameter("search_query"), 20)) {
                page.append(String.format(Locale.US, "<div class=\"yt-lockup yt-lockup-channel\">"
                        + "<span class=\"yt-thumb-simple\"><img data-thumb=\"%s\"></span>"
                        + "<h3><a class=\"yt-uix-tile-link\" title=\"%s\">%2$s</a></h3>"
                        + "<ul class=\"yt-lockup-meta-info\"><li>%,d videos</li></ul>"
                        + "<div class=\"yt-lockup-description\">%s</div><button class=\"yt-uix-subscription-button\""
                        + " data-channel-external-id=\"%s\">Subscribe</button></div>",
                        escape(found.getString("avatar").replaceFirst("^https:", "")), escape(found.getString("name")),
                        videos(found).size(), escape(found.optString("description")), escape(found.getString("id"))));
            }
        } else if (channel == null) {
            return null;
        } else if (list) {
            for (JSONObject video : first(videos(channel), 30)) {
                page.append("<div class=\"yt-lockup yt-lockup-video\" data-context-item-id=\"")
                        .append(escape(video.getString("id"))).append("\">").append(video.optBoolean("live")
                                ? "<span class=\"yt-badge yt-badge-live\">Live now</span>"
                                : "<span class=\"video-time\">" + clock(video.optLong("duration")) + "</span>")
                        .append("</div>");
            }
        } else if (url.encodedPath().equals("/feeds/videos.xml")) {
            String name = escape(channel.getString("name"));
            // The real feed declares the Atom, yt and media namespaces on its root element; this
            // one declares none, so only a parser that ignores namespaces reads the prefixed tags
            // as such.
            page.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><feed><title>").append(name).append("</title>");
            for (JSONObject video : first(videos(channel), 15)) {
                long votes = video.optLong("likes") + video.optLong("dislikes");
                page.append(String.format(Locale.US, "<entry><yt:videoId>%s</yt:videoId><title>%s</title>"
                        + "<author><name>%s</name></author><published>%s</published><media:group>"
                        + "<media:thumbnail url=\"%s\"/><media:description>%s</media:description>"
                        + "<media:starRating average=\"%.2f\"/><media:statistics views=\"%d\"/></media:group></entry>",
                        escape(video.getString("id")), escape(video.getString("title")), name, published(video),
                        escape(thumbnail(channel, video)), escape(video.optString("description")),
                        votes == 0 ? 0 : 1 + 4.0 * video.optLong("likes") / votes, video.optLong("views")));
            }
            return new MockResponse().setHeader("Content-Type", "text/xml; charset=UTF-8").setBody(page + "</feed>");
        } else {
            return null;
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=UTF-8")
                .setBody("<html><body>" + page + "</body></html>");
    }

    /** Dailymotion: the users search call (POST /) and a user's videos. */
    private MockResponse dailymotion(HttpUrl url, String body) throws JSONException {
        JSONArray list = new JSONArray();
        List<String> path = url.pathSegments();
        if (url.encodedPath().equals("/") && !body.isEmpty()) {
            JSONObject call = new JSONObject(body);
            JSONObject args = call.optJSONObject("args") != null ? call.getJSONObject("args") : new JSONObject();
            if (!"GET /users".equals(call.optString("call"))) {
                return null;
            }
            for (JSONObject user : search("dailymotion", args.optString("search"), args.optInt("limit", 10))) {
                list.put(new JSONObject().put("id", user.getString("id")).put("screenname", user.getString("name"))
                        .put("description", user.optString("description"))
                        .put("avatar_240_url", user.getString("avatar")).put("videos_total", videos(user).size())
                        .put("followers_total", user.optLong("followers")));
            }
            return json(new JSONObject().put("result", new JSONObject().put("list", list)));
        }
        JSONObject user = path.size() == 3 && path.get(0).equals("user") && path.get(2).equals("videos")
                ? one("dailymotion", path.get(1)) : null;
        if (user == null) {
            return null;
        }
        for (JSONObject video : first(videos(user), count(url, "limit", 10))) {
            list.put(new JSONObject().put("id", video.getString("id")).put("title", video.getString("title"))
                    .put("description", video.optString("description"))
                    .put("created_time", published(video).getEpochSecond())
                    .put("duration", video.optLong("duration")).put("views_total", video.optLong("views"))
                    .put("likes_total", video.optLong("likes")).put("thumbnail_720_url", thumbnail(user, video)));
        }
        // The real API also returns page, limit, total and has_more beside list; here only list
        // comes back, so a caller sees no further pages.
        return json(new JSONObject().put("list", list));
    }

    /** Twitch: the games search. */
    private MockResponse twitch(HttpUrl url) throws JSONException {
        // Twitch's API requires a Client-ID header; this one answers without checking any header.
        if (!url.encodedPath().equals("/kraken/search/games")) {
            return null;
        }
        JSONArray games = new JSONArray();
        for (JSONObject game : search("twitch_games", url.queryParameter("query"), Integer.MAX_VALUE)) {
            games.put(new JSONObject().put("_id", game.getString("id")).put("name", game.getString("name"))
                    .put("popularity", game.optLong("followers"))
                    .put("box", new JSONObject().put("large", game.getString("avatar"))));
        }
        return json(new JSONObject().put("games", games));
    }

    /** A small PNG, its colour from the path, for an image the catalogue names. */
    private MockResponse image(String hostAndPath) throws IOException {
        if (!images.contains(hostAndPath)) {
            return null;
        }
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 32 * 32; i++) {
            image.setRGB(i % 32, i / 32, hostAndPath.hashCode());
        }
        Buffer png = new Buffer();
        ImageIO.write(image, "png", png.outputStream());
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(png);
    }

    private List<JSONObject> list(String platform) throws JSONException {
        return objects(catalogue.optJSONArray(platform));
    }

    /** The platform's channels whose names hold the query, ignoring case and spaces, most followed first. */
    private List<JSONObject> search(String platform, String query, int limit) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject channel : list(platform)) {
            if (plain(channel.getString("name")).contains(plain(query))) {
                found.add(channel);
            }
        }
        found.sort(Comparator.comparingLong((JSONObject channel) -> channel.optLong("followers")).reversed());
        return first(found, limit);
    }

    /** The platform's channel of that id, unless removed. */
    private JSONObject one(String platform, String id) throws JSONException {
        List<JSONObject> found = select(list(platform), id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The items the comma list of ids names, in its order, leaving out removed ones. */
    private static List<JSONObject> select(List<JSONObject> items, String ids) {
        List<JSONObject> found = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            for (JSONObject item : items) {
                if (item.optString("id").equals(id) && !item.optBoolean("removed")) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    /** A channel's videos, newest first. */
    private static List<JSONObject> videos(JSONObject channel) throws JSONException {
        List<JSONObject> videos = objects(channel.optJSONArray("videos"));
        videos.sort(Comparator.comparing(WebServices::published).reversed());
        return videos;
    }

    private static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> objects = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            objects.add(array.getJSONObject(i));
        }
        return objects;
    }

    private static <T> List<T> first(List<T> items, int limit) {
        return items.subList(0, Math.max(0, Math.min(limit, items.size())));
    }

    private static JSONObject thumbnails(String url) throws JSONException {
        return new JSONObject().put("high", new JSONObject().put("url", url));
    }

    private static String thumbnail(JSONObject channel, JSONObject video) {
        return video.optString("thumbnail", channel.optString("avatar"));
    }

    private static Instant published(JSONObject video) {
        return Instant.parse(video.optString("published"));
    }

    private static int count(HttpUrl url, String name, int fallback) {
        String value = url.queryParameter(name);
        return value == null ? fallback : Integer.parseInt(value);
    }

    private static String plain(String text) {
        return text == null ? "" : text.replace(" ", "").toLowerCase(Locale.ROOT);
    }

    /** A duration as the list page shows it: m:ss, or h:mm:ss from an hour on. */
    private static String clock(long seconds) {
        return seconds >= 3600
                ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    private static MockResponse json(JSONObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=UTF-8")
                .setBody(body.toString());
    }
}
