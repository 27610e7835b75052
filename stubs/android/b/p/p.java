/*
 * Builds preference manager X, passes onCreatePreferences the argument's root key, and lists each
 * preference of the screen as a clickable row.
 */
package b.p;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import b.i.a.h;
import b.j.c.h_2;

/**
 * Stand-in for AndroidX's PreferenceFragmentCompat: creates its preference manager X, lets the
 * subclass fill it in onCreatePreferences and shows a row per preference. A click on a dialog
 * preference or a nested screen goes to the settings fragment holding this one.
 */
public abstract class p extends h {

    public static final String ARG_PREFERENCE_ROOT =
            "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";

    public D X;

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        X = new D(n());
        Bundle args = getArguments();
        onCreatePreferences(savedInstanceState, args == null ? null : args.getString(ARG_PREFERENCE_ROOT));
    }

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    public void setPreferencesFromResource(int preferencesResId, String key) {
        try {
            X.inflate(preferencesResId, key);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot inflate preferences " + preferencesResId, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroller = new ScrollView(inflater.getContext());
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroller.addView(list);
        PreferenceScreen screen = X.getPreferenceScreen();
        if (screen != null) {
            for (Preference preference : screen.preferences) {
                View row = preference.getView(inflater.getContext());
                row.setOnClickListener(v -> onPreferenceClick(preference));
                list.addView(row);
            }
        }
        return scroller;
    }

    /**
     * Unlike AndroidX, which also tries the activity and else shows a built-in dialog, only an h_2
     * parent gets these clicks here.
     */
    private void onPreferenceClick(Preference preference) {
        Fragment parent = getParentFragment();
        if (!preference.isEnabled() || !(parent instanceof h_2)) {
            return;
        }
        if (preference instanceof DialogPreference) {
            ((h_2) parent).onPreferenceDisplayDialog(this, preference);
        } else if (preference instanceof PreferenceScreen) {
            ((h_2) parent).a(this, (PreferenceScreen) preference);
        }
    }
}
