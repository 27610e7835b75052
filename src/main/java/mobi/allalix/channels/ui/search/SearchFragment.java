/*
 * Searches one platform for channels and adds a chosen result to the Android TV provider as a
 * preview channel. The platform comes from the key in the host intent. Typing or submitting a
 * query schedules runSearch through a shared Handler, and the chosen provider's callback replaces
 * the results shown. Clicking an unsubscribed result starts ChannelInsertTask off the main thread,
 * which inserts the channel and its logo and then asks the system to make it browsable. The answer
 * to that request marks the result subscribed, enqueues UpdateChannelWorker work for the channel
 * and broadcasts a refresh to the home screen.
 */
package mobi.allalix.channels.ui.search;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import b.i.a.l;
import b.j.a.na;
import b.j.a.oa;
import b.j.g.Ba;
import b.j.g.a_2;
import b.j.g.ca;
import b.j.g.ta;
import b.j.g.xa;
import b.u.a.a.e_2;
import b.u.a.a.f_2;
import b.u.a.a.j;

import app.model.ChannelItem;
import app.model.Platform;
import app.store.TvChannelRepository;
import app.store.remote.DailymotionSearchProvider;
import app.search.callback.SearchProvider;
import app.search.twitch.TwitchGameSearcher;
import app.feed.SearchDispatcher;
import app.ui.search.SearchTaskCallback;
import app.ui.search.adapter.SearchResultAdapterDelegate;

import common.util.AppLinkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.allalix.channels.workers.UpdateChannelWorker;

public class SearchFragment extends oa implements na {

    public TvChannelRepository channelRepo;
    public l activity;
    public Platform service;
    public a_2 resultAdapter;
    public a_2 searchAdapter;
    /**
     * The Handler binds to the looper of the thread that creates the fragment; searchRunnable
     * always runs runSearch, which reads the latest value stored in query.
     */
    public final Handler handler = new Handler();
    public final Runnable searchRunnable = this::runSearch;
    public String query;
    /**
     * The result clicked last. It is set before the insert task starts and read again when the
     * browsable request answers, so that it can be marked subscribed.
     */
    public ChannelItem pendingChannel;

    /**
     * Outcomes shown to the user as a short Toast through showResult.
     */
    enum AddResult {
        CHANNEL_ADDED("Channel added!"),
        CHANNEL_NOT_ADDED("Channel not added..."),
        ALREADY_ADDED("Channel is already added...");

        public String message;

        AddResult(String message) {
            this.message = message;
        }
    }

    public SearchDispatcher youtubeSource;
    public DailymotionSearchProvider dailymotionSource;
    public TwitchGameSearcher twitchSource;

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        channelRepo = new TvChannelRepository(g());

        // Key put in the intent by HomeFragment for an ADD click. It is compared with each
        // Platform.key ignoring case, and service stays null when none matches.
        String serviceName = activity.getIntent()
                .getExtras()
                .getString("HomeFragment.SERVICE_EXTRA");

        Platform[] platforms = Platform.values();
        for (Platform platform : platforms) {

            if (platform.key.equalsIgnoreCase(serviceName)) {
                service = platform;
                break;
            }
        }

        resultAdapter = new a_2(new xa());
        // All three providers are built up front, and runSearch picks one of them per search by
        // service.
        youtubeSource = new SearchDispatcher(n());
        dailymotionSource = new DailymotionSearchProvider(n());
        twitchSource = new TwitchGameSearcher(n());

