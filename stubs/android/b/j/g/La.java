package b.j.g;

import android.view.View;

/** Stand-in for leanback's Presenter.ViewHolder. */
public class La {

    public final View a;

    public La(View view) {
        a = view;
    }
}
