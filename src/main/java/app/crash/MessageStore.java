/*
 * Keeps the crash reporter's SQLite access behind one process-wide instance. init stores the
 * helper and creates the instance once. Every read or write then goes through db(), which opens
 * the writable database and creates the record table if it is missing. The plain methods pass a
 * caller's table name and where text straight to SQLite, while the record methods map CacheRecord
 * fields to the crash_records columns and back. A static parser turns a JSON DNS-over-HTTP answer
 * into a Config of address entries. init must run before getInstance, which returns null until
 * then.
 */
package app.crash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Config;
import app.model.Pair2;

/**
 * The crash reporter's store over {@link DatabaseHelper}: plain table access for the callers that name their
 * tables, and the reporter's own record table of {@link CacheRecord} rows (by id, by type, and typed key/blob
 * pairs).
 */
public final class MessageStore implements wallet.ui.DebugLogger {
    public static final String DB_NAME = "crash_reporter.db";
    public static final int DB_VERSION = 11;
    public static final String RECORDS = "crash_records";
    /**
     * Run on every db() call; IF NOT EXISTS makes the repeats no-ops. A record's own id is kept in
     * rid, apart from the autoincrement _id that SQLite uses as the row key.
     */
    private static final String CREATE_RECORDS = "CREATE TABLE IF NOT EXISTS " + RECORDS
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, rid INTEGER, type INTEGER, rkey TEXT, name TEXT, value TEXT,"
            + " summary TEXT, info TEXT, flag TEXT, time INTEGER, data BLOB)";

    /**
     * Set by the first init call and shared by every store call after it.
     */
    public static SQLiteOpenHelper dbHelper;
    public static MessageStore instance;

    public MessageStore() {
    }

    /** Opens the store once for the app over the reporter's database helper (its start-up calls this). */
    public static synchronized MessageStore init(SQLiteOpenHelper helper) {
        // Later calls keep the first helper and instance and ignore the helper they pass.
        if (instance == null) {
            dbHelper = helper;
            instance = new MessageStore();
        }
        return instance;
    }

    public static synchronized MessageStore getInstance() {
        return instance;
    }

