/*
 * Describes one step of schema upgrade for Room between startVersion and endVersion, where mode
 * picks which SQL statements migrate runs.
 */
package app.database.schema;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import apkmanager.stringen.v1.StringUnscrambler;

public final class SqlMigration extends Migration {
    // Selects which set of statements this migration runs
    public final int mode;

    public SqlMigration(int startVersion, int endVersion, int mode) {
        super(startVersion, endVersion);
        this.mode = mode;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // Mode 0 runs a single statement; every other value, negative ones included, runs two
        // statements in order.
        switch(mode){
            case 0:
                db.execSQL(StringUnscrambler.unscramble("").intern());
                break;
            default:
                db.execSQL(StringUnscrambler.unscramble("").intern());
                db.execSQL(StringUnscrambler.unscramble("").intern());
                break;
        }
    }
}
