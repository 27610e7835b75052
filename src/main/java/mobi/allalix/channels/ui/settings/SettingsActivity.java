/*
 * Host screen that only runs base-class setup and inflates the activity_settings layout when
 * created.
 */
package mobi.allalix.channels.ui.settings;

import android.os.Bundle;

import b.i.a.l;

import mobi.allalix.channels.R;

public class SettingsActivity extends l {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
    }
}
