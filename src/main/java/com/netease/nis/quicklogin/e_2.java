package com.netease.nis.quicklogin;

/** Holds the one-tap login session every request shares. */
public final class e_2 {
    public static final f_2 a = new f_2();
}
