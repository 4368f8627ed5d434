/*
 * Stores counter records in a plain text file and reads them back, one key/value line per record.
 * The key joins a record's eventType, eventName, eventVersion and count with a separator. The
 * value holds its startTime and endTime. writeEntries locks a companion file, loads the existing
 * lines with readMap, adds each record in with mergeCounter and rewrites the whole file with
 * writeMap. readEntries takes the same lock, rebuilds each line into a CounterRecord through
 * parseEntry and applyCounters, and returns each one as a JSON string.
 */
package com.xiaomi.cache;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.xiaomi.logger.Logger2;
import com.xiaomi.push.FileHelper;
import com.xiaomi.stats.BaseRecord;
import com.xiaomi.stats.CounterRecord;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.PayUtils;

public class CacheFileUtil {
    /**
     * Copies the two numbers parsed from a stored value onto the record. Returns null if there is
     * no record or the value does not parse. A value with fewer than two parts yields a record
     * with startTime and endTime of zero.
     */
    private static CounterRecord applyCounters(CounterRecord counter, String value) {
        if (counter == null) {
            return null;
        }
        long[] values = parseCounters(value);
        if (values == null) {
            return null;
        }
        counter.startTime = values[0];
        counter.endTime = values[1];
        return counter;
    }

    /**
     * Builds the line key that parseEntry later splits back into four fields. Because count is
     * part of the key, records differing only in count are stored and merged separately.
     */
    public static String encodeKey(CounterRecord counter) {
        int eventType = counter.eventType;
        String separator = StringUnscrambler._se_v1("").intern();
        String eventName = counter.eventName;
        int eventVersion = counter.eventVersion;
        int count = counter.count;
        return eventType + separator + eventName + separator + eventVersion + separator + count;
    }

