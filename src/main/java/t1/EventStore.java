/*
 * Keeps events and dropped-event counts in SQLite through the given open helper.
 * runCriticalSection runs a section inside a single database transaction and commits only when the
 * section returns without throwing. recordDrop adds to a count kept per source and per reason,
 * inserting the row the first time that pair is seen. loadWindow and loadStorage build the time
 * and storage parts of ClientMetrics. They use the stored last upload time, the clock, the
 * database's page count and the configured maximum.
 */
package t1;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import guard.SynchronizationGuard;

import java.util.function.Function;

import p1.ClientMetrics;
import p1.DropReason;
import u1.ActivityResultRouter;
import v1.TimeSource;

/** The event store on SQLite: events waiting for upload, and the counts of the events dropped per source. */
public final class EventStore implements SynchronizationGuard {
    public final SQLiteOpenHelper helper;
    public final TimeSource clock;
    public final Config config;

    public EventStore(SQLiteOpenHelper helper, TimeSource clock, Config config) {
        this.helper = helper;
        this.clock = clock;
        this.config = config;
    }

    /**
     * Applies the function to the cursor and closes the cursor afterwards, even when the function
     * throws, so the caller gets only the result and never has to close the cursor.
     */
    public static Object mapCursor(Cursor cursor, Function<Cursor, Object> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Each call asks the helper for the writable database; SQLiteOpenHelper opens it once and
     * returns the same instance on later calls.
     */
    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    @Override
    public Object runCriticalSection(ActivityResultRouter section) {
        SQLiteDatabase database = getDatabase();
        // setTransactionSuccessful is reached only when execute returns. If execute throws,
        // endTransaction in the finally block rolls back every change the section made.
        database.beginTransaction();
        try {
            Object result = section.execute();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** Adds {@code count} to the events of {@code source} dropped for {@code reason}. */
    public void recordDrop(long count, DropReason reason, String source) {
        SQLiteDatabase database = getDatabase();
        String[] args = {source, Integer.toString(reason.code)};
        // Selecting a constant only tests whether a row exists for this source and reason; the
        // reason is matched by its numeric code, not by its name.
        Cursor cursor = database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
        boolean known;
        try {
            known = cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
        // For example, recording 5 CACHE_FULL drops for source "a" inserts a row with count 5, and
        // recording 3 more updates that same row to 8 instead of adding a second row.
        if (known) {
            database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                    new Object[]{count, source, reason.code});
        } else {
            ContentValues values = new ContentValues();
            values.put("log_source", source);
            values.put("reason", reason.code);
            values.put("events_dropped_count", count);
            database.insert("log_event_dropped", null, values);
        }
    }

    /** The time since the last metrics upload. */
    public ClientMetrics.Window loadWindow() {
        long now = clock.getTime();
        Cursor cursor = getDatabase().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
        try {
            // If the state table has no row, the start falls back to now, which gives an empty
            // window; for example, at 5000 ms the window is 5000..5000.
            long start = cursor.moveToNext() ? cursor.getLong(0) : now;
            return new ClientMetrics.Window(start, now);
        } finally {
            cursor.close();
        }
    }

    /** The bytes the database takes, and the most it may take. */
    public ClientMetrics.Storage loadStorage() {
        SQLiteDatabase database = getDatabase();
        // The bytes used are the page size times the page count; for example, 4096-byte pages and
        // 250 pages give 1,024,000 bytes. The maximum comes from config, not from the database.
        return new ClientMetrics.Storage(database.getPageSize() * pageCount(database), config.maxStorageBytes);
    }

    private static long pageCount(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery("PRAGMA page_count", new String[0]);
        try {
            return cursor.moveToNext() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    /** The store's limits. */
    public static final class Config {
        public final long maxStorageBytes;
        public final long retentionMillis;
        public final String label;

        public Config(long maxStorageBytes, long retentionMillis, String label) {
            this.maxStorageBytes = maxStorageBytes;
            this.retentionMillis = retentionMillis;
            this.label = label;
        }
    }
}
