package com.netease.nis.quicklogin;

/** Holds the one-tap login session every request shares. */
public final class QuickLoginSessionHolder {
    public static final QuickLoginSession session = new QuickLoginSession();
}
