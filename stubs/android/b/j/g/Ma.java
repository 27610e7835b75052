package b.j.g;

import android.view.ViewGroup;

/** Stand-in for leanback's Presenter: makes a view for an item and binds the item to it. */
public abstract class Ma {

    /** onCreateViewHolder */
    public abstract La a(ViewGroup parent);

    /** onBindViewHolder */
    public abstract void a(La holder, Object item);

    /** onUnbindViewHolder */
    public abstract void a(La holder);
}
