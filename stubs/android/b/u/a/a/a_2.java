package b.u.a.a;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** Stand-in for the TV provider's BaseProgram: b is the release-date format, in UTC. */
public abstract class a_2 {

    public static final SimpleDateFormat b = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    static {
        b.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
}
