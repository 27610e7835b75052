package b.j.g;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for leanback's RowHeaderPresenter: inflates the given layout, whose root is a
 * TextView, and shows the row's header name in it. It is bound to the row.
 */
public class Sa extends Ma {

    private final int layoutId;

    public Sa(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public La a(ViewGroup parent) {
        return new Ra(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void a(La holder, Object item) {
        ca header = ((Pa) item).b;
        ((TextView) holder.a).setText(header == null ? null : header.b);
    }

    @Override
    public void a(La holder) {
        ((TextView) holder.a).setText(null);
    }

    /** onSelectLevelChanged */
    public void b(Ra holder) {
    }
}
