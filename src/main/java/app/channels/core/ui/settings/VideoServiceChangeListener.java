/*
 * Lets the settings screen react to the video service list. The listener is built with the list
 * and the finish preference, so the static handler gets both back on every change along with the
 * changed preference and its new value.
 */
package app.channels.core.ui.settings;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import mobi.allalix.channels.ui.settings.SettingsFragment;

/**
 * Hands a new video service value to SettingsFragment.RootPreferenceFragment.onVideoServiceChanged.
 */
public class VideoServiceChangeListener implements Preference.OnPreferenceChangeListener {

    public final Preference youtubeFinishPref;
    public final ListPreference videoServiceList;

    public VideoServiceChangeListener(Preference youtubeFinishPref, ListPreference videoServiceList) {
        this.youtubeFinishPref = youtubeFinishPref;
        this.videoServiceList = videoServiceList;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The returned boolean is the answer the preference library acts on: false drops the new
        // value, true lets the preference store it.
        return SettingsFragment.RootPreferenceFragment.onVideoServiceChanged(
                youtubeFinishPref, videoServiceList, preference, newValue);
    }
}
