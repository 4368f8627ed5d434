package app.availability;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide switches of the availability check: {@code secondaryFlag} skips the manifest version check (a
 * test build), {@code enabled} and {@code sharedFlag} are read when the classes load.
 */
public final class Flags {
    public static final AtomicBoolean enabled = new AtomicBoolean();
    public static final AtomicBoolean sharedFlag = new AtomicBoolean();
    public static final AtomicBoolean secondaryFlag = new AtomicBoolean();

    private Flags() {
    }
}
