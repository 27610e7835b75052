package b.j.g;

/** Stand-in for leanback's OnItemViewSelectedListener. */
public interface Ga {
    void a(La itemHolder, Object item, La rowHolder, Pa row);
}
