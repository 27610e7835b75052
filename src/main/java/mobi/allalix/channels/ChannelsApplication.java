package mobi.allalix.channels;

import android.app.Application;

import androidx.work.PeriodicWorkRequest;

import app.model.Platform;
import app.store.AppPreferences;

import b.x.B;
import b.x.i;
import b.x.k;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import mobi.allalix.channels.workers.UpdateChannelsPeriodic;

/**
 * Sets the shared AppPreferences, hands the work manager its context and starts the hourly
 * refresh of each platform's channels, kept when it is already there.
 */
public class ChannelsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences.instance = new AppPreferences(this);
        B.initialize(this);

        for (Platform platform : Platform.values()) {
            PeriodicWorkRequest.Builder builder =
                    new PeriodicWorkRequest.Builder(UpdateChannelsPeriodic.class, 1, TimeUnit.HOURS);
            builder.c.f = new i(Collections.singletonMap("mobi.allalix.channels.VIDEO_SERVICE", platform.key));
            B.b().enqueueUniquePeriodicWork("mobi.allalix.channels.update_channels." + platform.key,
                    k.KEEP, builder.a());
        }
    }
}
