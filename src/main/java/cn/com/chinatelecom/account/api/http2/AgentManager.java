/*
 * Tracks per-request trace records in memory and hands finished ones to TraceReportUploader for
 * upload. getOrCreate opens a record under a key, and updateEntry and recordResult add to it.
 * finishEntry or deferUpload then closes it and takes it out of the live map. finishEntry parks
 * the record in a single slot, while deferUpload queues it and arms one 8-second timer per batch;
 * sendPending drains the slot and the queue together. All shared static state is read and changed
 * while holding the class lock, and the upload call itself runs outside that lock.
 */
package cn.com.chinatelecom.account.api.http2;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.a.TraceReportUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AgentManager {
    private static final String EMPTY = "";
    private static int uploadScheduled = 0;
    /**
     * Live records keyed by request; a record leaves this map once it is finished or deferred.
     */
    private static Map<String, TraceRecord> entries = new HashMap();
    /**
     * Records waiting for the next timed upload; sendPending empties this list.
     */
    private static List<TraceRecord> pendingEntries = new ArrayList();
    private static TraceRecord activeEntry = null;

    public static synchronized TraceRecord getOrCreate(String key) {
        try {
            TraceRecord entry;
            // A key mapped to null also gets a fresh record, because the null check below catches
            // it.
            if (entries.containsKey(key)) {
                entry = entries.get(key);
            } else {
                entry = null;
            }
            if (entry == null) {
                entry = new TraceRecord(key);
                entries.put(key, entry);
            }
            return entry;
        } catch (Throwable th) {
            th.printStackTrace();
            // The fallback record is not stored, so later calls with the same key will not see it.
            return new TraceRecord(key);
        }
    }

    public static void flushPending(Context ctx) {
        sendPending(ctx);
    }

    public static void saveSession(Context ctx, String sessionId) {
        TraceReportUploader.a(ctx, sessionId);
    }

    public static synchronized void updateEntry(String url, JSONObject body, String buffer) {
        try {
            if (entries.containsKey(url)) {
                entries.get(url).appendMessage(buffer);
            } else if (pendingEntries.size() > 0) {
                for (TraceRecord entry : pendingEntries) {
                    if (entry.getUrl() != null && entry.getUrl().equals(url) && body != null) {
                        // One field is removed from the caller's body object itself before
                        // serialising, so the caller sees the change.
                        body.remove(StringUnscrambler.unscramble("").intern());
                        entry.appendMessage(body.toString());
                        entry.appendMessage(buffer);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private static void sendPending(Context ctx) {
        try {
            // With a null context, nothing is drained and the pending records stay queued.
            if (ctx != null) {
                ArrayList<String> data = new ArrayList<>();
                synchronized (AgentManager.class) {
                    if (activeEntry != null) {
                        data.add(activeEntry.toString());
                        activeEntry = null;
                    }
                    for (TraceRecord entry : pendingEntries) {
                        data.add(entry.toString());
                    }
                    // Clearing the flag here lets the next deferUpload arm a new timer.
                    uploadScheduled = 0;
                    pendingEntries.clear();
                }
                if (!data.isEmpty()) {
                    TraceReportUploader.a(ctx, data);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static synchronized void finishEntry(String param) {
        try {
            if (entries.containsKey(param)) {
                // This replaces any record already in the single slot that has not been sent yet.
                activeEntry = entries.get(param);
                activeEntry.markEnd();
                entries.remove(param);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void recordResult(String key, JSONObject obj, String buffer) {
        try {
            int code = obj.optInt(StringUnscrambler.unscramble("").intern());
            String msg = obj.optString(StringUnscrambler.unscramble("").intern());
            // The service name is recorded only for non-zero codes. A null obj throws inside the
            // try block and is only logged.
            if (code == 0) {
                getOrCreate(key).setResultCode(code).setErrorMessage(msg);
            } else {
                getOrCreate(key).setResultCode(code).setErrorMessage(msg).setServiceName(buffer);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Moves the finished record to the pending list and schedules one delayed upload.
    public static void deferUpload(final String key) {
        try {
            synchronized (AgentManager.class) {
                if (entries.containsKey(key)) {
                    TraceRecord entry = entries.get(key);
                    entry.markEnd();
                    pendingEntries.add(entry);
                    entries.remove(key);
                }
                // An armed timer already covers the newly queued record, so at most one upload
                // waits at a time.
                if (uploadScheduled == 1 || pendingEntries.isEmpty()) {
                    return;
                }
                uploadScheduled = 1;
            }
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    flushPending(CtAuth.mContext);
                }
            }, 8000);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
