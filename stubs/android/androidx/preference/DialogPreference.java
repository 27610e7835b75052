package androidx.preference;

/** Stand-in for AndroidX's DialogPreference: a preference whose value is chosen in a dialog. */
public class DialogPreference extends Preference {

    /** TargetFragment: finds the preference a dialog edits. */
    public interface a_2 {
        Preference a(CharSequence key);
    }
}
