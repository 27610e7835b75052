/*
 * Confirmation step for deleting one channel: it reads the channel id and title from the hosting
 * activity's intent, offers Delete and Cancel, and on Delete starts DeleteChannelTask with the id.
 */
package app.ui.channel;

import android.content.Context;
import android.os.Bundle;

import b.i.a.l;
import b.j.a.N;
import b.j.g.GuidanceStylist;
import b.j.g.H;

import java.util.List;

public class ChannelDeleteStepFragment extends N {

    public l activity;
    public long channelId;
    public String channelTitle;

    @Override
    public void a(Context context) {
        super.a(context);

        // The method c reads the intent through this field, so the context must be an l and must
        // be stored here before c runs.
        if (context instanceof l) {
            activity = (l) context;
        }
    }

    @Override
    public void c(Bundle bundle) {
        super.c(bundle);
        // Without the extra, the id is -1.
        channelId = activity.getIntent().getLongExtra("HomeFragment.CHANNEL_ID_EXTRA", -1L);
        channelTitle = activity.getIntent().getStringExtra("HomeFragment.TITLE_EXTRA");
    }

    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle bundle) {
        return new GuidanceStylist.Guidance(channelTitle, "Delete this channel?", "", null);
    }

    @Override
    public void onCreateActions(List<H> actions, Bundle bundle) {
        // action 1 confirms the deletion; any other id only closes
        actions.add(new H.Builder(activity).id(1L).title("Delete").build());
        actions.add(new H.Builder(activity).id(2L).title("Cancel").build());
    }

    @Override
    public void d(H action) {
        long actionId = action.a;
        // action 1 confirms the deletion
        if (1L == actionId) {
            DeleteChannelTask task = new DeleteChannelTask(this, null);
            task.execute(channelId);
        }
        // Either choice finishes the activity at once, while the task keeps running in the
        // background.
        activity.finish();
    }

    /**
     * Lets DeleteChannelTask reach the stored activity.
     */
    public static l getActivity(ChannelDeleteStepFragment fragment) {
        return fragment.activity;
    }
}
