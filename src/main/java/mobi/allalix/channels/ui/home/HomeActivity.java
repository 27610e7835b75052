/*
 * Sets the home layout, R.layout.activity_home, as this activity's screen when it is created, and
 * does nothing else.
 */
package mobi.allalix.channels.ui.home;

import android.os.Bundle;

import b.i.a.l;

import mobi.allalix.channels.R;

public class HomeActivity extends l {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
