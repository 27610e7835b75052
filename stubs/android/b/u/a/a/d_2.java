package b.u.a.a;

import android.content.ContentValues;

/** Stand-in for the TV provider's BasePreviewProgram: b_3 holds the program's columns. */
public class d_2 {

    public final ContentValues b_3;

    d_2(ContentValues values) {
        b_3 = values;
    }
}
