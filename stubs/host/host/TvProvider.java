/*
 * Keeps channel and preview_program tables in an in-memory SQLite database, maps each content URI
 * to a table and an id or channel filter through the UriMatcher, and serves channel logos as PNG
 * files in the cache directory. install registers a fresh instance and clears CURSORS,
 * storeChannel seeds rows through the resolver, and answerBrowsableRequest answers the activity's
 * pending request.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the TV device's system TV provider (authority android.media.tv): channels and
 * preview programs in SQLite, with the columns the app reads and writes, and each channel's logo
 * as a file. Also the system's answer to a request to make a channel browsable.
 */
public class TvProvider extends ContentProvider {

    private static final String CHANNEL_COLUMNS = "type TEXT, display_name TEXT, internal_provider_id TEXT,"
            + " internal_provider_data BLOB, app_link_intent_uri TEXT, browsable INTEGER NOT NULL DEFAULT 0,"
            + " locked INTEGER NOT NULL DEFAULT 0, system_approved INTEGER NOT NULL DEFAULT 0";
    private static final String PROGRAM_COLUMNS = "channel_id INTEGER, type INTEGER, title TEXT,"
            + " duration_millis INTEGER, intent_uri TEXT, review_rating_style INTEGER, review_rating TEXT,"
            + " interaction_type INTEGER, interaction_count INTEGER, internal_provider_id TEXT,"
            + " internal_provider_data BLOB, logo_uri TEXT, short_description TEXT, live INTEGER,"
            + " poster_art_uri TEXT, release_date TEXT";
    private static final int CHANNELS = 1, CHANNEL = 2, LOGO = 3, PROGRAMS = 4, PROGRAM = 5;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(TvContract.AUTHORITY, "channel", CHANNELS);
        MATCHER.addURI(TvContract.AUTHORITY, "channel/#", CHANNEL);
        MATCHER.addURI(TvContract.AUTHORITY, "channel/#/logo", LOGO);
        MATCHER.addURI(TvContract.AUTHORITY, "preview_program", PROGRAMS);
        MATCHER.addURI(TvContract.AUTHORITY, "preview_program/#", PROGRAM);
    }

    /** The cursors handed out since the last install, so that a test sees whether the app closes them. */
    public static final List<Cursor> CURSORS = Collections.synchronizedList(new ArrayList<>());

    private SQLiteDatabase db;

    /** Registers a new, empty provider, as the device has it. */
    public static TvProvider install() {
        CURSORS.clear();
        return Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
    }

    /**
     * Stores a channel as the device holds one added before, with a plain logo; returns its id.
     */
    public static long storeChannel(String platformKey, String providerId, String name, boolean browsable)
            throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("internal_provider_data", platformKey.getBytes());
        values.put("internal_provider_id", providerId);
        values.put("display_name", name);
        values.put("browsable", browsable ? 1 : 0);
        long id = ContentUris.parseId(resolver.insert(TvContract.Channels.CONTENT_URI, values));
        Bitmap logo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.rgb(255, 160, 0));
        try (OutputStream out = resolver.openOutputStream(TvContract.buildChannelLogoUri(id))) {
            logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return id;
    }

    /**
     * The system's answer to the activity's latest request: it makes the channel browsable and
     * answers RESULT_OK when approved, else answers RESULT_CANCELED.
     */
    public static void answerBrowsableRequest(Activity activity, boolean approve) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null || !TvContract.ACTION_REQUEST_CHANNEL_BROWSABLE.equals(request.intent.getAction())) {
            throw new IllegalStateException("No request to make a channel browsable");
        }
        if (approve) {
            ContentValues values = new ContentValues();
            values.put("browsable", 1);
            activity.getContentResolver().update(TvContract.buildChannelUri(
                    request.intent.getLongExtra(TvContract.EXTRA_CHANNEL_ID, -1)), values, null, null);
        }
        shadowOf(activity).receiveResult(request.intent,
                approve ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + CHANNEL_COLUMNS + ")");
                db.execSQL("CREATE TABLE preview_program (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + PROGRAM_COLUMNS + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CHANNELS:
            case CHANNEL:
                return "channel";
            case PROGRAMS:
            case PROGRAM:
                return "preview_program";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * The selection and its arguments: a row's URI selects its id, the programs' URI with a
     * channel parameter that channel's programs, joined to the caller's selection.
     */
    private static Object[] where(Uri uri, String selection, String[] selectionArgs) {
        String column = null;
        String value = null;
        int match = MATCHER.match(uri);
        if (match == CHANNEL || match == PROGRAM) {
            column = "_id";
            value = uri.getLastPathSegment();
        } else if (match == PROGRAMS && uri.getQueryParameter("channel") != null) {
            column = "channel_id";
            value = uri.getQueryParameter("channel");
        }
        if (column == null) {
            return new Object[] {selection, selectionArgs};
        }
        List<String> args = new ArrayList<>(Collections.singletonList(value));
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return new Object[] {selection == null ? column + " = ?" : column + " = ? AND (" + selection + ")",
                args.toArray(new String[0])};
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // The system provider limits an app without system permission to the channels and programs
        // of its own package; here every caller sees and changes all rows, and no package column
        // exists.
        Object[] where = where(uri, selection, selectionArgs);
        Cursor cursor = db.query(table(uri), projection, (String) where[0], (String[]) where[1], null, null, sortOrder);
        CURSORS.add(cursor);
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // On a device only apps with system permission may set browsable; this insert, like
        // update, stores whatever columns the caller gives.
        long id = db.insertOrThrow(table(uri), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Object[] where = where(uri, selection, selectionArgs);
        return db.update(table(uri), values, (String) where[0], (String[]) where[1]);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        Object[] where = where(uri, selection, selectionArgs);
        return db.delete(table(uri), (String) where[0], (String[]) where[1]);
    }

    @Override
    public String getType(Uri uri) {
        // The system provider answers a MIME type for each of its URIs; this one gives null for
        // all.
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != LOGO) {
            throw new FileNotFoundException(uri.toString());
        }
        File logo = new File(getContext().getCacheDir(), "channel_logo_" + uri.getPathSegments().get(1) + ".png");
        if (mode.startsWith("r") && !logo.exists()) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(logo, ParcelFileDescriptor.parseMode(mode));
    }
}
