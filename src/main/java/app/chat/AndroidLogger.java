/*
 * Maps java.util.logging levels to Android log priorities and writes messages, optionally with a
 * stack trace, to the platform log under one fixed tag. Both logging methods convert the level
 * first and drop records whose level is OFF.
 */
package app.chat;

import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

import java.util.logging.Level;

/**
 * AndroidLogger
 *
 * Forwards java.util.logging records to android.util.Log.
 */

public final class AndroidLogger implements TraceSink {

    /**
     * Computed once when the class is initialised, by checking whether a named class can be
     * loaded.
     */
    public static final boolean available = isPresent();

    private static boolean isPresent() {
    try {
        Class.forName(StringUnscrambler.unscramble("").intern());
        return true;
    } catch (ClassNotFoundException ignored) {
        return false;
    }
}

    // Maps java.util.logging levels onto android.util.Log priorities (VERBOSE..ERROR).
    public static int toAndroidPriority(Level level) {
    // With the standard levels, FINE (500) gives 3, INFO (800) gives 4, WARNING (900) gives 5 and
    // SEVERE (1000) gives 6. Values below 500, such as FINER at 400, give 2.
    int lv = level.intValue();
    if (lv < 800) {
        return lv < 500 ? 2 : 3;
    }
    if (lv < 900) {
        return 4;
    }
    return lv < 1000 ? 5 : 6;
}

    @Override
    public void log(Level level, String message) {
    // OFF has the largest int value, so without this check it would be logged at priority 6.
    if (level != Level.OFF) {
        int priority = toAndroidPriority(level);
        String tag = StringUnscrambler.unscramble("").intern();
        Log.println(priority, tag, message);
    }
}

    @Override
    public void logWithTrace(Level level, String message, Throwable throwable) {
    if (level != Level.OFF) {
        int priority = toAndroidPriority(level);
        String tag = StringUnscrambler.unscramble("").intern();
        // The stack trace text is appended after the tagged message, so both go out as one log
        // entry.
        StringBuilder sb = StringUtil.prefixWithTag(message, tag);
        sb.append(Log.getStackTraceString(throwable));
        Log.println(priority, StringUnscrambler.unscramble("").intern(), sb.toString());
    }
}
}
