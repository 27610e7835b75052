package b.j.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for leanback's ObjectAdapter: items, the presenter for each item, and observers told
 * of every change.
 */
public abstract class Ba {

    /** Told when the adapter's items change. */
    public interface DataObserver {
        void onChanged();
    }

    private final List<DataObserver> observers = new ArrayList<>();
    private final Na presenterSelector;

    protected Ba(Na presenterSelector) {
        this.presenterSelector = presenterSelector;
    }

    public abstract int size();

    public abstract Object get(int position);

    public final Ma getPresenter(Object item) {
        return presenterSelector.a(item);
    }

    public final void registerObserver(DataObserver observer) {
        observers.add(observer);
    }

    public final void unregisterObserver(DataObserver observer) {
        observers.remove(observer);
    }

    protected final void notifyChanged() {
        for (DataObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
