/*
 * Sets the search layout, R.layout.activity_search, as this activity's screen when it is created.
 */
package mobi.allalix.channels.ui.search;

import android.os.Bundle;

import b.i.a.l;

import mobi.allalix.channels.R;

public class SearchActivity extends l {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);
    }
}
