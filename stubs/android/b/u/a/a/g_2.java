package b.u.a.a;

import android.content.ContentValues;

/** Stand-in for the TV provider's PreviewProgram.Builder: a holds the program's columns. */
public class g_2 {

    public final ContentValues a = new ContentValues();
}
