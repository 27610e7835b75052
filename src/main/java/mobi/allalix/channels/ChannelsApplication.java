package mobi.allalix.channels;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.model.Platform;
import app.store.AppPreferences;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import mobi.allalix.channels.workers.UpdateChannelsPeriodic;

/**
 * Sets the shared AppPreferences and starts, with the application's work manager, the hourly
 * refresh of each platform's channels, kept when it is already there.
 */
public class ChannelsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences.instance = new AppPreferences(this);

        for (Platform platform : Platform.values()) {
            PeriodicWorkRequest.Builder builder =
                    new PeriodicWorkRequest.Builder(UpdateChannelsPeriodic.class, 1, TimeUnit.HOURS);
            builder.setInputData(new Data(Collections.singletonMap("mobi.allalix.channels.VIDEO_SERVICE", platform.key)));
            WorkManager.getInstance(this).enqueueUniquePeriodicWork("mobi.allalix.channels.update_channels." + platform.key,
                    ExistingPeriodicWorkPolicy.KEEP, builder.build());
        }
    }
}
