package b.j.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.i.a.h;
import b.j.g.Ba;
import b.j.g.Fa;
import b.j.g.Ga;
import b.j.g.Na;

/**
 * Stand-in for leanback's BrowseFragment: a title bar in the brand colour above the rows of its
 * adapter, each with the header its header presenter selector gives. There is no headers dock
 * to show, hide or animate, and no search affordance, so those settings are only kept.
 */
public class I extends h {

    /** Headers transition on back enabled. */
    public boolean E;
    private String title;
    private int brandColor;
    private TextView titleView;
    private RowsView rowsView;
    private Na headerPresenterSelector;
    private Fa clickedListener;
    private Ga selectedListener;
    private Ba adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(inflater.getContext());
        titleView.setTextSize(28);
        titleView.setPadding(24, 16, 24, 16);
        root.addView(titleView);
        rowsView = RowsView.addTo(root);
        showAll();
        return root;
    }

    private void showAll() {
        if (rowsView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setBackgroundColor(brandColor);
        rowsView.headerPresenterSelector = headerPresenterSelector;
        rowsView.clickedListener = clickedListener;
        rowsView.selectedListener = selectedListener;
        rowsView.setAdapter(adapter);
    }

    /** setTitle */
    public void b(String title) {
        this.title = title;
        showAll();
    }

    /** setHeadersState */
    public void i(int headersState) {
    }

    /** setHeadersTransitionOnBackEnabled */
    public void j(boolean enabled) {
    }

    /** setBrandColor */
    public void h(int color) {
        brandColor = color;
        showAll();
    }

    /** setSearchAffordanceColor */
    public void c(int color) {
    }

    /** setHeaderPresenterSelector */
    public void a(Na headerPresenterSelector) {
        this.headerPresenterSelector = headerPresenterSelector;
        showAll();
    }

    /** setOnItemViewSelectedListener */
    public void a(Ga listener) {
        selectedListener = listener;
        showAll();
    }

    /** setOnItemViewClickedListener */
    public void a(Fa listener) {
        clickedListener = listener;
        showAll();
    }

    /** setAdapter: shows its rows, again each time it is set. */
    public void a(Ba adapter) {
        this.adapter = adapter;
        showAll();
    }
}
