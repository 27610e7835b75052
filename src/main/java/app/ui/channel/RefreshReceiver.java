/*
 * Handles the broadcast that DeleteChannelTask sends: when the HomeFragment.ACTION extra equals
 * the refresh value, it calls HomeFragment.refresh on the fragment given at construction.
 */
package app.ui.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.allalix.channels.ui.home.HomeFragment;

public class RefreshReceiver extends BroadcastReceiver
{

    public final HomeFragment fragment;

    public RefreshReceiver(HomeFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra("HomeFragment.ACTION");
        // An intent without the extra throws NullPointerException here.
        if (event.equals("HomeFragment.ACTION_REFRESH")) {
            HomeFragment.refresh(fragment);
        }
    }
}
