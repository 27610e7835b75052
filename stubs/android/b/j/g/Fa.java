package b.j.g;

/** Stand-in for leanback's OnItemViewClickedListener. */
public interface Fa {
    void a(La itemHolder, Object item, La rowHolder, Pa row);
}
