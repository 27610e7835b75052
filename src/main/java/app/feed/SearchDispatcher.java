/*
 * Runs a channel search through the YouTube Data API searcher and falls back to page scraping when
 * that yields null, but only once the app's first signing certificate hashes to a fixed SHA-1
 * value. The constructor builds both searchers on the same context. On every path shown, the
 * caller's callback receives a non-null list: empty when the check fails, the fallback's list or
 * an empty one otherwise.
 */
package app.feed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import app.model.ChannelItem;
import app.search.callback.ResultCallback;
import app.search.callback.SearchProvider;

import com.google.common.io.BaseEncoding;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class SearchDispatcher implements SearchProvider {

    public YoutubeChannelSearcher youtubeSearcher;
    public Context context;
    public ChannelSearcher channelSearcher;

    @Override
    public void search(final String query, final ResultCallback<ChannelItem> callback) {

        // Upper-case hex SHA-1 of the expected signing certificate.
        String expected =
                ""
                        + "4"
                        + "0"
                        + "0"
                        + "0"
                        + "3"
                        + "2"
                        + "C"
                        + "D"
                        + "8"
                        + "C"
                        + "9"
                        + "5"
                        + "5"
                        + "0"
                        + "C"
                        + "9"
                        + "0"
                        + "2"
                        + "F"
                        + "8"
                        + "D"
                        + "A"
                        + "7"
                        + "B"
                        + "3"
                        + "D"
                        + "F"
                        + "9"
                        + "7"
                        + "B"
                        + "2"
                        + "C"
                        + "0"
                        + "9"
                        + "A"
                        + "1"
                        + "A"
                        + "8"
                        + "A"
                        + "5"
                ;

        // Stays null if the package lookup or SHA-1 fails or no signature is present, which makes
        // the comparison below fail.
        String result = null;
        try {
            // With GET_SIGNATURES the PackageInfo carries this package's own certificates; only
            // the first one is hashed.
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;

            if (signatures.length > 0) {

                Signature signature = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(signature.toByteArray());

                // Guava's base16 writes upper-case hex, 40 characters for the 20-byte SHA-1
                // digest, the same form as expected.
                result = BaseEncoding.base16().encode(md.digest());
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // A differently signed build gets no results.
        if (!expected.equals(result)) {
            // The caller gets an empty list rather than null, and no network request is made.
            callback.onResults(new ArrayList<>());
            return;
        }

        // The lambda runs on the main thread from the task's onPostExecute. Only null triggers the
        // fallback; an empty list from a timeout is passed straight through.
        youtubeSearcher.search(query, results -> {

            if (results == null) {
                // The API request failed; fall back to scraping the results page.
                Exception ex = new Exception("limit");
                c.b.a.a_2.a("limit", "yt channels limit reached!");
                c.b.a.a_2.a(ex);
                Log.d("joblog", "yt channels limit reached!");
                // A null from the scraper becomes an empty list, so the caller never receives null
                // here.
                channelSearcher.search(query, results1 -> {
                    callback.onResults(results1 == null ? new ArrayList<>() : results1);
                });
            } else {
                callback.onResults(results);
            }
        });
    }

    /**
     * Each searcher keeps its own currentTask, so a new search cancels only the pending task of
     * the same kind.
     */
    public SearchDispatcher(Context context) {
        this.context = context;

        youtubeSearcher = new YoutubeChannelSearcher(context);

        channelSearcher = new ChannelSearcher(context);
    }
}
