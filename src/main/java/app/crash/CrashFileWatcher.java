/*
 * Watches a crash-log directory with a file observer and, together with a watchdog thread, turns a
 * detected ANR into a saved and uploaded crash report. setEnabled works out the effective on/off
 * state and calls startWatching or stopWatching, which create or tear down the watchdog (guarded
 * by lock) and the observer (guarded by this). handleCrash waits for the system's process error
 * state, gathers main-thread and other thread stacks, moves or rebuilds the log into crashDir and
 * appends recent watchdog samples. It then builds a CrashDetailBean, saves and uploads it, re-arms
 * the watchdog and, in its finally block, clears the handling flag that setHandlingState switches
 * by compare-and-set.
 */
package app.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.Looper;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.bugly.crashreport.crash.CrashDetailBean;
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

import app.anr.CrashEventManager;
import app.tracing.TraceEventCollector;
import app.util2.AuthUtils;
import app.task2.DispatchTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Java crash log observation (ANR related).
 * <p>
 * 1) Observe the crash log directory through FILE observer
 * 2) After monitoring through ANR, merge system logs to create crash logs and report them
 */
public final class CrashFileWatcher {
    public static CrashFileWatcher instance = null;

    /**
     * Application context when one is available, otherwise the context passed in; used for system
     * services and memory queries.
     */
    public final Context context;
    public final ActivityManager activityManager;
    public final ReportUploader reporter;
    public final TaskScheduler mainExecutor;
    public final AppInfo config;

    /**
     * Set once in the constructor, either from the native handler's path or from an app-private
     * directory; an empty value makes startWatching return without watching.
     */
    public final String crashDir;

    /**
     * Compare-and-set flag for a crash being handled; handleCrash resets it to false in its
     * finally block whatever the outcome.
     */
    public final AtomicBoolean handling = new AtomicBoolean(false);
    /**
     * Local on/off switch read and written under this object's monitor; the effective state in
     * setEnabled also depends on the current strategy.
     */
    public boolean enabled = true;

    /**
     * Non-null exactly while watching; isWatching derives its answer from this field alone.
     */
    public FileObserver observer;

    /**
     * Suffix for watchdog thread names, incremented under lock each time a new watchdog thread is
     * created.
     */
    public int threadCount = 0;
    /**
     * Current watchdog thread, read and replaced only while holding lock; handleCrash and
     * stopWatching check it for null before use.
     */
    public AnrWatchdog watchThread;
    /**
     * Monitor guarding watchThread and threadCount, separate from this object's monitor, which
     * guards observer and enabled.
     */
    public final Object lock = new Object();


    /**
     * Uses the application context when the given context returns one, falling back to the given
     * context otherwise.
     */
    public CrashFileWatcher(Context context, AppInfo AppInfo, TaskScheduler mainExecutor, ReportUploader reporter) {
        if (context != null) {
            Context appContext = context.getApplicationContext();
            this.context = appContext != null ? appContext : context;

        } else {
            this.context = context;
        }

        this.activityManager = (ActivityManager) this.context.getSystemService(StringUnscrambler._se_v1("").intern());
        String crashFilePath;
        // The native handler's static path is read while holding that class's monitor, so the read
        // is synchronized with other code locking the same class.
        synchronized (NativeCrashHandler.class) {
            crashFilePath = NativeCrashHandler.l;
        }
        // A blank native path falls back to an app-private directory from getDir with mode 0,
        // which creates the directory if it does not exist.
        if (ReportUtils.isBlankString(crashFilePath)) {
            crashDir = context.getDir(StringUnscrambler._se_v1("").intern(), 0).getAbsolutePath();
        } else {
            // The path is read a second time under the same monitor, and this second read is the
            // value stored in crashDir.
            synchronized (NativeCrashHandler.class) {
                crashFilePath = NativeCrashHandler.l;
            }
            crashDir = crashFilePath;
        }

        this.config = AppInfo;
        this.mainExecutor = mainExecutor;
        this.reporter = reporter;
    }

