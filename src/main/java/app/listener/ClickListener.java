package app.listener;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import signature.SignatureStore;

/**
 * The data-transport event database. Its table definitions are not in the code (the event store that would
 * create them is not either), so it opens an empty database of {@link #VERSION}.
 */
public final class ClickListener extends SignatureStore {
    public static final int VERSION = 7;

    public ClickListener(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