        a(this);
        // A result already marked subscribed is not inserted again; any other result goes to the
        // insert task.
        a((parent, item, view, row) -> {
            pendingChannel = (ChannelItem) item;

            if (pendingChannel.subscribed) {
                showResult(AddResult.ALREADY_ADDED);
            } else {
                new ChannelInsertTask(null)
                        .execute(pendingChannel);
            }
        });
    }

    public static void onChannelAdded(SearchFragment searchFragment, long channelId) {
        searchFragment.requestBrowsable(channelId);
    }

    private class ChannelInsertTask extends AsyncTask<ChannelItem, Void, Long> {

        /**
         * The callback argument is not kept; the outcome returns through onPostExecute.
         */
        public ChannelInsertTask(SearchTaskCallback callback) {
        }

        /**
         * Returns the new channel id. It returns null when the channel is already in the provider,
         * or when anything other than exactly one item is passed, and onPostExecute reports any
         * null as ALREADY_ADDED.
         */
        @Override
        public Long doInBackground(ChannelItem... channelItems) {
            List<ChannelItem> channels = Arrays.asList(channelItems);

            if (channels.size() == 1) {
                ChannelItem channel = channels.get(0);
                TvChannelRepository channelRepo = getChannelRepo(SearchFragment.this);
                // Scans every row the provider returns for j.a and stops at the first one whose
                // c.d() equals the result's id and whose c.e() is true. The cursor is closed on
                // both paths.
                Cursor cursor = channelRepo.context
                        .getContentResolver()
                        .query(j.a,
                                TvChannelRepository.CHANNEL_PROJECTION,
                                null,
                                null,
                                null);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        f_2 c = f_2.a(cursor);

                        if (c.d().equals(channel.id)
                                && c.e()) {
                            cursor.close();
                            return null;
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }

                String id = channel.id;

                // Twitch games link by name instead of id, with spaces encoded and the name
                // lower-cased: "League of Legends" gives "league%20of%20legends". Other platforms
                // use the result id.
                Uri appLinkIntentUri = channel.platform == Platform.TWITCH_GAMES
                        ? AppLinkUtils.buildAppLinkUri(channel.displayName.replace(" ", "%20").toLowerCase(), channel.platform.key)
                        : AppLinkUtils.buildAppLinkUri(id, channel.platform.key);


                e_2 builder = new e_2();
                builder.a.put("type", "TYPE_PREVIEW");
                builder.a.put("display_name", channel.displayName);
                builder.a.put("internal_provider_id", channel.id);
                // The platform key is stored as bytes in the default charset, so the channel row
                // records which platform it came from.
                builder.a.put("internal_provider_data", channel.platform.key.getBytes(Charset.defaultCharset()));
                builder.a.put("app_link_intent_uri", appLinkIntentUri == null ? null : appLinkIntentUri.toString());

                ContentResolver resolver = channelRepo.context.getContentResolver();
                f_2 previewChannel = new f_2(builder);
                ContentValues values = new ContentValues(previewChannel.a_4);
                // browsable, locked and system_approved are left out of the insert, because
                // TvContract reserves those columns for the system.
                values.remove("browsable");
                values.remove("locked");
                values.remove("system_approved");
                Uri uri = resolver.insert(j.a, values);

                // parseId takes the trailing number of the returned row URI, for example 42. That
                // same id names the logo slot below.
                long channelId = ContentUris.parseId(uri);

                // Load the logo bitmap from a local or remote URI
                Context context = channelRepo.context;
                Uri logoUri = Uri.parse(channel.avatarUrl);
                // normalizeScheme lower-cases the scheme, so an upper-case "FILE" still takes the
                // local branch.
                String scheme = logoUri.normalizeScheme().getScheme();
                InputStream inputStream = null;
                URLConnection connection = null;
                Bitmap logo;
                try {
                    // Local schemes open through the ContentResolver. Anything else is fetched as
                    // a URL, with a 3-second connect timeout and a 10-second read timeout.
                    if ("android.resource".equals(scheme) || "file".equals(scheme)
                            || "content".equals(scheme)) {
                        inputStream = context.getContentResolver().openInputStream(logoUri);
                    } else {
                        connection = new URL(logoUri.toString()).openConnection();
                        connection.setConnectTimeout(3000);
                        connection.setReadTimeout(10000);
                        inputStream = connection.getInputStream();
                    }
                    // decodeStream returns null for data it cannot decode. Like an IOException,
                    // that means no logo is stored, while the channel stays added.
                    logo = BitmapFactory.decodeStream(inputStream);
                } catch (IOException e) {
                    Log.i("ChannelLogoUtils", "Failed to get logo from the URI: " + logoUri + "\n", e);
                    logo = null;
                } finally {
                    // Runs after both success and failure: the stream is closed quietly, and an
                    // HTTP connection is disconnected.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }

                // Store the logo for the new channel
                if (logo != null) {
                    Uri channelLogoUri = TvContract.buildChannelLogoUri(channelId);
                    try (OutputStream outputStream = context.getContentResolver().openOutputStream(channelLogoUri)) {
                        // The logo is saved as PNG, which ignores the quality value of 100. A
                        // write failure is only logged, and the channel id is still returned.
                        logo.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.flush();
                    } catch (SQLiteException | IOException e) {
                        Log.i("ChannelLogoUtils", "Failed to store the logo to the system content provider.\n", e);
                    }
                }

                return channelId;
            }

            return null;
        }

        @Override
        public void onPostExecute(Long channelId) {
            super.onPostExecute(channelId);

            // A new id goes on to the browsable request; null only produces a toast.
            if (channelId != null) {
                onChannelAdded(SearchFragment.this, channelId);

            } else {
                displayResult(SearchFragment.this, AddResult.ALREADY_ADDED);
            }
        }
    }

    public static void displayResult(SearchFragment searchFragment, AddResult result) {
        searchFragment.showResult(result);
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {

        // On RESULT_OK the clicked result is flagged and its cell updated, a toast confirms the
        // add, the update work is queued and home is told to refresh. Any other result code only
        // shows CHANNEL_NOT_ADDED.
        if (resultCode == Activity.RESULT_OK) {
            if (pendingChannel != null) {
                pendingChannel.subscribed = true;
                // Looks the result up in the newest search results, since runSearch replaces
                // searchAdapter on each search.
                int position = searchAdapter.d
                        .indexOf(pendingChannel);

                searchAdapter.a(position, 1);
            }

            showResult(AddResult.CHANNEL_ADDED);
            n();

            Map<String, Long> inputData = new HashMap<>();
            // requestCode carries the channel id set in requestBrowsable, so an id passed as 42
            // comes back here as 42L.
            inputData.put("mobi.allalix.channels.CHANNEL_ID", (long) requestCode);
            inputData.put("mobi.allalix.channels.DELAYED", 2L);

            Data workData = new Data(inputData);
            Data.toByteArrayInternal(workData);

            WorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(UpdateChannelWorker.class);
            workRequestBuilder.setInputData(workData);

            // Uses unique work under one name with APPEND, so a job for a second channel queues
            // behind one still pending instead of replacing it.
            OneTimeWorkRequest workRequest = (OneTimeWorkRequest) workRequestBuilder.build();
            WorkManager.getInstance()
                    .enqueueUniqueWork("mobi.allalix.channels.update_channel_work",
                            ExistingWorkPolicy.APPEND,
                            workRequest);

            Log.d("joblog", "fire channel enqueued");
            // HomeFragment registers its RefreshReceiver for this action.
            Intent refreshIntent = new Intent("HomeFragment.ACTION");
            refreshIntent.putExtra("HomeFragment.ACTION", "HomeFragment.ACTION_REFRESH");
            LocalBroadcastManager.getInstance(this.activity)
                    .sendBroadcast(refreshIntent);

        } else {
            showResult(AddResult.CHANNEL_NOT_ADDED);
        }
    }

    // Utils

    public final void showResult(AddResult result) {
        Toast.makeText(g(), result.message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(Context context) {
        super.a(context);

        if (context instanceof l) {
            this.activity = (l) context;
        }
    }

    @Override
    public Ba d() {
        return resultAdapter;
    }

    public static TvChannelRepository getChannelRepo(SearchFragment searchFragment) {
        return searchFragment.channelRepo;
    }

    /**
     * Debounces searches. Every call first cancels the pending run, then schedules a new one only
     * for a query of three or more characters that is not "nil". For example, "ab" cancels without
     * scheduling, and "abc" runs after the delay.
     */
    public final void scheduleSearch(String query, long delay) {
        handler.removeCallbacks(searchRunnable);
        if (!TextUtils.isEmpty(query) && !query.equals("nil")) {

            if (query.length() > 2) {
                this.query = query;
                handler.postDelayed(searchRunnable, delay);
            }
        }
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        // Typing waits 500 ms, so each keystroke inside that window restarts the wait.
        scheduleSearch(newQuery, 500);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting runs at once, but still through the handler, replacing any pending search
        // from typing.
        scheduleSearch(query, 0);
        return true;
    }

    public final void runSearch() {
        resultAdapter.c();

        SearchProvider searchProvider = null;

        switch (service) {
            case YOUTUBE:
                searchProvider = youtubeSource;
                break;

            case DAILYMOTION:
                searchProvider = dailymotionSource;
                break;

            case TWITCH_GAMES:
                searchProvider = twitchSource;
                break;
        }

        // A platform without a case leaves no provider, and nothing is searched.
        if (searchProvider != null) {
            searchProvider.search(query,
                    results -> {

                        resultAdapter.c();
                        // A fresh adapter per search, so a(int, int, Intent) finds the clicked
                        // result among the newest results.
                        searchAdapter = new a_2(new SearchResultAdapterDelegate(activity));
                        // A failed search (null) shows an empty row.
                        searchAdapter.a(0, results == null ? new ArrayList<>() : results);

                        ca header = null;

                        // The header title follows the same platform as the provider.
                        switch (service) {
                            case YOUTUBE:
                                header = new ca(-1, "Youtube Channels");
                                break;

                            case DAILYMOTION:
                                header = new ca(-1, "Dailymotion Users");
                                break;

                            case TWITCH_GAMES:
                                header = new ca(-1, "Twitch Games");
                                break;
                        }

                        resultAdapter.a(new ta(header, searchAdapter));
                    });
        }
    }

    // Utils
    public final void requestBrowsable(long channelId) {
        // Asks the system to let the user make the new channel browsable. The id is cast to int
        // and passed with the intent, and a(int, int, Intent) receives it back as its first
        // argument.
        Intent intent = new Intent(TvContract.ACTION_REQUEST_CHANNEL_BROWSABLE);
        intent.putExtra(TvContract.EXTRA_CHANNEL_ID, channelId);

        try {
            a(intent, (int) channelId);

        } catch (ActivityNotFoundException e) {
            // If no activity handles the request, the error is only printed and no toast is shown.
            e.printStackTrace();
        }
    }
}
