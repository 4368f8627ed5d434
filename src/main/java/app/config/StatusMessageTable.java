/*
 * Holds one shared table mapping integer codes to strings, filled once when the class loads, with
 * a single entry stored under key 0.
 */
package app.config;

import android.util.SparseArray;

import apkmanager.stringen.v1.StringUnscrambler;

public abstract class StatusMessageTable {
    public static final SparseArray<String> statusMessages;

    static {
        SparseArray<String> messages = new SparseArray<>(1);
        statusMessages = messages;
        messages.put(0, StringUnscrambler._se_v1("").intern());
    }
}
