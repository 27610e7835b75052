package mobi.allalix.channels.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.store.TvChannelRepository;

import b.x.B;
import b.x.C;
import b.x.a.g_2;
import b.x.i;
import b.x.k;
import b.x.o;
import b.x.p;
import b.x.z;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Queues one UpdateChannelWorker per channel of the given video service, chained so they run one
 * after another.
 */
public class UpdateChannelsPeriodic extends Worker {

    public TvChannelRepository channelWriter;

    public UpdateChannelsPeriodic(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        channelWriter = new TvChannelRepository(context);
    }

    @Override
    public ListenableWorker.a_2 k() {

        try {

            // A missing VIDEO_SERVICE stays null. Null is passed to getChannelIds and shows up as
            // "null" in the queue name.
            Object videoServiceObj = d().c.get("mobi.allalix.channels.VIDEO_SERVICE");
            String videoService = null;

            if (videoServiceObj instanceof String) {
                videoService = (String) videoServiceObj;
            }

            p workRequest;
            z continuation = null;

            for (Long channelId : channelWriter.getChannelIds(videoService)) {

                Map<String, Object> data = new HashMap<>();
                data.put("mobi.allalix.channels.CHANNEL_ID", channelId);
                // Each channel's worker sleeps 5 seconds after its update.
                data.put("mobi.allalix.channels.DELAYED", 5L);

                i inputData = new i(data);
                i.a(inputData);

                C builder = new o(UpdateChannelWorker.class);
                builder.c.f = inputData;
                workRequest = (p) builder.a();

                if (continuation == null) {
                    // With KEEP, if a chain under this unique name is already pending, the new one
                    // is not queued.
                    continuation = B
                            .b()
                            .a("mobi.allalix.channels.update_channel_queue." + videoService, k.KEEP, workRequest);
                } else {
                    // run this channel's update after the previous ones
                    List nextWork = Collections.singletonList(workRequest);
                    g_2 previous = (g_2) continuation;
                    continuation = new g_2(previous.b_3, previous.c, k.KEEP, nextWork, Collections.singletonList(previous));
                }
            }

            // With no channels, continuation is still null here and nothing is queued.
            if (continuation != null) {
                continuation.a();
            }

        } catch (Exception e) {
            return new ListenableWorker.a_2.a_3();
        }

        return new ListenableWorker.a_2.c_2(i.b_3);
    }
}
