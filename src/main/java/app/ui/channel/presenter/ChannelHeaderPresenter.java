/*
 * Presenter for row headers that show an icon and a label. Creating a view inflates
 * icon_header_item, reads the unselected alpha fraction into a field shared by all its views, and
 * starts the view at that alpha. Binding fills the icon and label from the row's
 * ChannelHeaderItem. The method b fades a view between that alpha and full opacity.
 */
package app.ui.channel.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import b.j.g.La;
import b.j.g.Ra;
import b.j.g.Sa;
import b.j.g.ta;
import app.res.LayoutIds;

import app.ui.channel.model.ChannelHeaderItem;

import mobi.allalix.channels.R;

public class ChannelHeaderPresenter extends Sa {
    private static final String TAG = ChannelHeaderPresenter.class.getSimpleName();

    /**
     * Set in a(ViewGroup); if b runs before any view has been created, it uses 0 and the alpha
     * equals vh.c.
     */
    public float unselectedAlpha;

    public ChannelHeaderPresenter() {
        super(LayoutIds.lb_row_header);
    }

    @Override
    public void a(La holder, Object item) {
        ta rowItem = (ta) item;
        // The row's b must be a ChannelHeaderItem; otherwise a ClassCastException is thrown.
        ChannelHeaderItem headerItem = (ChannelHeaderItem) rowItem.b;

        View rootView = holder.a;
        rootView.setFocusable(true);
        ImageView iconView = rootView.findViewById(R.id.header_icon);
        // With -1, the icon view is left as it was.
        if(headerItem.iconResId != -1) {
            Drawable iconDrawable = rootView.getResources().getDrawable(headerItem.iconResId, null);
            iconView.setImageDrawable(iconDrawable);
        }

        TextView labelView = rootView.findViewById(R.id.header_label);
        labelView.setText(headerItem.b);
    }

    @Override
    public void b(Ra vh) {
        View view = vh.a;
        // Example: with unselectedAlpha 0.5, a vh.c of 0 gives 0.5, 0.5 gives 0.75 and 1 gives
        // 1.0.
        float alpha = unselectedAlpha + vh.c * (1.0f - unselectedAlpha);
        view.setAlpha(alpha);

        Log.d("sel", ""+vh.c);
    }

    @Override
    public La a(ViewGroup parent) {
        unselectedAlpha = parent.getResources()
                .getFraction(R.fraction.lb_browse_header_unselect_alpha, 1, 1);
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.icon_header_item, null);
        rootView.setAlpha(unselectedAlpha);
        return new Ra(rootView);
    }

    @Override
    public void a(La holder) {
    }
}
