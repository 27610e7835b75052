package b.u.a.a;

import android.media.tv.TvContract;
import android.net.Uri;

/** Stand-in for TvContractCompat.Channels: a is the channels' URI. */
public final class j {

    public static final Uri a = TvContract.Channels.CONTENT_URI;
}
