package b.n.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LocalBroadcastManager: one per application; a broadcast reaches, on the main
 * thread, each receiver registered with a filter that matches it.
 */
public class d_2 {

    private static d_2 instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Object[]> receivers = new ArrayList<>();

    private d_2(Context context) {
        this.context = context;
    }

    /** getInstance */
    public static synchronized d_2 a(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new d_2(application);
        }
        return instance;
    }

    /** registerReceiver */
    public synchronized void a(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(new Object[] {receiver, filter});
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.removeIf(receiverAndFilter -> receiverAndFilter[0] == receiver);
    }

    /** sendBroadcast: true when a receiver matched. */
    public synchronized boolean a(Intent intent) {
        boolean matched = false;
        for (Object[] receiverAndFilter : receivers) {
            IntentFilter filter = (IntentFilter) receiverAndFilter[1];
            if (filter.match(intent.getAction(), intent.resolveTypeIfNeeded(context.getContentResolver()),
                    intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcast") >= 0) {
                BroadcastReceiver receiver = (BroadcastReceiver) receiverAndFilter[0];
                mainHandler.post(() -> receiver.onReceive(context, intent));
                matched = true;
            }
        }
        return matched;
    }
}
