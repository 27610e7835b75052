package c.b.a;

import android.util.Log;

/** A plain stand-in for the crash-report service: it only logs what the app reports. */
public class a_2 {

    /** setString */
    public static void a(String key, String value) {
        Log.i("CrashReport", key + " = " + value);
    }

    /** logException */
    public static void a(Throwable throwable) {
        Log.w("CrashReport", "reported", throwable);
    }
}
