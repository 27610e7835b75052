/*
 * Header item that adds an icon resource id to ca's id and name; -1 means no icon, which
 * ChannelHeaderPresenter checks before loading one.
 */
package app.ui.channel.model;

import b.j.g.ca;

public class ChannelHeaderItem extends ca {
    private static final String TAG = ChannelHeaderItem.class.getSimpleName();

    public int iconResId = -1;


    public ChannelHeaderItem(long id, String name, int iconResId) {
        super(id, name);
        this.iconResId = iconResId;
    }
}
