package b.j.a;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import b.j.g.Ba;
import b.j.g.Fa;
import b.j.g.Ga;
import b.j.g.La;
import b.j.g.Ma;
import b.j.g.Na;
import b.j.g.Pa;
import b.j.g.Ra;
import b.j.g.Sa;
import b.j.g.xa;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the leanback stand-in, in the place of its RowsFragment: shows the rows of an adapter,
 * each as its header (made by the header presenter selector, or a plain label) above the view of
 * the row's presenter, rebuilt whenever the adapter changes. Selecting an item raises its row's
 * header to select level 1 and lowers the others to 0.
 */
class RowsView extends LinearLayout {

    private final Ba.DataObserver observer = this::bindRows;
    private final List<Object[]> headers = new ArrayList<>();
    /** Every presenter and holder bound, headers and rows, to unbind on the next change. */
    private final List<Object[]> bound = new ArrayList<>();
    private Ba adapter;
    Na headerPresenterSelector;
    Fa clickedListener;
    Ga selectedListener;

    RowsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** A new, scrolling view of rows at the end of root. */
    static RowsView addTo(LinearLayout root) {
        ScrollView scroller = new ScrollView(root.getContext());
        RowsView rowsView = new RowsView(root.getContext());
        scroller.addView(rowsView);
        root.addView(scroller);
        return rowsView;
    }

    void setAdapter(Ba adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(observer);
        }
        bindRows();
    }

    private void bindRows() {
        for (Object[] presenterAndHolder : bound) {
            ((Ma) presenterAndHolder[0]).a((La) presenterAndHolder[1]);
        }
        headers.clear();
        bound.clear();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.size(); i++) {
            Pa row = (Pa) adapter.get(i);
            if (headerPresenterSelector != null) {
                Ma headerPresenter = headerPresenterSelector.a(row);
                La headerHolder = headerPresenter.a(this);
                headerPresenter.a(headerHolder, row);
                headers.add(new Object[] {headerPresenter, headerHolder});
                bound.add(headers.get(headers.size() - 1));
                addView(headerHolder.a);
            } else if (row.b != null) {
                TextView label = new TextView(getContext());
                label.setText(row.b.b);
                addView(label);
            }

            Ma rowPresenter = adapter.getPresenter(row);
            La rowHolder = rowPresenter.a(this);
            rowPresenter.a(rowHolder, row);
            bound.add(new Object[] {rowPresenter, rowHolder});
            if (rowHolder instanceof xa.ViewHolder) {
                final int rowIndex = headers.size() - 1;
                ((xa.ViewHolder) rowHolder).setOnItemViewClickedListener(
                        (itemHolder, item, holder, r) -> {
                            if (clickedListener != null) {
                                clickedListener.a(itemHolder, item, holder, r);
                            }
                        });
                ((xa.ViewHolder) rowHolder).setOnItemViewSelectedListener(
                        (itemHolder, item, holder, r) -> {
                            selectHeader(rowIndex);
                            if (selectedListener != null) {
                                selectedListener.a(itemHolder, item, holder, r);
                            }
                        });
            }
            addView(rowHolder.a);
        }
    }

    private void selectHeader(int selected) {
        for (int i = 0; i < headers.size(); i++) {
            Object[] presenterAndHolder = headers.get(i);
            if (presenterAndHolder[0] instanceof Sa && presenterAndHolder[1] instanceof Ra) {
                Ra holder = (Ra) presenterAndHolder[1];
                holder.c = i == selected ? 1f : 0f;
                ((Sa) presenterAndHolder[0]).b(holder);
            }
        }
    }
}
