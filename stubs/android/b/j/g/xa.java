package b.j.g;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for leanback's ListRowPresenter: shows a row's items as a strip of cards made by the
 * items' presenters, rebuilt whenever the row's adapter changes.
 */
public class xa extends Ma {

    /** A row's view: its cards and the listeners told of a click or a focus on one. */
    public static class ViewHolder extends La {
        final LinearLayout items;
        final List<Object[]> bound = new ArrayList<>();
        Ba.DataObserver observer;
        ta row;
        Fa clickedListener;
        Ga selectedListener;

        ViewHolder(View view, LinearLayout items) {
            super(view);
            this.items = items;
        }

        public void setOnItemViewClickedListener(Fa listener) {
            clickedListener = listener;
        }

        public void setOnItemViewSelectedListener(Ga listener) {
            selectedListener = listener;
        }
    }

    @Override
    public La a(ViewGroup parent) {
        // A plain horizontal scroller holds the cards, without the row header and shadow that
        // leanback's presenter draws by default; the rows view supplies headers instead.
        HorizontalScrollView scroller = new HorizontalScrollView(parent.getContext());
        LinearLayout items = new LinearLayout(parent.getContext());
        items.setOrientation(LinearLayout.HORIZONTAL);
        scroller.addView(items);
        return new ViewHolder(scroller, items);
    }

    @Override
    public void a(La holder, Object item) {
        ViewHolder rowHolder = (ViewHolder) holder;
        rowHolder.row = (ta) item;
        rowHolder.observer = () -> bindItems(rowHolder);
        rowHolder.row.getAdapter().registerObserver(rowHolder.observer);
        bindItems(rowHolder);
    }

    @Override
    public void a(La holder) {
        ViewHolder rowHolder = (ViewHolder) holder;
        if (rowHolder.row != null) {
            rowHolder.row.getAdapter().unregisterObserver(rowHolder.observer);
        }
        unbindItems(rowHolder);
    }

    private static void unbindItems(ViewHolder rowHolder) {
        for (Object[] presenterAndHolder : rowHolder.bound) {
            ((Ma) presenterAndHolder[0]).a((La) presenterAndHolder[1]);
        }
        rowHolder.bound.clear();
        rowHolder.items.removeAllViews();
    }

    private static void bindItems(ViewHolder rowHolder) {
        // Every change removes and rebuilds all cards, so a focused card loses focus, whereas
        // leanback's grid applies only the changed range and recycles item views.
        unbindItems(rowHolder);
        Ba adapter = rowHolder.row.getAdapter();
        for (int i = 0; i < adapter.size(); i++) {
            Object item = adapter.get(i);
            Ma presenter = adapter.getPresenter(item);
            La itemHolder = presenter.a(rowHolder.items);
            presenter.a(itemHolder, item);
            rowHolder.bound.add(new Object[] {presenter, itemHolder});

            View card = itemHolder.a;
            card.setFocusable(true);
            card.setOnClickListener(v -> {
                if (rowHolder.clickedListener != null) {
                    rowHolder.clickedListener.a(itemHolder, item, rowHolder, rowHolder.row);
                }
            });
            card.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus && rowHolder.selectedListener != null) {
                    rowHolder.selectedListener.a(itemHolder, item, rowHolder, rowHolder.row);
                }
            });
            rowHolder.items.addView(card);
        }
    }
}