    /**
     * Returns an empty list when the path is empty or the file is absent. If reading fails
     * partway, the lines already converted are still returned, since the exception is only logged.
     */
    public static List<String> readEntries(Context context, String path) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(path) || !PayUtils.fileExists(path)) {
            return result;
        }
        FileLock fileLock = null;
        RandomAccessFile randomAccessFile = null;
        BufferedReader bufferedReader = null;
        File lockFile = null;
        try {
            // A companion lock file guards the data file while it is read.
            File file = new File(path + StringUnscrambler._se_v1("").intern());
            lockFile = file;
            FileHelper.prepareFile(file);
            randomAccessFile = new RandomAccessFile(file, StringUnscrambler._se_v1("").intern());
            fileLock = randomAccessFile.getChannel().lock();
            bufferedReader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                String[] parts = line.split(StringUnscrambler._se_v1("").intern());
                // Lines with fewer than two parts or an empty half are skipped. Any parts after
                // the second are ignored.
                if (parts.length >= 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                    CounterRecord counter = applyCounters(parseEntry(parts[0]), parts[1]);
                    if (counter != null) {
                        result.add(counter.toJsonString());
                    }
                }
            }
        } catch (Exception e2) {
            Logger2.error(e2);
        } finally {
            // Releases the lock before closing the channel and deleting the companion file, so the
            // file is not deleted while still locked by this process.
            if (fileLock != null && fileLock.isValid()) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    Logger2.error(e);
                }
            }
            FileHelper.closeQuietly(randomAccessFile);
            FileHelper.closeQuietly(bufferedReader);
            if (lockFile != null) {
                lockFile.delete();
            }
        }
        return result;
    }

    /**
     * Replaces the file rather than appending, so the map passed in must already hold every line
     * to keep. An empty or null map leaves the existing file untouched. Line order follows HashMap
     * iteration and is not stable.
     */
    private static void writeMap(String filePath, HashMap<String, String> dataMap) {
        if (TextUtils.isEmpty(filePath) || dataMap == null || dataMap.size() == 0) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            for (String key : dataMap.keySet()) {
                String value = dataMap.get(key);
                bufferedWriter.write(key + StringUnscrambler._se_v1("").intern() + value);
                bufferedWriter.newLine();
            }
        } catch (Exception e) {
            Logger2.error(e);
        } finally {
            FileHelper.closeQuietly(bufferedWriter);
        }
    }

    /**
     * The existing file is read and rewritten while the companion lock is held, so concurrent
     * callers do not lose each other's additions. Records with a non-positive startTime or a
     * negative endTime are not merged.
     */
    public static void writeEntries(String filePath, BaseRecord[] records) {
        if (records == null || records.length <= 0 || TextUtils.isEmpty(filePath)) {
            return;
        }
        FileLock fileLock = null;
        RandomAccessFile randomAccessFile = null;
        try {
            File file = new File(filePath + StringUnscrambler._se_v1("").intern());
            FileHelper.prepareFile(file);
            randomAccessFile = new RandomAccessFile(file, StringUnscrambler._se_v1("").intern());
            fileLock = randomAccessFile.getChannel().lock();
            HashMap<String, String> counterMap = readMap(filePath);
            for (BaseRecord record : records) {
                if (record != null) {
                    // A record that is not a CounterRecord throws here. The Throwable handler then
                    // skips writeMap, so nothing from this batch is written.
                    CounterRecord counter = (CounterRecord) record;
                    String key = encodeKey(counter);
                    long start = counter.startTime;
                    long end = counter.endTime;
                    if (!TextUtils.isEmpty(key) && start > 0 && end >= 0) {
                        mergeCounter(counterMap, key, start, end);
                    }
                }
            }
            // Runs only after every record is merged, so the file is rewritten once per batch.
            writeMap(filePath, counterMap);
        } catch (Throwable e) {
            Logger2.debug("");
        } finally {
            if (fileLock != null && fileLock.isValid()) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    Logger2.error(e);
                }
            }
            FileHelper.closeQuietly(randomAccessFile);
        }
    }

    /**
     * Adds the new pair to any stored pair for the same key. For example, stored 5 and 3 plus
     * start 2 and end 1 gives 7 and 4. If the stored pair fails to parse, or has a first value not
     * above zero or a negative second value, it is dropped and only the new pair is kept.
     */
    private static void mergeCounter(HashMap<String, String> counterMap, String key, long start, long end) {
        String existing = counterMap.get(key);
        boolean isEmpty = TextUtils.isEmpty(existing);
        String separator = StringUnscrambler._se_v1("").intern();
        if (isEmpty) {
            counterMap.put(key, PayUtils.concatLongs(separator, start, end));
            return;
        }
        long[] parts = parseCounters(existing);
        if (parts != null && parts[0] > 0 && parts[1] >= 0) {
            start += parts[0];
            end += parts[1];
        }
        counterMap.put(key, PayUtils.concatLongs(separator, start, end));
    }

    /**
     * Returns a two-element array of the first two separated numbers, or zeros when there are
     * fewer than two parts. Returns null when a part is not a valid long or when value is null,
     * because the NullPointerException is caught too.
     */
    public static long[] parseCounters(String value) {
        long[] result = new long[2];
        try {
            String[] parts = value.split(StringUnscrambler._se_v1("").intern());
            if (parts.length >= 2) {
                result[0] = Long.parseLong(parts[0].trim());
                result[1] = Long.parseLong(parts[1].trim());
            }
            return result;
        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
    }

    /**
     * Loads key/value lines into a map without locking; writeEntries calls it while it already
     * holds the lock. If a key appears twice, the later line wins.
     */
    private static HashMap<String, String> readMap(String filePath) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(filePath) || !PayUtils.fileExists(filePath)) {
            return map;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(filePath));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                String[] parts = line.split(StringUnscrambler._se_v1("").intern());
                if (parts.length >= 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                    String key = parts[0];
                    String value = parts[1];
                    map.put(key, value);
                }
            }
        } catch (Exception e) {
            Logger2.error(e);
        } finally {
            FileHelper.closeQuietly(bufferedReader);
        }
        return map;
    }

    private static String[] splitLine(String line) {
        if (TextUtils.isEmpty(line)) {
            return null;
        }
        return line.split(StringUnscrambler._se_v1("").intern());
    }

    /**
     * Reverses encodeKey. It needs at least four non-empty parts and returns null when the line is
     * empty or too short. Parse failures are logged at debug level rather than thrown.
     */
    private static CounterRecord parseEntry(String line) {
        CounterRecord counter = null;
        try {
            String[] parts = splitLine(line);
            if (parts != null && parts.length >= 4
                    && !TextUtils.isEmpty(parts[0])
                    && !TextUtils.isEmpty(parts[1])
                    && !TextUtils.isEmpty(parts[2])
                    && !TextUtils.isEmpty(parts[3])) {
                counter = CounterRecord.create();
                counter.eventType = Integer.parseInt(parts[0]);
                counter.eventName = parts[1];
                counter.eventVersion = Integer.parseInt(parts[2]);
                counter.count = Integer.parseInt(parts[3]);
            }
        } catch (Exception e) {
            Logger2.debug(StringUnscrambler._se_v1("").intern());
        }
        return counter;
    }
}
