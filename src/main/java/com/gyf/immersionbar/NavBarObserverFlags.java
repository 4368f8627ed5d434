package com.gyf.immersionbar;

/** Flags of the navigation-bar observer. */
public final class NavBarObserverFlags {
    public static int d;

    private NavBarObserverFlags() {
    }
}
