/*
 * Makes opening the database tolerant of brief failures, and rebuilds the schema on version
 * changes instead of migrating it. getReadableDatabase and getWritableDatabase retry the
 * superclass open up to five times, sleeping 200 ms after each failure, and return null if every
 * try fails. On an upgrade or downgrade, one statement runs for each callback entry, then
 * runSetupStatements runs three more. If those succeed, onCreate builds the schema; if not, the
 * database file is deleted. The constructor sets neither the public context field nor callbacks,
 * and a null callbacks list just skips the callback loops.
 */
package app.crash;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.File;
import java.util.List;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public Context context;
    public List<DbCallback> callbacks;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }

    /**
     * Each of the three statements is the same prefix joined to one suffix, run in array order;
     * the method returns true only if all three succeed. The first failure skips the rest and is
     * passed to ReportUtils.logThrowable at level 3, and the stack trace is printed only when that
     * call returns false. The upgrade paths use a false result to choose deleting the file over
     * rebuilding.
     */
    public final synchronized boolean runSetupStatements(SQLiteDatabase database) {
        try {
            for (String str : new String[]{StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern()}) {
                database.execSQL(StringUnscrambler.unscramble("").intern() + String.valueOf(str), new String[0]);
            }
            return true;
        } catch (Throwable throwable) {
            if (!ReportUtils.logThrowable(3, throwable)) {
                throwable.printStackTrace();
            }
            return false;
        }
    }

    // Retries opening the database up to five times, pausing between attempts.
    @Override
    public final synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase database;
        int i = 0;
        database = null;
        // The loop stops at the first non-null result or after the fifth try; for example,
        // failures on tries 1 and 2 and success on try 3 return after two 200 ms sleeps.
        while (database == null && i < 5) {
            i++;
            try {
                database = super.getReadableDatabase();
            } catch (Throwable throwable) {
                // Logs the attempt number i, from 1 to 5, at level 2; the fifth failure also adds
                // a level-3 entry.
                ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2, i);
                if (i == 5) {
                    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3);
                }
                try {
                    // This sleep also runs after the fifth failure, so a fully failed open blocks
                    // the caller for about one second while it holds the helper's lock.
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when all five attempts failed, so callers have to check for it.
        return database;
    }

    // Retries opening the database up to five times, pausing between attempts.
    @Override
    public final synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database;
        int i = 0;
        database = null;
        while (database == null && i < 5) {
            i++;
            try {
                database = super.getWritableDatabase();
            } catch (Throwable throwable) {
                ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2, i);
                if (i == 5) {
                    ReportUtils.log(StringUnscrambler.unscramble("").intern(), 3);
                }
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Unlike the readable variant, a final null result adds one more level-2 log entry.
        if (database == null) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2);
        }
        return database;
    }

    /**
     * Eight statements are built in one reused StringBuilder, cleared with setLength(0) before
     * each one, logged at level 1 and then executed. A failure skips the remaining statements but
     * is caught, so the callback loop below still runs.
     */
    @Override
    public final synchronized void onCreate(SQLiteDatabase database) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.setLength(0);
            sb.append(StringUnscrambler.unscramble("").intern());
            ReportUtils.log(sb.toString(), 1);
            database.execSQL(sb.toString(), new String[0]);
            sb.setLength(0);
            sb.append(StringUnscrambler.unscramble("").intern());
            ReportUtils.log(sb.toString(), 1);
            database.execSQL(sb.toString(), new String[0]);
            sb.setLength(0);
            sb.append(StringUnscrambler.unscramble("").intern());
            ReportUtils.log(sb.toString(), 1);
            database.execSQL(sb.toString(), new String[0]);
            sb.setLength(0);
            sb.append(StringUnscrambler.unscramble("").intern());
            ReportUtils.log(sb.toString(), 1);
            database.execSQL(sb.toString(), new String[0]);
            sb.setLength(0);
            sb.append(StringUnscrambler.unscramble("").intern());
            ReportUtils.log(sb.toString(), 1);
            database.execSQL(sb.toString(), new String[0]);
            sb.setLength(0);
            sb.append(StringUnscrambler.unscramble("").intern());
            ReportUtils.log(sb.toString(), 1);
            database.execSQL(sb.toString(), new String[0]);
            sb.setLength(0);
            sb.append(StringUnscrambler.unscramble("").intern());
            ReportUtils.log(sb.toString(), 1);
            database.execSQL(sb.toString(), new String[0]);
            sb.setLength(0);
            String statement = sb.append(StringUnscrambler.unscramble("").intern()).toString();
            ReportUtils.log(statement, 1);
            database.execSQL(statement, new String[0]);
        } catch (Throwable throwable) {
            if (!ReportUtils.logThrowable(3, throwable)) {
                throwable.printStackTrace();
            }
        }
        List<DbCallback> list = this.callbacks;
        if (list == null) {
            return;
        }
        // getClass has no effect except throwing for a null entry; that exception is logged and
        // the loop moves on to the next entry.
        for (DbCallback dbCallback : list) {
            try {
                dbCallback.getClass();
            } catch (Throwable callbackError) {
                if (!ReportUtils.logThrowable(3, callbackError)) {
                    callbackError.printStackTrace();
                }
            }
        }
    }

    @Override
    public final synchronized void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Below SDK level 11 a downgrade does nothing, and the existing schema and file stay as
        // they are.
        if (DeviceInfo.getSdkVersion() >= 11) {
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2, oldVersion, newVersion);
            List<DbCallback> list = this.callbacks;
            if (list != null) {
                // Each callback entry runs the same statement, a fixed prefix plus one table name,
                // so two entries run it twice. Errors from it are logged and do not stop the loop.
                for (DbCallback dbCallback : list) {
                    try {
                        dbCallback.getClass();
                        try {
                            String tableName = (new String[]{StringUnscrambler.unscramble("").intern()})[0];
                            database.execSQL(StringUnscrambler.unscramble("").intern() + String.valueOf(tableName));
                        } catch (Throwable throwable) {
                            if (!ReportUtils.logThrowable(3, throwable)) {
                                throwable.printStackTrace();
                            }
                        }
                    } catch (Throwable callbackError) {
                        if (!ReportUtils.logThrowable(3, callbackError)) {
                            callbackError.printStackTrace();
                        }
                    }
                }
            }
            // A successful runSetupStatements leads to a full onCreate on the same handle; only
            // when it fails is the database file removed instead.
            if (runSetupStatements(database)) {
                onCreate(database);
                return;
            }
            ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2);
            File databasePath = this.context.getDatabasePath(StringUnscrambler.unscramble("").intern());
            // canWrite is false for a missing file, so deletion happens only when the file exists
            // and can be written.
            if (databasePath != null && databasePath.canWrite()) {
                databasePath.delete();
            }
        }
    }

    /**
     * Follows the same rebuild sequence as onDowngrade but has no SDK-level check: it logs both
     * version numbers, runs the per-callback statement, then either recreates the schema or
     * deletes the file.
     */
    @Override
    public final synchronized void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2, oldVersion, newVersion);
        List<DbCallback> list = this.callbacks;
        if (list != null) {
            for (DbCallback dbCallback : list) {
                try {
                    dbCallback.getClass();
                    try {
                        String tableName = (new String[]{StringUnscrambler.unscramble("").intern()})[0];
                        database.execSQL(StringUnscrambler.unscramble("").intern() + String.valueOf(tableName));
                    } catch (Throwable throwable) {
                        if (!ReportUtils.logThrowable(3, throwable)) {
                            throwable.printStackTrace();
                        }
                    }
                } catch (Throwable callbackError) {
                    if (!ReportUtils.logThrowable(3, callbackError)) {
                        callbackError.printStackTrace();
                    }
                }
            }
        }
        if (runSetupStatements(database)) {
            onCreate(database);
            return;
        }
        ReportUtils.log(StringUnscrambler.unscramble("").intern(), 2);
        File databasePath = this.context.getDatabasePath(StringUnscrambler.unscramble("").intern());
        if (databasePath != null && databasePath.canWrite()) {
            databasePath.delete();
        }
    }
}
