/*
 * loadLibraries calls System.loadLibrary on each name in LIBRARY_NAMES only while enabled is true,
 * then clears enabled. Later calls return the stored outcome until enabled is set again.
 * ensureLoaded turns a false outcome into a StatusException carrying the recorded link error,
 * which is null if no load was ever attempted.
 */
package nativeload;

import apkmanager.stringen.v1.StringUnscrambler;
import api.errors.StatusException;

/** Loads the native libraries listed in {@link #LIBRARY_NAMES}. */
public final class NativeLibLoader implements Loadable {
    public static final RuntimeConfig LIBRARY_NAMES;

    static {
        RuntimeConfig names = new RuntimeConfig();
        names.add(StringUnscrambler._se_v1("").intern());
        LIBRARY_NAMES = names;
    }

    public volatile UnsatisfiedLinkError handle;

    public boolean enabled;
    public boolean loaded;

    @Override
    public final synchronized void ensureLoaded() throws StatusException {
        if (!loadLibraries()) {
            throw new StatusException(handle);
        }
    }

    public final synchronized boolean loadLibraries() {
        if (!enabled) {
            return loaded;
        }
        try {
            // The first library that fails to link ends the loop, so later names are not tried.
            for (Object libraryName : LIBRARY_NAMES) {
                System.loadLibrary((String) libraryName);
            }
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            handle = e;
            loaded = false;
        }
        enabled = false;
        return loaded;
    }
}
