/*
 * Shows the channel delete step: on a fresh start only, with no saved state, it hands a new
 * ChannelDeleteStepFragment and the content view id to N.a.
 */
package mobi.allalix.channels.ui.home;

import android.os.Bundle;

import b.i.a.l;
import b.j.a.N;

import app.ui.channel.ChannelDeleteStepFragment;

public class DeleteDialogActivity extends l {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            N.a(this, new ChannelDeleteStepFragment(), android.R.id.content);
        }
    }
}
