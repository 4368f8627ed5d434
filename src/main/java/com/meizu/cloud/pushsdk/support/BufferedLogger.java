/*
 * Buffers log entries in memory and writes them to files in batches through LogFileWriter, and
 * also sends each one to logcat when debug output is on. Each level method holds the list's lock
 * while it does three steps: it arms a delayed flush on the main thread if the buffer is empty,
 * adds the entry, and requests a flush when the buffer reaches its limit. flush takes a copy of
 * the buffer, clears it, cancels any pending delayed flush, and writes the copy either on a
 * one-thread executor or on the caller's thread. Each entry gets its time, process id and thread
 * id when it is created, not when it is written.
 */
package com.meizu.cloud.pushsdk.support;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class BufferedLogger implements Logger2 {
    /**
     * Not thread-safe on its own; it is only used by the LogEntry constructor, which every level
     * method calls while holding the entries lock.
     */
    private final SimpleDateFormat dateFormat;
    /**
     * Shared by the logging threads and the flush task; the wrapper locks single calls, but
     * multi-step steps hold this list's monitor explicitly.
     */
    private final List<LogEntry> entries;
    /**
     * Used only to run the delayed flush, so flush can clear all of its callbacks at once.
     */
    private final Handler handler;
    private final LogFileWriter fileWriter;
    private final String processId;

    private ThreadPoolExecutor executor;
    private String logDirectory;
    private boolean debugEnabled;
    /**
     * Multiplied by 1000 when posted, so the default 60 gives a delay of 60000 ms after the first
     * entry.
     */
    private long flushDelaySeconds = 60;
    /**
     * A flush is requested when the count equals this value right after an add.
     */
    private int maxBufferedEntries = 10;

    public BufferedLogger() {
        this.debugEnabled = false;
        dateFormat = new SimpleDateFormat(StringUnscrambler.unscramble("").intern());
        entries = Collections.synchronizedList(new ArrayList());
        handler = new Handler(Looper.getMainLooper());
        logDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + StringUnscrambler.unscramble("").intern();
        fileWriter = new LogFileWriter();
        processId = String.valueOf(android.os.Process.myPid());
        // One worker with an unbounded queue, so asynchronous flushes run one at a time in the
        // order they were submitted; allowCoreThreadTimeOut lets that worker exit after 30 idle
        // seconds.
        executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new com.meizu.cloud.pushsdk.executor.ThreadFactoryBuilder().setNameFormat(StringUnscrambler.unscramble("").intern()).build());
        executor.allowCoreThreadTimeOut(true);
    }

    public void setDirectory(String directory) {
        logDirectory = directory;
    }

    public void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }

        // Holding the lock makes the empty check, the add and the size check one step relative to
        // other loggers and to flush's copy-and-clear.
        synchronized (entries) {
            scheduleFlush();
            addEntry(new LogEntry(StringUnscrambler.unscramble("").intern(), tag, message));
            flushIfFull();
        }
    }

    public void info(String tag, String message) {
        if (debugEnabled) {
            Log.i(tag, message);
        }

        synchronized (entries) {
            scheduleFlush();
            addEntry(new LogEntry(StringUnscrambler.unscramble("").intern(), tag, message));
            flushIfFull();
        }
    }

    public void warn(String tag, String message) {
        if (debugEnabled) {
            Log.w(tag, message);
        }

        synchronized (entries) {
            scheduleFlush();
            addEntry(new LogEntry(StringUnscrambler.unscramble("").intern(), tag, message));
            flushIfFull();
        }
    }

    public void error(String tag, String message) {
        if (debugEnabled) {
            Log.e(tag, message);
        }

        synchronized (entries) {
            scheduleFlush();
            addEntry(new LogEntry(StringUnscrambler.unscramble("").intern(), tag, message));
            flushIfFull();
        }
    }

    public void logThrowable(String tag, String message, Throwable throwable) {
        if (debugEnabled) {
            Log.e(tag, message, throwable);
        }

        synchronized (entries) {
            scheduleFlush();
            // The stack trace is joined onto the message text, so it is written as part of the
            // same entry.
            addEntry(new LogEntry(StringUnscrambler.unscramble("").intern(), tag, message + StringUnscrambler.unscramble("").intern() + Log.getStackTraceString(throwable)));
            flushIfFull();
        }
    }

    /**
     * The async flag chooses the executor or the current thread; both paths run the same
     * copy-then-write task.
     */
    public void flush(boolean async) {
        Runnable sync = new Runnable() {
            public void run() {
                ArrayList<LogEntry> entriesCopy;
                synchronized (entries) {
                    // Cancels the pending delayed flush because the buffer is being emptied now;
                    // the next entry arms a new one.
                    handler.removeCallbacksAndMessages(null);
                    // The copy is taken under the lock so file I/O runs outside it and loggers
                    // never wait on the disk.
                    entriesCopy = new ArrayList<>(entries);
                    entries.clear();
                }

                // On any failure the remaining copied entries are lost, since the buffer was
                // already cleared and nothing is put back.
                try {
                    fileWriter.open(logDirectory);
                    Iterator<LogEntry> iterator = entriesCopy.iterator();

                    while (iterator.hasNext()) {
                        LogEntry entry = iterator.next();
                        fileWriter.write(entry.formattedLine, entry.tag, entry.message);
                    }
                } catch (Exception e) {
                    // write failures are ignored
                } finally {
                    try {
                        fileWriter.close();
                    } catch (Exception e) {
                        // close failures are ignored
                    }
                }
            }
        };

        if (async && executor != null) {
            executor.execute(sync);
        } else {
            sync.run();
        }
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * If the add throws, the entry is dropped and the error goes to logcat only.
     */
    private void addEntry(LogEntry entry) {
        try {
            entries.add(entry);
        } catch (Exception e) {
            Log.e(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern() + e.getMessage());
        }
    }

    // the first buffered entry schedules a delayed flush
    private void scheduleFlush() {
        // Callers hold the entries lock, so a size of 0 reliably means this is the first entry
        // since the last flush.
        if (entries.size() == 0) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    flush(true);
                }
            }, flushDelaySeconds * 1000L);
        }

    }

    private void flushIfFull() {
        // With the default of 10, the tenth buffered entry starts an asynchronous flush without
        // waiting for the 60 s timer.
        if (entries.size() == maxBufferedEntries) {
            flush(true);
        }

    }

    /**
     * An inner (non-static) class so it can use the outer logger's dateFormat and processId.
     */
    public class LogEntry {
        final String formattedLine;
        final String tag;
        final String message;

        public LogEntry(String level, String tag, String message) {
            String timestamp = dateFormat.format(new Date());
            String separator = StringUnscrambler.unscramble("").intern();
            formattedLine = timestamp + separator + processId + "" + Thread.currentThread().getId() + separator + level + "";
            this.tag = tag;
            this.message = message;
        }
    }
}
