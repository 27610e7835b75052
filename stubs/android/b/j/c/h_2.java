package b.j.c;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.DialogPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import b.i.a.h;
import b.p.p;

/**
 * Stand-in for leanback's LeanbackSettingsFragment: a frame for preference fragments, starting
 * with la(); a list preference's dialog finds its preference through DialogPreference.a_2 and
 * keeps a choice only when the preference's change listener accepts it.
 */
public abstract class h_2 extends h {

    private final int containerId = View.generateViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root takes the id of the layout's fragment tag, so the preference fragments go in a
        // frame of their own.
        FrameLayout root = new FrameLayout(inflater.getContext());
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(containerId);
        root.addView(frame);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            la();
        }
    }

    /** onPreferenceStartInitialScreen */
    public abstract void la();

    /** onPreferenceStartScreen */
    public abstract boolean a(p caller, PreferenceScreen pref);

    /** onPreferenceStartFragment */
    public abstract boolean b(p caller, Preference pref);

    /** startPreferenceFragment */
    public void b(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (getChildFragmentManager().findFragmentById(containerId) != null) {
            transaction.addToBackStack(null);
        }
        transaction.replace(containerId, fragment).commit();
    }

    public boolean onPreferenceDisplayDialog(p caller, Preference pref) {
        ListPreference list = (ListPreference) ((DialogPreference.a_2) this).a(pref.m());
        new AlertDialog.Builder(getContext())
                .setTitle(list.title)
                .setSingleChoiceItems(list.entries, list.findIndexOfValue(list.U()), (dialog, which) -> {
                    String value = list.entryValues[which].toString();
                    if (list.callChangeListener(value)) {
                        list.setValue(value);
                    }
                    dialog.dismiss();
                })
                .show();
        return true;
    }
}
