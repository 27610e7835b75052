/*
 * Removes one channel in the background through TvChannelRepository. On the main thread it then
 * sends a local broadcast with the refresh action that RefreshReceiver handles, shows a toast when
 * owner.g() is non-null, and finishes the owner's activity. Only the first argument to execute is
 * used.
 */
package app.ui.channel;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.store.TvChannelRepository;

import java.util.Arrays;

public class DeleteChannelTask extends AsyncTask<Long, Void, Void> {

    public final ChannelDeleteStepFragment owner;

    public DeleteChannelTask(ChannelDeleteStepFragment owner, BaseChannelHost host) {
        this.owner = owner;
    }

    @Override
    public Void doInBackground(Long... params) {
        // Calling execute with no arguments throws IndexOutOfBoundsException here.
        Long channelID = Arrays.asList(params).get(0);
        new TvChannelRepository(ChannelDeleteStepFragment.getActivity(owner)).removeChannel(channelID);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        Intent intent = new Intent("HomeFragment.ACTION");
        intent.putExtra("HomeFragment.ACTION", "HomeFragment.ACTION_REFRESH");
        LocalBroadcastManager.getInstance(ChannelDeleteStepFragment.getActivity(owner)).sendBroadcast(intent);
        if (owner.g() != null) {
            Toast.makeText(owner.g(), "Channel deleted...", Toast.LENGTH_SHORT).show();
        }
        ChannelDeleteStepFragment.getActivity(owner).finish();
    }
}
