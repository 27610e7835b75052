/*
 * Tests of the channel update work, run through the stub WorkManager. The first test forces a
 * periodic run for one platform and checks the chain of per-channel workers it enqueues. The
 * second checks the end states of a platform with no channels and of a worker given no channel id.
 */
package mobi.allalix.channels.workers;

import static mobi.allalix.channels.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import host.TvProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateChannelsPeriodicTest {

    @Before
    public void installProvider() {
        TvProvider.install();
    }

    private static List<WorkRequest> finished(String name) throws InterruptedException {
        // The emptiness check matters, because allMatch is true on an empty list and would end the
        // wait before anything was enqueued.
        waitFor(() -> !WorkManager.getInstance().getWorkInfosForUniqueWork(name).isEmpty() && WorkManager.getInstance().getWorkInfosForUniqueWork(name)
                .stream().allMatch(w -> w.state == WorkRequest.State.SUCCEEDED || w.state == WorkRequest.State.FAILED));
        return WorkManager.getInstance().getWorkInfosForUniqueWork(name);
    }

    @Test
    public void theHourlyRefreshChainsAWorkerPerChannelOfItsPlatform() throws Exception {
        long first = TvProvider.storeChannel("youtube", "UC1", "One", true);
        long second = TvProvider.storeChannel("youtube", "UC2", "Two", true);
        TvProvider.storeChannel("youtube", "UC3", "Not browsable", false);
        TvProvider.storeChannel("dailymotion", "x1", "Other platform", true);

        // The stub reads the request already enqueued under this name, so that periodic work must
        // exist before this call.
        WorkManager.getInstance().setPeriodDelayMet("mobi.allalix.channels.update_channels.youtube");
        List<WorkRequest> chain = finished("mobi.allalix.channels.update_channel_queue.youtube");

        // Two workers: UC3 is not browsable and x1 is on another platform, so only One and Two
        // qualify.
        assertEquals(2, chain.size());
        // The ids are compared as sets because the order of channels in the chain is not asserted.
        assertEquals(new HashSet<>(Arrays.asList(first, second)), new HashSet<>(Arrays.asList(
                chain.get(0).spec.input.getKeyValueMap().get("mobi.allalix.channels.CHANNEL_ID"),
                chain.get(1).spec.input.getKeyValueMap().get("mobi.allalix.channels.CHANNEL_ID"))));
        for (WorkRequest worker : chain) {
            assertEquals(UpdateChannelWorker.class, worker.spec.workerClass);
            // The expected value is written 5L because Data keeps boxed values, and a Long 5 is
            // not equal to an Integer 5.
            assertEquals(5L, worker.spec.input.getKeyValueMap().get("mobi.allalix.channels.DELAYED"));
            assertEquals(WorkRequest.State.SUCCEEDED, worker.state);
        }
    }

    @Test
    public void aPlatformWithoutChannelsSucceedsAndAWorkerWithoutAChannelIdFails() throws Exception {
        WorkManager.getInstance().setPeriodDelayMet("mobi.allalix.channels.update_channels.twitch_games");
        // With no channels, the periodic run itself should still succeed; finished returns that
        // name's single request.
        assertEquals(WorkRequest.State.SUCCEEDED, finished("mobi.allalix.channels.update_channels.twitch_games").get(0).state);

        // Built without input, the request keeps Data.EMPTY, so the worker finds no channel id and
        // is expected to fail.
        WorkManager.getInstance().enqueueUniqueWork("no id", ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(UpdateChannelWorker.class).build());
        assertEquals(WorkRequest.State.FAILED, finished("no id").get(0).state);
    }
}
