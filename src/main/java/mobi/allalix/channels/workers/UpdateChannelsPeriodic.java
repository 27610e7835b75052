/*
 * Queues a one-at-a-time refresh of every channel that belongs to one video service. The service
 * name comes from the work input, and each channel id from the repository becomes a one-time
 * UpdateChannelWorker request with a 5 second delay. The requests are chained so each waits for
 * the one before it. The chain is enqueued under a unique name per service with the KEEP policy,
 * so a chain already queued under that name stays in place and the new one is ignored.
 */
package mobi.allalix.channels.workers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkContinuationImpl;

import app.store.TvChannelRepository;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateChannelsPeriodic extends Worker {

    public TvChannelRepository channelWriter;

    public UpdateChannelsPeriodic(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        channelWriter = new TvChannelRepository(context);
    }

    @Override
    public ListenableWorker.Result doWork() {

        try {

            // A missing or non-String value leaves videoService null. That null is passed to
            // getChannelIds as is and makes the queue name end in "null".
            Object videoServiceObj = getInputData().getKeyValueMap().get("mobi.allalix.channels.VIDEO_SERVICE");
            String videoService = null;

            if (videoServiceObj instanceof String) {
                videoService = (String) videoServiceObj;
            }

            OneTimeWorkRequest workRequest;
            WorkContinuation continuation = null;

            for (Long channelId : channelWriter.getChannelIds(videoService)) {

                Map<String, Object> data = new HashMap<>();
                data.put("mobi.allalix.channels.CHANNEL_ID", channelId);
                // UpdateChannelWorker reads 5L as seconds to sleep after each channel, which
                // spaces out the chained updates.
                data.put("mobi.allalix.channels.DELAYED", 5L);

                Data inputData = new Data(data);
                Data.toByteArrayInternal(inputData);

                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(UpdateChannelWorker.class);
                builder.setInputData(inputData);
                workRequest = (OneTimeWorkRequest) builder.build();

                // The first request opens the named chain; every later request is appended behind
                // it.
                if (continuation == null) {
                    continuation = WorkManager
                            .getInstance()
                            .beginUniqueWork("mobi.allalix.channels.update_channel_queue." + videoService, ExistingWorkPolicy.KEEP, workRequest);
                } else {
                    // run this channel's update after the previous ones
                    List nextWork = Collections.singletonList(workRequest);
                    WorkContinuationImpl previous = (WorkContinuationImpl) continuation;
                    // Each new continuation keeps the same name and policy and lists the previous
                    // continuation as its only parent. Channel updates therefore run one after
                    // another, in the order getChannelIds returned them.
                    continuation = new WorkContinuationImpl(previous.getWorkManagerImpl(), previous.getName(), ExistingWorkPolicy.KEEP, nextWork, Collections.singletonList(previous));
                }
            }

            // With no channels, continuation is still null here and nothing is queued.
            if (continuation != null) {
                continuation.enqueue();
            }

        } catch (Exception e) {
            // Any exception, including one from getChannelIds or while building the chain, fails
            // the work. Enqueueing happens only at the end, so a failure before that point queues
            // nothing.
            return new ListenableWorker.Result.Failure();
        }

        return new ListenableWorker.Result.Success(Data.EMPTY);
    }
}
