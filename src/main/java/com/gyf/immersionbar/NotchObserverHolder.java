package com.gyf.immersionbar;

/** Holds the one notch-screen observer. */
public final class NotchObserverHolder {
    public static final NotchScreenObserver instance = new NotchScreenObserver();

    private NotchObserverHolder() {
    }
}
