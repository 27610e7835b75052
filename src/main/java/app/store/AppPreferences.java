/*
 * Wraps two SharedPreferences files opened in private mode. The channel file keeps one
 * ignored-program set per channel, which getIgnoredPrograms merges. The file named by D.a(context)
 * holds the chosen YouTube apps setting, which defaults to "youtube".
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import b.p.D;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppPreferences {

    /**
     * Shared instance that removeChannel dereferences, so it must be assigned before that call.
     */
    public static AppPreferences instance;
    public final SharedPreferences channelPrefs;
    public final SharedPreferences defaultPrefs;

    public AppPreferences(Context context) {
        channelPrefs = context.getSharedPreferences("mobi.allalix.channels.MyPrefsFile", Context.MODE_PRIVATE);
        defaultPrefs = context.getSharedPreferences(D.a(context), Context.MODE_PRIVATE);
    }

    public Set<String> getIgnoredPrograms() {
        Set<String> ignored = new HashSet<>();
        Map<String, ?> all = channelPrefs.getAll();
        // Ignored programs are stored per channel under keys prefixed with this name
        for (String key : all.keySet()) {
            if (key.contains("mobi.allalix.channels.PREF_IGNORED_PROGRAMS")) {
                // Each matching value must be a string set or the cast fails. Sets from several
                // channels are merged, and duplicates collapse.
                ignored.addAll((Set<String>) all.get(key));
            }
        }
        return ignored;
    }

    public String getYoutubeApps() {
        return defaultPrefs.getString("prefs_youtube_apps", "youtube");
    }
}
