package com.gyf.immersionbar;

/** The notch-screen observer; {@link #a} its flags. */
public final class NotchScreenObserver {
    public static int a;
}
