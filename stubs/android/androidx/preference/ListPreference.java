package androidx.preference;

import b.p.D;

/**
 * Stand-in for AndroidX's ListPreference: a value chosen among entryValues, shown by its entry and
 * kept in the manager's preferences.
 */
public class ListPreference extends DialogPreference {

    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public String defaultValue;
    private String value;

    @Override
    public void onAttachedToManager(D manager) {
        super.onAttachedToManager(manager);
        value = manager.getSharedPreferences().getString(key, defaultValue);
    }

    /** getValue */
    public String U() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        manager.getSharedPreferences().edit().putString(key, value).apply();
    }

    public int findIndexOfValue(String value) {
        for (int i = 0; entryValues != null && i < entryValues.length; i++) {
            if (entryValues[i].toString().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** getEntry */
    public CharSequence S() {
        int index = findIndexOfValue(value);
        // With a value found but entries null, this throws, whereas AndroidX's getEntry checks
        // entries and gives null.
        return index < 0 ? null : entries[index];
    }
}
