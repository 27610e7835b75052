/*
 * Shows the preferences from R.xml.settings. The root screen and each nested screen open as a new
 * RootPreferenceFragment whose arguments carry that resource and a root key. A static stack
 * records attached screen fragments, so preference lookups go to the topmost one. Each screen,
 * once created, ties the prefs_youtube_finish preference to the value selected in the
 * prefs_youtube_apps list.
 */
package mobi.allalix.channels.ui.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.DialogPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import app.channels.core.ui.settings.VideoServiceChangeListener;

import b.j.c.f_2;
import b.j.c.h_2;
import b.p.D;
import b.p.p;

import java.util.Stack;

import mobi.allalix.channels.R;

public class SettingsFragment extends h_2
        implements DialogPreference.a_2 {

    /**
     * Static, so it is shared by every SettingsFragment instance. It is pushed in a(Context) and
     * popped in R(), so its top is the latest screen attached and not yet popped.
     */
    public static final Stack<RootPreferenceFragment> backStack = new Stack<>();

    @Override
    public void la() {
        // A null root key makes the first screen start at the top of the settings resource.
        b(newScreenFragment(null));
    }

    @Override
    public boolean a(p caller, PreferenceScreen pref) {
        // Opens the tapped nested screen by passing its pref.m() value as the new fragment's root
        // key. Returning true marks the event as handled here.
        b(newScreenFragment(pref.m()));
        return true;
    }

    @Override
    public boolean b(p caller, Preference pref) { return false; }

    public final p newScreenFragment(String rootKey) {
        RootPreferenceFragment prefFragment = new RootPreferenceFragment();
        Bundle args = new Bundle();
        args.putInt("preferenceResource", R.xml.settings);
        args.putString("root", rootKey);
        prefFragment.m(args);
        return prefFragment;
    }

    @Override
    public Preference a(CharSequence key) {
        // Searches only the topmost stacked screen. Stack.peek throws EmptyStackException when no
        // screen is on the stack.
        D preferenceManager = backStack.peek().X;
        return preferenceManager == null ? null : preferenceManager.a(key);
    }

    public static class RootPreferenceFragment extends f_2 {

        @Override
        public void a(Context context) {
            backStack.push(this);
            super.a(context);
        }

        @Override
        public void R() {
            backStack.pop();
            super.R();
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Both values come from the arguments set in newScreenFragment; the rootKey parameter
            // is not used.
            Bundle args = getArguments();
            setPreferencesFromResource(args.getInt("preferenceResource"), args.getString("root"));
        }

        @Override
        public void c(Bundle savedInstanceState) {
            super.c(savedInstanceState);

            D preferenceManager = X;
            ListPreference videoServiceList = (ListPreference) (preferenceManager == null ? null : preferenceManager.a("prefs_youtube_apps"));
            Preference youtubeFinishPref = preferenceManager == null ? null : preferenceManager.a("prefs_youtube_finish");

            // The starting state follows the stored list value: d receives true only when that
            // value equals "youtube".
            youtubeFinishPref.d(videoServiceList.U().equals("youtube"));

            videoServiceList.a(videoServiceList.S());

            videoServiceList.a(new VideoServiceChangeListener(youtubeFinishPref, videoServiceList));
        }

        /**
         * Example: newValue "youtube" gives d(true) and the label "Youtube"; any other value gives
         * d(false) and "Smart Youtube TV". It always returns true.
         */
        public static boolean onVideoServiceChanged(Preference youtubeFinishPref, ListPreference videoServicePref, Preference preference, Object newValue) {
            youtubeFinishPref.d(newValue.equals("youtube"));
            videoServicePref.a(newValue.equals("youtube") ? "Youtube" : "Smart Youtube TV");
            return true;
        }
    }
}
