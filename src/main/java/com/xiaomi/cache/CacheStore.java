/*
 * Buffers counter records in memory and flushes them to numbered cache files, which are later read
 * back and reported. addRecord groups records by eventType and eventName, then by the full
 * encodeKey, summing startTime and endTime when a key repeats. writeCache writes each group
 * through CacheFileUtil.writeEntries and clears the buffer. sendCachedFiles reads each cached
 * file, deletes it and passes its lines to ClientInfo. setEntryMap must supply the map first;
 * until then addRecord and writeCache do nothing.
 */
package com.xiaomi.cache;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.xiaomi.logger.Logger2;
import com.xiaomi.push.ClientInfo;
import com.xiaomi.stats.BaseRecord;
import com.xiaomi.stats.CounterRecord;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class CacheStore implements CacheOperations {
    /**
     * The outer key comes from entryKey and the inner key from CacheFileUtil.encodeKey, so all
     * records in one inner map share an eventType and eventName.
     */
    private HashMap<String, HashMap<String, BaseRecord>> entryMap;
    protected Context context;

    public CacheStore(Context context) {
        this.context = context;
    }

    public static String entryKey(BaseRecord record) {
        return String.valueOf(record.eventType) + StringUnscrambler._se_v1("").intern() + record.eventName;
    }

    /**
     * If eventType is not positive or eventName is empty, the file name is blank and the path is
     * the directory itself. Returns null when the external files directory is unavailable, and
     * creates it when missing.
     */
    private String buildFilePath(BaseRecord record) {
        int eventType = record.eventType;
        String eventName = record.eventName;
        String fileName = eventType > 0 && !TextUtils.isEmpty(eventName)
                ? String.valueOf(eventType) + StringUnscrambler._se_v1("").intern() + eventName
                : "";
        File externalFilesDir = context.getExternalFilesDir(StringUnscrambler._se_v1("").intern());
        if (externalFilesDir == null) {
            Logger2.logError(StringUnscrambler._se_v1("").intern());
            return null;
        }
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }
        return new File(externalFilesDir, fileName).getAbsolutePath();
    }

    // Tries up to 20 numbered variants of the base path and returns the first usable one.
    private String findAvailableFile(BaseRecord record) {
        String path = buildFilePath(record);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // The index is appended straight to the name, so a base path ending in "name" yields
        // "name0", "name1" and so on up to "name19".
        for (int i = 0; i < 20; i++) {
            String candidate = path + i;
            if (ClientInfo.isFileUsable(context, candidate)) {
                return candidate;
            }
        }
        return null;
    }

    @Override
    public void sendCachedFiles() {
        Context ctx = this.context;
        String dirName = StringUnscrambler._se_v1("").intern();
        String fileDir = StringUnscrambler._se_v1("").intern();
        ClientInfo.prepareFileDir(ctx, dirName, fileDir);
        File[] files = ClientInfo.listFiles(this.context, fileDir);
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file != null) {
                    // Each file is deleted right after it is read and before its lines are sent. A
                    // file that fails to parse still yields a list of whatever lines were read.
                    List<String> lines = CacheFileUtil.readEntries(this.context, file.getAbsolutePath());
                    file.delete();
                    sendLines(lines);
                }
            }
        }
    }

    @Override
    public void setEntryMap(HashMap<String, HashMap<String, BaseRecord>> entryMap) {
        this.entryMap = entryMap;
    }

    public void sendLines(List<String> lines) {
        ClientInfo.reportLines(context, lines);
    }

    public void writeEntries(BaseRecord[] records) {
        // Only the first record picks the file, which works because a group shares eventType and
        // eventName. The array must be non-empty; writeCache only passes non-empty groups.
        String path = findAvailableFile(records[0]);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        CacheFileUtil.writeEntries(path, records);
    }

    @Override
    public void writeCache() {
        HashMap<String, HashMap<String, BaseRecord>> entries = this.entryMap;
        if (entries == null) {
            return;
        }
        if (entries.size() > 0) {
            for (String key : this.entryMap.keySet()) {
                HashMap<String, BaseRecord> inner = this.entryMap.get(key);
                if (inner != null && inner.size() > 0) {
                    BaseRecord[] records = new BaseRecord[inner.size()];
                    inner.values().toArray(records);
                    writeEntries(records);
                }
            }
        }
        // Clears the buffer even if some groups found no usable file, so those records are
        // dropped.
        this.entryMap.clear();
    }

    @Override
    public void addRecord(BaseRecord record) {
        if (!(record instanceof CounterRecord) || entryMap == null) {
            return;
        }
        CounterRecord counter = (CounterRecord) record;
        String key = entryKey(counter);
        String subKey = CacheFileUtil.encodeKey(counter);
        HashMap<String, BaseRecord> inner = entryMap.get(key);
        if (inner == null) {
            inner = new HashMap<>();
        }
        // Mutates the incoming record by adding the previous startTime and endTime before storing
        // it. For example, a previous 4 and 2 plus an incoming 1 and 1 stores 5 and 3.
        CounterRecord previous = (CounterRecord) inner.get(subKey);
        if (previous != null) {
            counter.startTime += previous.startTime;
            counter.endTime += previous.endTime;
        }
        inner.put(subKey, counter);
        entryMap.put(key, inner);
    }
}