    /**
     * Fills a new bean from device memory and storage figures, config values and the given crash
     * info; a throwable at any step is logged and the partly filled bean is still returned, so
     * later fields keep their defaults.
     */
    public final CrashDetailBean buildCrashDetail(CrashInfo crashInfo) {
        CrashDetailBean detail = new CrashDetailBean();

        try {
            detail.C = DeviceInfo.getMemInfoSum();
            detail.D = DeviceInfo.getAvailableInternalStorage();
            detail.E = DeviceInfo.getAvailableExternalStorage();
            detail.F = config.getMemTotalSize();
            detail.G = config.getDataTotalSize();
            detail.H = config.getSdcardTotalSize();
            detail.I = DeviceInfo.getAppMemoryUsage(context);
            detail.J = DeviceInfo.getMemInfoTotal();
            // Heap in use is total minus free heap, e.g. 64 MB total with 20 MB free gives 44 MB.
            detail.K = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            detail.b = 3;
            detail.e = config.getUserId();
            detail.f = config.appVersion;
            detail.g = config.getExtraInfo();
            config.flush();
            detail.m = StringUnscrambler._se_v1("").intern();
            detail.n = StringUnscrambler._se_v1("").intern();
            detail.o = crashInfo.shortMsg;
            detail.q = crashInfo.stack;
            detail.T = new HashMap<>();
            detail.T.put(StringUnscrambler._se_v1("").intern(), crashInfo.longMsg);

            // Looks for a marker in the stack text; only a marker found after index 0 makes the
            // text before it the stored prefix, e.g. a marker at index 3 in "abc..." gives "abc",
            // while index 0 or no marker gives the fallback string.
            int pos = detail.q != null ? detail.q.indexOf(StringUnscrambler._se_v1("").intern()) : -1;
            detail.p = pos > 0 ? detail.q.substring(0, pos) : StringUnscrambler._se_v1("").intern();

            detail.r = crashInfo.timeMillis;
            // The digest is computed only when a stack is present, so a null stack leaves that
            // field unset.
            if (detail.q != null) {
                detail.u = ReportUtils.digestToHex(detail.q.getBytes());
            }

            detail.z = crashInfo.plugins;
            detail.A = crashInfo.processName;
            detail.B = StringUnscrambler._se_v1("").intern();
            detail.L = config.getSummary();

            // Both fields are cleared while holding config's monitor, matching other code that
            // locks config.
            synchronized (config) {
                detail.h = null;
            }
            synchronized (config) {
                detail.i = null;
            }


            detail.v = crashInfo.filePath;
            detail.P = config.currentModuleName;
            detail.Q = config.appModulesProcessId;
            detail.R = config.hasActive();


            // This field is written under config.dataLock rather than the config monitor used
            // above.
            synchronized (config.dataLock) {
                detail.U = -1;
            }
            detail.V = -1;
            detail.W = config.getCustomData();
            detail.X = config.getExtraValues();
            detail.y = CrashSdk.getEncodedLog();
        } catch (Throwable t) {
            if (!ReportUtils.logThrowable(2, t)) {
                t.printStackTrace();
            }
        }

        return detail;
    }

    /**
     * Builds one text block from sampled entries, giving each entry's thread name, its time
     * distance to the crash and its stack; an empty list returns a fixed string right away.
     */
    public static String formatLogEntries(ArrayList<LogEntry> logs, long timestamp) {
        if (logs.isEmpty()) {
            return StringUnscrambler._se_v1("").intern();
        }

        final StringBuilder buf = new StringBuilder(4096);
        buf.append(StringUnscrambler._se_v1("").intern());

        for (int i = 0; i < logs.size(); ++i) {
            LogEntry entry = logs.get(i);
            buf.append(StringUnscrambler._se_v1("").intern());

            buf.append(entry.threadName);
            String separator = StringUnscrambler._se_v1("").intern();
            buf.append(separator);

            // The sign of entry time minus crash time picks the relation text and its magnitude is
            // printed, e.g. entry at 1500 and crash at 1000 give delta 500, the second relation
            // and "500".
            long delta = entry.timestamp - timestamp;
            String relation = delta <= 0 ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern();
            buf.append(StringUnscrambler._se_v1("").intern()).append(relation).append(StringUnscrambler._se_v1("").intern());
            buf.append(Math.abs(delta));
            buf.append(StringUnscrambler._se_v1("").intern());
            buf.append(entry.stackTrace);
            buf.append(separator);


            // Stops once the text would take about 99 KiB at two bytes per char (101376 bytes,
            // i.e. 50688 chars); the check runs after an entry is appended, so the last entry may
            // exceed the limit.
            if (buf.length() * 2 >= 99 * 1024) {
                break;
            }
        }

        // The closing text is appended even when the loop stopped early at the size limit.
        buf.append(StringUnscrambler._se_v1("").intern());

        return buf.toString();
    }

