package app.res;

import mobi.allalix.channels.R;

/**
 * Holds int ids for layout resources that the row header presenters inflate.
 */
public abstract class LayoutIds {
    public static final int lb_row_header = R.layout.lb_row_header;
}
