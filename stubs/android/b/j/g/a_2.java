package b.j.g;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for leanback's ArrayObjectAdapter: a list of items that tells its observers of each
 * change.
 */
public class a_2 extends Ba {

    public final List<Object> d = new ArrayList<>();

    public a_2(Ma presenter) {
        this(new Na() {
            @Override
            public Ma a(Object item) {
                return presenter;
            }
        });
    }

    public a_2(Na presenterSelector) {
        super(presenterSelector);
    }

    /** add */
    public void a(Object item) {
        d.add(item);
        notifyChanged();
    }

    /** addAll */
    public void a(int index, Collection<?> items) {
        d.addAll(index, items);
        notifyChanged();
    }

    /** clear */
    public void c() {
        d.clear();
        notifyChanged();
    }

    /** notifyArrayItemRangeChanged */
    public void a(int positionStart, int itemCount) {
        // Observers hear of a whole change here, not of the given range as in leanback.
        notifyChanged();
    }

    @Override
    public int size() {
        return d.size();
    }

    @Override
    public Object get(int position) {
        return d.get(position);
    }
}
