package b.u.a.a;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

/** Stand-in for the TV provider's PreviewProgram: a preview program row's columns. */
public class h_2 extends d_2 {

    public h_2(g_2 builder) {
        super(new ContentValues(builder.a));
    }

    private h_2(ContentValues values) {
        super(values);
    }

    /** fromCursor: the columns of the cursor's current row. */
    public static h_2 a(Cursor cursor) {
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return new h_2(values);
    }

    /** toContentValues */
    public ContentValues b() {
        return new ContentValues(b_3);
    }
}
