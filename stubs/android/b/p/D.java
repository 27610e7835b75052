package b.p;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for AndroidX's PreferenceManager: inflates a preferences XML resource into a screen
 * and keeps the values in the default preferences.
 */
public class D {

    /** title, entries, key, summary, defaultValue, entryValues: sorted as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.title, android.R.attr.entries,
            android.R.attr.key, android.R.attr.summary, android.R.attr.defaultValue,
            android.R.attr.entryValues};

    private final Context context;
    private PreferenceScreen screen;

    public D(Context context) {
        this.context = context;
    }

    /** getDefaultSharedPreferencesName */
    public static String a(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(a(context), Context.MODE_PRIVATE);
    }

    public PreferenceScreen getPreferenceScreen() {
        return screen;
    }

    /** findPreference */
    public Preference a(CharSequence key) {
        return screen == null ? null : screen.findPreference(key);
    }

    /** Inflates the resource; with a root key, the screen of that key becomes the root. */
    public void inflate(int xmlResId, String rootKey) throws Exception {
        Deque<PreferenceScreen> groups = new ArrayDeque<>();
        PreferenceScreen root = null;
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            for (int event = parser.next(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.END_TAG && parser.getName().endsWith("PreferenceScreen")) {
                    groups.pop();
                } else if (event == XmlResourceParser.START_TAG) {
                    Preference preference = create(parser.getName(), attrs);
                    if (root == null) {
                        root = (PreferenceScreen) preference;
                    } else {
                        groups.peek().preferences.add(preference);
                    }
                    if (preference instanceof PreferenceScreen) {
                        groups.push((PreferenceScreen) preference);
                    }
                }
            }
        }
        // A root key that is not found leaves the screen null, and one on a plain preference
        // throws ClassCastException, where AndroidX's setPreferencesFromResource throws
        // IllegalArgumentException in both cases.
        screen = rootKey == null ? root : (PreferenceScreen) root.findPreference(rootKey);
    }

    private Preference create(String tag, AttributeSet attrs) {
        String name = tag.substring(tag.lastIndexOf('.') + 1);
        Preference preference;
        // Only these three tags are recognised and any other, such as a category or a switch,
        // throws, while AndroidX inflates any Preference class named in the XML.
        switch (name) {
            case "PreferenceScreen":
                preference = new PreferenceScreen();
                break;
            case "ListPreference":
                preference = new ListPreference();
                break;
            case "Preference":
                preference = new Preference();
                break;
            default:
                throw new IllegalArgumentException("Unknown preference " + tag);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        preference.title = a.getText(0);
        preference.key = a.getString(2);
        preference.a(a.getText(3));
        if (preference instanceof ListPreference) {
            ListPreference list = (ListPreference) preference;
            list.entries = a.getTextArray(1);
            list.defaultValue = a.getString(4);
            list.entryValues = a.getTextArray(5);
        }
        a.recycle();
        preference.onAttachedToManager(this);
        return preference;
    }
}