    /**
     * Parses a log file into event headers for targetProcess using a TraceEventCollector, then
     * writes those headers as text to targetPath; returns false if either input is null, if no
     * valid event with headers is found, or if writing fails.
     */
    public static boolean copyNativeLog(String crashFile, String targetPath, String targetProcess) {
        CrashEventManager lastEvent = null;


        if (targetProcess != null && crashFile != null) {
            lastEvent = new CrashEventManager();
            TraceEventCollector target = new TraceEventCollector(lastEvent, targetProcess, 12);
            final String end = StringUnscrambler._se_v1("").intern();
            // The do-while(false) block lets each break skip straight to the validation of
            // lastEvent after the parse.
            do {
                if (crashFile == null) {
                    break;
                }

                File logFile = new File(crashFile);
                if (!logFile.exists()) {
                    break;
                }

                logFile.lastModified();
                logFile.length();
                BufferedReader reader = null;
                Pattern logStartPattern = null;
                Pattern splitPattern = null;
                try {
                    reader = new BufferedReader(new FileReader(logFile));

                    Pattern logEndtPattern = Pattern.compile(StringUnscrambler._se_v1("").intern());
                    logStartPattern = Pattern.compile(StringUnscrambler._se_v1("").intern());
                    Pattern inforMathPattern = Pattern.compile(StringUnscrambler._se_v1("").intern());
                    splitPattern = Pattern.compile(StringUnscrambler._se_v1("").intern());
                    SimpleDateFormat inforMathPatternformatter = new SimpleDateFormat(StringUnscrambler._se_v1("").intern(), Locale.US);
                    // Each outer pass reads one record: a start line, then an info line naming the
                    // process, then event blocks until the next start line.
                    readLoop:
                    while (true) {
                        Object[] logStartObj = AuthUtils.readUntilMatch(reader, logEndtPattern);
                        if (logStartObj == null) {
                            break;
                        }
                        Object[] inforMathObj = AuthUtils.readUntilMatch(reader, inforMathPattern);
                        if (inforMathObj == null) {
                            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
                            break;
                        }
                        // The start line is split on the end string; field 2 is parsed as the pid
                        // and fields 4 and 5, joined, are parsed as the record time with a
                        // US-locale formatter.
                        String[] infoSplits = logStartObj[1].toString().split(end);
                        long pid = Long.parseLong(infoSplits[2]);
                        long time = inforMathPatternformatter.parse(infoSplits[4] + StringUnscrambler._se_v1("").intern() + infoSplits[5]).getTime();
                        String processName;
                        Matcher m = null;
                        m = inforMathPattern.matcher(inforMathObj[1].toString());
                        m.find();

                        m.group(1);
                        processName = m.group(1);
                        // Parsing stops when the collector rejects the process name, pid and time
                        // of this record.
                        if (!target.updateIfMatch(processName, pid, time)) {
                            break;
                        }

                        // get Event info
                        String eventTags;
                        Object[] Objects;
                        // Reads forward until either the split pattern or the start pattern
                        // matches; a null result restarts the outer loop at the next record
                        // search.
                        while (true) {
                            Objects = AuthUtils.readUntilMatch(reader, splitPattern, logStartPattern);
                            if (Objects == null) {
                                continue readLoop;
                            }
                            // readUntilMatch returns the matching Pattern object in slot 0, so an
                            // identity comparison tells which of the two patterns matched.
                            if (Objects[0] == splitPattern) {
                                eventTags = Objects[1].toString();
                                Matcher eventTagNamer = Pattern.compile(StringUnscrambler._se_v1("").intern()).matcher(eventTags);
                                eventTagNamer.find();

                                String tag = eventTagNamer.group();
                                // Drops the first and last character of the matched tag text.
                                tag = tag.substring(1, tag.length() - 1);
                                eventTags.contains(StringUnscrambler._se_v1("").intern());
                                Matcher eventTagsMatcher = Pattern.compile(StringUnscrambler._se_v1("").intern()).matcher(eventTags);
                                eventTagsMatcher.find();
                                // The event type is the integer after the marker character inside
                                // the second match.
                                int type = Integer.parseInt(eventTagsMatcher.group().substring(eventTagsMatcher.group().indexOf(StringUnscrambler._se_v1("").intern()) + 1));
                                StringBuffer messagesBuffer = new StringBuffer();
                                // Takes the next three lines as the message; if the stream ends
                                // earlier, the message becomes null instead of a partial text.
                                for (int i = 0; i < 3; i++) {
                                    String messages = reader.readLine();
                                    if (messages != null) {
                                        messagesBuffer.append(messages.concat(StringUnscrambler._se_v1("").intern()));
                                    } else {
                                        messagesBuffer = null;
                                        break;
                                    }
                                }

                                String messages = null;
                                if (messagesBuffer != null) {
                                    messages = messagesBuffer.toString();
                                }
                                // Whatever readAllLines returns from the reader is passed as the
                                // event data.
                                String crashEventData = AuthUtils.readAllLines(reader);

                                target.recordEvent(tag, type, messages, crashEventData);
                            } else {
                                // The start pattern matched, meaning a new record begins, so the
                                // event loop ends.
                                break;
                            }
                        }

                        // The pid field of the newly matched start line is checked; parsing goes
                        // on only while isInvalid returns true for it.
                        if (!target.isInvalid(Long.parseLong(Objects[1].toString().split(end)[2]))) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    // A parse or read error ends parsing, but the events already recorded still go
                    // through the validation below.
                    if (!ReportUtils.logThrowable(2, e)) {
                        e.printStackTrace();
                    }
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2, e.getClass().getName(), "" + e.getMessage());
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            if (!ReportUtils.logThrowable(2, e)) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } while (false);

            // An event is kept only with positive start and end times and a non-null session id;
            // otherwise it is dropped.
            if (lastEvent.startTime > 0 && lastEvent.endTime > 0 && lastEvent.sessionId != null) {
            } else {
                lastEvent = null;
            }

        }

        // Without a kept event holding at least one header there is nothing to write, so the
        // method logs the process name and returns false.
        if (lastEvent != null && lastEvent.headers != null && !lastEvent.headers.isEmpty()) {
        } else {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, targetProcess);
            return false;
        }

        StringBuilder text = new StringBuilder(1024);
        String key = StringUnscrambler._se_v1("").intern();
        // The header stored under this key is written first; like every header it needs at least
        // three values and prints them in the order 2, 0, 1.
        String[] desters = (String[]) lastEvent.headers.get(key);

        String end = StringUnscrambler._se_v1("").intern();
        String tagSpilt = StringUnscrambler._se_v1("").intern();
        String splitDater = StringUnscrambler._se_v1("").intern();

        if (desters != null && desters.length >= 3) {
            text.append(StringUnscrambler._se_v1("").intern());
            text.append(desters[2]);
            text.append(splitDater).append(desters[0]);
            text.append(tagSpilt).append(desters[1]);
            text.append(end);
        }

        // The remaining headers follow the same layout with their key in front; the first key is
        // skipped here and entries with fewer than three values are left out.
        for (Map.Entry<String, String[]> entry : lastEvent.headers.entrySet()
        ) {
            if (entry.getKey().equals(key)) {
                continue;
            }

            if (entry.getValue() != null && entry.getValue().length >= 3) {
                text.append(StringUnscrambler._se_v1("").intern());
                text.append(entry.getKey());
                text.append(StringUnscrambler._se_v1("").intern()).append(entry.getValue()[2]);
                text.append(splitDater).append(entry.getValue()[0]);
                text.append(tagSpilt).append(entry.getValue()[1]);
                text.append(end);
            }
        }


        String logs = text.toString();
        // The size limit is twice the character count, giving a rough byte figure at two bytes per
        // char, e.g. 500 chars give 1000.
        long maxSize = text.length() * 2;
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, targetPath);

