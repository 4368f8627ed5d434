package com.netease.nis.quicklogin;

/**
 * The one-tap login session: the carrier request in flight (currentRequest), the business id (businessId) and the request token (requestToken),
 * with the shared timing settings: when the current request started (requestStartTime), the prefetch and token timeouts in
 * seconds (prefetchTimeoutSeconds, tokenTimeoutSeconds) and whether failures are reported (reportFailures).
 */
public final class QuickLoginSession {
    public static long requestStartTime;
    public static int prefetchTimeoutSeconds = 3;
    public static int tokenTimeoutSeconds = 3;
    public static boolean reportFailures = true;

    public CarrierLoginRequest currentRequest;
    public String businessId;
    public String requestToken;
}
