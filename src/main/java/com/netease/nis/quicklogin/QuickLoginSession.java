package com.netease.nis.quicklogin;

/**
 * The one-tap login session: the carrier request in flight (c), the business id (f) and the request token (g),
 * with the shared timing settings: when the current request started (r), the prefetch and token timeouts in
 * seconds (p, q) and whether failures are reported (s).
 */
public final class QuickLoginSession {
    public static long r;
    public static int p = 3;
    public static int q = 3;
    public static boolean s = true;

    public CarrierLoginRequest c;
    public String f;
    public String g;
}
