package androidx.preference;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndroidX's PreferenceScreen: the preferences of one screen, in order. */
public class PreferenceScreen extends Preference {

    public final List<Preference> preferences = new ArrayList<>();

    /**
     * Unlike AndroidX, the screen's own key never matches; only listed preferences and nested
     * screens do.
     */
    public Preference findPreference(CharSequence key) {
        for (Preference preference : preferences) {
            if (key.toString().equals(preference.key)) {
                return preference;
            }
            if (preference instanceof PreferenceScreen) {
                Preference found = ((PreferenceScreen) preference).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
