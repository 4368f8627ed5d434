package com.gyf.immersionbar;

/** Flags of the navigation-bar observer. */
public final class e_2 {
    public static int d;

    private e_2() {
    }
}
