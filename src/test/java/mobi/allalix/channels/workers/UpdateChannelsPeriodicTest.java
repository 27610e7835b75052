package mobi.allalix.channels.workers;

import static mobi.allalix.channels.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.work.WorkRequest;

import b.x.B;
import b.x.o;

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
        waitFor(() -> !B.b().getWorkInfosForUniqueWork(name).isEmpty() && B.b().getWorkInfosForUniqueWork(name)
                .stream().allMatch(w -> w.state == WorkRequest.State.SUCCEEDED || w.state == WorkRequest.State.FAILED));
        return B.b().getWorkInfosForUniqueWork(name);
    }

    @Test
    public void theHourlyRefreshChainsAWorkerPerChannelOfItsPlatform() throws Exception {
        long first = TvProvider.storeChannel("youtube", "UC1", "One", true);
        long second = TvProvider.storeChannel("youtube", "UC2", "Two", true);
        TvProvider.storeChannel("youtube", "UC3", "Not browsable", false);
        TvProvider.storeChannel("dailymotion", "x1", "Other platform", true);

        B.b().setPeriodDelayMet("mobi.allalix.channels.update_channels.youtube");
        List<WorkRequest> chain = finished("mobi.allalix.channels.update_channel_queue.youtube");

        assertEquals(2, chain.size());
        assertEquals(new HashSet<>(Arrays.asList(first, second)), new HashSet<>(Arrays.asList(
                chain.get(0).spec.f.c.get("mobi.allalix.channels.CHANNEL_ID"),
                chain.get(1).spec.f.c.get("mobi.allalix.channels.CHANNEL_ID"))));
        for (WorkRequest worker : chain) {
            assertEquals(UpdateChannelWorker.class, worker.spec.workerClass);
            assertEquals(5L, worker.spec.f.c.get("mobi.allalix.channels.DELAYED"));
            assertEquals(WorkRequest.State.SUCCEEDED, worker.state);
        }
    }

    @Test
    public void aPlatformWithoutChannelsSucceedsAndAWorkerWithoutAChannelIdFails() throws Exception {
        B.b().setPeriodDelayMet("mobi.allalix.channels.update_channels.twitch_games");
        assertEquals(WorkRequest.State.SUCCEEDED, finished("mobi.allalix.channels.update_channels.twitch_games").get(0).state);

        B.b().b("no id", b.x.k.KEEP, new o(UpdateChannelWorker.class).a());
        assertEquals(WorkRequest.State.FAILED, finished("no id").get(0).state);
    }
}
