/*
 * Opens a SQLite database through SQLiteOpenHelper and, when the database is first created, builds
 * one table from a fixed list of column name and type pairs. The static block fills twelve
 * strings, which are read two at a time as six columns. onCreate runs the generated statement
 * while holding a shared lock, and onUpgrade does nothing on a version change.
 */
package com.xiaomi.push.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apkmanager.stringen.v1.StringUnscrambler;

import com.xiaomi.logger.Logger2;

public class DatabaseHelper extends SQLiteOpenHelper {
    // Column name/type pairs used to build the CREATE statement
    private static final String[] tableSql;
    /**
     * This is passed as the schema version when the helper is constructed.
     */
    private static int version = 1;
    /**
     * onCreate holds this public lock while it creates the table.
     */
    public static final Object lock = new Object();

    static {
        String[] columns = new String[12];
        String lastName = StringUnscrambler._se_v1("").intern();
        String lastType = StringUnscrambler._se_v1("").intern();
        columns[0] = StringUnscrambler._se_v1("").intern();
        columns[1] = StringUnscrambler._se_v1("").intern();
        columns[2] = StringUnscrambler._se_v1("").intern();
        columns[3] = StringUnscrambler._se_v1("").intern();
        columns[4] = StringUnscrambler._se_v1("").intern();
        columns[5] = StringUnscrambler._se_v1("").intern();
        columns[6] = StringUnscrambler._se_v1("").intern();
        columns[7] = StringUnscrambler._se_v1("").intern();
        columns[8] = StringUnscrambler._se_v1("").intern();
        columns[9] = StringUnscrambler._se_v1("").intern();
        // The last pair is set from the two values read first; the array must keep an even length
        // because createTables reads entries in pairs.
        columns[10] = lastName;
        columns[11] = lastType;
        tableSql = columns;
    }

    public DatabaseHelper(Context context) {
        super(context, StringUnscrambler._se_v1("").intern(), null, version);
    }

    // Joins the name/type pairs into a single CREATE statement and executes it
    private void createTables(SQLiteDatabase sQLiteDatabase) {
        StringBuilder sb = new StringBuilder(StringUnscrambler._se_v1("").intern());
        int i = 0;
        while (true) {
            String[] strArr = tableSql;
            // i steps by two and the loop stops once fewer than two entries remain, so twelve
            // entries give i = 0, 2, 4, 6, 8, 10 and six name-type pairs.
            if (i < strArr.length - 1) {
                if (i != 0) {
                    // A separator goes before every pair except the first.
                    sb.append(StringUnscrambler._se_v1("").intern());
                }
                sb.append(strArr[i]);
                sb.append(StringUnscrambler._se_v1("").intern());
                sb.append(strArr[i + 1]);
                i += 2;
            } else {
                // The closing text is appended and the whole statement runs in a single execSQL
                // call.
                sb.append(StringUnscrambler._se_v1("").intern());
                sQLiteDatabase.execSQL(sb.toString());
                return;
            }
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        synchronized (lock) {
            try {
                createTables(sQLiteDatabase);
            } catch (SQLException e) {
                Logger2.error(e);
            }
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }
}
