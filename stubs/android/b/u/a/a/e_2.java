package b.u.a.a;

import android.content.ContentValues;

/** Stand-in for the TV provider's PreviewChannel.Builder: a holds the channel's columns. */
public class e_2 {

    public final ContentValues a = new ContentValues();
}
