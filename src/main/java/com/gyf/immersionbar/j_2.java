package com.gyf.immersionbar;

/** The notch-screen observer; {@link #a} its flags. */
public final class j_2 {
    public static int a;
}
