package b.j.a;

import b.j.g.Ba;

/** Stand-in for leanback's SearchFragment.SearchResultProvider. */
public interface na {

    /** getResultsAdapter: the rows the search fragment shows. */
    Ba d();

    boolean onQueryTextChange(String newQuery);

    boolean onQueryTextSubmit(String query);
}
