package androidx.preference;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.p.D;

/**
 * Stand-in for AndroidX's Preference: a key, a title and a summary shown as one row, which can be
 * enabled or not; a change listener may refuse a new value before it is kept.
 */
public class Preference {

    /** Asked before a new value is kept; false keeps the old one. */
    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public D manager;
    public String key;
    public CharSequence title;
    private CharSequence summary;
    private boolean enabled = true;
    private OnPreferenceChangeListener changeListener;
    private LinearLayout view;

    /** getKey */
    public String m() {
        return key;
    }

    /** setEnabled */
    public void d(boolean enabled) {
        this.enabled = enabled;
        bindView();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** setSummary */
    public void a(CharSequence summary) {
        this.summary = summary;
        bindView();
    }

    /** setOnPreferenceChangeListener */
    public void a(OnPreferenceChangeListener listener) {
        changeListener = listener;
    }

    public boolean callChangeListener(Object newValue) {
        return changeListener == null || changeListener.onPreferenceChange(this, newValue);
    }

    /** Called once the preference belongs to a manager, whose preferences hold its value. */
    public void onAttachedToManager(D manager) {
        this.manager = manager;
    }

    /** The row showing this preference's title and summary. */
    public View getView(Context context) {
        if (view == null) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setPadding(24, 12, 24, 12);
            view.setFocusable(true);
            view.addView(new TextView(context));
            view.addView(new TextView(context));
            bindView();
        }
        return view;
    }

    private void bindView() {
        if (view != null) {
            ((TextView) view.getChildAt(0)).setText(title);
            ((TextView) view.getChildAt(1)).setText(summary);
            view.setEnabled(enabled);
            view.getChildAt(0).setEnabled(enabled);
            view.getChildAt(1).setEnabled(enabled);
        }
    }
}
