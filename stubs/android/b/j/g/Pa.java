package b.j.g;

/** Stand-in for leanback's Row: flags (1 = the id comes from the header), header and id. */
public class Pa {

    public int a;
    public ca b;
    public long c;
}