        // A text that is empty after trimming produces no file and returns false.
        if (logs == null || logs.trim().length() <= 0) {
            return false;
        }

        File dest = new File(targetPath);
        try {
            // Missing parent directories and the file itself are created before the length check
            // below.
            if (!dest.exists()) {
                if (dest.getParentFile() != null) {
                    dest.getParentFile().mkdirs();
                }

                dest.createNewFile();
            }

            // appends only while the file is still smaller than the new text
            boolean mergeOpen = dest.length() < maxSize;

            // The result is whatever writeLimitedText returns for the built text under this limit.
            return ReportUtils.writeLimitedText(dest, logs, maxSize, mergeOpen);

        } catch (Throwable t) {
            if (!ReportUtils.logThrowable(2, t)) {
                t.printStackTrace();
            }
        }

        // Reached only after a throwable during file setup or writing.
        return false;
    }


    /**
     * Switches the flag only from the opposite state, so the result is true only on a real change;
     * calling with true while already true returns false, letting a caller tell that handling is
     * already under way.
     */
    public final boolean setHandlingState(boolean handled) {
        boolean op = handling.compareAndSet(!handled, handled);
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, handled, op);
        return op;
    }

    /**
     * Turns crash watching on or off; watching also requires the current strategy to allow it.
     *
     * @param enabled true to start watching the crash directory
     */
    public final void setEnabled(boolean enabled) {
        boolean op;
        synchronized (this) {
            // Logs and stores only when the value actually changes.
            if (this.enabled != enabled) {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0, enabled);
                this.enabled = enabled;
            }
        }

        // Re-reads the stored value under the monitor, since another thread may have changed it
        // after the block above.
        synchronized (this) {
            op = this.enabled;
        }

        // With no strategy instance the local flag alone decides; otherwise both it and the
        // strategy's flag must be true.
        LoginComponent strategy = LoginComponent.getInstance();
        if (strategy != null) {
            op = op && strategy.getStrategy().enabled;
        }

        // Returns early when the effective state already matches whether the observer exists.
        if (op == isWatching()) {
            return;
        }

        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0, op);
        // The check above and this action are not atomic, but startWatching and stopWatching both
        // re-check isWatching and return if there is nothing to do.
        synchronized (this) {
            if (op) {
                startWatching();
            } else {
                stopWatching();
            }
        }
    }

    public final boolean isWatching() {
        final boolean isWatching;
        synchronized (this) {
            // Reading observer under this monitor gives the same lock as startWatching and
            // stopWatching, which write it.
            isWatching = observer != null;
        }
        return isWatching;
    }

    /**
     * Starts the watchdog thread if none is alive and then the directory observer; returns without
     * effect when already watching or when crashDir is empty.
     */
    public final synchronized void startWatching() {
        if (isWatching()) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
            return;
        }

        if (TextUtils.isEmpty(crashDir)) {
            return;
        }

        synchronized (lock) {
            // A dead or missing watchdog is replaced; a live one is reused, so repeated starts do
            // not spawn extra threads.
            if (watchThread == null || !watchThread.isAlive()) {
                AnrWatchdog monitoredThread = new AnrWatchdog();
                watchThread = monitoredThread;
                // The new watchdog starts with quit false, reported true, armed false, repeatCount
                // 1 and, after the second assignment, enabled false, all set before its thread
                // starts.
                monitoredThread.quit = false;
                monitoredThread.reported = true;
                monitoredThread.armed = false;
                monitoredThread.repeatCount = 1;
                monitoredThread.enabled = true;
                monitoredThread.enabled = false;

                ReportUtils.log(StringUnscrambler._se_v1("").intern().concat(String.valueOf(false)), 1);

                // Each new thread gets the next counter value in its name, e.g. the first gets
                // suffix 0 and the second suffix 1.
                watchThread.setName(StringUnscrambler._se_v1("").intern() + (threadCount++));
                watchThread.startWatchdog();
            }
        }

        FileObserver newObserver = new CrashLogObserver(this, this.crashDir);
        // The observer is stored before it starts watching, so isWatching is already true; if
        // starting throws, the field is reset to null so a later call can retry.
        FileObserver recursiveObserver = observer = newObserver;

        try {
            recursiveObserver.startWatching();
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0, this.crashDir);

            // Posted only after the observer started without throwing.
            mainExecutor.execute(new DispatchTask(this, 10));
        } catch (Throwable e) {
            observer = null;
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
            if (!ReportUtils.logThrowable(2, e)) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the watchdog and then the observer; returns early with a log line when not watching.
     */
    public final synchronized void stopWatching() {
        if (!isWatching()) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
            return;
        }

        synchronized (lock) {
            if (watchThread != null) {
                // quit is set before the interrupt, so the thread sees the stop request even when
                // it wakes from a blocking wait.
                watchThread.quit = true;
                if (watchThread.isAlive()) {
                    try {
                        watchThread.interrupt();
                    } catch (Exception e) {
                        ReportUtils.logThrowable(3, e);
                    }

                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
                    // The watchdog's monitor is cleared only for a thread that was still alive,
                    // before the field itself is dropped.
                    watchThread.monitor = null;
                }
                watchThread = null;
            }
        }

        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0);

        try {
            // If stopping the observer throws, observer keeps its value and isWatching keeps
            // returning true.
            observer.stopWatching();
            observer = null;
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
        } catch (Throwable e) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
            if (!ReportUtils.logThrowable(2, e)) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the whole report for one detected crash at timeMillis, optionally taking an existing
     * log at crashLogPath; any throwable is logged and the handling flag is cleared in finally on
     * every path, including early returns.
     */
    public final void handleCrash(final long timeMillis, String crashLogPath) {
        try {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, timeMillis);

            // Marks the current crash as not yet reported on the watchdog, locking lock first and
            // then the watchdog itself.
            synchronized (lock) {
                if (watchThread != null) {
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                    synchronized (watchThread) {
                        watchThread.reported = false;
                        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                    }
                }
            }
            // Captures the main looper thread's stack, one frame per line; a null thread gives an
            // empty stack text.
            Thread thread = Looper.getMainLooper().getThread();
            String allStacks;
            if (thread == null) {
                allStacks = "";
            } else {
                StringBuilder sb = new StringBuilder();
                StackTraceElement[] stackTrace = thread.getStackTrace();
                for (int i = 0; i < stackTrace.length; i++) {
                    sb.append(stackTrace[i].toString()).append(StringUnscrambler._se_v1("").intern());
                }
                allStacks = sb.toString();
            }
            Map pluginStacks;
            // Other thread stacks are collected according to config.reportEnabled.
            pluginStacks = ReportUtils.getAllThreadStacks(config.reportEnabled);

            boolean hasReportPlugin = config.hasActive();
            ActivityManager.ProcessErrorStateInfo processErrorStateInfo;
            // When config.hasActive is true, two demangled names are looked up; if neither is
            // non-blank and different from the fallback, the wait for the system error state is up
            // to 21000 ms, otherwise the wait is 0 ms.
            if (hasReportPlugin) {
                StringBuilder stringBuilder = new StringBuilder(StringUnscrambler._se_v1("").intern());
                String luaName = ReportUtils.getDemangledName(StringUnscrambler._se_v1("").intern());
                if (!TextUtils.isEmpty(!ReportUtils.isBlankString(luaName) && !luaName.equals(StringUnscrambler._se_v1("").intern()) ? stringBuilder.append(luaName).toString() : null)) {
                    hasReportPlugin = true;
                } else {
                    StringBuilder stringBuilder2 = new StringBuilder(StringUnscrambler._se_v1("").intern());
                    String cppName = ReportUtils.getDemangledName(StringUnscrambler._se_v1("").intern());
                    hasReportPlugin = !TextUtils.isEmpty(((!ReportUtils.isBlankString(cppName) && !cppName.equals(StringUnscrambler._se_v1("").intern())) ? stringBuilder2.append(cppName).toString() : null));
                }

                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, hasReportPlugin);

                if (!hasReportPlugin) {
                    processErrorStateInfo = ReportUtils.waitForAnrState(activityManager, 21000L);
                } else {
                    processErrorStateInfo = ReportUtils.waitForAnrState(activityManager, 0L);
                }
            } else {
                processErrorStateInfo = ReportUtils.waitForAnrState(activityManager, 0L);
            }

            // Without an error state from the system no report is built; the finally block still
            // clears the handling flag.
            if (processErrorStateInfo == null) {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                return;
            }

            CrashInfo info = new CrashInfo();
            info.filePath = null;
            info.timeMillis = timeMillis;
            info.processName = processErrorStateInfo.processName;
            info.shortMsg = processErrorStateInfo.shortMsg;
            info.longMsg = processErrorStateInfo.longMsg;
            info.plugins = pluginStacks;
            info.stack = allStacks;

            // An empty main-thread stack is replaced by a fallback string so the report never
            // carries an empty stack.
            if (TextUtils.isEmpty(allStacks)) {
                info.stack = StringUnscrambler._se_v1("").intern();
            }
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, info.timeMillis, info.filePath, info.processName, info.stack, info.shortMsg, info.longMsg, (info.plugins == null ? 0 : info.plugins.size()));
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0);
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, crashLogPath);
            File targetFile;
            // Only an existing log file is moved into crashDir under a name built from timeMillis;
            // otherwise the report has no file path.
            if (!TextUtils.isEmpty(crashLogPath) && new File(crashLogPath).exists()) {
                targetFile = new File(crashDir, StringUnscrambler._se_v1("").intern() + timeMillis + StringUnscrambler._se_v1("").intern());

                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);

                boolean isRenamed;
                // A path with this prefix is rebuilt through copyNativeLog for the error state's
                // process, while any other path is simply renamed into place.
                if (crashLogPath.startsWith(StringUnscrambler._se_v1("").intern())) {
                    isRenamed = copyNativeLog(crashLogPath, targetFile.getAbsolutePath(), info.processName);
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0, isRenamed);
                } else {
                    isRenamed = new File(crashLogPath).renameTo(targetFile);
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0, isRenamed);
                }

                ArrayList<LogEntry> logcat = null;
                // Recent samples are taken under lock so the watchdog cannot be swapped or stopped
                // while they are read.
                synchronized (lock) {
                    AnrWatchdog monitor = watchThread;
                    if (monitor != null) {
                        logcat = monitor.monitor.collectRecentSamples();
                    }
                }

                if (logcat != null) {
                    String extraMessage = formatLogEntries(logcat, timeMillis);
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                    // The sample text is appended to the target file with no effective size limit.
                    ReportUtils.writeLimitedText(targetFile, extraMessage, Integer.MAX_VALUE, true);
                }

                // The path is recorded even when the copy or rename returned false.
                info.filePath = targetFile.getAbsolutePath();
            } else {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
            }

            CrashDetailBean crashDetail = buildCrashDetail(info);

            AppCrashController.getInstance().uploader.getClass();
            // The bean is saved before upload; the sign of its a field afterwards chooses which of
            // two log lines is written.
            ReportUploader.saveBean(crashDetail);

            if (crashDetail.a < 0) {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
            } else {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0);
            }


            ReportUploader.logReportInfo(StringUnscrambler._se_v1("").intern(), ReportUtils.formatTime(timeMillis), info.processName, StringUnscrambler._se_v1("").intern(), info.stack, crashDetail);

            ReportUploader crashReportBridge = reporter;
            DeviceInfo.isLowMemory();
            crashReportBridge.getClass();
            // When uploadCrash returns false, the bean is handed to the reporter's sendCrash with
            // true.
            if (!ReportUploader.uploadCrash(crashDetail)) {
                reporter.sendCrash(crashDetail, true);
            }
            reporter.getClass();
            ReportUploader.recordTypeEvent(crashDetail);

            // Re-arms the current watchdog, if any, after the report has been passed on.
            synchronized (lock) {
                if (watchThread != null) {
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                    watchThread.arm();
                }
            }
        } catch (Throwable t) {
            ReportUtils.logThrowable(3, t);
        } finally {
            setHandlingState(false);
        }
    }
}
