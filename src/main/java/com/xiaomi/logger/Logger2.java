/*
 * Static logging front end that filters messages by a numeric level and forwards them to a
 * replaceable LogWriter, by default one that writes to Android logcat under a per-process tag.
 * Helpers such as verbose, debug, info and logError prefix the message with the calling thread's
 * id and pass a fixed level, 0 through 4, to log, which writes only when that level is at least
 * the current threshold (default 2). startTrace and endTrace time spans in two maps keyed by an
 * incrementing id, but only while the threshold is 1 or lower. init stores the context and two
 * flags that decide where warn sends its output.
 */
package com.xiaomi.logger;

import android.content.Context;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

import com.xiaomi.push.SystemUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Logger2 {
    /**
     * Built once at class load from a fixed prefix and the process id, so every LogcatWriter
     * created in this process uses the same tag.
     */
    private static String processTag = StringUnscrambler._se_v1("").intern() + android.os.Process.myPid();
    /**
     * Static fields initialise in textual order, and LogcatWriter's constructor reads processTag
     * through getTag, so this line must stay below processTag or the default writer would get a
     * null tag.
     */
    private static LogWriter writer = new LogcatWriter();
    private static int logLevel = 2;

    /**
     * Start times of open traces, keyed by trace id; startTrace adds an entry here and in
     * traceMessages, and endTrace removes both together.
     */
    private static final HashMap<Integer, Long> traceStartTimes = new HashMap<>();

    private static final HashMap<Integer, String> traceMessages = new HashMap<>();
    /**
     * Returned by startTrace when tracing is off; no map ever holds this id, so endTrace ignores
     * it.
     */
    private static final Integer InvalidId = -1;

    private static AtomicInteger traceIdCounter = new AtomicInteger(1);

    private static boolean isMiui = false;

    private static boolean isDebuggable = false;
    private static Context context;

    public static class LogcatWriter implements LogWriter {
        private String tag;

        public LogcatWriter() {
            this.tag = Logger2.getTag();
        }

        @Override // com.xiaomi.logger.LogWriter
        public void write(String messageText) {
            // Every message goes out at verbose priority whatever level it was logged with,
            // because the filtering has already happened in log.
            Log.v(this.tag, messageText);
        }

        @Override // com.xiaomi.logger.LogWriter
        public void write(String messageText, Throwable tr) {
            Log.v(this.tag, messageText, tr);
        }
    }

    private static String buildMessage(String format, String args) {
        return getThreadPrefix() + format(format, args);
    }

    public static void debug(String message) {
        log(1, formatMessage(message));
    }

    public static void logError(String message) {
        log(4, formatMessage(message));
    }

    public static void error(Throwable error) {
        log(4, error);
    }

    public static void error(String message, Throwable error) {
        log(4, formatMessage(message), error);
    }

    public static void info(String message) {
        log(2, formatMessage(message));
    }

    public static void infoWith(String format, String args) {
        log(2, buildMessage(format, args));
    }

    public static String format(String format, String args) {
        return new StringBuilder(StringUnscrambler._se_v1("").intern() + format + StringUnscrambler._se_v1("").intern()).append(args).toString();
    }

    private static String formatMessage(String message) {
        return StringUtil.append(new StringBuilder(), getThreadPrefix(), message);
    }

    private static String getThreadPrefix() {
        return StringUnscrambler._se_v1("").intern() + Thread.currentThread().getId() + StringUnscrambler._se_v1("").intern();
    }

    public static String getTag() {
        return processTag;
    }

    public static void init(Context initContext) {
        context = initContext;
        if (SystemUtils.isMiui(initContext)) {
            isMiui = true;
        }
        if (SystemUtils.isDebuggable()) {
            isDebuggable = true;
        }
    }

    public static void log(int logLevel2, String messageText) {
        if (logLevel2 >= logLevel) {
            writer.write(messageText);
        }
    }

    public static void log(int logLevel2, String messageText, Throwable tr) {
        if (logLevel2 >= logLevel) {
            writer.write(messageText, tr);
        }
    }

    public static void log(int logLevel2, Throwable tr) {
        if (logLevel2 >= logLevel) {
            writer.write("", tr);
        }
    }

    public static void setLevel(int logLevel2) {
        // An out-of-range value is reported at level 2, which is written only if the old threshold
        // is 2 or below, and is then stored anyway.
        if (logLevel2 < 0 || logLevel2 > 5) {
            log(2, StringUnscrambler._se_v1("").intern() + logLevel2);
        }
        logLevel = logLevel2;
    }

    public static int getLevel() {
        return logLevel;
    }

    public static void setWriter(LogWriter newWriter) {
        writer = newWriter;
    }

    public static void endTrace(Integer traceId) {
        // Does nothing unless the threshold is 1 or lower and the id is still open, so a second
        // call or InvalidId is ignored; the cost is in milliseconds from System.currentTimeMillis.
        if (logLevel <= 1 && traceStartTimes.containsKey(traceId)) {
            long startTime = traceStartTimes.remove(traceId).longValue();
            String msg = traceMessages.remove(traceId);
            long cost = System.currentTimeMillis() - startTime;
            writer.write(msg + " ends in " + cost + "");
        }
    }

    public static Integer startTrace(String msg) {
        if (logLevel > 1) {
            return InvalidId;
        }
        // The counter starts at 1 and incrementAndGet returns the new value, so the first id is 2
        // and a real trace id does not collide with InvalidId.
        Integer traceId = Integer.valueOf(traceIdCounter.incrementAndGet());
        traceStartTimes.put(traceId, Long.valueOf(System.currentTimeMillis()));
        traceMessages.put(traceId, msg);
        writer.write(msg + " starts");
        return traceId;
    }

    public static void verbose(String message) {
        log(0, formatMessage(message));
    }

    public static void warn(String message) {
        // With isMiui set, the message goes only through info; otherwise it always reaches logcat
        // via Log.w, and also goes through info unless isDebuggable is set.
        if (isMiui) {
            info(message);
            return;
        }
        Log.w(processTag, formatMessage(message));
        if (!isDebuggable) {
            info(message);
        }
    }
}
