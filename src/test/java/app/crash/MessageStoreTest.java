/*
 * Tests MessageStore on an SQLiteOpenHelper whose create and upgrade do nothing, after clearing
 * the static instance, and also tests the static parseDurations. Two blobs are saved under one
 * type and key and read back once. A record is then replaced by id twice.
 */
package app.crash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Config;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reporter's record store: the server's strategy id kept under type 1000 is found again at start, the upload
 * times per id are replaced rather than piled up; and the HTTP-DNS answer parser.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    @Test
    public void keyedBlobsAndRecordsById() throws Exception {
        MessageStore.instance = null;
        MessageStore store = MessageStore.init(new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "t.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        });

        store.saveRecord(1000, "strategy", "one".getBytes("UTF-8"));
        store.saveRecord(1000, "strategy", "two".getBytes("UTF-8"));
        // The second save replaced the first, so a single row comes back carrying the bytes "two".
        ArrayList<CacheRecord> kept = store.readAndRemoveByKey(1000);
        assertEquals(1, kept.size());
        assertEquals("strategy", kept.get(0).key);
        assertArrayEquals("two".getBytes("UTF-8"), kept.get(0).data);

        for (long time : new long[]{10L, 20L}) {
            CacheRecord record = new CacheRecord();
            record.id = 1001;
            record.time = time;
            // Deleting by id before each insert leaves one record for 1001, and after the loop it
            // holds time 20.
            store.deleteRecordById(1001);
            store.insertRecord(record);
        }
        ArrayList<CacheRecord> all = store.queryRecords(0);
        assertEquals(1, all.size());
        assertEquals(20L, all.get(0).time);
    }

    @Test
    public void dnsAnswerBecomesEntries() {
        // Each address in ips becomes one entry, in order, with ttl copied into total and the
        // second argument into content.
        Config config = MessageStore.parseDurations("{\"host\":\"a.example\",\"ips\":[\"10.0.0.1\",\"10.0.0.2\"],\"ttl\":300}", "A");
        assertEquals(2, config.entries.length);
        assertEquals("10.0.0.2", config.entries[1].key);
        assertEquals(300, config.entries[1].total);
        assertEquals("A", config.entries[1].content);
        // An answer whose ips list is empty gives null rather than a Config with no entries.
        assertNull(MessageStore.parseDurations("{\"ips\":[]}", "A"));
    }
}
