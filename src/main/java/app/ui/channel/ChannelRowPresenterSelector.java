/*
 * Chooses a header presenter for each row: a row whose id is 100 gets a plain Sa using
 * lb_row_header, and every other row gets a ChannelHeaderPresenter.
 */
package app.ui.channel;

import b.j.g.Ma;
import b.j.g.Na;
import b.j.g.Pa;
import b.j.g.Sa;
import b.j.g.ca;
import b.j.g.ta;
import app.res.LayoutIds;

import app.ui.channel.presenter.ChannelHeaderPresenter;

import mobi.allalix.channels.ui.home.HomeFragment;

public class ChannelRowPresenterSelector extends Na {

    @Override
    public Ma a(Object item) {
        Ma presenter = null;
        // An item that is not a ta throws ClassCastException.
        Pa row = (ta)item;
        long headerId;
        // the row id comes from its header when flag 1 is set
        if ((row.a & 1) == 1) {
            ca header = row.b;
            // A flagged row without a header gets -1 and so a ChannelHeaderPresenter.
            headerId = header != null ? header.a : -1L;
        } else {
            headerId = row.c;
        }

        // A new presenter is created on every call.
        if (headerId == 100L) {
            presenter = new Sa(LayoutIds.lb_row_header);
        } else {
            presenter = new ChannelHeaderPresenter();
        }

        return presenter;
    }

    public ChannelRowPresenterSelector(HomeFragment fragment) {}

}
