/*
 * Tracks whether the app is in the background from two kinds of signal: a trim-memory callback at
 * TRIM_MEMORY_UI_HIDDEN moves it to background, and an activity being created or resumed moves it
 * back. Each actual flip of inBackground is reported once to every listener while this object's
 * lock is held. init must be given the Application to register the single shared instance for both
 * callback kinds, and later calls do nothing.
 */
package app.task2;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Watches whether the app is in the background and tells its listeners when that changes. */
public final class CacheConfig implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    public static final CacheConfig instance = new CacheConfig();
    /**
     * Read and written only inside init while holding the instance's monitor, so concurrent init
     * calls register the callbacks just once.
     */
    private static boolean initialized;

    /**
     * Iterated in setBackground while holding this object's lock; the list itself has no
     * synchronization of its own.
     */
    public final List<SignatureType> listeners = new ArrayList<>();
    /**
     * Starts false, so the app counts as foreground until the first UI_HIDDEN trim arrives.
     */
    public final AtomicBoolean inBackground = new AtomicBoolean();
    /**
     * Set to true whenever a signal has moved or confirmed the state.
     */
    public final AtomicBoolean checked = new AtomicBoolean();

    public static void init(Application application) {
        synchronized (instance) {
            if (!initialized) {
                application.registerActivityLifecycleCallbacks(instance);
                application.registerComponentCallbacks(instance);
                initialized = true;
            }
        }
    }

    private void setBackground(boolean background) {
        synchronized (this) {
            for (SignatureType listener : listeners) {
                listener.onBackgroundStateChanged(background);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        checked.set(true);
        // The compare-and-set notifies only on a true-to-false flip, so a resume while already in
        // the foreground sends nothing.
        if (inBackground.compareAndSet(true, false)) {
            setBackground(false);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        checked.set(true);
        if (inBackground.compareAndSet(true, false)) {
            setBackground(false);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Other trim levels are ignored, and the compare-and-set lets a second UI_HIDDEN in a row
        // pass without telling listeners again.
        if (level == TRIM_MEMORY_UI_HIDDEN && inBackground.compareAndSet(false, true)) {
            checked.set(true);
            setBackground(true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
