package b.j.g;

/** Stand-in for leanback's ListRow: a header and the adapter of the row's items. */
public class ta extends Pa {

    private final Ba adapter;

    public ta(ca header, Ba adapter) {
        b = header;
        a |= 1;
        this.adapter = adapter;
    }

    public ta(long id, ca header, Ba adapter) {
        b = header;
        c = id;
        this.adapter = adapter;
    }

    public final Ba getAdapter() {
        return adapter;
    }
}
