package com.gyf.immersionbar;

/** Holds the one notch-screen observer. */
public final class i_2 {
    public static final j_2 a = new j_2();

    private i_2() {
    }
}
