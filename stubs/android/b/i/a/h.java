package b.i.a;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the support library's Fragment, built on the platform's Fragment so that any
 * Activity (and a {@code <fragment>} tag in a layout) hosts it. The callbacks reach the short
 * names the app overrides.
 */
public class h extends Fragment {

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c(savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        b(savedInstanceState);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        R();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    /** onAttach */
    public void a(Context context) {
    }

    /** onCreate */
    public void c(Bundle savedInstanceState) {
    }

    /** onActivityCreated */
    public void b(Bundle savedInstanceState) {
    }

    /** onDetach */
    public void R() {
    }

    /** onActivityResult */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** getContext: null once detached. */
    public final Context g() {
        return getContext();
    }

    /** requireContext */
    public final Context n() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    /** startActivity */
    public final void a(Intent intent) {
        startActivity(intent);
    }

    /** startActivityForResult */
    public final void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /** setArguments */
    public final void m(Bundle args) {
        setArguments(args);
    }
}