    /**
     * Not synchronized itself; every caller is a synchronized method. A null database makes each
     * caller return its failure value: -1, null, false or an empty list.
     */
    private static SQLiteDatabase db() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db != null) {
            db.execSQL(CREATE_RECORDS);
        }
        return db;
    }

    // ---- plain table access ----

    public synchronized Cursor queryRecords(String table, String[] columns, String where, String groupBy, String orderBy) {
        SQLiteDatabase db = db();
        // Selection arguments are always null here, so the where text must carry its values
        // inline.
        return db == null ? null : db.query(table, columns, where, null, groupBy, null, orderBy);
    }

    public synchronized int deleteRows(String table, String where) {
        SQLiteDatabase db = db();
        return db == null ? -1 : db.delete(table, where, null);
    }

    public synchronized long insertRows(String table, ContentValues values) {
        SQLiteDatabase db = db();
        // replace rather than insert: a row that clashes on a primary or unique key is deleted and
        // the new one written, so a caller can rewrite a row by putting its key in values. A null
        // values gives -1.
        return db == null || values == null ? -1L : db.replace(table, null, values);
    }

    // ---- the record table ----

    private static ContentValues toValues(CacheRecord record) {
        ContentValues values = new ContentValues();
        values.put("rid", record.id);
        values.put("type", record.type);
        values.put("rkey", record.key);
        values.put("name", record.name);
        values.put("value", record.value);
        values.put("summary", record.summary);
        values.put("info", record.info);
        values.put("flag", record.flag);
        values.put("time", record.time);
        values.put("data", record.data);
        return values;
    }

    /**
     * Columns are found by name through getColumnIndexOrThrow, so a missing column throws instead
     * of reading the wrong slot.
     */
    private static CacheRecord fromCursor(Cursor c) {
        CacheRecord r = new CacheRecord();
        r.id = c.getLong(c.getColumnIndexOrThrow("rid"));
        r.type = c.getInt(c.getColumnIndexOrThrow("type"));
        r.key = c.getString(c.getColumnIndexOrThrow("rkey"));
        r.name = c.getString(c.getColumnIndexOrThrow("name"));
        r.value = c.getString(c.getColumnIndexOrThrow("value"));
        r.summary = c.getString(c.getColumnIndexOrThrow("summary"));
        r.info = c.getString(c.getColumnIndexOrThrow("info"));
        r.flag = c.getString(c.getColumnIndexOrThrow("flag"));
        r.time = c.getLong(c.getColumnIndexOrThrow("time"));
        r.data = c.getBlob(c.getColumnIndexOrThrow("data"));
        return r;
    }

    private synchronized ArrayList<CacheRecord> select(String where, String[] args) {
        ArrayList<CacheRecord> out = new ArrayList<>();
        SQLiteDatabase db = db();
        if (db == null) {
            return out;
        }
        // Newest first: by time, then by _id for rows that share a time.
        Cursor c = db.query(RECORDS, null, where, args, null, null, "time DESC, _id DESC");
        try {
            while (c.moveToNext()) {
                out.add(fromCursor(c));
            }
        } finally {
            c.close();
        }
        return out;
    }

    private synchronized int remove(String where, String[] args) {
        SQLiteDatabase db = db();
        return db == null ? -1 : db.delete(RECORDS, where, args);
    }

    public synchronized boolean insertRecord(CacheRecord record) {
        SQLiteDatabase db = db();
        if (db == null || record == null) {
            return false;
        }
        return db.insert(RECORDS, null, toValues(record)) >= 0L;
    }

    /** Keeps one blob under a type and key, replacing what was there. */
    public synchronized boolean saveRecord(int type, String key, byte[] data) {
        // Deleting first keeps one row per type and key; the delete and the insert are two
        // separate statements, not one transaction.
        remove("type = ? AND rkey = ?", new String[]{String.valueOf(type), String.valueOf(key)});
        CacheRecord record = new CacheRecord();
        record.type = type;
        record.key = key;
        record.time = System.currentTimeMillis();
        record.data = data;
        return insertRecord(record);
    }

    public ArrayList<CacheRecord> queryRecords(int type) {
        return select("type = ?", new String[]{String.valueOf(type)});
    }

    /** The key/blob rows of a type; rows that hold no data are dropped on the way. */
    public ArrayList<CacheRecord> readAndRemoveByKey(int type) {
        // Example: with three rows of type 5, one holding null data, that row is deleted and the
        // other two come back, newest first.
        remove("type = ? AND data IS NULL", new String[]{String.valueOf(type)});
        return queryRecords(type);
    }

    public ArrayList<CacheRecord> readAndRemoveRows(int type) {
        return readAndRemoveByKey(type);
    }

    public int deleteRecords(int type) {
        return remove("type = ?", new String[]{String.valueOf(type)});
    }

    public int deleteRecordById(int id) {
        // Matches rid, the record's own id, not the table's _id.
        return remove("rid = ?", new String[]{String.valueOf(id)});
    }

    // ---- HTTP-DNS answers ----

    /**
     * Reads a DNS-over-HTTP answer (a JSON object with the host's addresses in "ips" and their time to live in
     * "ttl" seconds) into a lookup result of the record type; null when the answer holds no address.
     */
    public static Config parseDurations(String body, String type) {
        try {
            JSONObject answer = new JSONObject(body);
            JSONArray ips = answer.optJSONArray("ips");
            if (ips == null || ips.length() == 0) {
                return null;
            }
            // A missing ttl falls back to 60. Example: {"host":"h","ips":["a","b"]} gives two
            // entries, each with total 60 and content set to type, and code "a,b".
            int ttl = answer.optInt("ttl", 60);
            Config config = new Config();
            config.name = answer.optString("host", null);
            config.enabled = true;
            config.entries = new Pair2[ips.length()];
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < ips.length(); i++) {
                Pair2 pair = new Pair2();
                pair.key = ips.getString(i);
                pair.total = ttl;
                pair.content = type;
                config.entries[i] = pair;
                if (i > 0) {
                    code.append(',');
                }
                code.append(pair.key);
            }
            config.code = code.toString();
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onPaymentMethodClick(com.pelrira.wallet.model.MyPaymentMethodBean bean) {
    }

    @Override
    public void onPaymentMethodDelete(com.pelrira.wallet.model.MyPaymentMethodBean bean) {
    }
}
