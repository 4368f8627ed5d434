package app.reader;

import android.database.sqlite.SQLiteDatabase;

/** An event store kept in SQLite. */
public interface DbHandle extends Reader2 {
    SQLiteDatabase getDatabase();
}
