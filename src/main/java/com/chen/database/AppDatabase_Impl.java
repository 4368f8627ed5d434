/*
 * Room's implementation of AppDatabase. createOpenHelper wraps a RoomOpenHelper, built around an
 * AppDatabaseOpenDelegate for this instance, in a helper from the configured SQLite factory. The
 * invalidation tracker watches the one User table, and clearAllTables empties it and then compacts
 * the file. The static helpers and the public internalInitInvalidationTracker give outside code
 * access to RoomDatabase's protected callbacks, database field and tracker setup. userDao builds a
 * single UserDao_Impl on first use.
 */
package com.chen.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.schema.AppDatabaseOpenDelegate;

import com.chen.database.dao.UserDao;
import com.chen.database.dao.UserDao_Impl;
import com.chen.database.entity.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** What Room's compiler writes for {@link AppDatabase}; its open/create/validate steps are in AppDatabaseOpenDelegate. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    /** The entity's table: Room names it after the entity class. */
    public static final String USER_TABLE = User.class.getSimpleName();

    // Volatile so that the unlocked first read in userDao sees a fully built DAO or null, never a
    // half-published one.
    private volatile UserDao _userDao;

    public static List<? extends RoomDatabase.Callback> getCallbacks(AppDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static void setDatabase(AppDatabase_Impl database, SupportSQLiteDatabase db) {
        database.mDatabase = db;
    }

    /** Open to the open delegate, as the generated code's inner delegate could call it. */
    @Override
    public void internalInitInvalidationTracker(@NonNull SupportSQLiteDatabase db) {
        super.internalInitInvalidationTracker(db);
    }

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // RoomOpenHelper runs the version checks and migrations and calls back into the delegate,
        // which was given this database.
        final SupportSQLiteOpenHelper.Callback openCallback =
                new RoomOpenHelper(config, new AppDatabaseOpenDelegate(this), "", "");
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(config.context).name(config.name).callback(openCallback).build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps stay empty and only USER_TABLE
        // is tracked.
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, USER_TABLE);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the delete, the checkpoint and VACUUM all block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Running the delete inside Room's transaction lets the invalidation tracker report
            // the change when the transaction ends.
            super.beginTransaction();
            db.execSQL("DELETE FROM `" + USER_TABLE + "`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if the delete throws. The full WAL checkpoint then moves
            // the log into the main file so that VACUUM can reclaim the freed pages.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction
            // of the caller is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<>();
        // UserDao needs no type converters, so its list is empty.
        typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
        return typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // There are no auto-migrations. Upgrades use the SqlMigration objects declared on
        // AppDatabase.
        return new HashSet<>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public UserDao userDao() {
        // Double-checked locking: once the DAO exists, calls skip the lock. The second null check
        // under the lock stops two threads from each building a DAO.
        if (_userDao != null) {
            return _userDao;
        }
        synchronized (this) {
            if (_userDao == null) {
                _userDao = new UserDao_Impl(this);
            }
            return _userDao;
        }
    }
}
