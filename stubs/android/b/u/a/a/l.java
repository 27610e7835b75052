package b.u.a.a;

import android.media.tv.TvContract;
import android.net.Uri;

/** Stand-in for TvContractCompat.PreviewPrograms: a is the preview programs' URI. */
public final class l {

    public static final Uri a = TvContract.PreviewPrograms.CONTENT_URI;
}
