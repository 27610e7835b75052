package b.j.g;

import android.view.View;

/** Stand-in for leanback's RowHeaderPresenter.ViewHolder: c is the select level, 0 to 1. */
public class Ra extends La {

    public float c;

    public Ra(View view) {
        super(view);
    }
}
