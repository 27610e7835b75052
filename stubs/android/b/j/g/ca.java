package b.j.g;

/** Stand-in for leanback's HeaderItem: an id and a name. */
public class ca {

    public final long a;
    public final String b;

    public ca(long id, String name) {
        a = id;
        b = name;
    }
}
