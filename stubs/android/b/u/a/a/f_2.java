package b.u.a.a;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

/** Stand-in for the TV provider's PreviewChannel: a channel row's columns. */
public class f_2 {

    public final ContentValues a_4;

    public f_2(e_2 builder) {
        a_4 = new ContentValues(builder.a);
    }

    private f_2(ContentValues values) {
        a_4 = values;
    }

    /** fromCursor: the columns of the cursor's current row. */
    public static f_2 a(Cursor cursor) {
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return new f_2(values);
    }

    /** getDisplayName */
    public String a() {
        return a_4.getAsString("display_name");
    }

    /** getId: -1 without one. */
    public long b() {
        Long id = a_4.getAsLong("_id");
        return id == null ? -1 : id;
    }

    /** getInternalProviderDataByteArray */
    public byte[] c() {
        return a_4.getAsByteArray("internal_provider_data");
    }

    /** getInternalProviderId */
    public String d() {
        return a_4.getAsString("internal_provider_id");
    }

    /** isBrowsable */
    public boolean e() {
        Integer browsable = a_4.getAsInteger("browsable");
        return browsable != null && browsable == 1;
    }
}
