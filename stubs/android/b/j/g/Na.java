package b.j.g;

/** Stand-in for leanback's PresenterSelector: picks the presenter of an item. */
public abstract class Na {

    public abstract Ma a(Object item);
}
