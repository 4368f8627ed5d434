/*
 * Supplies Room with the schema hooks for AppDatabase_Impl at schema version 3, covering one
 * table. On a fresh database Room runs createAllTables and then onCreate; before migrations it
 * runs onPreMigrate and afterwards onPostMigrate; on a destructive migration it runs
 * dropAllTables; when opening it runs onValidateSchema and then onOpen. The shared state is the
 * database field: each callback hook reads its callback list, and onOpen binds it to the opened
 * connection. Every SQL text and name comes from StringUnscrambler.unscramble and is interned
 * before use.
 */
package app.database.schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.database.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    public final AppDatabase_Impl database;

    public AppDatabaseOpenDelegate(AppDatabase_Impl database) {
        // The value passed up is the schema version that Room compares with the stored database
        // version to decide between creating, migrating or just opening.
        super(3);
        this.database = database;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase _db) {
        // Three statements run in this order on one connection, so any statement that relies on an
        // object made by an earlier one must stay after it.
        _db.execSQL(StringUnscrambler.unscramble("").intern());
        _db.execSQL(StringUnscrambler.unscramble("").intern());
        _db.execSQL(StringUnscrambler.unscramble("").intern());
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase _db) {
        // The drop runs before the callbacks are told, so onDestructiveMigration handlers see a
        // database whose table is already gone.
        _db.execSQL(StringUnscrambler.unscramble("").intern());
        // A null callback list is allowed and simply skips notification; this null check is
        // repeated in onCreate and onOpen.
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.getCallbacks(database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback _callback : _callbacks) {
                _callback.onDestructiveMigration(_db);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.getCallbacks(database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback _callback : _callbacks) {
                _callback.onCreate(_db);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase _db) {
        // The connection is bound to the database object first, so the invalidation tracker and
        // the onOpen callbacks below work against the newly opened database.
        AppDatabase_Impl.setDatabase(database, _db);
        final AppDatabase_Impl inst = database;
        inst.internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.getCallbacks(database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback _callback : _callbacks) {
                _callback.onOpen(_db);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's FTS sync triggers are dropped before any migration runs, so the statements of a
        // migration are not fired through them.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    /**
     * Nothing is needed after migration; onValidateSchema still checks the resulting table.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 14 matches the fourteen columns put below; each put keys a column by name, so a
        // repeated name would replace the earlier entry and the comparison would then fail.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(14);
        // Arguments are name, declared type, not-null flag, primary key position, default value
        // and origin; position 1 makes this the only primary key column, and a null default means
        // no default is expected.
        final TableInfo.Column _keyColumn = new TableInfo.Column(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), true, 1, null, TableInfo.CREATED_FROM_ENTITY);
        _columns.put(StringUnscrambler.unscramble("").intern(), _keyColumn);
        // Not null but outside the key, so primary key position 0.
        final TableInfo.Column _notNullColumn = new TableInfo.Column(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), true, 0, null, TableInfo.CREATED_FROM_ENTITY);
        _columns.put(StringUnscrambler.unscramble("").intern(), _notNullColumn);
        // This and the eleven columns after it are nullable and outside the key; changing any flag
        // here without matching the created table breaks validation.
        final TableInfo.Column _nullableColumn1 = new TableInfo.Column(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), false, 0, null, TableInfo.CREATED_FROM_ENTITY);
        _columns.put(StringUnscrambler.unscramble("").intern(), _nullableColumn1);
        final TableInfo.Column _nullableColumn2 = new TableInfo.Column(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), false, 0, null, TableInfo.CREATED_FROM_ENTITY);
        _columns.put(StringUnscrambler.unscramble("").intern(), _nullableColumn2);
        final TableInfo.Column _nullableColumn3 = new TableInfo.Column(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), false, 0, null, TableInfo.CREATED_FROM_ENTITY);
        _columns.put(StringUnscrambler.unscramble("").intern(), _nullableColumn3);
        final TableInfo.Column _nullableColumn4 = new TableInfo.Column(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), false, 0, null, TableInfo.CREATED_FROM_ENTITY);
        _columns.put(StringUnscrambler.unscramble("").intern(), _nullableColumn4);
        final TableInfo.Column _nullableColumn5 = new TableInfo.Column(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), false, 0, null, TableInfo.CREATED_FROM_ENTITY);
        _columns.put(StringUnscrambler.unscramble("").intern(), _nullableColumn5);
        final TableInfo.Column _nullableColumn6 = new TableInfo.Column(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), false, 0, null, TableInfo.CREATED_FROM_ENTITY);
        _columns.put(StringUnscrambler.unscramble("").intern(), _nullableColumn6);
        final TableInfo.Column _nullableColumn7 = new TableInfo.Column(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), false, 0, null, TableInfo.CREATED_FROM_ENTITY);
        _columns.put(StringUnscrambler.unscramble("").intern(), _nullableColumn7);
        final TableInfo.Column _nullableColumn8 = new TableInfo.Column(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), false, 0, null, TableInfo.CREATED_FROM_ENTITY);
        _columns.put(StringUnscrambler.unscramble("").intern(), _nullableColumn8);
        final TableInfo.Column _nullableColumn9 = new TableInfo.Column(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), false, 0, null, TableInfo.CREATED_FROM_ENTITY);
        _columns.put(StringUnscrambler.unscramble("").intern(), _nullableColumn9);
        final TableInfo.Column _nullableColumn10 = new TableInfo.Column(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), false, 0, null, TableInfo.CREATED_FROM_ENTITY);
        _columns.put(StringUnscrambler.unscramble("").intern(), _nullableColumn10);
        final TableInfo.Column _nullableColumn11 = new TableInfo.Column(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), false, 0, null, TableInfo.CREATED_FROM_ENTITY);
        _columns.put(StringUnscrambler.unscramble("").intern(), _nullableColumn11);
        final TableInfo.Column _nullableColumn12 = new TableInfo.Column(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), false, 0, null, TableInfo.CREATED_FROM_ENTITY);
        _columns.put(StringUnscrambler.unscramble("").intern(), _nullableColumn12);
        final String _tableName;
        // The expected table has empty foreign key and index sets.
        final TableInfo _info = new TableInfo(_tableName = StringUnscrambler.unscramble("").intern(), _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the table's real columns, keys and indices from SQLite so they can be compared
        // with the expected description.
        final TableInfo _existing = TableInfo.read(_db, _tableName);
        // On a mismatch the result is invalid, and its message holds the expected description
        // followed by the one found, for Room to report.
        if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, new StringBuilder(StringUnscrambler.unscramble("").intern()).append(_info).append(StringUnscrambler.unscramble("").intern()).append(_existing).toString());
        }
        // A valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
